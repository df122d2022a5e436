package com.uc4.communication.requests;

import com.uc4.api.Template;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the templates objects can be created from.
 * <p>
 * Request: {@code <request src="oh" name="templatelist"/>}<br>
 * Reply: one {@code <template name="{template name, e.g. JOBS.UNIX}"/>} per template.
 * </p>
 */
public class TemplateList extends XMLRequest {

	private final List<Template> templates = new ArrayList<Template>();

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "templatelist");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		NodeList list = doc.getElementsByTagName("template");
		for (int i = 0; i < list.getLength(); i++) {
			templates.add(new Template(((Element) list.item(i)).getAttribute("name")));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	public List<Template> getTemplates() {
		return templates;
	}
}
