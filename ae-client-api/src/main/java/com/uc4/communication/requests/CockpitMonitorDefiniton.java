package com.uc4.communication.requests;

import com.uc4.api.objects.Cockpit;

/**
 * The monitor of a cockpit: the opened cockpit (CPIT) whose controls {@link RefreshCockpitMonitor}
 * fills with values.
 */
public class CockpitMonitorDefiniton {

	private final Cockpit cockpit;

	/** @param cockpit the cockpit, opened with OpenObject */
	public CockpitMonitorDefiniton(Cockpit cockpit) {
		this.cockpit = cockpit;
	}

	/** @return the cockpit's object number */
	public int getIdnr() {
		return Integer.parseInt(cockpit.getIdnr());
	}

	/** @return the cockpit, whose controls the values belong to */
	public Cockpit design() {
		return cockpit;
	}
}
