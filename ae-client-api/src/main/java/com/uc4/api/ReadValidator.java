package com.uc4.api;

import java.util.regex.Pattern;

/**
 * The input check of a form's text field: a regular expression the whole value has to match.
 */
public class ReadValidator {

	private final Pattern pattern;

	/**
	 * @throws java.util.regex.PatternSyntaxException if the check is no regular expression
	 */
	public ReadValidator(String check) {
		pattern = Pattern.compile(check);
	}

	public boolean isValid(String value) {
		return pattern.matcher(value).matches();
	}
}
