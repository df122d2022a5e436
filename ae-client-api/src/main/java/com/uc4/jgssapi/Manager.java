/*
 * Implements a GSSManager whose lookups report nothing and whose factories fail. getInstance hands
 * out a new manager, and the private helper refused builds the single kind of exception that every
 * creation and provider method throws. The query methods getMechs and getMechsForName answer with
 * empty arrays, so only the create and add calls raise errors.
 */
package com.uc4.jgssapi;

import com.uc4.keymgr.GUIKeyManager;

import java.security.Provider;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * STAND-IN for the AE's own GSS mechanism ({@link GssHelper#STDMECH}), which cannot be had. Its
 * manager offers no mechanism and refuses every name, credential and context with a
 * {@link GSSException}, so an encrypted login fails at once with "Error initializing encryption".
 */
public class Manager extends GSSManager {

	private Manager() {
	}

	/**
	 * Each call returns a new instance; keyManager is never read, so nothing from it reaches this
	 * manager.
	 */
	static public GSSManager getInstance(GUIKeyManager keyManager) {
		return new Manager();
	}

	/**
	 * Builds a fresh exception on each call with major code BAD_MECH and minor code 0, so a caller
	 * checking getMajor() sees a missing-mechanism error rather than a name or credential error.
	 */
	private static GSSException refused() {
		return new GSSException(GSSException.BAD_MECH, 0, "The AE's GSS mechanism is not available");
	}

	/**
	 * Returns an empty array instead of throwing, so a caller that only lists mechanisms gets no
	 * exception.
	 */
	@Override
	public Oid[] getMechs() {
		return new Oid[0];
	}

	@Override
	public Oid[] getNamesForMech(Oid mech) throws GSSException {
		throw refused();
	}

	@Override
	public Oid[] getMechsForName(Oid nameType) {
		// The same empty result comes back for any name type, null included, since the argument is
		// not read.
		return new Oid[0];
	}

	@Override
	public GSSName createName(String nameStr, Oid nameType) throws GSSException {
		throw refused();
	}

	@Override
	public GSSName createName(byte[] name, Oid nameType) throws GSSException {
		throw refused();
	}

	@Override
	public GSSName createName(String nameStr, Oid nameType, Oid mech) throws GSSException {
		throw refused();
	}

	@Override
	public GSSName createName(byte[] name, Oid nameType, Oid mech) throws GSSException {
		throw refused();
	}

	@Override
	public GSSCredential createCredential(int usage) throws GSSException {
		throw refused();
	}

	@Override
	public GSSCredential createCredential(GSSName name, int lifetime, Oid mech, int usage) throws GSSException {
		throw refused();
	}

	@Override
	public GSSCredential createCredential(GSSName name, int lifetime, Oid[] mechs, int usage) throws GSSException {
		throw refused();
	}

	@Override
	public GSSContext createContext(GSSName peer, Oid mech, GSSCredential myCred, int lifetime) throws GSSException {
		throw refused();
	}

	@Override
	public GSSContext createContext(GSSCredential myCred) throws GSSException {
		throw refused();
	}

	@Override
	public GSSContext createContext(byte[] interProcessToken) throws GSSException {
		throw refused();
	}

	/**
	 * Registering a provider is refused as well, so no provider can be added to make a mechanism
	 * appear.
	 */
	@Override
	public void addProviderAtFront(Provider p, Oid mech) throws GSSException {
		throw refused();
	}

	@Override
	public void addProviderAtEnd(Provider p, Oid mech) throws GSSException {
		throw refused();
	}
}
