package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A notification (CALL).
 */
public class Notification extends ExecObject<ExecAttributes> {

	@Override
	ExecAttributes attributes(XMLDocument xd) {
		return new ExecAttributes(xd);
	}
}
