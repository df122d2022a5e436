package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The tasks of a workflow: read from every {@code task} element of the document, stored in one
 * element named by the workflow's type. Tasks added later get their Lnr on {@link #update()}.
 */
class WorkflowTasks implements Iterable<JobPlanTask> {

	private final List<JobPlanTask> tasks = new ArrayList<JobPlanTask>();

	WorkflowTasks(XMLDocument xd, ConnectionAttributes ca, WorkFlowTaskFactory factory) {
		NodeList list = xd.getElementsByTagName("task");
		Map<Integer, JobPlanTask> byLnr = new HashMap<Integer, JobPlanTask>();
		for (int i = 0; i < list.getLength(); i++) {
			JobPlanTask task = factory.createTask(xd, (Element) list.item(i), ca);
			tasks.add(task);
			byLnr.put(task.getLnr(), task);
		}
		for (JobPlanTask task : tasks) {
			task.dependencies().resolve(byLnr);
		}
	}

	@Override
	public Iterator<JobPlanTask> iterator() {
		return new NoRemoveIterator<JobPlanTask>(tasks.iterator());
	}

	/** @return the tasks of an IF workflow's branch (BranchType) */
	Iterator<JobPlanTask> branch(int type) {
		List<JobPlanTask> branch = new ArrayList<JobPlanTask>();
		for (JobPlanTask task : tasks) {
			if (task.getBranchType() == type) {
				branch.add(task);
			}
		}
		return new NoRemoveIterator<JobPlanTask>(branch.iterator());
	}

	int size() {
		return tasks.size();
	}

	/** @return the first task with that object name, or null */
	JobPlanTask getFirstTaskByName(String name) {
		for (JobPlanTask task : tasks) {
			if (task.getTaskName().equals(name)) {
				return task;
			}
		}
		return null;
	}

	/** @return the task with that user-defined id, or null */
	JobPlanTask getByUserID(String id) {
		for (JobPlanTask task : tasks) {
			if (id.equals(task.getUserDefinedID())) {
				return task;
			}
		}
		return null;
	}

	JobPlanTask getStartTask() {
		return getByType("<START>");
	}

	JobPlanTask getEndTask() {
		return getByType("<END>");
	}

	private JobPlanTask getByType(String type) {
		for (JobPlanTask task : tasks) {
			if (task.getType().equals(type)) {
				return task;
			}
		}
		return null;
	}

	void addTask(JobPlanTask task) {
		if (tasks.contains(task)) {
			throw new IllegalArgumentException("Task " + task + " is already in the workflow");
		}
		task.setAdded(true);
		tasks.add(task);
	}

	/** Removes the task with its dependencies and the other tasks' dependencies on it. */
	boolean removeTask(JobPlanTask task) {
		if (!tasks.remove(task)) {
			return false;
		}
		task.dependencies().remove(null);
		for (JobPlanTask other : tasks) {
			other.dependencies().remove(task);
		}
		return true;
	}

	/** Removes every task but START and END. */
	void clear() {
		for (JobPlanTask task : new ArrayList<JobPlanTask>(tasks)) {
			if (task != getStartTask() && task != getEndTask()) {
				removeTask(task);
			}
		}
	}

	void store(String type, XMLDocument xd, Element parent) {
		Element list = xd.createElement(type);
		parent.appendChild(list);
		for (JobPlanTask task : tasks) {
			task.store(xd, list);
		}
	}

	void validate() throws InvalidObjectException {
		for (JobPlanTask task : tasks) {
			task.validate();
		}
	}

	/** Numbers the added tasks after the highest Lnr of the others. */
	void update() {
		int lnr = 0;
		for (JobPlanTask task : tasks) {
			if (!task.isAdded()) {
				lnr = Math.max(lnr, task.getLnr());
			}
		}
		for (JobPlanTask task : tasks) {
			if (task.isAdded()) {
				task.setLnr(++lnr);
				task.setAdded(false);
			}
		}
	}
}
