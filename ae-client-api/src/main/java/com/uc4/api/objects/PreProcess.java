package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The PreProcess tab of an object.
 */
public class PreProcess extends ScriptText {

	PreProcess(XMLDocument xd) {
		super(xd, "PRE_PROCESS");
	}
}
