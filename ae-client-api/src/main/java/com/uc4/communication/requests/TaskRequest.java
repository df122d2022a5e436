package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Base of the requests on one task run (activity): {@code <request src="eh" name="{name}" idnr="{run id}" ...>}.
 */
abstract class TaskRequest extends XMLRequest {

	private final String name;
	private final int runId;

	TaskRequest(String name, int runId) {
		checkID(runId);
		this.name = name;
		this.runId = runId;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", name);
		req.setAttribute("idnr", Integer.toString(runId));
		fill(doc, req);
	}

	/** Adds the request's own attributes and children. */
	protected void fill(XMLDocument doc, Element req) {
	}
}
