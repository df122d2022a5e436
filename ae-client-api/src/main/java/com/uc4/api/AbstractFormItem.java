package com.uc4.api;

import org.w3c.dom.Element;

/**
 * A field of a {@link Form}, read from its element (attributes {@code id}, {@code uc}, {@code req}).
 */
public abstract class AbstractFormItem {

	private final String id;
	private final boolean uppercase;
	private final boolean required;

	protected AbstractFormItem(Element element) {
		id = element.getAttribute("id");
		uppercase = element.getAttribute("uc").equals("1");
		required = element.getAttribute("req").equals("1");
	}

	public String getId() {
		return id;
	}

	/** @return whether the value is turned to upper case */
	public boolean isUppercase() {
		return uppercase;
	}

	public boolean isRequired() {
		return required;
	}

	public abstract String getValue();

	/**
	 * @throws IllegalArgumentException if the field does not take the value
	 */
	public abstract void setValue(String value);

	/** @return whether the field may be sent as it is: a required one needs a value */
	public boolean isValid() {
		return !isRequired() || getValue() != null && getValue().length() > 0;
	}
}
