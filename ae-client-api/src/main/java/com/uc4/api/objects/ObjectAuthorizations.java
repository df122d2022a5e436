package com.uc4.api.objects;

/**
 * The rights the session's user has on one object, as the access codes of CheckAuthorizations
 * (one letter of RWXDCSPML each, e.g. R read, W write, X execute).
 */
public class ObjectAuthorizations {

	private final String granted;

	ObjectAuthorizations(String granted) {
		this.granted = granted;
	}

	/** @return whether the user has the right of that access code */
	public boolean isGranted(char access) {
		return granted.indexOf(access) >= 0;
	}
}
