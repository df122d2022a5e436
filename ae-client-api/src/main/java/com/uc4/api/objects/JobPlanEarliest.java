package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The EARLIEST start settings of a workflow task, kept as read.
 */
public class JobPlanEarliest extends Section {

	JobPlanEarliest(XMLDocument xd, Element task) {
		super(task, "EARLIEST");
	}

	/** A new task's settings, the same for an external one. */
	JobPlanEarliest(boolean external) {
		super(null, "EARLIEST");
	}

	private JobPlanEarliest(JobPlanEarliest other) {
		super(other.xml);
	}

	JobPlanEarliest copy() {
		return new JobPlanEarliest(this);
	}
}
