/*
 * Prints a report on one job, read from the copy that the base constructor already fetched.
 * showInformation prints the fixed fields, then the script tabs the caller asked for, then gets
 * the job's usage list from getObjUsage. The dependency section reuses that list. getDepFromJPlan
 * opens each workflow in it, collects the dependencies of tasks named like the job, and closes the
 * workflow again.
 */
package com.norvoria.descriptors;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.JobPlanTaskDependency;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JobDescriptor extends Descriptor {

	/**
	 * Constructor default job
	 * @param objbroker	
	 * @param name
	 * @throws IOException
	 */
	public JobDescriptor(ObjectBroker objbroker, String name) throws IOException {
		super(objbroker, name);

	}
	
	/**
	 * The flags only switch sections on. The fixed fields are always printed, and sections always
	 * appear in the order preprocess, process, postprocess, usage, dependencies.
	 */
	public void showInformation(boolean showProcess, boolean showPreProcess, boolean showPostProcess, boolean showUsage, boolean showDependencies) throws IOException {
		
		// Throws a ClassCastException unless the name opened a job; GoRunCommand builds this
		// descriptor only for JOBS items.
		Job job = (Job)this.OBJECT;
		
		// %-34s pads each value on the right to 34 characters; a longer value is printed whole.
		System.out.format("Type: \t\t\t%-34s\n"  , job.getType());
		System.out.format("Name:  \t\t\t%-34s\n" , job.getName());
		System.out.format("Title: \t\t\t%-34s\n" , job.header().getTitle());
		System.out.format("Archive Key 1: \t%-34s\n" , job.header().getArchiveKey1());
		System.out.format("Archive Key 2: \t%-34s\n" , job.header().getArchiveKey2());
		System.out.format("Host: \t\t\t%-34s\n" , job.attributes().getHost());
		System.out.format("Host Type: \t\t%-34s\n" , job.attributes().getHostType());
		System.out.format("Int Account: \t%-34s\n" , job.attributes().getIntAccount());
		System.out.format("Login: \t\t\t%-34s\n" , job.attributes().getLogin());
	    System.out.format("Priority: \t\t%-34s\n" , job.attributes().getPriority());
		System.out.format("Queue: \t\t\t%-34s\n" , job.attributes().getQueue().getName());
		System.out.format("Deactivation:\t\t%-34s\n" , job.attributes().getDeactivate().getType().toString());
		System.out.format("Sub-Type: \t\t%-34s\n" , job.header().getSubType());	
		System.out.format("Resources: \t\t%-34s\n" , job.attributes().getConsumption());	
		System.out.format("Start Type: \t\t%-34s\n" , job.attributes().getStartType().getName());
		System.out.format("Timezone: \t\t%-34s\n" , job.attributes().getTimezone().getName());	
		System.out.format("Max Ret Code: \t\t%-34s\n" , job.runtime().getMaxRetCode());
		System.out.format("Created: \t\t%-34s\n" , job.header().getCreated());
		System.out.format("Modified: \t\t%-34s\n" , job.header().getLastModified());
		System.out.format("Last used: \t\t%-34s\n" , job.header().getLastUsed());
		
		if (showPreProcess){
			//Display PreProcess
			System.out.println("\n<--PreProcess-->");
			System.out.println(job.getPreProcess());
			System.out.println("<--PreProcess-->");
		}	
		if (showProcess) {
			//Display Process
			System.out.println("\n<--Process-->");
			System.out.println(job.getProcess());
			System.out.println("<--Process-->");
		}
		if (showPostProcess) { 
			//Display PostProcess
			System.out.println("\n<--PostProcess--> \t\t");
			System.out.println(job.getPostProcess());			
			System.out.println("<--PostProcess-->");
		}
		
		// Fetched even when both showUsage and showDependencies are false, because the dependency
		// section walks the same list; an empty result prints only the section headers.
		ArrayList<SearchResultItem> items = getObjUsage(job.getName());
		if (showUsage) {
			System.out.println("\n<-- Object Used In: --> \t\t");
			for(int i=0;i<items.size();i++){
				System.out.format("Name:  %-40s Type:  %-10s\n", items.get(i).getName(), items.get(i).getObjectType());
			}
			System.out.println("\n<-- End of Object Use List --> \t\t");
		}
		if (showDependencies) {
			System.out.println("\n<-- Dependencies on Object: --> \t\t");
			// for each element of uses, list the dependencies of the Job's task.
			for(int i=0;i<items.size();i++){
				// for each workflow
				if (items.get(i).getObjectType().equals("JOBP")) {
					// Only JOBP items are searched. A workflow listed twice would be opened twice.
					ArrayList<JobPlanTaskDependency> deps = getDepFromJPlan(items.get(i).getName(), job.getName());
					// For All Dependencies on Job List 			
					for(int j=0;j<deps.size();j++) {
						// Name and type come from each dependency's own task, not from the job's
						// task.
						System.out.format("Task Name:  %-40s In Workflow: %-40s  Type:  %-10s\n", deps.get(j).getTask().getTaskName(), items.get(i).getName(),  deps.get(j).getTask().getType());
					}		
				}
			}
			System.out.println("\n<-- End of Dependencies List --> \t\t");
		}
	}
	
	/**
	 * Walks every task of the workflow. If the job appears as several tasks, the dependencies of
	 * each are appended, and no matching task gives an empty list.
	 */
	private ArrayList<JobPlanTaskDependency> getDepFromJPlan(String JobPlanName, String JobName) throws IOException {
		ArrayList<JobPlanTaskDependency> jptd = new ArrayList<JobPlanTaskDependency>();
		JobPlan jPlan = (JobPlan) BROKER.common.openObject(JobPlanName, true);
		Iterator<JobPlanTask> taskit = jPlan.taskIterator();
		while (taskit.hasNext()) {
			JobPlanTask task = taskit.next();
			// Compared with equals, so the match is exact and case-sensitive.
			if (task.getTaskName().equals(JobName)) { // only the task of this Job.
				Iterator<JobPlanTaskDependency> tDepIt = task.dependencies().iterator();
				while (tDepIt.hasNext()) {
					jptd.add(tDepIt.next());
				}
			}
		}
		
		// close opened object
		BROKER.common.closeObject(jPlan);
		
		// return a list of dependencies.
		return jptd;
	}
	
	/**
	 * Copies the usage search into an ArrayList that callers index with get(i).
	 */
	private ArrayList<SearchResultItem> getObjUsage(String name) throws IOException {
		// create a list for results
		ArrayList<SearchResultItem> sri = new ArrayList<SearchResultItem>();
		// get usage
		List<SearchResultItem> usageResults = BROKER.common.searchObjectForUsage(name);
		// for all results
		Iterator<SearchResultItem> itUse = usageResults.iterator();
		while (itUse.hasNext()) {
			sri.add(itUse.next());
		}
		return sri;
	}
	
}
