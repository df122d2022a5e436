package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * A filter of an output scan: the FILTER object, and the object run when it matches.
 */
public class OutputScanFilter extends Section {

	OutputScanFilter(Element row) {
		super(row);
	}

	public UC4ObjectName getFilterName() {
		return name("Filter");
	}

	public UC4ObjectName getExecuteObject() {
		return name("ExecuteObject");
	}
}
