package com.uc4.api;

import org.w3c.dom.Document;

/**
 * A form the AE asks the user to fill in (a {@code ucread} notification).
 */
public class Form {

	private final Document document;

	public Form(Document document) {
		this.document = document;
	}
}
