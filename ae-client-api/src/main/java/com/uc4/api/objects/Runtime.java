package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The runtime settings of an executable object: MaxRetCode, the object run when the runtime is
 * exceeded (ExecuteObject) and the one run on a return code above the maximum (RetCodeExecuteObject).
 */
public class Runtime extends Section {

	Runtime(XMLDocument xd) {
		super(xd.getDocumentElement(), "RUNTIME");
	}

	/** @return the highest return code that still counts as a normal end */
	public int getMaxRetCode() {
		return getInt("MaxRetCode");
	}

	public UC4ObjectName getExecuteObject() {
		return name("ExecuteObject");
	}

	public UC4ObjectName getRetCodeExecuteObject() {
		return name("RetCodeExecuteObject");
	}
}
