package com.uc4.api;

/**
 * An entry of a folder's content, known by its idnr (e.g. an object in the recycle bin).
 */
public class FolderListItem {

	private final String id;

	public FolderListItem(String id) {
		this.id = id;
	}

	/** @return the entry's idnr, a decimal */
	public String getId() {
		return id;
	}
}
