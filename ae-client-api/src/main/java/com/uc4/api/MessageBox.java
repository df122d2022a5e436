package com.uc4.api;

/**
 * A message of the AE: its number and insert, with the text from the message catalogue.
 */
public class MessageBox {

	private final int number;
	private final String text;

	/**
	 * @param nr message number
	 * @param insert insert parts, separated by |
	 * @param tr catalogue that gives the text
	 */
	public MessageBox(int nr, String insert, com.uc4.translate.Message tr) {
		this.number = nr;
		this.text = tr.messageWithoutType(nr, insert);
	}

	public int getNumber() {
		return number;
	}

	public String getText() {
		return text;
	}

	/** @return number and text, e.g. "9000001 The request oh/x is not supported by this AE." */
	@Override
	public String toString() {
		return number + " " + text;
	}
}
