package com.uc4.api.prompt;

import org.w3c.dom.Element;

/**
 * A combo box of a prompt set.
 */
public class ComboElement extends DataReferenceElement {

	public ComboElement(Element xui) {
		super(xui);
	}
}
