package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * A keyword whose days come from a source calendar (SourceCalendar), moved by an optional
 * adjustment calendar (AdjustmentCalendar) and by its {@code <collision>} rules.
 */
public class RollCalendarKeyword extends CalendarKeyword {

	RollCalendarKeyword(Element keyword) {
		super(keyword);
	}

	public UC4ObjectName getSourceCalendar() {
		return name("SourceCalendar");
	}

	/** @return the adjustment calendar, empty when there is none */
	public UC4ObjectName getAdjustmentCalendar() {
		return name("AdjustmentCalendar");
	}

	public Iterator<RollCalendarCollision> collisionIterator() {
		return items(xml, "collision", RollCalendarCollision::new).iterator();
	}
}
