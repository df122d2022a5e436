package com.uc4.api.objects;

/**
 * Interfaces of the workflow objects.
 */
public interface WorkflowInterfaces {

	/** An object that brings what it derives from its parts up to date. */
	interface IUpdatable {
		void update();
	}
}
