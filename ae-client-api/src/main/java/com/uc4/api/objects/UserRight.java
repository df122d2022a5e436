package com.uc4.api.objects;

/**
 * A right of a user on objects; its {@link Type} names the object type the right applies to.
 */
public final class UserRight {

	private UserRight() {
	}

	/** The object types a right can name; {@code name()} is the short type. */
	public enum Type {
		CALE, CALL, CONN, EVNT, FOLD, HOST, JOBP, JOBS, JSCH, PRPT, SCRI, VARA
	}
}
