package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The variables of an object: one {@code <row Name Value Mod/>} each, Mod="1" while the value is
 * changed and not yet saved.
 */
public class ObjectValues extends Section {

	ObjectValues(XMLDocument xd) {
		super(xd.getDocumentElement(), "OBJVALUES");
	}

	/** After a save no value counts as changed any more. */
	void cleanAfterSave() {
		NodeList rows = xml.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			((Element) rows.item(i)).setAttribute("Mod", "0");
		}
	}
}
