package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The CALENDAR conditions of a task, kept as read.
 */
public class TaskCalendar extends Section {

	TaskCalendar(XMLDocument xd, Element task) {
		super(task, "CALENDAR");
	}

	/** No calendar conditions. */
	TaskCalendar() {
		super(null, "CALENDAR");
	}

	private TaskCalendar(TaskCalendar other) {
		super(other.xml);
	}

	@Override
	public TaskCalendar clone() {
		return new TaskCalendar(this);
	}
}
