package com.uc4.api.objects;

import org.w3c.dom.Element;

/**
 * A pre- or post-condition or action of a workflow task: its id (e.g. EXECUTE OBJECT) and its
 * parameters (XC_P01, XC_P02, ...).
 */
public class ConditionOrAction extends Section {

	ConditionOrAction(Element e) {
		super(e);
	}

	public String getId() {
		return get("id");
	}

	/** @return the parameter's value, "" when it is not set */
	public String getParameter(String name) {
		return get(name);
	}
}
