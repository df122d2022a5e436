package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The TASKRUNTIME settings of a workflow task, kept as read; UseTaskSettings="1" when the task's
 * own settings apply instead of the object's; ExecuteObject is run when the runtime is exceeded.
 */
public class TaskRuntime extends Section {

	TaskRuntime(XMLDocument xd, Element task) {
		super(task, "TASKRUNTIME");
	}

	/** A new task's settings, the same for an external one. */
	TaskRuntime(boolean external) {
		super(null, "TASKRUNTIME");
	}

	private TaskRuntime(TaskRuntime other) {
		super(other.xml);
	}

	public UC4ObjectName getExecuteObject() {
		return name("ExecuteObject");
	}

	void setUseTaskSettings(boolean use) {
		xml.setAttribute("UseTaskSettings", use ? "1" : "0");
	}

	TaskRuntime copy() {
		return new TaskRuntime(this);
	}
}
