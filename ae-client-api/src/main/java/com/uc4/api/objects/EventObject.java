package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * An event (EVNT_*): its script run when the event happens is the EVENT_PROCESS tab.
 */
abstract class EventObject extends ExecObject<EventAttributes> {

	@Override
	EventAttributes attributes(XMLDocument xd) {
		return new EventAttributes(xd);
	}

	public String getEventProcess() {
		return new ScriptText(doc, "EVENT_PROCESS").getText();
	}
}
