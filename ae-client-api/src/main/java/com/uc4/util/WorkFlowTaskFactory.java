package com.uc4.util;

import com.uc4.api.objects.JobPlanTask;
import com.uc4.communication.ConnectionAttributes;

import org.w3c.dom.Element;

/**
 * Makes the tasks of a workflow from their task elements.
 */
public class WorkFlowTaskFactory {

	public JobPlanTask createTask(XMLDocument xd, Element task, ConnectionAttributes ca) {
		return new JobPlanTask(xd, task, ca);
	}
}
