package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The syncs of an object, kept as read.
 */
public class SyncList extends Section {

	SyncList(XMLDocument xd) {
		super(xd.getDocumentElement(), "SYNCS");
	}
}
