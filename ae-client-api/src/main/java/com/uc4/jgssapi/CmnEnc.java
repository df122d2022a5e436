package com.uc4.jgssapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Key derivation by MD5.
 */
public class CmnEnc {

	/** @return the MD5 of part1 followed by part2 (16 bytes) */
	static public byte[] generateKeyFromBytes(byte[] part1, byte[] part2) {
		byte[] all = new byte[part1.length + part2.length];
		System.arraycopy(part1, 0, all, 0, part1.length);
		System.arraycopy(part2, 0, all, part1.length, part2.length);
		try {
			return md5Generate(all);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the MD5 of data (16 bytes) */
	static public byte[] md5Generate(byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance("MD5").digest(data);
	}
}
