package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * An executable object kept as read but for its ATTR tab, which it reads as A.
 */
abstract class ExecObject<A extends ExecAttributes> extends UC4Object {

	private A attributes;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		attributes = keep(attributes(xd));
	}

	/** @return the ATTR tab of the getobject reply */
	abstract A attributes(XMLDocument xd);

	public A attributes() {
		return attributes;
	}
}
