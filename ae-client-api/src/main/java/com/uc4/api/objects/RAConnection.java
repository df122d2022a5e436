package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An RA connection (CONN_CIT): its HEADER and its key/value settings
 * {@code <SETTINGS><row Name Value/>...</SETTINGS>} (e.g. an FTP connection's FTP_HOST,
 * FTP_PORT); the other sections are kept as read.
 */
public class RAConnection extends UC4Object {

	private Section settings;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		settings = keep(new Section(xd.getDocumentElement(), "SETTINGS"));
	}

	/** @return the values by setting name, in their order */
	public Map<String, String> settings() {
		Map<String, String> values = new LinkedHashMap<String, String>();
		NodeList rows = settings.xml.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			Element row = (Element) rows.item(i);
			values.put(row.getAttribute("Name"), row.getAttribute("Value"));
		}
		return values;
	}

	/** Sets the setting's value; a setting not there yet is added. */
	public void setValue(String name, String value) {
		NodeList rows = settings.xml.getElementsByTagName("row");
		Element row = null;
		for (int i = 0; i < rows.getLength() && row == null; i++) {
			if (((Element) rows.item(i)).getAttribute("Name").equals(name)) {
				row = (Element) rows.item(i);
			}
		}
		if (row == null) {
			row = (Element) settings.xml.appendChild(settings.xml.getOwnerDocument().createElement("row"));
			row.setAttribute("Name", name);
		}
		row.setAttribute("Value", value);
	}
}
