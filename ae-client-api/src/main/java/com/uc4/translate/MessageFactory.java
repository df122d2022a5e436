package com.uc4.translate;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the message catalogue of a language, loading it once per language.
 */
public final class MessageFactory {

	private static final Map<Character, Message> MESSAGES = new HashMap<Character, Message>();

	private MessageFactory() {
	}

	/**
	 * @param language D, E or F
	 * @return the catalogue of that language
	 */
	public static synchronized Message newMessage(char language) {
		Message message = MESSAGES.get(language);
		if (message == null) {
			message = new Message(language);
			MESSAGES.put(language, message);
		}
		return message;
	}
}
