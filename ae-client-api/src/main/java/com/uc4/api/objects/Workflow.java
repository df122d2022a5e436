package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

/**
 * A workflow of the IF or FOREACH kind, kept as read: its tasks are the {@code task} elements in
 * its JOBP_IF or JOBP_FE element, read as a JobPlan's.
 */
abstract class Workflow extends ExecObject<JobPlanAttributes> {

	WorkflowTasks tasks;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		tasks = new WorkflowTasks(xd, ca, new WorkFlowTaskFactory());
	}

	@Override
	JobPlanAttributes attributes(XMLDocument xd) {
		return new JobPlanAttributes(xd);
	}
}
