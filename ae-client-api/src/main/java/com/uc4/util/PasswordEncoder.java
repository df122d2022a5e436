package com.uc4.util;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the password of the login request. Both ends compute
 * {@code encode(fillString(password, " ", 32), true, null)} and compare the results.
 */
public final class PasswordEncoder {

	private static final byte[] DEFAULT_KEY = { 0x5A, 0x13, (byte) 0xC7, 0x2E, (byte) 0x81, 0x64, (byte) 0xF0, 0x39 };

	private PasswordEncoder() {
	}

	/**
	 * @return text padded with repetitions of pad, or cut, to exactly length characters
	 */
	public static String fillString(String text, String pad, int length) {
		StringBuilder sb = new StringBuilder(text);
		while (sb.length() < length) {
			sb.append(pad);
		}
		sb.setLength(length);
		return sb.toString();
	}

	/**
	 * Encodes text as lower-case hex of its UTF-8 bytes. With scramble set, byte i is first XOR-ed
	 * with byte i (repeating) of the key's text in UTF-8, or of a built-in 8-byte key when key is
	 * null; XOR-ing with the same key again gives the text back.
	 */
	public static String encode(String text, boolean scramble, Object key) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		if (scramble) {
			byte[] k = key == null ? DEFAULT_KEY : key.toString().getBytes(StandardCharsets.UTF_8);
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] ^= k[i % k.length];
			}
		}
		return HexUtil.binToHexString(bytes);
	}

	/** @return the int value of the last 8 digits of a decimal string */
	public static int lastEightDigits(String decimal) {
		return Integer.parseInt(decimal.length() > 8 ? decimal.substring(decimal.length() - 8) : decimal);
	}
}
