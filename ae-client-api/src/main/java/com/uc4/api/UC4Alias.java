package com.uc4.api;

/**
 * The alias of a task run: empty, or up to 200 characters of A-Z 0-9 $ @ _ . # - (upper-cased).
 */
public class UC4Alias {

	private final String name;

	/**
	 * @throws InvalidUC4NameException if the name breaks the rules
	 */
	public UC4Alias(String name) {
		this.name = UC4ObjectName.check(name, 200, "alias");
	}

	public String getName() {
		return name;
	}
}
