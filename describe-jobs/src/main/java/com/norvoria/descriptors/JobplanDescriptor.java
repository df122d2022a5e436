/*
 * Prints a summary of one workflow from the copy that the base constructor already read: header
 * fields, attributes, the maximum return code and the name of its start task. Each value is padded
 * to 34 characters.
 */
package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanTask;

import java.io.IOException;
import java.util.Iterator;

public class JobplanDescriptor extends Descriptor {

	/**
	 * Constructor default workflow
	 * @param objbroker	
	 * @param name
	 * @throws IOException
	 */
	public JobplanDescriptor(ObjectBroker objbroker, String name) throws IOException {
		super(objbroker, name);

	}
	
	/**
	 * Takes no flags, unlike the job report, so workflows never get script tabs, usage or
	 * dependency sections.
	 */
	public void showInformation() throws IOException {		
		// Throws a ClassCastException unless the name opened a workflow; GoRunCommand creates this
		// descriptor only for JOBP items.
		JobPlan object = (JobPlan)this.OBJECT;
		System.out.format("Type: \t\t\t%-34s\n"  , object.getType());
		System.out.format("Name:  \t\t\t%-34s\n" , object.getName());
		System.out.format("Title: \t\t\t%-34s\n" , object.header().getTitle());
		System.out.format("Archive Key 1: \t%-34s\n" , object.header().getArchiveKey1());
		System.out.format("Archive Key 2: \t%-34s\n" , object.header().getArchiveKey2());
	    System.out.format("Priority: \t\t%-34s\n" , object.attributes().getPriority());
		System.out.format("Queue: \t\t\t%-34s\n" , object.attributes().getQueue().getName());
		System.out.format("Start Type: \t\t%-34s\n" , object.attributes().getStartType().getName());
		System.out.format("Timezone: \t\t%-34s\n" , object.attributes().getTimezone().getName());	
		System.out.format("Max Ret Code: \t\t%-34s\n" , object.runtime().getMaxRetCode());
		System.out.format("Created: \t\t%-34s\n" , object.header().getCreated());
		System.out.format("Modified: \t\t%-34s\n" , object.header().getLastModified());
		System.out.format("Last used: \t\t%-34s\n" , object.header().getLastUsed());	
		// The start task's name is the only task detail that is printed.
		System.out.format("Start Task Name: \t%-34s\n" , object.getStartTask().getTaskName());	
		
		Iterator<JobPlanTask> jptIt = object.taskIterator();
        while ( jptIt.hasNext() ) {
        	JobPlanTask task =  jptIt.next();
        }
	}	
}
