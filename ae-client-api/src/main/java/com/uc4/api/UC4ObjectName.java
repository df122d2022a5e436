package com.uc4.api;

import java.util.Locale;

/**
 * The name of an AE object: empty, or up to 200 characters of A-Z 0-9 $ @ _ . # - (upper-cased).
 * A name given with the prefix "SKIP_NAME_CHECK" is taken without the prefix and unchecked.
 */
public class UC4ObjectName {

	static final String SKIP_NAME_CHECK = "SKIP_NAME_CHECK";

	private final String name;

	/**
	 * @throws InvalidUC4NameException if the name breaks the rules
	 */
	public UC4ObjectName(String name) {
		this.name = check(name, 200, "object");
	}

	/**
	 * @return the upper-cased name, or the name after the "SKIP_NAME_CHECK" prefix
	 * @throws InvalidUC4NameException if it is longer than max or holds other characters than
	 *         A-Z 0-9 $ @ _ . # -
	 */
	static String check(String name, int max, String kind) {
		if (name.startsWith(SKIP_NAME_CHECK)) {
			return name.substring(SKIP_NAME_CHECK.length());
		}
		String upper = name.toUpperCase(Locale.ROOT);
		if (upper.length() > max || !upper.matches("[A-Z0-9$@_.#-]*")) {
			throw new InvalidUC4NameException("Invalid " + kind + " name '" + name + "': at most " + max
					+ " characters of A-Z 0-9 $ @ _ . # - are allowed.");
		}
		return upper;
	}

	public String getName() {
		return name;
	}

	public boolean isEmpty() {
		return name.length() == 0;
	}

	/** @return whether the name holds a variable (&) */
	public boolean containsVariable() {
		return name.indexOf('&') != -1;
	}

	@Override
	public String toString() {
		return name;
	}
}
