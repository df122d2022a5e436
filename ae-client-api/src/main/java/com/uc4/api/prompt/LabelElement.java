package com.uc4.api.prompt;

import com.uc4.api.objects.PromptElement;

import org.w3c.dom.Element;

/**
 * A label of a prompt set: text only, no value.
 */
public class LabelElement extends PromptElement {

	public LabelElement(Element xui) {
		super(xui);
	}
}
