package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * An include (JOBI), kept as read: its script is the PROCESS tab.
 */
public class Include extends UC4Object {

	private Process process;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		process = new Process(xd);
	}

	public String getProcess() {
		return process.getText();
	}
}
