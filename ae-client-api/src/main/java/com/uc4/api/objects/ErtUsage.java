package com.uc4.api.objects;

/**
 * Whether a task variable's value counts for the task's estimated runtime.
 */
public enum ErtUsage {
	NONE(0), USED(1);

	private final int id;

	ErtUsage(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** @return the usage with that id, NONE for an unknown one */
	public static ErtUsage getErtUsage(int id) {
		for (ErtUsage usage : values()) {
			if (usage.id == id) {
				return usage;
			}
		}
		return NONE;
	}
}
