package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The GENERAL settings of a workflow task, kept as read; Alias is the name it shows in the flow,
 * Execute the object run when the task is skipped.
 */
public class ProcessFlowGeneral extends Section {

	ProcessFlowGeneral(XMLDocument xd, Element task) {
		super(task, "GENERAL");
	}

	/** A new task's settings, the same for an external one. */
	ProcessFlowGeneral(boolean external) {
		super(null, "GENERAL");
	}

	private ProcessFlowGeneral(ProcessFlowGeneral other) {
		super(other.xml);
	}

	/** @return the alias, null when the task has none */
	public String getAlias() {
		String alias = get("Alias");
		return alias.length() == 0 ? null : alias;
	}

	public UC4ObjectName getExecute() {
		return name("Execute");
	}

	ProcessFlowGeneral copy() {
		return new ProcessFlowGeneral(this);
	}
}
