package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * The RESULT settings of a schedule's task: ExecuteObject is run after the task ends.
 */
public class TaskResult extends Section {

	TaskResult(Element task) {
		super(task, "RESULT");
	}

	public UC4ObjectName getExecuteObject() {
		return name("ExecuteObject");
	}
}
