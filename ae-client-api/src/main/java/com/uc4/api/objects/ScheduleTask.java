package com.uc4.api.objects;

import org.w3c.dom.Element;

/**
 * A task of a schedule: {@code <task Object>} with its CALENDAR, TASKRUNTIME and RESULT settings.
 */
public class ScheduleTask extends Section {

	ScheduleTask(Element task) {
		super(task);
	}

	public String getTaskName() {
		return get("Object");
	}

	public TaskCalendar calendar() {
		return new TaskCalendar(null, xml);
	}

	public TaskRuntime runtime() {
		return new TaskRuntime(null, xml);
	}

	public TaskResult result() {
		return new TaskResult(xml);
	}
}
