package com.uc4.communication.requests;

import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the client's folder tree.
 * <p>
 * Request: {@code <request src="oh" name="foldertree"/>}<br>
 * Reply: {@code <folder name="" idnr="{root id}" title=""><folder name="A" idnr="{id}" title="{title}"><folder .../></folder>...</folder>},
 * the root (full path "/") holding the folders below it.
 * </p>
 */
public class FolderTree extends XMLRequest {

	private final List<IFolder> folders = new ArrayList<IFolder>();

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "foldertree");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		add((Element) doc.getElementsByTagName("folder").item(0), null);
	}

	private void add(Element el, Folder parent) {
		Folder folder = new Folder(el, parent);
		folders.add(folder);
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				add((Element) n, folder);
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/** @return every folder, the root first and each folder before the folders below it */
	public List<IFolder> getFolders() {
		return folders;
	}

	/** A folder of the tree. */
	private static class Folder implements IFolder {

		private final String id;
		private final String name;
		private final String title;
		private final Folder parent;

		Folder(Element el, Folder parent) {
			id = el.getAttribute("idnr");
			name = el.getAttribute("name");
			title = el.getAttribute("title");
			this.parent = parent;
		}

		public String getId() {
			return id;
		}

		public String fullPath() {
			if (parent == null) {
				return "/";
			}
			return (parent.parent == null ? "" : parent.fullPath()) + "/" + name;
		}

		public String getTitle() {
			return title;
		}

		public IFolder getParent() {
			return parent;
		}

		/** @return the full path, e.g. /A/B */
		@Override
		public String toString() {
			return fullPath();
		}
	}
}
