package com.uc4.api;

/**
 * The name of a time zone object: empty, or up to 8 characters of A-Z 0-9 $ @ _ . # -
 * (upper-cased).
 */
public class UC4TimezoneName {

	private final String name;

	/**
	 * @throws InvalidUC4NameException if the name breaks the rules
	 */
	public UC4TimezoneName(String name) {
		this.name = UC4ObjectName.check(name, 8, "timezone");
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
