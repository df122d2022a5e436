package com.uc4.communication.requests;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Adds a comment to a task run.
 * <p>
 * Request: {@code <request src="eh" name="addcomment" idnr="{run id}"><comment>{text}</comment></request>}<br>
 * Reply: empty, or a message box.
 * </p>
 */
public class AddComment extends TaskRequest {

	private final String comment;

	public AddComment(int runId, String comment) {
		super("addcomment", runId);
		this.comment = comment;
	}

	@Override
	protected void fill(XMLDocument doc, Element req) {
		doc.appendTextChild(req, "comment", comment);
	}
}
