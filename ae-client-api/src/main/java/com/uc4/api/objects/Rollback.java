package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The rollback settings of an object, kept as read: Enabled (1 or 0), RollbackObject and
 * BackupObject.
 */
public class Rollback extends Section {

	Rollback(XMLDocument xd) {
		super(xd.getDocumentElement(), "ROLLBACK");
	}

	public boolean isEnabled() {
		return get("Enabled").equals("1");
	}

	public UC4ObjectName getRollbackObject() {
		return name("RollbackObject");
	}

	public UC4ObjectName getBackupObject() {
		return name("BackupObject");
	}
}
