package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

/**
 * The ATTR tab that executable objects share: priority, queue, start type, time zone and whether
 * the AE generates the task at its start (GenerateAtRuntime 1 or 0).
 */
public class ExecAttributes extends Section {

	ExecAttributes(XMLDocument xd) {
		super(xd.getDocumentElement(), "ATTR");
	}

	public int getPriority() {
		return getInt("Priority");
	}

	public UC4ObjectName getQueue() {
		return new UC4ObjectName(get("Queue"));
	}

	public UC4ObjectName getStartType() {
		return new UC4ObjectName(get("StartType"));
	}

	public UC4TimezoneName getTimezone() {
		return new UC4TimezoneName(get("Timezone"));
	}

	public void setQueue(UC4ObjectName queue) {
		xml.setAttribute("Queue", queue.getName());
	}

	public void setGenerateAtRuntime(boolean generate) {
		xml.setAttribute("GenerateAtRuntime", generate ? "1" : "0");
	}
}
