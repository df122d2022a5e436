package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The SETTINGS of a file transfer: the logins on its source (SourceLogin) and destination
 * (DestinationLogin) agents.
 */
public class FileTransferSettings extends Section {

	FileTransferSettings(XMLDocument xd) {
		super(xd.getDocumentElement(), "SETTINGS");
	}

	public UC4ObjectName getSourceLogin() {
		return name("SourceLogin");
	}

	public UC4ObjectName getDestinationLogin() {
		return name("DestinationLogin");
	}
}
