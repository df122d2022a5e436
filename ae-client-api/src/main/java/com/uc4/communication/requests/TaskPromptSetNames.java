package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the names of the prompt sets of a task run.
 * <p>
 * Request: {@code <request src="eh" name="getpromptsetnames" idnr="{run id}"/>}<br>
 * Reply: {@code <promptset name="{PRPT name}"/>} per prompt set, or a message box.
 * </p>
 */
public class TaskPromptSetNames extends TaskRequest implements Iterable<UC4ObjectName> {

	private final List<UC4ObjectName> names = new ArrayList<UC4ObjectName>();

	public TaskPromptSetNames(int runId) {
		super("getpromptsetnames", runId);
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		NodeList sets = doc.getElementsByTagName("promptset");
		for (int i = 0; i < sets.getLength(); i++) {
			names.add(new UC4ObjectName(((Element) sets.item(i)).getAttribute("name")));
		}
	}

	@Override
	public Iterator<UC4ObjectName> iterator() {
		return names.iterator();
	}
}
