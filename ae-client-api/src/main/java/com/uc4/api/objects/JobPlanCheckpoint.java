package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The older view of a task's GENERAL settings, kept as read.
 */
public class JobPlanCheckpoint extends Section {

	JobPlanCheckpoint(XMLDocument xd, Element task) {
		super(task, "GENERAL");
	}
}
