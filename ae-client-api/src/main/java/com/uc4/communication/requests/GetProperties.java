package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the properties of an agent ({@code HOST}) or a work process ({@code WP}): what
 * {@link GetAgentProperties} and {@link GetWPProperties} share (their javadoc gives the XML).
 */
abstract class GetProperties extends XMLRequest {

	private final String kind;
	private final UC4ObjectName name;
	private Element properties;
	private final Map<String, String> details = new LinkedHashMap<String, String>();

	GetProperties(String kind, UC4ObjectName name) {
		this.kind = kind;
		this.name = name;
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		checkSystemOverviewPrivilege(con);
		req.setAttribute("name", "getproperties_" + kind.toLowerCase());
		req.setAttribute("objectName", name.getName());
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		properties = (Element) doc.getElementsByTagName("PROPERTIES_" + kind).item(0);
		details.clear();
		NodeList nl = element(kind + "DETAIL").getElementsByTagName("detail");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			details.put(e.getAttribute("key"), e.getAttribute("value"));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	UC4ObjectName name() {
		return name;
	}

	Element properties() {
		return properties;
	}

	/** @return the first element named tag below the properties element */
	Element element(String tag) {
		return (Element) properties.getElementsByTagName(tag).item(0);
	}

	String text(String tag) {
		return element(tag).getTextContent();
	}

	int number(String tag) {
		return Integer.parseInt(text(tag));
	}

	String detail(String key) {
		return details.get(key);
	}

	/** @return the value of trace flag i (0-15) */
	public int getTraceFlag(int i) {
		return Integer.parseInt(((Element) element(kind + "TRACE").getElementsByTagName("int").item(i)).getAttribute("value"));
	}

	public int getMaxTraceSize() {
		return number("intTrcMaxSize");
	}

	/** @return FILE or MEMORY */
	public String getTraceType() {
		return text("txtTrcType");
	}

	/** @return the keys of the details, in the order of the reply */
	public Iterator<String> agentPropertyKeyIterator() {
		return details.keySet().iterator();
	}

	public Element getOptionsElement() {
		return element("OPTIONS");
	}
}
