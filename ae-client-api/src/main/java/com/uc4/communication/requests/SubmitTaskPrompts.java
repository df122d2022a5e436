package com.uc4.communication.requests;

import com.uc4.util.XMLDocument;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Sets the values of prompt variables of a task run; the AE takes all of them or none.
 * <p>
 * Request: {@code <request src="eh" name="submitprompts" idnr="{run id}"><promptset name="{PRPT name}">
 * <prompt variable="{&VAR#}">{value}</prompt>...</promptset>...</request>}<br>
 * Reply: empty, or a message box (unknown prompt set or variable).
 * </p>
 */
public class SubmitTaskPrompts extends TaskRequest {

	private final Map<String, Map<String, String>> sets = new LinkedHashMap<String, Map<String, String>>();

	public SubmitTaskPrompts(int runId) {
		super("submitprompts", runId);
	}

	/** @param values variable to value */
	public void addPromptSet(String name, Map<String, String> values) {
		sets.put(name, values);
	}

	@Override
	protected void fill(XMLDocument doc, Element req) {
		for (Map.Entry<String, Map<String, String>> set : sets.entrySet()) {
			Element ps = doc.appendTextChild(req, "promptset", null);
			ps.setAttribute("name", set.getKey());
			for (Map.Entry<String, String> value : set.getValue().entrySet()) {
				doc.appendTextChild(ps, "prompt", value.getValue()).setAttribute("variable", value.getKey());
			}
		}
	}
}
