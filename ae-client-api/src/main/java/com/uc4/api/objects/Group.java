/*
 * Reads the ATTR tab as GroupAttributes, which adds the queue its tasks use.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A group (JOBG).
 */
public class Group extends ExecObject<GroupAttributes> {

	@Override
	GroupAttributes attributes(XMLDocument xd) {
		return new GroupAttributes(xd);
	}
}
