package com.uc4.api.prompt;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;

import org.w3c.dom.Element;

/**
 * A prompt element whose choices come from an object (its {@code dataref}, e.g. a VARA).
 */
abstract class DataReferenceElement extends PromptElement {

	DataReferenceElement(Element xui) {
		super(xui);
	}

	/** @return the object the choices come from */
	public UC4ObjectName getDataReference() {
		return new UC4ObjectName(getAttribute("dataref"));
	}
}
