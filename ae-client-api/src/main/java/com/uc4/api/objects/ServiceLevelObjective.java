package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * A service level objective (SLO); its ATTR and SELECTION say whether it needs the AE's
 * monitoring.
 */
public class ServiceLevelObjective extends UC4Object {

	private Attributes attributes;
	private Selection selection;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		attributes = new Attributes(xd);
		selection = new Selection(xd);
	}

	public Attributes attributes() {
		return attributes;
	}

	public Selection selection() {
		return selection;
	}

	/** EnableSLOMonitoring="1" when the AE monitors the objective. */
	public static class Attributes extends Section {

		Attributes(XMLDocument xd) {
			super(xd.getDocumentElement(), "ATTR");
		}

		public boolean isEnableSLOMonitoring() {
			return get("EnableSLOMonitoring").equals("1");
		}
	}

	/** Query names the query that selects the objective's tasks. */
	public static class Selection extends Section {

		Selection(XMLDocument xd) {
			super(xd.getDocumentElement(), "SELECTION");
		}

		public boolean isQueryDefined() {
			return get("Query").length() > 0;
		}
	}
}
