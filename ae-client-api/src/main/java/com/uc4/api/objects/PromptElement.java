package com.uc4.api.objects;

import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * One variable of a prompt set, with its value. In a prompt set's design ({@link PromptDesigner})
 * it is an element of the XUI readpanel, {@code <text|label|combo|checklist|radiogroup variable="{&VAR#}"
 * haslist="1|0" [dataref="{object}"] .../>}, kept as read; its default value is a child
 * {@code <{encoded variable} promptname="{&VAR#}">{value}</...>} of the data's PRPTBOX.
 */
public class PromptElement {

	private final String variable;
	private String value;
	private final boolean list;
	/** The element as read from the XUI readpanel, null for one of a task's prompt set. */
	private final Element xui;

	public PromptElement(String variable, String value, boolean list) {
		this(variable, value, list, null);
	}

	/** Reads an element of the XUI readpanel; its value is set by the defaults. */
	protected PromptElement(Element xui) {
		this(xui.getAttribute("variable"), "", xui.getAttribute("haslist").equals("1"), (Element) xui.cloneNode(true));
	}

	private PromptElement(String variable, String value, boolean list, Element xui) {
		this.variable = variable;
		this.value = value;
		this.list = list;
		this.xui = xui;
	}

	/** @return the variable, e.g. &amp;NAME# */
	public String getVariable() {
		return variable;
	}

	public String getValue() {
		return value;
	}

	/** @return whether the value is chosen from a list */
	public boolean hasList() {
		return list;
	}

	/** @return an attribute of the element as read from the XUI readpanel, "" if there is none */
	protected String getAttribute(String name) {
		return xui == null ? "" : xui.getAttribute(name);
	}

	/** Takes the default value from a child of the data's PRPTBOX. */
	void updateDefaultValue(Element data) {
		value = data.getTextContent();
	}

	/** Appends the default value to the data's PRPTBOX. */
	void storeDefaultValues(XMLDocument xd, Element box) {
		xd.appendTextChild(box, PromptVariableEncoder.encodeVariableName(variable), value).setAttribute("promptname", variable);
	}

	/** Appends the element to the XUI readpanel (a text field for one not read from there). */
	void store(XMLDocument xd, Element panel) {
		if (xui != null) {
			panel.appendChild(panel.getOwnerDocument().importNode(xui, true));
			return;
		}
		Element e = xd.createElement("text");
		panel.appendChild(e);
		e.setAttribute("variable", variable);
		xd.setBooleanAttributeValue(e, "haslist", list);
	}
}
