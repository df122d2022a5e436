package com.uc4.api.objects;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * A keyword made of other calendars' keywords: a day is in it when it is in all of the {@code <all>},
 * in none of the {@code <none>} and in one of the {@code <one>} conditions (each
 * {@code CaleName CaleKeyName}).
 */
public class GroupCalendarKeyword extends CalendarKeyword {

	GroupCalendarKeyword(Element keyword) {
		super(keyword);
	}

	public Iterator<CalendarCondition> allIterator() {
		return items(xml, "all", CalendarCondition::new).iterator();
	}

	public Iterator<CalendarCondition> noneIterator() {
		return items(xml, "none", CalendarCondition::new).iterator();
	}

	public Iterator<CalendarCondition> oneIterator() {
		return items(xml, "one", CalendarCondition::new).iterator();
	}
}
