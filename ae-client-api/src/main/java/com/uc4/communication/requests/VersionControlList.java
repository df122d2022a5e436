package com.uc4.communication.requests;

import com.uc4.api.VersionControlListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the saved versions of an object, oldest first. The AE keeps a version of the content an
 * object had each time a save (or a version restore) replaces it.
 * <p>
 * Request: {@code <request src="oh" name="versionlist" objectName="{name}"/>}<br>
 * Reply: one {@code <version number="{1, 2, ...}" date="{yyyy-MM-dd HH:mm:ss, when it was kept}" user="{NAME/DEPT who saved}"
 * savedname="{name it is stored under}"/>} per version, none when there is none; a message box when
 * the object does not exist.
 * </p>
 */
public class VersionControlList extends XMLRequest {

	private final String name;
	private final List<VersionControlListItem> versions = new ArrayList<VersionControlListItem>();

	public VersionControlList(String name) {
		this.name = name;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "versionlist");
		req.setAttribute("objectName", name);
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		NodeList items = doc.getElementsByTagName("version");
		for (int i = 0; i < items.getLength(); i++) {
			versions.add(new VersionControlListItem((Element) items.item(i), con.getSessionTimeZone()));
		}
	}

	/** @return the versions, oldest first */
	public List<VersionControlListItem> getVersions() {
		return versions;
	}
}
