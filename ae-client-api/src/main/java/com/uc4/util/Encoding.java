package com.uc4.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of the last session that logged in (process-wide); UTF-8 before any login.
 */
public final class Encoding {

	private static volatile Charset charset = StandardCharsets.UTF_8;

	private Encoding() {
	}

	public static Charset getCharset() {
		return charset;
	}

	/** @param name a charset name, as the AE announces it at login */
	public static void setCharset(String name) {
		charset = Charset.forName(name);
	}
}
