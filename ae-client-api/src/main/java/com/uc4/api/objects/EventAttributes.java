package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The attributes of an event.
 */
public class EventAttributes extends ExecAttributes {

	EventAttributes(XMLDocument xd) {
		super(xd);
	}
}
