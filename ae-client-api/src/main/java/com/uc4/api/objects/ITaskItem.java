package com.uc4.api.objects;

/**
 * A task of a workflow or schedule.
 */
public interface ITaskItem {

	String getIdnr();

	TaskValues values();

	boolean hasCalendarCondition();

	boolean hasRuntimeCondition();

	TaskCalendar calendar();

	TaskRuntime runtime();

	String getTaskName();

	String getType();

	int getLnr();
}
