package com.uc4.api.objects;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Lays a workflow out: each task one column right of its rightmost predecessor, the tasks of a
 * column one below the other.
 */
class WorkflowLayoutTree {

	private final JobPlan plan;
	private final Map<JobPlanTask, Integer> columns = new HashMap<JobPlanTask, Integer>();

	WorkflowLayoutTree(JobPlan plan) {
		this.plan = plan;
	}

	void format() {
		Map<Integer, Integer> rows = new HashMap<Integer, Integer>();
		for (Iterator<JobPlanTask> i = plan.taskIterator(); i.hasNext();) {
			JobPlanTask task = i.next();
			int column = column(task);
			Integer row = rows.get(column);
			row = row == null ? 1 : row + 1;
			rows.put(column, row);
			task.setX(column);
			task.setY(row);
		}
	}

	private int column(JobPlanTask task) {
		Integer known = columns.get(task);
		if (known != null) {
			return known;
		}
		// a cycle ends here instead of looping
		columns.put(task, 1);
		int column = 1;
		for (JobPlanTaskDependency d : task.dependencies()) {
			column = Math.max(column, column(d.getTask()) + 1);
		}
		columns.put(task, column);
		return column;
	}
}
