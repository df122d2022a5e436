package com.uc4.api.prompt;

import org.w3c.dom.Element;

/**
 * A radio button group of a prompt set: one of the choices.
 */
public class RadioGroupElement extends DataReferenceElement {

	public RadioGroupElement(Element xui) {
		super(xui);
	}
}
