package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The attributes of a workflow.
 */
public class JobPlanAttributes extends ExecAttributes {

	JobPlanAttributes(XMLDocument xd) {
		super(xd);
	}
}
