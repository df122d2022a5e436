package com.uc4.api.objects;

/**
 * A control of a cockpit (CPIT), known by its number (Lnr).
 */
public class CockpitControl {

	private final int id;

	CockpitControl(int id) {
		this.id = id;
	}

	/** @return the control's number (Lnr) */
	public int getId() {
		return id;
	}
}
