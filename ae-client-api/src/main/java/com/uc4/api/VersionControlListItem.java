package com.uc4.api;

import java.util.TimeZone;

import org.w3c.dom.Element;

/**
 * A saved version of an object: one {@code version} row of the version list.
 */
public class VersionControlListItem {

	private final int versionNumber;
	private final DateTime modifiedDate;
	private final UC4UserName modifiedBy;
	private final String savedName;

	/**
	 * @param version {@code <version number="1" date="2024-01-02 10:00:00" user="ADMIN/DEPT" savedname="X1#1"/>}
	 * @param timeZone the session's time zone, in which the AE writes dates
	 */
	public VersionControlListItem(Element version, TimeZone timeZone) {
		versionNumber = Integer.parseInt(version.getAttribute("number"));
		modifiedDate = new DateTime(version.getAttribute("date"), timeZone);
		modifiedBy = new UC4UserName(version.getAttribute("user"));
		savedName = version.getAttribute("savedname");
	}

	/** @return the version's number, counted from 1 */
	public int getVersionNumber() {
		return versionNumber;
	}

	/** @return when the version was kept, that is when a save replaced this content */
	public DateTime getModifiedDate() {
		return modifiedDate;
	}

	/** @return the user whose save kept the version */
	public UC4UserName getModifiedBy() {
		return modifiedBy;
	}

	/** @return the name the version is stored under */
	public String getSavedName() {
		return savedName;
	}
}
