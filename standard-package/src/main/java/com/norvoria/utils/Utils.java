/*
 * Prefixes a text with the marker of its kind: ++ for success, -- Error: for errors, and %% for
 * info, warning and debug lines.
 */
package com.norvoria.utils;

/**
 * Message decorators in the house style of the tools' output.
 */
public class Utils {

    public static String getSuccessString(String text) {
        return " ++ " + text;
    }

    public static String getInfoString(String text) {
        return " %% " + text;
    }

    public static String getWarningString(String text) {
        return " %% Warning: " + text;
    }

    public static String getErrorString(String text) {
        return " -- Error: " + text;
    }

    public static String getDebugString(String text) {
        return " %% Debug: " + text;
    }
}
