package com.uc4.api.objects;

/**
 * A folder of the AE's folder tree.
 */
public interface IFolder {

	/** @return the folder's id, a decimal */
	String getId();

	/** @return the path from the root, e.g. /A/B */
	String fullPath();

	String getTitle();

	/** @return the folder above, or null for the root */
	IFolder getParent();
}
