package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A time event (EVNT_TIME).
 */
public class TimeEvent extends ExecObject<EventAttributes> {

	@Override
	EventAttributes attributes(XMLDocument xd) {
		return new EventAttributes(xd);
	}
}
