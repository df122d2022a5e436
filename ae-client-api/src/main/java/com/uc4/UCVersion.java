/*
 * Compile-time version constants. VERSION joins MAJOR, MINOR and PATCH with dots and appends
 * RELEASE_ID with no separator, so its suffix must carry its own leading sign.
 */
package com.uc4;

public class UCVersion {
	public static final String COMPANY_NAME = "Automic Software GmbH";
	public static final String PRODUCT_NAME = "Automation Engine";
	
	public static final int MAJOR = 12;
	public static final int MINOR = 1;
	public static final int PATCH = 0;
	public static final long BUILD_NR = 9395;
	public static final long CHANGE = 1505822006;
	public static final String RELEASE_ID = "+build.9395";
	
	/**
	 * Every operand is a static final primitive or string literal, so VERSION is a constant
	 * expression that Java inlines into the classes that read it.
	 */
	public static final String VERSION = UCVersion.MAJOR+"."
		+UCVersion.MINOR+"."+UCVersion.PATCH+UCVersion.RELEASE_ID;
	public static final String BUILD_DATE = "2017-09-19";
	public static final String BUILD_TIME = "14:13:08";
}
