package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A workflow of the IF kind (JOBP with JOBP_IF).
 */
public class WorkflowIF extends ExecObject<JobPlanAttributes> {

	@Override
	JobPlanAttributes attributes(XMLDocument xd) {
		return new JobPlanAttributes(xd);
	}
}
