package com.uc4.jgssapi;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption without padding (JCE); the input length must be a multiple of 16.
 */
public class AES {

	/** Block cipher mode */
	public enum Mode {
		ECB
	}

	private Cipher cipher;

	/**
	 * @param key key bytes
	 * @param keyLen number of key bytes used: 16, 24 or 32
	 * @param mode block cipher mode
	 */
	public void initializeEnc(byte[] key, int keyLen, Mode mode) {
		try {
			cipher = Cipher.getInstance("AES/" + mode + "/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, keyLen, "AES"));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Cannot initialize AES", e);
		}
	}

	/**
	 * Encrypts len bytes of in from off into out, starting at 0.
	 */
	public void CMNEncrypt(byte[] in, int off, int len, byte[] out) {
		try {
			cipher.doFinal(in, off, len, out, 0);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES encryption failed", e);
		}
	}

	/** Drops the cipher and its key. */
	public void encFree() {
		cipher = null;
	}
}
