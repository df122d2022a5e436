package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A prompt set of a task or an object: its node ({@code <node name="{prompt set}">}), kept as read,
 * whose elements with a promptname attribute (in its PRPTBOX) are the prompt set's variables.
 */
public class PromptSetDefinition extends Section {

	PromptSetDefinition(Element node) {
		super(node);
	}

	PromptSetDefinition(PromptSetDefinition other) {
		super(other.xml);
	}

	public UC4ObjectName getName() {
		return name("name");
	}

	/** @return the variables, e.g. &amp;NAME# */
	public String[] getElementIDs() {
		List<String> ids = items(xml, "*", e -> e.getAttribute("promptname"));
		ids.removeAll(Collections.singleton(""));
		return ids.toArray(new String[ids.size()]);
	}
}
