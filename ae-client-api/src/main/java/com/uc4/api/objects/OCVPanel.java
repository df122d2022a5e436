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
 * The RA panel of a workflow task: the {@code component} values under its citcont. The panel
 * counts as changed when the enclosing CIT element is marked dirty.
 */
public class OCVPanel implements Iterable<OCVPanel.CITValue> {

	private final List<CITValue> values = new ArrayList<CITValue>();
	private final boolean changed;

	OCVPanel(XMLDocument xd, Element citcont, ConnectionAttributes ca) {
		changed = xd.getBooleanAttributeValue((Element) citcont.getParentNode(), "dirty");
		NodeList components = citcont.getElementsByTagName("component");
		for (int i = 0; i < components.getLength(); i++) {
			values.add(new CITValue((Element) components.item(i)));
		}
	}

	public boolean hasChanged() {
		return changed;
	}

	@Override
	public Iterator<CITValue> iterator() {
		return new NoRemoveIterator<CITValue>(values.iterator());
	}

	/**
	 * One value of the panel: con and enc are 1 for a connection and an encrypted value, type 1
	 * marks a value of the general job panel.
	 */
	public static class CITValue {

		private final Element component;

		CITValue(Element component) {
			this.component = component;
		}

		public boolean isGeneralJobPanel() {
			return component.getAttribute("type").equals("1");
		}

		public boolean isConnection() {
			return component.getAttribute("con").equals("1");
		}

		public boolean isEncryption() {
			return component.getAttribute("enc").equals("1");
		}

		public String getValue() {
			return component.getAttribute("value");
		}

		public String getXmlName() {
			return component.getAttribute("xmlName");
		}
	}
}
