package com.uc4.api.prompt;

import org.w3c.dom.Element;

/**
 * A check list of a prompt set: several of the choices.
 */
public class CheckListElement extends DataReferenceElement {

	public CheckListElement(Element xui) {
		super(xui);
	}
}
