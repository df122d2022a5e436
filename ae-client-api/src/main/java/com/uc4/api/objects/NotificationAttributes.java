package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The attributes of a notification: besides the common ones the notification run when nobody
 * answers it (EscalationCallOperator).
 */
public class NotificationAttributes extends ExecAttributes {

	NotificationAttributes(XMLDocument xd) {
		super(xd);
	}

	public UC4ObjectName getEscalationCallOperator() {
		return name("EscalationCallOperator");
	}
}
