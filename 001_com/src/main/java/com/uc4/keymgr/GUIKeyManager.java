package com.uc4.keymgr;

/**
 * STAND-IN for the key manager of the AE's own GSS mechanism, which cannot be had: it only holds
 * the password and logon parameters that {@link com.uc4.jgssapi.Manager} is given.
 */
public class GUIKeyManager {

	private final String password;
	private final LogonParameter parameter;

	public GUIKeyManager(String password, LogonParameter parameter) {
		this.password = password;
		this.parameter = parameter;
	}
}
