package com.uc4.api;

import org.w3c.dom.Element;

/**
 * An object or folder a search found: one {@code item} row of the search reply. Its folder is the
 * full path of the folder that holds it ("/" for the root, "/A/B" below it).
 */
public class SearchResultItem {

	private final String name;
	private final String objectType;
	private final String folder;
	private final String title;

	/**
	 * @param item {@code <item name="X1" type="JOBS" folder="/A" title="..."/>}
	 */
	public SearchResultItem(Element item) {
		name = item.getAttribute("name");
		objectType = item.getAttribute("type");
		folder = item.getAttribute("folder");
		title = item.getAttribute("title");
	}

	public String getName() {
		return name;
	}

	/** @return the short type, e.g. JOBS, or FOLD for a folder */
	public String getObjectType() {
		return objectType;
	}

	public String getFolder() {
		return folder;
	}

	public String getTitle() {
		return title;
	}
}
