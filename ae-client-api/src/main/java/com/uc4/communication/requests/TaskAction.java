package com.uc4.communication.requests;

import com.uc4.util.XMLDocument;

import java.util.Locale;

import org.w3c.dom.Element;

/**
 * Cancels, stops, restarts or deactivates a task run.
 * <p>
 * Request: {@code <request src="eh" name="{canceltask|stoptask|restarttask}" idnr="{run id}" recursive="1|0"/>}
 * (recursive: the runs below it too; a restart starts a new run) or
 * {@code <request src="eh" name="deactivatetask" idnr="{run id}" wait="1|0"/>} (wait: a run that has
 * not ended is deactivated when it ends, instead of at once).<br>
 * Reply: empty, or a message box.
 * </p>
 */
public class TaskAction extends TaskRequest {

	public enum Action {
		CANCEL, STOP, RESTART, DEACTIVATE
	}

	private final Action action;
	private final boolean flag;

	/**
	 * @param flag recursive, or for DEACTIVATE wait
	 */
	public TaskAction(Action action, int runId, boolean flag) {
		super(action.name().toLowerCase(Locale.ROOT) + "task", runId);
		this.action = action;
		this.flag = flag;
	}

	@Override
	protected void fill(XMLDocument doc, Element req) {
		req.setAttribute(action == Action.DEACTIVATE ? "wait" : "recursive", flag ? "1" : "0");
	}
}
