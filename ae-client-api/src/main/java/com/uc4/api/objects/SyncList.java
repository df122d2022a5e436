package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Iterator;

/**
 * The syncs of an object, kept as read: {@code <SYNCS><row SyncObject/>...</SYNCS>}.
 */
public class SyncList extends Section {

	SyncList(XMLDocument xd) {
		super(xd.getDocumentElement(), "SYNCS");
	}

	public Iterator<SyncItem> iterator() {
		return items(xml, "row", SyncItem::new).iterator();
	}
}
