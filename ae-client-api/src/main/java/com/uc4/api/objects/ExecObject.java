package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * An executable object kept as read but for its ATTR tab, which it reads as A; its other tabs
 * are read from the getobject reply when asked for.
 */
abstract class ExecObject<A extends ExecAttributes> extends UC4Object {

	private A attributes;
	/** The getobject reply the object was read from. */
	XMLDocument doc;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		doc = xd;
		attributes = keep(attributes(xd));
	}

	/** @return the ATTR tab of the getobject reply */
	abstract A attributes(XMLDocument xd);

	public A attributes() {
		return attributes;
	}

	public String getProcess() {
		return new Process(doc).getText();
	}

	public SyncList syncs() {
		return new SyncList(doc);
	}

	public Runtime runtime() {
		return new Runtime(doc);
	}

	public ObjectValues values() {
		return new ObjectValues(doc);
	}

	public Rollback rollback() {
		return new Rollback(doc);
	}
}
