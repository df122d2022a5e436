package com.uc4.util;

/**
 * Hex conversion.
 */
public final class HexUtil {

	private HexUtil() {
	}

	/** @return two lower-case hex digits per byte */
	public static String binToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
