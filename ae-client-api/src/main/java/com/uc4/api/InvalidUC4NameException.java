package com.uc4.api;

/**
 * Thrown when a name breaks the naming rules of its kind.
 */
public class InvalidUC4NameException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public InvalidUC4NameException(String message) {
		super(message);
	}
}
