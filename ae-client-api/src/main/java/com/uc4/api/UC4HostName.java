package com.uc4.api;

/**
 * The name of an agent or agent group: empty, or up to 32 characters of A-Z 0-9 $ @ _ . # -
 * (upper-cased). A name given with the prefix "SKIP_NAME_CHECK" is taken without the prefix and
 * unchecked.
 */
public class UC4HostName {

	private final String name;

	/**
	 * @throws InvalidUC4NameException if the name breaks the rules
	 */
	public UC4HostName(String name) {
		this.name = UC4ObjectName.check(name, 32, "host");
	}

	public String getName() {
		return name;
	}

	/** @return whether no host is named (e.g. "*", any host) */
	public boolean isEmpty() {
		return name.length() == 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UC4HostName && ((UC4HostName) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
