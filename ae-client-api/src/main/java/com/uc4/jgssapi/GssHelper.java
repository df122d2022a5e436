package com.uc4.jgssapi;

import com.uc4.keymgr.LogonParameter;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

/**
 * Helper class
 */
public class GssHelper {

	/**
	 * UC4 Standard-GSSAPIOID
	 */
	public static final Oid STDMECH = getInstance("1.3.6.1.4.1.27333.1.3");

	/**
	 * Returns true only if the byte ranges are equal.
	 *
	 * @param ary1
	 * @param off1
	 * @param ary2
	 * @param off2
	 * @param len
	 * @return 	true	equal
	 * 			false	not equal
	 */
	static public boolean compareBAry(byte[] ary1, int off1, byte[] ary2, int off2, int len) {
		int cnt;

		if (off1 + len > ary1.length)
			return false;
		if (off2 + len > ary2.length)
			return false;

		for (cnt = 0; cnt < len; ++cnt)
			if (ary1[off1 + cnt] != ary2[off2 + cnt])
				return false;

		return true;
	}

	/**
	 * Returns Oid Object, or null if the string is no valid Oid.
	 *
	 * @param oid
	 * @return		Oid
	 */
	static public Oid getInstance(String oid) {
		Oid ret = null;
		try {
			ret = new Oid(oid);
		} catch (GSSException ignored) {
		}
		return ret;
	}

	/**
	 * Returns key.
	 *
	 * @param param1
	 * @param param2
	 * @param param3
	 * @param logonParameter
	 * @return byte[] with key.
	 */
	static public byte[] defKeyConstuct(String param1, String param2, String param3, LogonParameter logonParameter) throws GSSException {
		String key1 = String.format("%s%s%s%s", (param1 == null) ? "" : param1, logonParameter.getM_CodingSchema(), logonParameter.getM_SystemTimestamp(), logonParameter.getM_ServerTyp());
		String key2 = String.format("%s%s%s%s", (param2 == null) ? "" : param2, (param3 == null) ? "" : param3, logonParameter.getM_ServerName(), logonParameter.getM_SystemName());

		byte[] bKey;

		try {
			bKey = CmnEnc.generateKeyFromBytes(key1.getBytes("ISO-8859-1"), key2.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		return bKey;
	}

	/**
	 * Constructs a key out of param1, param2, param3 and param4. param1, param2 and param4 are optional.
	 * @param param1
	 * @param param2
	 * @param param3
	 * @param param4
	 * @return		Key as byte[]
	 * @throws GSSException
	 */
	static public byte[] gssConstructKey(String param1, String param2, String param3, String param4) throws GSSException {
		String passwordPart = String.format("%s%s%s%s", (param1 == null) ? "" : param1, (param2 == null) ? "" : param2, param3, (param4 == null) ? "" : param4);

		byte[] bKey;

		try {
			bKey = CmnEnc.generateKeyFromBytes(passwordPart.getBytes("ISO-8859-1"), param3.getBytes("ISO-8859-1"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}

		return bKey;
	}

	/**
	 * Fills the given byte array with random values.
	 * @param data
	 */
	static public void getRandom(byte[] data) {
		new SecureRandom().nextBytes(data);
	}

	/**
	 * Returns Random Long No with no Zero.
	 *
	 * @return	long
	 */
	static public long getRandomLong() {
		long result = new SecureRandom().nextLong();
		if (result == 0)
			return 1;

		return result;
	}

	/**
	 * Returns Random int.
	 *
	 * @return	int
	 */
	static public int getRandomInt() {
		return new SecureRandom().nextInt();
	}

	/**
	 * Encrypts the payload in place with AES in ECB mode, keyed with the MD5 hash of the password.
	 *
	 * @param payload
	 * @param password
	 * @throws NoSuchAlgorithmException
	 */
	static public void gss_PWEncrypt(byte[] payload, byte[] password) throws NoSuchAlgorithmException {
		byte[] md5Key = CmnEnc.md5Generate(password);

		AES aes = new AES();
		try {
			aes.initializeEnc(md5Key, md5Key.length, AES.Mode.ECB);
			aes.CMNEncrypt(payload, 0, payload.length, payload);
		} finally {
			aes.encFree();
		}
	}
}
