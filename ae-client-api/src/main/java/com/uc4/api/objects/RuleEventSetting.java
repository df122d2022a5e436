/*
 * Holds the EVNT_IA settings of a rule event: a destination host, a store name and a map of named
 * values. load reads them from XML, and store writes them back as HostDst, STORE and a VALUES list
 * of VALUE elements, each with name and value attributes.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents the event monitor specific tag when storing a RuleEvent. Rule
 * events are defined as a special event monitor and therefore must provide some
 * more attributes like a store or an agent.
*/
public class RuleEventSetting {

	private static final String ATTR_VALUE = "value";
	private static final String ATTR_NAME = "name";
	private static final String EVNT_IA = "EVNT_IA";
	private static final String VALUE = "VALUE";
	private static final String STORE = "STORE";
	private static final String VALUES = "VALUES";
	private static final String HOSTDST = "HostDst";
	private static final String PIPE_SIGN = "|";

	private UC4ObjectName storeName;
	/**
	 * Returned directly by getEventKeyValues, so edits made through that map are what store
	 * writes.
	 */
	private Map<String, String> values;
	private UC4HostName hostDst;

	public RuleEventSetting() {
		this.storeName = new UC4ObjectName("");
		this.values = new HashMap<>();
	}
	
	public UC4ObjectName getStoreName() {
		return this.storeName;
	}
	
	public void setStoreName(UC4ObjectName name) {
		// Rejects empty names; the constructor's empty default lasts only until a name is set or
		// loaded.
		if(name.isEmpty()) {
			throw new IllegalArgumentException("Store name must be provided");
		}
		this.storeName = name;
	}
	
	public Map<String, String> getEventKeyValues() {
		return this.values;
	}

	final void load(XMLDocument doc, Element node) {
		String hostDstValue = doc.getNodeValue(node, HOSTDST);
		// Only the token after the first '|'-separated part is kept as the host name.
		this.hostDst = new UC4HostName(removeToken(hostDstValue,
				PIPE_SIGN));
		
		this.storeName = new UC4ObjectName(doc.getNodeValue(node, STORE));
		// Finds the first VALUES element in the whole document, not only under node.
		Element values = (Element) doc.getElementsByTagName(VALUES).item(0);
		loadValues(doc, values);
	}

	/**
	 * Drops the first token and returns the second. With no second token the whole value comes
	 * back unchanged, and any tokens after the second are dropped.
	 */
	private String removeToken(String value, String delimiter) {
		StringTokenizer tok = new StringTokenizer(value, delimiter);
		// first part, ignore
		tok.nextToken();
		return tok.hasMoreTokens() ? tok.nextToken() : value;
	}

	private void loadValues(XMLDocument doc, Element values) {
		NodeList nodes = values.getElementsByTagName(VALUE);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element value = (Element) nodes.item(i);
			// A repeated name overwrites the earlier entry, so the last VALUE with that name wins.
			this.values.put(value.getAttribute(ATTR_NAME), value.getAttribute(ATTR_VALUE));
		}
	}

	final void store(XMLDocument doc, Element document) {
		Element node = doc.createElement(EVNT_IA);
		document.appendChild(node);
		// hostDst must have been set by load or setHost before storing.
		doc.appendTextChild(node, HOSTDST, hostDst.getName());
		doc.appendTextChild(node, STORE, storeName.getName());
		Element values = doc.appendTextChild(node, VALUES, "");
		storeValues(doc, values);
	}

	private void storeValues(XMLDocument doc, Element values) {
		// HashMap iteration order decides the order of the written VALUE elements, which need not
		// match the order they were loaded in.
		for(String name : this.values.keySet()) {
			Element value= values.getOwnerDocument().createElement(VALUE);
			value.setAttribute(ATTR_NAME, name);
			value.setAttribute(ATTR_VALUE, this.values.get(name));
			values.appendChild(value);
		}
	}

	public void setHost(UC4HostName agentName) {
		if (agentName == null) {
			throw new IllegalArgumentException("Agent name cannot be null");
		}
		this.hostDst = agentName;
	}

	public UC4HostName getHost() {
		return hostDst;
	}	
}
