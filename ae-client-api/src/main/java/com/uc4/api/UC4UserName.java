package com.uc4.api;

/**
 * A user as NAME/DEPT, both parts object-name style (upper-cased); null or "" is the empty user.
 */
public class UC4UserName {

	private final String name;

	/**
	 * @param name NAME/DEPT, or null
	 * @throws InvalidUC4NameException if it is not NAME/DEPT with two valid parts
	 */
	public UC4UserName(String name) {
		if (name == null || name.length() == 0) {
			this.name = "";
			return;
		}
		String[] parts = name.split("/", -1);
		if (parts.length != 2 || parts[0].length() == 0 || parts[1].length() == 0) {
			throw new InvalidUC4NameException("Invalid user name '" + name + "': NAME/DEPT expected.");
		}
		this.name = UC4ObjectName.check(parts[0], 200, "user") + '/' + UC4ObjectName.check(parts[1], 200, "department");
	}

	/** @return NAME/DEPT, or "" */
	public String getName() {
		return name;
	}

	public boolean isEmpty() {
		return name.length() == 0;
	}

	/** @return NAME/DEPT, or "" */
	@Override
	public String toString() {
		return name;
	}
}
