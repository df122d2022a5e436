package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Exports objects as XML: each with its content as the AE holds it.
 * <p>
 * Request: {@code <request src="oh" name="exportobject" folderinfo="1|0"><object name="{name}"/>...</request>}<br>
 * Reply: {@code <response>} with one element per object, in the request's order, named by its full
 * type (JOBS_UNIX, JOBP, ...), with the attributes name and, for folderinfo="1", folder (the full path
 * of its folder) and the object's sections; a message box when an object does not exist.
 * </p>
 */
public class ExportObject extends XMLRequest {

	private final Collection<String> names;
	private final boolean folderInfo;
	private final List<Element> objects = new ArrayList<Element>();

	/**
	 * @param folderInfo whether each object carries the path of its folder
	 */
	public ExportObject(Collection<String> names, boolean folderInfo) {
		this.names = names;
		this.folderInfo = folderInfo;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "exportobject");
		doc.setBooleanAttributeValue(req, "folderinfo", folderInfo);
		for (String name : names) {
			Element object = doc.createElement("object");
			req.appendChild(object);
			object.setAttribute("name", name);
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		Node response = doc.getElementsByTagName("response").item(0);
		for (Node n = response == null ? null : response.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				objects.add((Element) n);
			}
		}
	}

	/** @return the exported objects, none when the AE refused */
	public List<Element> getObjects() {
		return objects;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
