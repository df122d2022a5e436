package com.uc4.api.objects;

/**
 * One variable of a prompt set, with its value.
 */
public class PromptElement {

	private final String variable;
	private final String value;
	private final boolean list;

	public PromptElement(String variable, String value, boolean list) {
		this.variable = variable;
		this.value = value;
		this.list = list;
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
}
