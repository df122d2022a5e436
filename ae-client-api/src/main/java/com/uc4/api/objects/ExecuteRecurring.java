package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;

/**
 * The "execute recurring" settings of a task: how often it runs (every n minutes, n minutes after
 * the previous run, or once at a time), in which time frame, on which days and in which date range.
 */
public class ExecuteRecurring {

	private final UC4ObjectName name;
	private int interval;
	private int gap;
	private Time atTime;
	private Time once;
	private boolean oneOverlap;
	private Time from;
	private Time to;
	private boolean adjust;
	private boolean[] weekDays;
	private TaskCalendar calendar;
	private DateTime rangeStart;
	private DateTime rangeEnd;
	private int maxRuns;
	private String description;
	private UC4Alias alias;
	private UC4ObjectName queue;
	private UC4TimezoneName timeZone;

	/** @param name the object that runs */
	public ExecuteRecurring(UC4ObjectName name) {
		this.name = name;
	}

	/** Runs every minutes minutes. */
	public void setExecutionInterval(int minutes) {
		interval = minutes;
		gap = 0;
		atTime = null;
	}

	/** @return the minutes between two starts, 0 when not run by interval */
	public int getExecutionInterval() {
		return interval;
	}

	/** Runs minutes minutes after the previous run ended. */
	public void setGapToPreviousRun(int minutes) {
		gap = minutes;
		interval = 0;
		atTime = null;
	}

	/** Runs once, at the time. */
	public void setAtTime(Time time) {
		atTime = time;
		interval = 0;
		gap = 0;
	}

	/** Keeps the once time without choosing the once mode. */
	public void setOnce(Time time) {
		once = time;
	}

	public void setAllowOneOverlap(boolean allow) {
		oneOverlap = allow;
	}

	/** Runs only between from and to; adjust shifts the starts to the frame's start. */
	public void setTimeframe(Time from, Time to, boolean adjust) {
		this.from = from;
		this.to = to;
		this.adjust = adjust;
	}

	/** @return the start of the time frame */
	public Time getTimeFrameFrom() {
		return from;
	}

	/** Runs only on the chosen week days. */
	public void setWeekDays(boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday,
			boolean saturday, boolean sunday) {
		weekDays = new boolean[] { monday, tuesday, wednesday, thursday, friday, saturday, sunday };
	}

	/** @return Monday to Sunday, whether it runs on that day; null when not limited to week days */
	public boolean[] getWeekDays() {
		return weekDays == null ? null : weekDays.clone();
	}

	/** Runs only on the days of the calendar conditions. */
	public void setCalendarCondition(TaskCalendar calendar) {
		this.calendar = calendar;
	}

	/** Runs from start on, without end. */
	public void setRangeWithoutEnd(DateTime start) {
		setDateRange(start, null);
	}

	/** Runs from start until end. */
	public void setDateRange(DateTime start, DateTime end) {
		rangeStart = start;
		rangeEnd = end;
		maxRuns = 0;
	}

	/** Runs from start on, runs times. */
	public void setDateRange(DateTime start, int runs) {
		setDateRange(start, null);
		maxRuns = runs;
	}

	/** @return the runs of the range, 0 when it is not limited by runs */
	public int getMaxRuns() {
		return maxRuns;
	}

	public void setPeriodDescription(String description) {
		this.description = description;
	}

	public void setAlias(UC4Alias alias) {
		this.alias = alias;
	}

	public void setQueue(UC4ObjectName queue) {
		this.queue = queue;
	}

	public UC4ObjectName getQueue() {
		return queue;
	}

	public void setTimeZone(UC4TimezoneName timeZone) {
		this.timeZone = timeZone;
	}
}
