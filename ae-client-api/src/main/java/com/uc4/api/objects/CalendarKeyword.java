package com.uc4.api.objects;

import org.w3c.dom.Element;

/**
 * A keyword of a calendar: {@code <keyword name type="STATIC|GROUP|ROLL">}; a GROUP one is a
 * {@link GroupCalendarKeyword}, a ROLL one a {@link RollCalendarKeyword}.
 */
public class CalendarKeyword extends Section {

	CalendarKeyword(Element keyword) {
		super(keyword);
	}

	static CalendarKeyword read(Element keyword) {
		String type = keyword.getAttribute("type");
		return type.equals("GROUP") ? new GroupCalendarKeyword(keyword)
				: type.equals("ROLL") ? new RollCalendarKeyword(keyword) : new CalendarKeyword(keyword);
	}

	public boolean isGroup() {
		return this instanceof GroupCalendarKeyword;
	}

	public boolean isRoll() {
		return this instanceof RollCalendarKeyword;
	}
}
