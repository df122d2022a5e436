/*
 * Names a template by its name string alone, with shared constants for common templates. Equality
 * and hash codes both compare only the name, so a template built from the same text as a constant
 * is interchangeable with it, including as a map key.
 */
package com.uc4.api;

/**
 * An object template of the AE, known by its name (e.g. "JOBS.UNIX"). Two templates are equal when
 * their names are.
 */
public class Template {

	/**
	 * The constants are plain instances; new Template("FOLD") equals FOLD but is not the same
	 * object, so compare templates with equals.
	 */
	public static final Template FOLD = new Template("FOLD");
	public static final Template USER = new Template("USER");
	public static final Template USRG = new Template("USRG");
	public static final Template HSTA = new Template("HSTA");
	public static final Template HOSTG = new Template("HOSTG");
	public static final Template TZ = new Template("TZ");
	public static final Template TZ_CET = new Template("TZ.CET");
	public static final Template TZ_CST = new Template("TZ.CST");
	public static final Template TZ_EST = new Template("TZ.EST");
	public static final Template TZ_GMT = new Template("TZ.GMT");
	public static final Template TZ_PST = new Template("TZ.PST");
	public static final Template TZ_SYD = new Template("TZ.SYD");

	private final String name;

	public Template(String name) {
		this.name = name;
	}

	public String getTemplateName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Template && ((Template) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		// Hashing the name alone keeps equal templates in the same hash bucket; a null name makes
		// this and equals throw.
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
