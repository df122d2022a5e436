package com.uc4.util;

import java.nio.charset.StandardCharsets;

/**
 * RC4 with a key of the four bytes of an int (big-endian), used for the passwords of a LOGIN
 * object. Each encrypt starts the key stream anew.
 */
public final class RC4 {

	private final byte[] key;

	private RC4(int key) {
		this.key = new byte[] { (byte) (key >> 24), (byte) (key >> 16), (byte) (key >> 8), (byte) key };
	}

	public static RC4 getRC4Instance(int key) {
		return new RC4(key);
	}

	/**
	 * @param text the text, taken as UTF-8
	 * @param hex whether to return upper-case hex, else the bytes as ISO-8859-1 characters
	 * @return the encrypted text
	 */
	public String encrypt(String text, boolean hex) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xFF)) & 0xFF;
			swap(s, i, j);
		}
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;
			swap(s, i, j);
			data[n] ^= s[(s[i] + s[j]) & 0xFF];
		}
		return hex ? HexUtil.binToHexString(data).toUpperCase() : new String(data, StandardCharsets.ISO_8859_1);
	}

	private static void swap(int[] s, int i, int j) {
		int t = s[i];
		s[i] = s[j];
		s[j] = t;
	}
}
