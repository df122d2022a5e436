package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The PostProcess tab of an object.
 */
public class PostProcess extends ScriptText {

	PostProcess(XMLDocument xd) {
		super(xd, "POST_PROCESS");
	}
}
