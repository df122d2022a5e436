package com.uc4.util;

/**
 * Turns a prompt variable's name (e.g. {@code &NAME#}) into a valid XML element name, one to one:
 * ASCII letters stay, digits . - stay unless first, every other character becomes _ and its two
 * hex digits (_u and four above FF): {@code &NAME#} gives {@code _26NAME_23}.
 */
public final class PromptVariableEncoder {

	private PromptVariableEncoder() {
	}

	public static String encodeVariableName(String name) {
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			boolean letter = c < 128 && Character.isLetter(c);
			boolean inner = sb.length() > 0 && (c >= '0' && c <= '9' || c == '.' || c == '-');
			if (letter || inner) {
				sb.append(c);
			} else {
				sb.append(String.format(c < 256 ? "_%02X" : "_u%04X", (int) c));
			}
		}
		return sb.toString();
	}
}
