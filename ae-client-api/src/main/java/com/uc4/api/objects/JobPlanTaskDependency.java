package com.uc4.api.objects;

/**
 * A predecessor of a workflow task and the state it has to end in.
 */
public class JobPlanTaskDependency {

	final JobPlanTask task;
	final TaskState state;

	JobPlanTaskDependency(JobPlanTask task, TaskState state) {
		this.task = task;
		this.state = state;
	}

	public JobPlanTask getTask() {
		return task;
	}
}
