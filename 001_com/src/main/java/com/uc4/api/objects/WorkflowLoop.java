package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A workflow of the FOREACH kind (JOBP with JOBP_FE).
 */
public class WorkflowLoop extends ExecObject<JobPlanAttributes> {

	@Override
	JobPlanAttributes attributes(XMLDocument xd) {
		return new JobPlanAttributes(xd);
	}
}
