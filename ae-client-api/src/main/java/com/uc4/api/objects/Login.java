package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A login object (LOGIN): its rows {@code <LOGINDATA><row Host Type Login Pass/>...</LOGINDATA>}
 * are {@link LoginDefinition}s; the other sections are kept as read.
 */
public class Login extends UC4Object implements Iterable<LoginDefinition> {

	private final List<LoginDefinition> definitions = new ArrayList<LoginDefinition>();

	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		super.loadContent(doc, ca);
		definitions.clear();
		Element data = (Element) doc.getElementsByTagName("LOGINDATA").item(0);
		NodeList rows = data == null ? null : data.getElementsByTagName("row");
		for (int i = 0; rows != null && i < rows.getLength(); i++) {
			definitions.add(new LoginDefinition((Element) rows.item(i)));
		}
	}

	@Override
	protected void storeContent(XMLDocument xd, Element parent, ConnectionAttributes ca) {
		super.storeContent(xd, parent, ca);
		Element data = xd.createElement("LOGINDATA");
		Element old = (Element) parent.getElementsByTagName("LOGINDATA").item(0);
		if (old != null) {
			parent.replaceChild(data, old);
		} else {
			parent.appendChild(data);
		}
		for (LoginDefinition d : definitions) {
			d.store(xd, data, ca);
		}
	}

	/** Adds a row; a row with the same host, type and login is replaced. */
	public void add(LoginDefinition definition) {
		definitions.remove(definition);
		definitions.add(definition);
	}

	@Override
	public Iterator<LoginDefinition> iterator() {
		return new NoRemoveIterator<LoginDefinition>(definitions.iterator());
	}
}
