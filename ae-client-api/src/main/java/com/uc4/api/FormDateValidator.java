package com.uc4.api;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * The input check of a form's date field: a date format of Y, M and D (any case, e.g. YYYY-MM-DD)
 * that the whole value has to be a real date in; an empty value passes.
 */
public class FormDateValidator {

	private final SimpleDateFormat format;

	public FormDateValidator(String dateFormat) {
		format = new SimpleDateFormat(dateFormat.replaceAll("[Yy]", "y").replaceAll("[Dd]", "d").replace('m', 'M'));
		format.setLenient(false);
	}

	public boolean isValid(String value) {
		ParsePosition position = new ParsePosition(0);
		return value.length() == 0 || format.parse(value, position) != null && position.getIndex() == value.length();
	}
}
