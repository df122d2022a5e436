package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The predecessors of a workflow task ({@code <PREDECESSORS><pre Lnr State/></PREDECESSORS>}),
 * the task's WHEN settings (kept as read; ElseExecute is run when the predecessors do not end in
 * their states), and how many tasks have it as predecessor.
 */
public class JobPlanDependencies implements Iterable<JobPlanTaskDependency> {

	private final JobPlanTask task;
	private final Section when;
	private final List<JobPlanTaskDependency> dependencies = new ArrayList<JobPlanTaskDependency>();
	/** The predecessors as read, until {@link #resolve(Map)} finds their tasks. */
	private Element read;
	private int postCounter;

	JobPlanDependencies(XMLDocument xd, Element el, JobPlanTask owner) {
		this.task = owner;
		this.when = new Section(el, "WHEN");
		this.read = (Element) el.getElementsByTagName("PREDECESSORS").item(0);
	}

	/** No predecessors, for a new task (the same for an external one). */
	JobPlanDependencies(JobPlanTask owner, boolean external) {
		this.task = owner;
		this.when = new Section(null, "WHEN");
	}

	private JobPlanDependencies(JobPlanTask owner, Section when) {
		this.task = owner;
		this.when = new Section(when.xml);
	}

	/**
	 * Turns the predecessors as read into dependencies on the workflow's tasks.
	 *
	 * @param tasks the workflow's tasks by Lnr
	 * @throws IllegalStateException if a predecessor is not in the workflow
	 */
	void resolve(Map<Integer, JobPlanTask> tasks) {
		for (Node n = read == null ? null : read.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element pre = (Element) n;
				JobPlanTask predecessor = tasks.get(Integer.valueOf(pre.getAttribute("Lnr")));
				if (predecessor == null) {
					throw new IllegalStateException("Task " + task + ": predecessor " + pre.getAttribute("Lnr") + " is not in the workflow");
				}
				addDependency(predecessor, new TaskState(pre.getAttribute("State")));
			}
		}
		read = null;
	}

	/** Makes predecessor a predecessor that has to end in state. */
	void addDependency(JobPlanTask predecessor, TaskState state) {
		dependencies.add(new JobPlanTaskDependency(predecessor, state));
		predecessor.dependencies().postCounter++;
	}

	/** Drops the dependencies on predecessor, or all of them when it is null. */
	void remove(JobPlanTask predecessor) {
		for (Iterator<JobPlanTaskDependency> i = dependencies.iterator(); i.hasNext();) {
			JobPlanTaskDependency d = i.next();
			if (predecessor == null || d.task == predecessor) {
				i.remove();
				d.task.dependencies().postCounter--;
			}
		}
	}

	public UC4ObjectName getElseExecute() {
		return when.name("ElseExecute");
	}

	/** @return how many tasks have this task as predecessor */
	int getPostCounter() {
		return postCounter;
	}

	int size() {
		return dependencies.size();
	}

	@Override
	public Iterator<JobPlanTaskDependency> iterator() {
		return new NoRemoveIterator<JobPlanTaskDependency>(dependencies.iterator());
	}

	void storeWhen(XMLDocument xd, Element task) {
		when.store(xd, task);
	}

	/** The branch and the END task need nothing else in this format. */
	void storePredecessors(XMLDocument xd, Element task, int branchType, boolean isEndTask) {
		Element list = xd.createElement("PREDECESSORS");
		task.appendChild(list);
		for (JobPlanTaskDependency d : dependencies) {
			Element pre = xd.createElement("pre");
			list.appendChild(pre);
			pre.setAttribute("Lnr", Integer.toString(d.task.getLnr()));
			pre.setAttribute("State", d.state.getName());
		}
	}

	/** @return the same predecessors and WHEN settings for another task */
	JobPlanDependencies copy(JobPlanTask owner) {
		JobPlanDependencies copy = new JobPlanDependencies(owner, when);
		for (JobPlanTaskDependency d : dependencies) {
			copy.addDependency(d.task, d.state);
		}
		return copy;
	}
}
