/*
 * A script object whose attributes section is built as plain ExecAttributes.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A script (SCRI).
 */
public class Script extends ExecObject<ExecAttributes> {

	@Override
	ExecAttributes attributes(XMLDocument xd) {
		return new ExecAttributes(xd);
	}
}
