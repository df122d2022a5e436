package com.uc4.api;

/**
 * A time of day as the AE sends it: "HH:mm" or "HH:mm:ss"; an empty text is no time.
 */
public class Time {

	private final String time;

	/**
	 * @throws IllegalArgumentException if the text is not a time of day
	 */
	public Time(String time) {
		this.time = time == null ? "" : time.trim();
		if (this.time.length() > 0 && !this.time.matches("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?")) {
			throw new IllegalArgumentException("Not a time (HH:mm[:ss]): " + time);
		}
	}

	/** @return the time as sent, "" for no time */
	@Override
	public String toString() {
		return time;
	}
}
