package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * The CALENDAR conditions of a task, kept as read:
 * {@code <CALENDAR Match="ONE|NONE|ALL"><row CaleName CaleKeyName/>...</CALENDAR>}.
 */
public class TaskCalendar extends Section {

	TaskCalendar(XMLDocument xd, Element task) {
		super(task, "CALENDAR");
	}

	/** No calendar conditions. */
	public TaskCalendar() {
		super(null, "CALENDAR");
	}

	private TaskCalendar(TaskCalendar other) {
		super(other.xml);
	}

	@Override
	public TaskCalendar clone() {
		return new TaskCalendar(this);
	}

	/** The task runs when one of the conditions holds. */
	public void setConditionMatchOne() {
		xml.setAttribute("Match", "ONE");
	}

	/** The task runs when none of the conditions holds. */
	public void setConditionMatchNone() {
		xml.setAttribute("Match", "NONE");
	}

	/** The task runs when all of the conditions hold. */
	public void setConditionMatchAll() {
		xml.setAttribute("Match", "ALL");
	}

	public Iterator<CalendarCondition> iterator() {
		return items(xml, "row", CalendarCondition::new).iterator();
	}

	public void addCalendarCondition(CalendarCondition condition) {
		Element row = xml.getOwnerDocument().createElement("row");
		xml.appendChild(row);
		row.setAttribute("CaleName", condition.getName().getName());
		row.setAttribute("CaleKeyName", condition.keyword);
	}
}
