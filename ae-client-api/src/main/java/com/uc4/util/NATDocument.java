package com.uc4.util;

import com.norvoria.protocol.Message;

/**
 * A reply that came as a native message; it has no DOM document, only the message.
 */
public class NATDocument extends XMLDocument {

	private final Message message;

	public NATDocument(Message message) {
		super(null);
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
