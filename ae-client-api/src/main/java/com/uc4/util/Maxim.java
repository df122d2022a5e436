package com.uc4.util;

import java.nio.charset.StandardCharsets;

/**
 * The project's reversible password cipher: "--10" followed by the upper-case hex of the password's
 * UTF-8 bytes, each XOR-ed with the repeating key 12 8A D3 09 92 41 BE 6A ("universe" gives
 * "--1067E4BA7FF733CD0F"). It hides a password from a glance; it is no protection.
 */
public final class Maxim {

	private static final String PREFIX = "--10";
	private static final byte[] KEY = { 0x12, (byte) 0x8A, (byte) 0xD3, 0x09, (byte) 0x92, 0x41, (byte) 0xBE, 0x6A };

	private Maxim() {
	}

	/** @return the password in the "--10" form */
	public static String maxim(String password) {
		byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
		xor(bytes);
		return PREFIX + HexUtil.binToHexString(bytes).toUpperCase();
	}

	/** @return the clear password of a text in the "--10" form; any other text unchanged */
	public static String deMaxim(String text) {
		if (!text.matches(PREFIX + "([0-9A-Fa-f]{2})*")) {
			return text;
		}
		byte[] bytes = new byte[(text.length() - PREFIX.length()) / 2];
		for (int i = 0; i < bytes.length; i++) {
			int pos = PREFIX.length() + 2 * i;
			bytes[i] = (byte) Integer.parseInt(text.substring(pos, pos + 2), 16);
		}
		xor(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static void xor(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= KEY[i % KEY.length];
		}
	}
}
