/*
 * Builds a rename request for an object. The object is addressed either by its old name inside a
 * given folder, or, when a folder itself is renamed, by that folder's id under its parent.
 * createRequest writes the outer request and then a preprenameobject child whose rename element
 * carries the new name and title. When the reply carries message box number 4005704, handleContent
 * keeps the request nested under the YES element, and getReplaceRequest hands it to other classes
 * in this package.
 */
package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class RenameObject extends XMLRequest {

	private UC4ObjectName oldName;
	private UC4ObjectName newName;
	private String title;
	/**
	 * folder is the container whose id is sent as contentid; oldFolder is set only by the
	 * folder-renaming constructors and switches createRequest to addressing by idnr.
	 */
	private IFolder folder, oldFolder;
	/**
	 * renameIfUsed adds action="renameobject" when true, its default; forceRename adds rename="ok"
	 * once setForceRename has been called.
	 */
	private boolean renameIfUsed = true, forceRename=false;
	private Element replaceInto;

	/**
	 * @param oldName
	 * @param newName
	 * @param folder
	 * @deprecated use RenameObject(oldName, newName, folder, title)
	 */
	@Deprecated
	public RenameObject(UC4ObjectName oldName, UC4ObjectName newName, IFolder folder) {
		this(oldName, newName, folder, "");
	}

	/**
	 * Create rename request for objects. If objects are used in other objects,
	 * these objects are renamed as well.
	 * @param oldName
	 * @param newName
	 * @param folder folder of the object.
	 * @param title
	 */
	public RenameObject(UC4ObjectName oldName,
			UC4ObjectName newName, IFolder folder, String title) {
		checkUC4ObjectName(oldName);
		checkUC4ObjectName(newName);
		// The folder must carry an id, because createRequest sends it as contentid.
		if (folder.getId()==null) {
			throw new IllegalArgumentException("Folder is required");
		}
		this.oldName = oldName;
		this.newName = newName;
		this.folder = folder;
		this.title = title;
		// Titles longer than 255 characters throw; a title of exactly 255 characters is accepted.
		if (title.length() > 255) {
			throw new IllegalArgumentException("Title too long (255):" + title);
		}
	}

	/**
	 * default: true<br>
	 * If set to false, a error message occurs if the rename affects other objects.
	 * @param renameIfUsed
	 */
	public void setRenameIfUsed(boolean renameIfUsed)
	{
		this.renameIfUsed=renameIfUsed;
	}

	public RenameObject(IFolder folder, UC4ObjectName newName) {
		// Keeps the folder's current title, so only the name changes.
		this(folder,newName,folder.getTitle());
	}

	public RenameObject(IFolder folder, UC4ObjectName newName, String title) {
		this.oldFolder = folder;
		// When a folder is renamed, its parent becomes the container, so contentid names the
		// parent folder while idnr names the renamed folder.
		this.folder=oldFolder.getParent();
		this.newName = newName;
		this.title = title;
	}
	
	public void setForceRename() {
		this.forceRename=true;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument xml, Element request, ConnectionAttributes attributes) {
		if(renameIfUsed) {
			request.setAttribute("action", "renameobject");
		}
		if (forceRename) {
			request.setAttribute("rename", "ok");
		}
		request.setAttribute("name", "renameobject");
		request.setAttribute("contentid", folder.getId());
		request.setAttribute("client", attributes.getClient());

		Element preprename = xml.createElement("preprenameobject");
		preprename.setAttribute("client", attributes.getClient());
		request.setAttribute("contentid", folder.getId());
		preprename.setAttribute("src", "oh");
		preprename.setAttribute("system", attributes.getSystemName());
		request.appendChild(preprename);

		Element rename = xml.createElement("rename");
		preprename.appendChild(rename);
		xml.appendTextChild(rename, "newname", newName.getName());
		xml.appendTextChild(rename, "newtitle", title);

		// Folder renames are addressed by id on both elements; otherwise the old object name is
		// sent as objectName, and also as name on preprenameobject.
		if (oldFolder!=null) {
			request.setAttribute("idnr", oldFolder.getId());
			preprename.setAttribute("idnr", oldFolder.getId());
		} else {
			request.setAttribute("objectName", oldName.getName());
			preprename.setAttribute("objectName", oldName.getName());
			preprename.setAttribute("name", oldName.getName());
		}
	}

	@Override
	protected void handleContent(XMLDocument doc,ConnectionAttributes attributes) {
		MessageBox mb = getMessageBox();
		if (mb==null) {
			return;
		}
		
		// Only this message number causes a nested request to be captured; the lookup expects a
		// YES element with a request element inside it, and any other message leaves replaceInto
		// null.
		if (mb.getNumber()==4005704) {
			this.replaceInto = (Element) ((Element) doc
					.getElementsByTagName("YES").item(0))
					.getElementsByTagName("request").item(0);
		}
	}

	protected Element getReplaceRequest() {
		return this.replaceInto;
	}

	@Override
	protected boolean ignoreMessageBox() {
		return true;
	}


	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
