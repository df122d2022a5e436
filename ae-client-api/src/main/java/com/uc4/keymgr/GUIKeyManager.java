package com.uc4.keymgr;

/**
 * STAND-IN for the key manager of the AE's own GSS mechanism, which cannot be had: it takes the
 * password and logon parameters and keeps neither, as {@link com.uc4.jgssapi.Manager} uses none.
 */
public class GUIKeyManager {

	public GUIKeyManager(String password, LogonParameter parameter) {
	}
}
