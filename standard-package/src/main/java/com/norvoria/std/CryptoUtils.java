package com.norvoria.std;

import com.uc4.util.Maxim;

/**
 * Encodes a password to the "--10" + hex form the tools accept for -W, and back.
 */
public class CryptoUtils {

    public static String encode(String value) {
        return Maxim.maxim(value);
    }

    /** Returns a value that is not in the encoded form unchanged. */
    public static String decode(String value) {
        return Maxim.deMaxim(value);
    }
}
