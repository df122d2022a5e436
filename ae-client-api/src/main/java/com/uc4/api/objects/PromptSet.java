package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A prompt set (PRPT): its design is PROMPTDESIGNER, PROMPTSETXUI and PROMPTSETDATA, read and
 * written by {@link PromptDesigner}; the other sections are kept as read.
 */
public class PromptSet extends UC4Object {

	private static final List<String> DESIGN = Arrays.asList("PROMPTDESIGNER", "PROMPTSETXUI", "PROMPTSETDATA");

	private PromptDesigner designer;

	@Override
	protected void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		super.loadContent(doc, ca);
		designer = new PromptDesigner(doc);
	}

	@Override
	protected void storeContent(XMLDocument xd, Element parent, ConnectionAttributes ca) {
		super.storeContent(xd, parent, ca);
		for (Node n = parent.getFirstChild(), next; n != null; n = next) {
			next = n.getNextSibling();
			if (DESIGN.contains(n.getNodeName())) {
				parent.removeChild(n);
			}
		}
		designer.store(xd, parent, ca, getIdnr());
	}

	public PromptDesigner designer() {
		return designer;
	}
}
