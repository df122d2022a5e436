package com.uc4.api;

import org.w3c.dom.Element;

/**
 * An object or folder a search found: one {@code item} row of the search reply. Its folder is the
 * full path of the folder that holds it ("/" for the root, "/A/B" below it).
 */
public class SearchResultItem implements ITransportable {

	private final String name;
	private final String objectType;
	private final String folder;
	private final String title;
	private final String id;
	private final String folderId;
	private final boolean replaceable;
	private final String attributeId;

	/**
	 * @param item {@code <item name="X1" type="JOBS" folder="/A" title="..." idnr="3001" folderid="2001"
	 *        replaceable="1" attributeid=""/>}
	 */
	public SearchResultItem(Element item) {
		name = item.getAttribute("name");
		objectType = item.getAttribute("type");
		folder = item.getAttribute("folder");
		title = item.getAttribute("title");
		id = item.getAttribute("idnr");
		folderId = item.getAttribute("folderid");
		replaceable = item.getAttribute("replaceable").equals("1");
		attributeId = item.getAttribute("attributeid");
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

	/** @return the object's idnr (attribute idnr) */
	public String getId() {
		return id;
	}

	/** @return the idnr of the folder that holds it (attribute folderid) */
	public String getFolderID() {
		return folderId;
	}

	/** @return whether the names in it may be replaced (attribute replaceable="1"); ReplaceObject sends it on */
	public boolean isReplaceable() {
		return replaceable;
	}

	/** @return where a used-by search found the name in the object (attribute attributeid), "" in a plain search */
	public String getAttributeID() {
		return attributeId;
	}
}
