package com.uc4.api.objects;

import org.w3c.dom.Element;

/**
 * A prompt set of a task: its dyntree node, kept as read.
 */
public class PromptSetDefinition extends Section {

	PromptSetDefinition(Element node) {
		super(node);
	}

	PromptSetDefinition(PromptSetDefinition other) {
		super(other.xml);
	}
}
