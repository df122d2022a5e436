package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The rollback settings of an object, kept as read.
 */
public class Rollback extends Section {

	Rollback(XMLDocument xd) {
		super(xd.getDocumentElement(), "ROLLBACK");
	}
}
