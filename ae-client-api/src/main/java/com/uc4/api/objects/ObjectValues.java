package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The variables of an object: one {@code <row Name Value Mod/>} each, Mod="1" while the value is
 * changed and not yet saved; and its prompt sets, one {@code <node name>} each (see
 * {@link PromptSetDefinition}).
 */
public class ObjectValues extends Section {

	ObjectValues(XMLDocument xd) {
		super(xd.getDocumentElement(), "OBJVALUES");
	}

	public Iterator<PromptSetDefinition> promptSetIterator() {
		return items(xml, "node", PromptSetDefinition::new).iterator();
	}

	/** After a save no value counts as changed any more. */
	void cleanAfterSave() {
		NodeList rows = xml.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			((Element) rows.item(i)).setAttribute("Mod", "0");
		}
	}
}
