package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The attributes of a group: besides the common ones the queue of its tasks (ChildrenQueue).
 */
public class GroupAttributes extends ExecAttributes {

	GroupAttributes(XMLDocument xd) {
		super(xd);
	}

	public UC4ObjectName getChildrenQueue() {
		return name("ChildrenQueue");
	}
}
