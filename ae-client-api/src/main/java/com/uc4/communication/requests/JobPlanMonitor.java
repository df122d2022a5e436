package com.uc4.communication.requests;

import com.uc4.api.objects.TaskState;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the monitor of a running workflow (JOBP), optionally opening it for modification
 * ({@link ModifyProcessFlowMonitor}).
 * <p>
 * Request: {@code <request src="eh" name="getmonitor" idnr="{run id}" [modify="1"]/>}<br>
 * Reply: {@code <JOBP_M idnr="{run id}" modify="1|0"><task RunID Lnr OType Object><predecessors>
 * <pre PreLnr When/>...</predecessors></task>...</JOBP_M>}, or a message box.
 * </p>
 */
public class JobPlanMonitor extends XMLRequest {

	private int runID;
	private boolean modify;
	private final List<Task> tasks = new ArrayList<Task>();

	/** A monitor filled by the reply of another request. */
	public JobPlanMonitor() {
	}

	/**
	 * @param runID the workflow's run id
	 * @param modify whether to open the workflow for modification
	 */
	public JobPlanMonitor(int runID, boolean modify) {
		checkID(runID);
		this.runID = runID;
		this.modify = modify;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attrs) {
		request.setAttribute("name", "getmonitor");
		request.setAttribute("idnr", Integer.toString(runID));
		if (modify) {
			request.setAttribute("modify", "1");
		}
	}

	/**
	 * @throws IllegalStateException if the reply is not a workflow's monitor
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes attrs) {
		Element monitor = (Element) doc.getElementsByTagName("JOBP_M").item(0);
		if (monitor == null) {
			throw new IllegalStateException("Not a workflow monitor: " + doc.getDocumentElement().getFirstChild().getNodeName());
		}
		runID = doc.getIntAttributeValue(monitor, "idnr", 0);
		modify = doc.getBooleanAttributeValue(monitor, "modify");
		tasks.clear();
		NodeList nl = monitor.getElementsByTagName("task");
		for (int i = 0; i < nl.getLength(); i++) {
			tasks.add(new Task(this, (Element) nl.item(i)));
		}
	}

	/** @return whether the workflow is open for modification */
	public boolean isModificationMode() {
		return modify;
	}

	public int getRunID() {
		return runID;
	}

	/** @return the task with that run id, null if there is none */
	public Task getTaskByRunID(int runID) {
		return getTaskByRunIDWithType(runID, null);
	}

	/** @return the task with that run id and object type (any type when null), null if there is none */
	public Task getTaskByRunIDWithType(int runID, String type) {
		for (Task t : tasks) {
			if (t.runID == runID && (type == null || type.equals(t.objectType))) {
				return t;
			}
		}
		return null;
	}

	/**
	 * One task of the monitor and its predecessors.
	 */
	public static class Task {

		private final JobPlanMonitor monitor;
		private final Element element;
		private final int runID;
		private final String lnr;
		private final String objectType;
		/** The predecessors' states by Lnr, as read. */
		private final Map<String, TaskState> states = new LinkedHashMap<String, TaskState>();
		/** Predecessors (Lnr and state) that the next ModifyProcessFlowMonitor adds; null for none. */
		Map<String, TaskState> preLnrMap;

		Task(JobPlanMonitor monitor, Element element) {
			this.monitor = monitor;
			this.element = element;
			runID = Integer.parseInt(element.getAttribute("RunID"));
			lnr = element.getAttribute("Lnr");
			objectType = element.getAttribute("OType");
			NodeList pres = element.getElementsByTagName("pre");
			for (int i = 0; i < pres.getLength(); i++) {
				Element pre = (Element) pres.item(i);
				states.put(pre.getAttribute("PreLnr"), new TaskState(pre.getAttribute("When")));
			}
		}

		public int getRunID() {
			return runID;
		}

		/** @return the task's number in the workflow */
		public String getLnr() {
			return lnr;
		}

		/** @return the object type, e.g. JOBS, or &lt;START&gt; for a special task */
		public String getObjectType() {
			return objectType;
		}

		/** @return the task's element of the reply, which ModifyProcessFlowMonitor sends back */
		Element taskElement() {
			return element;
		}

		public Iterator<Task> predecessors() {
			List<Task> list = new ArrayList<Task>();
			for (Task t : monitor.tasks) {
				if (states.containsKey(t.lnr)) {
					list.add(t);
				}
			}
			return list.iterator();
		}

		/** @return the state the predecessor has to end in, null if it is no predecessor */
		public TaskState getPredecessorState(Task predecessor) {
			return states.get(predecessor.getLnr());
		}

		/** Makes predecessor (again) a predecessor that has to end in state, with the next ModifyProcessFlowMonitor. */
		public void addPredecessor(Task predecessor, TaskState state) {
			if (preLnrMap == null) {
				preLnrMap = new LinkedHashMap<String, TaskState>();
			}
			preLnrMap.put(predecessor.getLnr(), state);
		}
	}
}
