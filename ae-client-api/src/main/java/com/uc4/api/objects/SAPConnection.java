/*
 * Reads an SAP connection's HTTP and RFC sections and gets and sets their attributes. Each section
 * is swapped into the kept type element by keep, so setter changes go out with the rest of the
 * object when it is stored.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

/**
 * An SAP connection (CONN_R3): its HEADER, {@code <HTTP Login Password Users Url/>} and
 * {@code <RFC Login Password Client/>} (Client a number); the other sections are kept as read.
 */
public class SAPConnection extends UC4Object {

	private Section http;
	private Section rfc;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		// This call must come first, because it sets the content that keep works on. A missing
		// HTTP or RFC section is appended as an empty element.
		super.loadContent(xd, ca);
		http = keep(new Section(xd.getDocumentElement(), "HTTP"));
		rfc = keep(new Section(xd.getDocumentElement(), "RFC"));
	}

	public String getHttpLogin() {
		return http.get("Login");
	}

	public void setHttpLogin(String login) {
		http.xml.setAttribute("Login", login);
	}

	public String getHttpPassword() {
		return http.get("Password");
	}

	public void setHttpPassword(String password) {
		http.xml.setAttribute("Password", password);
	}

	public String getHttpUsers() {
		return http.get("Users");
	}

	public void setHttpUsers(String users) {
		http.xml.setAttribute("Users", users);
	}

	public String getHttpUrl() {
		return http.get("Url");
	}

	public void setHttpUrl(String url) {
		http.xml.setAttribute("Url", url);
	}

	public String getRfcLogin() {
		return rfc.get("Login");
	}

	public void setRfcLogin(String login) {
		rfc.xml.setAttribute("Login", login);
	}

	public String getRfcPassword() {
		return rfc.get("Password");
	}

	public void setRfcPassword(String password) {
		rfc.xml.setAttribute("Password", password);
	}

	/**
	 * Reads 0 when Client is empty. A value that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getRfcClient() {
		return rfc.getInt("Client");
	}

	public void setRfcClient(int client) {
		rfc.xml.setAttribute("Client", Integer.toString(client));
	}
}
