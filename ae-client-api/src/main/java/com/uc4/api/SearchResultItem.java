package com.uc4.api;

import java.util.TimeZone;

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
	private final String icon;
	private final String id;
	private final String folderId;
	private final boolean open;
	private final DateTime modified;
	private final boolean active;
	private final String hostType;
	private final boolean replaceable;
	private final String attributeId;

	/**
	 * @param item {@code <item name="X1" type="JOBS" folder="/A" title="..." icon="JOBS_UNIX" idnr="3001"
	 *        folderid="2001" open="0" modified="2024-01-02 10:00:00" active="1" hosttype="" replaceable="1"
	 *        attributeid=""/>}
	 * @param timeZone the session's time zone, in which the AE writes dates
	 */
	public SearchResultItem(Element item, TimeZone timeZone) {
		name = item.getAttribute("name");
		objectType = item.getAttribute("type");
		folder = item.getAttribute("folder");
		title = item.getAttribute("title");
		icon = item.getAttribute("icon");
		id = item.getAttribute("idnr");
		folderId = item.getAttribute("folderid");
		open = item.getAttribute("open").equals("1");
		modified = new DateTime(item.getAttribute("modified"), timeZone);
		active = item.getAttribute("active").equals("1");
		hostType = item.getAttribute("hosttype");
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

	/** @return the full type, e.g. JOBS_UNIX, or FOLD for a folder */
	public String getIcon() {
		return icon;
	}

	/** @return the object's idnr */
	public String getId() {
		return id;
	}

	/** @return the idnr of the folder that holds it */
	public String getFolderID() {
		return folderId;
	}

	/** @return whether a user has it open */
	public boolean getOpen() {
		return open;
	}

	/** @return when it was last saved; empty for a folder */
	public DateTime getModified() {
		return modified;
	}

	public boolean isActive() {
		return active;
	}

	/** @return the agent type of a HOST object (e.g. UNIX), "" for other objects */
	public String getHostType() {
		return hostType;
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
