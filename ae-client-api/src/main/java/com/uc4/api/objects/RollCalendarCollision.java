package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * A collision rule of a roll keyword: a day that falls on the collision calendar (CollisionCalendar)
 * moves into the calendar InCalendar.
 */
public class RollCalendarCollision extends Section {

	RollCalendarCollision(Element collision) {
		super(collision);
	}

	public UC4ObjectName getCollisionCalendar() {
		return name("CollisionCalendar");
	}

	public UC4ObjectName getInCalendar() {
		return name("InCalendar");
	}
}
