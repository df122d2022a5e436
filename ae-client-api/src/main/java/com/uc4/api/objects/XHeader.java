package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.util.XMLDocument;

/**
 * The header of an object: title, archive keys, sub-type and dates.
 */
public class XHeader extends Section {

	XHeader(XMLDocument xd) {
		super(xd.getDocumentElement(), "HEADER");
	}

	public String getTitle() {
		return get("Title");
	}

	public String getArchiveKey1() {
		return get("ArchiveKey1");
	}

	public String getArchiveKey2() {
		return get("ArchiveKey2");
	}

	public void setTitle(String title) {
		xml.setAttribute("Title", title);
	}

	public void setArchiveKey1(String key) {
		xml.setAttribute("ArchiveKey1", key);
	}

	public void setArchiveKey2(String key) {
		xml.setAttribute("ArchiveKey2", key);
	}

	public String getSubType() {
		return get("SubType");
	}

	public DateTime getCreated() {
		return date("Created");
	}

	public DateTime getLastModified() {
		return date("Modified");
	}

	public DateTime getLastUsed() {
		return date("LastUsed");
	}

	/** The text is read as UTC and so printed again unchanged. */
	private DateTime date(String attribute) {
		return new DateTime(get(attribute), null);
	}
}
