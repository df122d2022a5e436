package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The runtime settings of an executable object.
 */
public class Runtime extends Section {

	Runtime(XMLDocument xd) {
		super(xd.getDocumentElement(), "RUNTIME");
	}

	/** @return the highest return code that still counts as a normal end */
	public int getMaxRetCode() {
		return getInt("MaxRetCode");
	}
}
