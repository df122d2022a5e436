package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The Process tab of an object.
 */
public class Process extends ScriptText {

	Process(XMLDocument xd) {
		super(xd, "PROCESS");
	}
}
