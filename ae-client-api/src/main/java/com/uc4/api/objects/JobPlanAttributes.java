package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The attributes of a workflow: besides the common ones the object run when it ends well
 * (OkStateExecute).
 */
public class JobPlanAttributes extends ExecAttributes {

	JobPlanAttributes(XMLDocument xd) {
		super(xd);
	}

	public UC4ObjectName getOkStateExecute() {
		return name("OkStateExecute");
	}
}
