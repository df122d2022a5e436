package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * A sync of an object: the SYNC object it uses.
 */
public class SyncItem extends Section {

	SyncItem(Element row) {
		super(row);
	}

	public UC4ObjectName getSyncObject() {
		return name("SyncObject");
	}
}
