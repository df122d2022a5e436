package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A cockpit (CPIT): its controls are the {@code <control Lnr="{n}" .../>} elements of its XML.
 */
public class Cockpit extends UC4Object {

	private final Map<Integer, CockpitControl> controls = new HashMap<Integer, CockpitControl>();

	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		super.loadContent(doc, ca);
		controls.clear();
		NodeList nl = doc.getElementsByTagName("control");
		for (int i = 0; i < nl.getLength(); i++) {
			int id = doc.getIntAttributeValue((Element) nl.item(i), "Lnr", 0);
			controls.put(Integer.valueOf(id), new CockpitControl(id));
		}
	}

	/** @return the control with that number, null if there is none */
	public CockpitControl getControl(int id) {
		return controls.get(Integer.valueOf(id));
	}
}
