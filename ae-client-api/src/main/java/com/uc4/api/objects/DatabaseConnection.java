package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * A database connection (CONN_SQL): its HEADER and
 * {@code <DB Type Server Port Name User Password AltLogin/>}, Type a {@link DatabaseType} name and
 * Port a number; the other sections are kept as read.
 */
public class DatabaseConnection extends UC4Object {

	public enum DatabaseType {
		ACCESS, DB2, EXASOL, HANA, INFORMIX, INGRES, MAXDB, MS_SQL, ORACLE, ORACLE_OCI, POSTGRESQL, SYBASE
	}

	private Section db;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		db = keep(new Section(xd.getDocumentElement(), "DB"));
	}

	/** @return the type, null when none is set */
	public DatabaseType getDatabaseType() {
		return db.get("Type").length() == 0 ? null : DatabaseType.valueOf(db.get("Type"));
	}

	public void setDatabaseType(DatabaseType type) {
		db.xml.setAttribute("Type", type.name());
	}

	public String getServer() {
		return db.get("Server");
	}

	public void setServer(String server) {
		db.xml.setAttribute("Server", server);
	}

	public int getPort() {
		return db.getInt("Port");
	}

	public void setPort(int port) {
		db.xml.setAttribute("Port", Integer.toString(port));
	}

	public String getDatabaseName() {
		return db.get("Name");
	}

	public void setDatabaseName(String name) {
		db.xml.setAttribute("Name", name);
	}

	public String getUser() {
		return db.get("User");
	}

	public void setUser(String user) {
		db.xml.setAttribute("User", user);
	}

	public String getPassword() {
		return db.get("Password");
	}

	public void setPassword(String password) {
		db.xml.setAttribute("Password", password);
	}

	/** @return the login object whose entry logs in instead of user and password, "" for none */
	public String getAlternativeLogin() {
		return db.get("AltLogin");
	}

	public void setAlternativeLogin(String login) {
		db.xml.setAttribute("AltLogin", login);
	}
}
