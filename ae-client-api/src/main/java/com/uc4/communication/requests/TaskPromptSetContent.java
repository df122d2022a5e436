package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads one prompt set of a task run: its variables and their current values.
 * <p>
 * Request: {@code <request src="eh" name="getpromptsetcontent" idnr="{run id}" promptset="{PRPT name}"/>}<br>
 * Reply: {@code <promptset name="{PRPT name}" idnr="{its id}"><prompt variable="{&VAR#}" haslist="1|0">{value}</prompt>...</promptset>},
 * or a message box.
 * </p>
 */
public class TaskPromptSetContent extends TaskRequest implements Iterable<PromptElement> {

	private final UC4ObjectName promptSet;
	private String promptSetId = "";
	private final List<PromptElement> elements = new ArrayList<PromptElement>();

	public TaskPromptSetContent(int runId, UC4ObjectName promptSet) {
		super("getpromptsetcontent", runId);
		this.promptSet = promptSet;
	}

	@Override
	protected void fill(XMLDocument doc, Element req) {
		req.setAttribute("promptset", promptSet.getName());
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		promptSetId = ((Element) doc.getElementsByTagName("promptset").item(0)).getAttribute("idnr");
		NodeList prompts = doc.getElementsByTagName("prompt");
		for (int i = 0; i < prompts.getLength(); i++) {
			Element p = (Element) prompts.item(i);
			elements.add(new PromptElement(p.getAttribute("variable"), p.getTextContent(),
					doc.getBooleanAttributeValue(p, "haslist")));
		}
	}

	public UC4ObjectName getPromptSetName() {
		return promptSet;
	}

	public String getPromptSetID() {
		return promptSetId;
	}

	@Override
	public Iterator<PromptElement> iterator() {
		return elements.iterator();
	}
}
