package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Makes a saved version of an object its current content again; the AE keeps the content it
 * replaces as a new version.
 * <p>
 * Request: {@code <request src="oh" name="restoreversion" objectName="{name}" version="{number}"/>}<br>
 * Reply: empty, or a message box when the object or the version does not exist.
 * </p>
 */
public class RestoreVersion extends XMLRequest {

	private final String name;
	private final int version;

	public RestoreVersion(String name, int version) {
		this.name = name;
		this.version = version;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "restoreversion");
		req.setAttribute("objectName", name);
		req.setAttribute("version", Integer.toString(version));
	}
}
