package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * A file event (EVNT_FILE).
 */
public class FileEvent extends EventObject {

	private FileSystem filesystem;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		filesystem = keep(new FileSystem(xd));
	}

	public FileSystem filesystem() {
		return filesystem;
	}

	/** The FILESYSTEM tab; its Login names the login the agent checks the files with. */
	public static class FileSystem extends Section {

		FileSystem(XMLDocument xd) {
			super(xd.getDocumentElement(), "FILESYSTEM");
		}

		/** @return the login, null when none is given */
		public UC4ObjectName getLogin() {
			return get("Login").length() == 0 ? null : new UC4ObjectName(get("Login"));
		}

		public void setLogin(UC4ObjectName login) {
			xml.setAttribute("Login", login.getName());
		}
	}
}
