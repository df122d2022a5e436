package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The attributes of an event, kept as read.
 */
public class EventAttributes extends Section {

	EventAttributes(XMLDocument xd) {
		super(xd.getDocumentElement(), "ATTR");
	}
}
