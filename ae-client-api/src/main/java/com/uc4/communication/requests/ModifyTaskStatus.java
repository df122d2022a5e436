package com.uc4.communication.requests;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Sets the status of a task run, provided it still has the status the caller saw.
 * <p>
 * Request: {@code <request src="eh" name="modifystatus" idnr="{run id}" oldstatus="{code}" newstatus="{code}"/>}<br>
 * Reply: empty, or a message box (also when the status is no longer oldstatus).
 * </p>
 */
public class ModifyTaskStatus extends TaskRequest {

	private final int oldStatus;
	private final int newStatus;

	public ModifyTaskStatus(int runId, int oldStatus, int newStatus) {
		super("modifystatus", runId);
		this.oldStatus = oldStatus;
		this.newStatus = newStatus;
	}

	@Override
	protected void fill(XMLDocument doc, Element req) {
		req.setAttribute("oldstatus", Integer.toString(oldStatus));
		req.setAttribute("newstatus", Integer.toString(newStatus));
	}
}
