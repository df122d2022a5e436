package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The calendar settings of an event, kept as read.
 */
public class EventCalendar extends Section {

	EventCalendar(XMLDocument xd) {
		super(xd.getDocumentElement(), "EVENTCALENDAR");
	}
}
