package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The pre- or post-conditions of a workflow task (PRECONDITIONS, POSTCONDITIONS): one child
 * element per condition or action, with its id and its parameters as attributes.
 */
public class ConditionsSet extends Section {

	/** The task, as Idnr/Lnr, for messages. */
	private final String task;

	ConditionsSet(boolean pre, Element el, String idnr, String lnr) {
		super(el, tag(pre));
		this.task = idnr + "/" + lnr;
	}

	/** No conditions, for a new task. */
	ConditionsSet(boolean pre) {
		super(null, tag(pre));
		this.task = "new task";
	}

	private ConditionsSet(ConditionsSet other) {
		super(other.xml);
		this.task = other.task;
	}

	private static String tag(boolean pre) {
		return pre ? "PRECONDITIONS" : "POSTCONDITIONS";
	}

	public Iterator<ConditionOrAction> iterator() {
		return items(xml, "*", ConditionOrAction::new).iterator();
	}

	/** The branch is stored on the task element, so it does not change this part. */
	void store(XMLDocument xd, Element task, int branchType) {
		store(xd, task);
	}

	/**
	 * @throws InvalidObjectException if a condition or action has no id
	 */
	void validate() throws InvalidObjectException {
		for (Node n = xml.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getAttribute("id").length() == 0) {
				throw new InvalidObjectException("Task " + task + ": " + xml.getNodeName() + " holds a " + n.getNodeName() + " without id");
			}
		}
	}

	ConditionsSet copy() {
		return new ConditionsSet(this);
	}
}
