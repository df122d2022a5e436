package com.uc4;

/**
 * Constants for version information of the product.
 */
public class UCVersion
{
	public final static String COMPANY_NAME = "Northwind Corp";
	public final static String PRODUCT_NAME = "Automation Engine";

	/**
	 * Value for the Major version component.
	 */
	public final static int MAJOR = 11;

	/**
	 * Value for the Minor version component.
	 */
	public final static int MINOR = 2;
	/**
	 * Value for the Patch version component.
	 */
	public final static int PATCH = 0;
	public final static long BUILD_NR = 2347;
	public final static long CHANGE = 6995609;

	/**
	 * Holds BUILD_NR as text; change both together.
	 */
	public final static String RELEASE_ID = "+build.2347";

	/**
	 * MAJOR.MINOR.PATCH followed by RELEASE_ID; keep it in step with those constants.
	 */
	public final static String VERSION = "11.2.0+build.2347";

	public final static String BUILD_DATE = "2015-10-21";
	public final static String BUILD_TIME = "14:44:44";
}
