/*
 * Reads the ATTR tab as NotificationAttributes, which adds the notification run when nobody
 * answers.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A notification (CALL).
 */
public class Notification extends ExecObject<NotificationAttributes> {

	@Override
	NotificationAttributes attributes(XMLDocument xd) {
		return new NotificationAttributes(xd);
	}
}
