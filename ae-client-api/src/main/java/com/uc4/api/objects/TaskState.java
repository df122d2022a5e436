package com.uc4.api.objects;

/**
 * The state a predecessor task has to end in, e.g. ANY_OK.
 */
public class TaskState {

	private final String name;

	public TaskState(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
