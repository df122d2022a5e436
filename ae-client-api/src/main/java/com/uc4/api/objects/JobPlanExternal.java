package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The EXTERNAL settings of a task that waits for a task of another workflow, kept as read, and
 * that workflow (the task element's ParentObject).
 */
public class JobPlanExternal extends Section {

	private UC4ObjectName externalParent;

	JobPlanExternal(XMLDocument xd, Element task) {
		super(task, "EXTERNAL");
	}

	/** A new task's settings; the parent is set for an external one. */
	JobPlanExternal(boolean external) {
		super(null, "EXTERNAL");
	}

	private JobPlanExternal(JobPlanExternal other) {
		super(other.xml);
		externalParent = other.externalParent;
	}

	void setExternalParent(UC4ObjectName externalParent) {
		this.externalParent = externalParent;
	}

	public UC4ObjectName getExternalParent() {
		return externalParent;
	}

	/** @return the object run when the awaited task does not end in time */
	public UC4ObjectName getAlarmObject() {
		return name("AlarmObject");
	}

	JobPlanExternal copy() {
		return new JobPlanExternal(this);
	}
}
