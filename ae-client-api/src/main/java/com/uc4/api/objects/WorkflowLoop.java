package com.uc4.api.objects;

import java.util.Iterator;

/**
 * A workflow of the FOREACH kind (JOBP with JOBP_FE): its tasks run once per value.
 */
public class WorkflowLoop extends Workflow {

	public Iterator<JobPlanTask> iterator() {
		return tasks.iterator();
	}
}
