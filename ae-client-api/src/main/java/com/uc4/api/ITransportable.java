package com.uc4.api;

/**
 * Something that can be put into the transport case: an object known by its idnr and folder.
 */
public interface ITransportable {

	/** @return the object's idnr */
	String getId();

	/** @return the idnr of the folder that holds it */
	String getFolderID();

	/** @return the short type, e.g. JOBS (FOLD for a folder, which cannot be transported) */
	String getObjectType();
}
