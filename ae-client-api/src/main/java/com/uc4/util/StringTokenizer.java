package com.uc4.util;

import java.util.NoSuchElementException;

/**
 * Splits a text into fields at any of the delimiter characters. Unlike
 * {@link java.util.StringTokenizer} empty fields are kept: "|B" gives "" and "B", and "" gives one
 * empty field.
 */
public class StringTokenizer {

	private final String text;
	private final String delimiters;
	private int position;

	public StringTokenizer(String text, String delimiters) {
		this.text = text;
		this.delimiters = delimiters;
	}

	/** @return whether a field is left */
	public boolean hasMoreTokens() {
		return position <= text.length();
	}

	/**
	 * @return the next field
	 * @throws NoSuchElementException after the last field
	 */
	public String nextToken() {
		if (position > text.length()) {
			throw new NoSuchElementException();
		}
		int end = position;
		while (end < text.length() && delimiters.indexOf(text.charAt(end)) == -1) {
			end++;
		}
		String token = text.substring(position, end);
		position = end + 1;
		return token;
	}
}
