package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * The deployment settings of a workflow, kept as read.
 */
public class Deployment extends Section {

	Deployment(XMLDocument xd) {
		super(xd.getDocumentElement(), "DEPLOYMENT");
	}
}
