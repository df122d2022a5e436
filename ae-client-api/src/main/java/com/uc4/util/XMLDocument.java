package com.uc4.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps the DOM document of a request or reply, with helpers for child texts. Booleans are written
 * as 1/0 and read from 1 or true.
 */
public class XMLDocument {

	private final Document document;

	public XMLDocument(Document document) {
		this.document = document;
	}

	public Element getDocumentElement() {
		return document.getDocumentElement();
	}

	/**
	 * @param tag element name
	 * @return all elements of that name in the whole document, in document order
	 */
	public NodeList getElementsByTagName(String tag) {
		return document.getElementsByTagName(tag);
	}

	public Element createElement(String tag) {
		return document.createElement(tag);
	}

	public Node importNode(Node node, boolean deep) {
		return document.importNode(node, deep);
	}

	/**
	 * @param parent element to search under
	 * @param tag element name
	 * @return the text of the first element of that name below parent, "" when there is none
	 */
	public String getNodeValue(Element parent, String tag) {
		Node node = parent.getElementsByTagName(tag).item(0);
		return node == null ? "" : node.getTextContent();
	}

	/** @return whether the text of the first element of that name below parent is 1 or true */
	public boolean getBooleanValue(Element parent, String tag) {
		return isTrue(getNodeValue(parent, tag));
	}

	/** @return the number of the first element of that name below parent, 0 when it is missing or empty */
	public int getNodeValueInt(Element parent, String tag) {
		return getNodeValueInt(parent, tag, 0);
	}

	/** @return the number of the first element of that name below parent, def when it is missing or empty */
	public int getNodeValueInt(Element parent, String tag, int def) {
		return toInt(getNodeValue(parent, tag), def);
	}

	/** @return the attribute as a number, def when the element is null or the attribute empty */
	public int getIntAttributeValue(Element element, String attribute, int def) {
		return toInt(element == null ? "" : element.getAttribute(attribute), def);
	}

	private static int toInt(String value, int def) {
		return value.length() == 0 ? def : Integer.parseInt(value);
	}

	/** Sets the attribute to 1 or 0. */
	public void setBooleanAttributeValue(Element element, String attribute, boolean value) {
		element.setAttribute(attribute, value ? "1" : "0");
	}

	/** @return whether the attribute is 1 or true */
	public boolean getBooleanAttributeValue(Element element, String attribute) {
		return isTrue(element.getAttribute(attribute));
	}

	private static boolean isTrue(String value) {
		return value.equals("1") || value.equalsIgnoreCase("true");
	}

	/**
	 * Appends a new child element holding the text; a null text gives an empty element.
	 *
	 * @return the new child
	 */
	public Element appendTextChild(Element parent, String tag, String text) {
		Element child = document.createElement(tag);
		if (text != null) {
			child.appendChild(document.createTextNode(text));
		}
		parent.appendChild(child);
		return child;
	}

	public Element appendTextChild(Element parent, String tag, int value) {
		return appendTextChild(parent, tag, Integer.toString(value));
	}

	public Element appendTextChild(Element parent, String tag, boolean value) {
		return appendTextChild(parent, tag, value ? "1" : "0");
	}

	public org.w3c.dom.Text createTextNode(String text) {
		return document.createTextNode(text);
	}

	public org.w3c.dom.CDATASection createCDATASection(String text) {
		return document.createCDATASection(text);
	}

	/** Moves a node of another document into this one (see {@link Document#adoptNode(Node)}). */
	public Node adoptNode(Node node) {
		return document.adoptNode(node);
	}
}
