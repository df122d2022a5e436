package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Takes an object back from whoever holds it open, so that it can be changed or deleted.
 * <p>
 * Request: {@code <request src="oh" name="reclaimobject" objectName="{name}"/>}<br>
 * Reply: empty (the object is no longer open), or a message box.
 * </p>
 */
public class ReclaimObject extends XMLRequest {

	private final String name;

	public ReclaimObject(String name) {
		this.name = name;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "reclaimobject");
		req.setAttribute("objectName", name);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
