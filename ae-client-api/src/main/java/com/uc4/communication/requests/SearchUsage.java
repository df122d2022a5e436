package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Searches the objects that use an object: those whose content names it (e.g. the workflows
 * holding it as a task).
 * <p>
 * Request: {@code <request src="oh" name="searchusage" objectName="{name}" type=""/>}<br>
 * Reply: as {@link SearchObject}'s, one {@code item} per object using it; a message box when the
 * object does not exist.
 * </p>
 */
public class SearchUsage extends SearchObject {

	public SearchUsage(String name) {
		super(name, "");
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		super.createRequest(doc, req, con);
		req.setAttribute("name", "searchusage");
	}
}
