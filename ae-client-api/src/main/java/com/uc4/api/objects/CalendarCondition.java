package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * A calendar condition: a calendar (CALE) object and one of its keywords.
 */
public class CalendarCondition {

	private final UC4ObjectName name;
	final String keyword;

	public CalendarCondition(UC4ObjectName name, String keyword) {
		this.name = name;
		this.keyword = keyword;
	}

	/** Reads {@code <... CaleName CaleKeyName/>}. */
	CalendarCondition(Element row) {
		this(new UC4ObjectName(row.getAttribute("CaleName")), row.getAttribute("CaleKeyName"));
	}

	/**
	 * @throws com.uc4.api.InvalidUC4NameException if the calendar name breaks the rules
	 */
	public static CalendarCondition create(String calendar, String keyword) {
		return new CalendarCondition(new UC4ObjectName(calendar), keyword);
	}

	/** @return the calendar object */
	public UC4ObjectName getName() {
		return name;
	}
}
