package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A part of an object's or a task's XML, kept as the element it was read from and written back
 * as it is, with what the setters changed. A missing part reads as an empty element.
 */
class Section {

	final Element xml;

	/**
	 * Keeps a copy of the first element tag below parent, or a new empty one.
	 *
	 * @param parent where to look, null for a new part
	 */
	Section(Element parent, String tag) {
		Element found = parent == null ? null : (Element) parent.getElementsByTagName(tag).item(0);
		xml = found != null ? (Element) found.cloneNode(true) : document(parent).createElement(tag);
	}

	/** Keeps a copy of the element. */
	Section(Element kept) {
		xml = (Element) kept.cloneNode(true);
	}

	private static Document document(Element parent) {
		if (parent != null) {
			return parent.getOwnerDocument();
		}
		try {
			return SecureXmlParser.newBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	String get(String attribute) {
		return xml.getAttribute(attribute);
	}

	/** @return the attribute as a number, 0 when it is empty */
	int getInt(String attribute) {
		String value = get(attribute);
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/** @return the attribute as an object name, empty when there is none */
	UC4ObjectName name(String attribute) {
		return new UC4ObjectName(get(attribute));
	}

	/** @return one item, made by make, per element tag ("*": any) below parent, in document order */
	static <T> List<T> items(Element parent, String tag, Function<Element, T> make) {
		List<T> items = new ArrayList<T>();
		NodeList list = parent.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			items.add(make.apply((Element) list.item(i)));
		}
		return items;
	}

	void store(XMLDocument xd, Element parent) {
		parent.appendChild(parent.getOwnerDocument().importNode(xml, true));
	}
}
