package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A database event (EVNT_DB).
 */
public class DatabaseEvent extends ExecObject<EventAttributes> {

	@Override
	EventAttributes attributes(XMLDocument xd) {
		return new EventAttributes(xd);
	}
}
