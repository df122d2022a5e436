package com.uc4.api.objects;

import java.util.Iterator;

/**
 * A workflow of the IF kind (JOBP with JOBP_IF): a task with BranchType="1" runs when the
 * condition holds, one with BranchType="2" when it does not.
 */
public class WorkflowIF extends Workflow {

	public Iterator<JobPlanTask> trueTasksIterator() {
		return tasks.branch(1);
	}

	public Iterator<JobPlanTask> falseTasksIterator() {
		return tasks.branch(2);
	}
}
