package com.uc4.communication.requests;

import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Closes an object opened with OpenObject: the AE clears its open flag when this user holds it.
 * <p>
 * Request: {@code <request src="oh" name="closeobject" objectName="{name}"/>}<br>
 * Reply: empty, or a message box when the object does not exist.
 * </p>
 */
public class CloseObject extends XMLRequest {

	private final String name;

	public CloseObject(UC4Object object) {
		name = object.getName();
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "closeobject");
		req.setAttribute("objectName", name);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
