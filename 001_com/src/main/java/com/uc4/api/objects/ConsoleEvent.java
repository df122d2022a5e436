package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A console event (EVNT_CONS).
 */
public class ConsoleEvent extends ExecObject<EventAttributes> {

	@Override
	EventAttributes attributes(XMLDocument xd) {
		return new EventAttributes(xd);
	}
}
