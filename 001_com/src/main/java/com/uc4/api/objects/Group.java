package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A group (JOBG).
 */
public class Group extends ExecObject<ExecAttributes> {

	@Override
	ExecAttributes attributes(XMLDocument xd) {
		return new ExecAttributes(xd);
	}
}
