package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Copies an object under a new name into a folder.
 * <p>
 * Request: {@code <request src="oh" name="duplicateobject" objectName="{name}" newName="{new name}" contentid="{folder id}"/>}<br>
 * Reply: empty, or a message box.
 * </p>
 */
public class DuplicateObject extends XMLRequest {

	private final UC4ObjectName name;
	private final UC4ObjectName newName;
	private final IFolder folder;

	public DuplicateObject(UC4ObjectName name, UC4ObjectName newName, IFolder folder) {
		checkUC4ObjectName(name);
		checkUC4ObjectName(newName);
		this.name = name;
		this.newName = newName;
		this.folder = folder;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "duplicateobject");
		req.setAttribute("objectName", name.getName());
		req.setAttribute("newName", newName.getName());
		req.setAttribute("contentid", folder.getId());
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
