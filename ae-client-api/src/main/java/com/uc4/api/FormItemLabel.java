/*
 * A display-only form item: it reports itself as a label, is never required, has no value or id,
 * and rejects any value with IllegalStateException.
 */
package com.uc4.api;

import org.w3c.dom.Element;

public class FormItemLabel extends AbstractFormItem {

	public FormItemLabel(Element element) {
		super(element);
	}

	public boolean isLabel() {
		return true;
	}
	
	public void setValue(String value) {
		throw new IllegalStateException("Cannot set the value of a label control");
	}

	public String getValue() {
		return null;
	}
	
	public boolean isRequired() {
		return false;
	}

	public String getId() {
		return null;
	}
}
