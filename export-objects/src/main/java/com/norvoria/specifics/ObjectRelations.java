/*
 * Collects, for one starting automation object, the names of the objects it references and maps
 * each found name to the type the broker reports for it. The constructor records the start object
 * and inspects it. checkObject opens an object and picks the type-specific routines by instanceof.
 * Those routines read attributes, script tabs, sync lists, runtime and rollback settings, prompt
 * sets, workflow and schedule tasks and calendar keywords. Each reference is recorded by
 * addObject, and many are also passed back to checkObject when the recursive flag is set, so the
 * walk continues through them. The checked set limits inspection to once per name, and
 * relatedObjects holds the result once the constructor returns.
 */
package com.norvoria.specifics;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.Calendar;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.api.objects.CalendarKeyword;
import com.uc4.api.objects.ConditionOrAction;
import com.uc4.api.objects.ConditionsSet;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.EventAttributes;
import com.uc4.api.objects.ExecAttributes;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.FileTransferSettings;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.GroupAttributes;
import com.uc4.api.objects.GroupCalendarKeyword;
import com.uc4.api.objects.Include;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobAttributes;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanAttributes;
import com.uc4.api.objects.JobPlanDependencies;
import com.uc4.api.objects.JobPlanExternal;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.NotificationAttributes;
import com.uc4.api.objects.ObjectValues;
import com.uc4.api.objects.OutputScanFilter;
import com.uc4.api.objects.ProcessFlowGeneral;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.objects.PromptSet;
import com.uc4.api.objects.PromptSetDefinition;
import com.uc4.api.objects.RollCalendarCollision;
import com.uc4.api.objects.RollCalendarKeyword;
import com.uc4.api.objects.Rollback;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.ScheduleTask;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.SyncItem;
import com.uc4.api.objects.SyncList;
import com.uc4.api.objects.TaskCalendar;
import com.uc4.api.objects.TaskResult;
import com.uc4.api.objects.TaskRuntime;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;
import com.uc4.api.prompt.CheckListElement;
import com.uc4.api.prompt.ComboElement;
import com.uc4.api.prompt.RadioGroupElement;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ObjectRelations {

	/**
	 * Queue name treated as the default: the two-argument addObjectIfNotEmpty compares a queue
	 * with it ignoring case and skips a match, so the default queue is neither recorded nor
	 * inspected.
	 */
	private String DefaultQueueName = "CLIENT_QUEUE";

	/**
	 * The result: each recorded name maps to the type string getType returned for the opened
	 * object, or to "NOTFOUND" when checkObject could not open it. A name that addObject cannot
	 * open and that never reaches checkObject gets no entry. Keys are compared exactly, so the
	 * same name in different case makes two entries.
	 */
	public HashMap<String,String> relatedObjects = new HashMap<String,String>();
	/**
	 * When true, each step prints a debug line through Utils.getDebugString; it has no effect on
	 * what is recorded.
	 */
	private boolean DebugMode = false;

	/**
	 * The names checkObject has inspected: each is inspected once, so objects that name each
	 * other (a calendar whose group keyword names its own keywords) end the recursion.
	 */
	private Set<String> checked = new HashSet<String>();

	/**
	 * When false, references are still recorded but none of them is inspected, so only the start
	 * object's own references end up in relatedObjects.
	 */
	Boolean recursive = true;
	/**
	 * Used for every name check, open and close and for the verbosity setting; set once by the
	 * constructor and shared by every helper.
	 */
	ObjectBroker BROKER = null;

	/**
	 * Records the start object's type, then inspects it; the start object is inspected even when
	 * rec is false, because the flag only gates the inspection of referenced names. All work
	 * happens during construction.
	 */
	public ObjectRelations(ObjectBroker broker, String objectName, boolean rec, boolean Debug) {
		BROKER = broker;
		recursive = rec;
		DebugMode = Debug;
		if (DebugMode) {System.out.println(Utils.getDebugString("Adding Main Object: " + objectName));}
		addObject(objectName);
		checkObject(objectName);
	}

	/**
	 * Opens one object, hands it to each type-specific routine it is an instance of, then closes
	 * it. Those routines call back here for referenced names, so the walk is a depth-first
	 * recursion whose depth follows the longest chain of references.
	 */
	private void checkObject(String objectName) {
		// The name is marked before validation and opening, so a name that is invalid or fails to
		// open is never retried either, and a reference back to an object still being inspected
		// stops here.
		if (!checked.add(objectName)) {
			return;
		}

		UC4Object uc4Object = null;
		boolean isValid = BROKER.common.checkNameIsValid(objectName);	
		if (isValid) {
			if (DebugMode) {System.out.println(Utils.getDebugString("Checking Object: " + objectName));}
			try {
				// Verbose output is turned off before each open; nothing here turns it back on.
				BROKER.common.setVerbose(false);
				uc4Object = BROKER.common.openObject(objectName, true);
			} catch (IOException e) {
				if (DebugMode) {System.out.println(Utils.getDebugString("Unknown IOException Error for Object:" + objectName));}
				// On an I/O failure the name gets no NOTFOUND entry and nothing is closed.
				return;
			}

			if (uc4Object == null) {
				// A reference whose object cannot be opened stays in the result with the marker
				// NOTFOUND in place of a type.
				relatedObjects.put(objectName, "NOTFOUND");
				if (DebugMode) {System.out.println(Utils.getDebugString("Object reference found, but object not found:" + objectName));}
				return;
			} else {
				// The tests are independent ifs, not else-ifs: an object that is an instance of
				// more than one of these types runs every matching routine, and one that matches
				// none is opened and closed with nothing read.
				if  (uc4Object instanceof Job) {
					checkJOBS(uc4Object);
				}
				if  (uc4Object instanceof FileTransfer) {
					checkJOBF(uc4Object);
				}
				if (uc4Object instanceof Script) {
					checkSCRI(uc4Object);
				}
				if (uc4Object instanceof Group) {
					checkJOBG(uc4Object);
				}
				if  (uc4Object instanceof Notification) {
					checkCALL(uc4Object);
				} 
				if (uc4Object instanceof Include) {
					checkINC(uc4Object);
				}
				if (uc4Object instanceof DatabaseEvent) {
					checkDBEvent(uc4Object);
				}
				if (uc4Object instanceof TimeEvent) {
					checkTimeEvent(uc4Object);
				}
				if (uc4Object instanceof FileEvent) {
					checkFileEvent(uc4Object);
				}
				if (uc4Object instanceof ConsoleEvent) {
					checkConsoleEvent(uc4Object);
				}

				if (uc4Object instanceof Schedule) {
					checkSCHED(uc4Object);
				}
				if (uc4Object instanceof JobPlan) {
					checkJOBP(uc4Object);
				}
				if (uc4Object instanceof WorkflowIF) {
					checkJOBPIF(uc4Object);
				}
				if (uc4Object instanceof WorkflowLoop) {
					checkJOBPLOOP(uc4Object);
				}
				if (uc4Object instanceof Calendar) {
					checkCALE(uc4Object);
				}
				// The close comes after all routines return, so this object stays open while the
				// nested checkObject calls for its references run.
				try {
					BROKER.common.closeObject(uc4Object);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}	
		} else {
			// Invalid names are only warned about; they get no NOTFOUND entry.
			System.out.println(Utils.getWarningString("Wrong Object Name Detected: " + objectName));
		}
	}

	private void checkJOBS(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of JOBS" + uc4Object.getName()));}
		Job object = (Job) uc4Object;
		// A job is read from every source it has: attributes, process, pre- and post-process tabs,
		// sync objects, runtime execute objects, output-scan filters, prompt sets and rollback
		// objects. Each step finishes its own recursion before the next begins.
		checkJobAttributes(object.attributes());
		checkScript(object.getProcess());
		checkScript(object.getPreProcess());
		checkScript(object.getPostProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkFilter(object.outputScan().filterList());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}

	private void checkJOBF(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of JOBF" + uc4Object.getName()));}
		FileTransfer object = (FileTransfer) uc4Object;
		// Besides the attributes, a file transfer reads the source and destination logins from its
		// settings; only its process and post-process tabs are scanned.
		checkFileTransferAttributes(object.attributes());
		checkFileTransferSettings(object.settings());
		checkScript(object.getProcess());
		checkScript(object.getPostProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkFilter(object.outputScan().filterList());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}

	private void checkSCRI(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of SCRI" + uc4Object.getName()));}
		Script object = (Script) uc4Object;
		// A script has no pre- or post-process tab and no output filters here; the other steps
		// match the job walk.
		checkScriptAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkJOBG(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of JOBG" + uc4Object.getName()));}
		Group object = (Group) uc4Object;
		// A group contributes its own queue and the queue for its children, both filtered against
		// the default queue, plus its timezone.
		checkGroupAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkCALL(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of CALL" + uc4Object.getName()));}
		Notification object = (Notification) uc4Object;
		// A notification adds the escalation operator named in its attributes.
		checkNotificationAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkINC(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of INC" + uc4Object.getName()));}
		Include object = (Include) uc4Object;
		// An include is read only for the script in its process tab, which can name further
		// includes.
		checkScript(object.getProcess());
	}
	private void checkDBEvent(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of DB EVNT" + uc4Object.getName()));}
		DatabaseEvent object = (DatabaseEvent) uc4Object;
		// The four event routines differ only in their cast; each scans the event process tab as
		// well as the process tab, and none reads sync objects or output filters.
		checkEventAttributes(object.attributes());
		checkScript(object.getProcess());
		checkScript(object.getEventProcess());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkTimeEvent(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of Time EVNT" + uc4Object.getName()));}
		TimeEvent object = (TimeEvent) uc4Object;
		checkEventAttributes(object.attributes());
		checkScript(object.getProcess());
		checkScript(object.getEventProcess());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkFileEvent(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of File EVNT" + uc4Object.getName()));}
		FileEvent object = (FileEvent) uc4Object;
		checkEventAttributes(object.attributes());
		checkScript(object.getProcess());
		checkScript(object.getEventProcess());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkConsoleEvent(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of Console EVNT" + uc4Object.getName()));}
		ConsoleEvent object = (ConsoleEvent) uc4Object;
		checkEventAttributes(object.attributes());
		checkScript(object.getProcess());
		checkScript(object.getEventProcess());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
	}
	private void checkSCHED(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of SCHED" + uc4Object.getName()));}
		Schedule object = (Schedule) uc4Object;
		checkScheduleAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		// A schedule has no rollback step; its tasks are walked last, after the schedule's own
		// settings.
		checkScheduleTasks(object);

	}

	private void checkJOBP(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of JOBP" + uc4Object.getName()));}
		JobPlan object = (JobPlan) uc4Object;
		checkJobPlanAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
		// The workflow's tasks are walked last, after the workflow's own settings and rollback.
		checkJobPlanTasks(object);

	}
	private void checkJOBPIF(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of JOBP IF" + uc4Object.getName()));}
		WorkflowIF object = (WorkflowIF) uc4Object;
		checkJobPlanAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
		// An IF workflow keeps two task lists, and both are walked by checkWorkflowIFTasks.
		checkWorkflowIFTasks(object);

	}
	private void checkJOBPLOOP(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of JOBP Loop" + uc4Object.getName()));}
		WorkflowLoop object = (WorkflowLoop) uc4Object;
		checkJobPlanAttributes(object.attributes());
		checkScript(object.getProcess());
		checkSync(object.syncs());
		checkRuntime(object.runtime());
		checkPrompt(object.values());
		checkRollback(object.rollback());
		// A loop workflow's tasks come from the object's own iterator.
		checkWorkflowLoopTasks(object);
	}
	/**
	 * Calendars: the calendars their group and roll keywords name.
	 */
	private void checkCALE(UC4Object uc4Object) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Object Instance of CALE" + uc4Object.getName()));}
		checkCalendarKeywords((Calendar) uc4Object);
	}

	/**
	 * Records a non-empty name and, when recursive, inspects it; an empty name is neither recorded
	 * nor inspected.
	 */
	private void addObjectIfNotEmpty(String ObjectName) {
		if (!ObjectName.equals("")) {
			addObject(ObjectName);
			if (recursive) {
				checkObject(ObjectName);
			}
		} 
	}
	/**
	 * The name is recorded and, when recursive, inspected only when it is non-empty and differs
	 * from the default, ignoring case.
	 */
	private void addObjectIfNotEmpty(String ObjectName, String DefaultObjName) {
		if ((!ObjectName.isEmpty()) && (!ObjectName.equalsIgnoreCase(DefaultObjName))) {
			addObject(ObjectName);
			if (recursive) {
				checkObject(ObjectName);
			}
		}
	}


	//checking general attributes
	private void checkJobAttributes(JobAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: JOBS "));}
		UC4ObjectName lName = Attributes.getLogin();
		UC4ObjectName qName = Attributes.getQueue();
		UC4ObjectName sName = Attributes.getStartType();
		UC4TimezoneName tName = Attributes.getTimezone();

		// Login, start type and timezone only go through the empty check; the queue alone is also
		// compared with the default queue.
		addObjectIfNotEmpty(lName.toString());
		addObjectIfNotEmpty(sName.toString());
		addObjectIfNotEmpty(tName.toString());
		addObjectIfNotEmpty(qName.toString(), DefaultQueueName);
	}
	private void checkScriptAttributes(ExecAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: SCRI "));}
		UC4ObjectName qName = Attributes.getQueue();
		UC4ObjectName sName = Attributes.getStartType();
		UC4TimezoneName tName = Attributes.getTimezone();
		addObjectIfNotEmpty(sName.toString());
		addObjectIfNotEmpty(tName.toString());
		addObjectIfNotEmpty(qName.toString(), DefaultQueueName);
	}
	private void checkGroupAttributes(GroupAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: Group "));}
		UC4ObjectName qName = Attributes.getQueue();
		UC4TimezoneName tName = Attributes.getTimezone();
		// The children queue is filtered against the same default as the group's own queue, so
		// each is skipped independently.
		UC4ObjectName cqName = Attributes.getChildrenQueue();
		addObjectIfNotEmpty(tName.toString());
		addObjectIfNotEmpty(qName.toString(), DefaultQueueName);
		addObjectIfNotEmpty(cqName.toString(), DefaultQueueName);
	}
	private void checkNotificationAttributes(NotificationAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: CALL "));}
		UC4ObjectName eName = Attributes.getEscalationCallOperator();
		UC4TimezoneName tName = Attributes.getTimezone();
		addObjectIfNotEmpty(tName.toString());
		// The escalation operator is read through getName, the timezone through toString.
		addObjectIfNotEmpty(eName.getName());
	}
	private void checkFileTransferAttributes(ExecAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: JOBF "));}
		UC4ObjectName qName = Attributes.getQueue();
		UC4ObjectName sName = Attributes.getStartType();
		UC4TimezoneName tName = Attributes.getTimezone();
		addObjectIfNotEmpty(sName.toString());
		addObjectIfNotEmpty(tName.toString());
		addObjectIfNotEmpty(qName.toString(), DefaultQueueName);
	}
	private void checkFileTransferSettings(FileTransferSettings Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Settings: JOBF "));}
		UC4ObjectName slName = Attributes.getSourceLogin();
		UC4ObjectName dlName = Attributes.getDestinationLogin();
		addObjectIfNotEmpty(slName.toString());
		addObjectIfNotEmpty(dlName.toString());
	}
	private void checkEventAttributes(EventAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: EVNT "));}
		UC4ObjectName qName = Attributes.getQueue();
		UC4ObjectName sName = Attributes.getStartType();
		UC4TimezoneName tName = Attributes.getTimezone();
		addObjectIfNotEmpty(sName.toString());
		addObjectIfNotEmpty(tName.toString());
		addObjectIfNotEmpty(qName.toString(), DefaultQueueName);  
	}
	private void checkScheduleAttributes(ExecAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Attributes: SCHED "));}
		UC4ObjectName qName = Attributes.getQueue();
		UC4ObjectName sName = Attributes.getStartType();
		UC4TimezoneName tName = Attributes.getTimezone();
		addObjectIfNotEmpty(sName.toString());
		addObjectIfNotEmpty(tName.toString());
		addObjectIfNotEmpty(qName.toString(), DefaultQueueName); 
	}
	private void checkJobPlanTasks(JobPlan jobPlan) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Tasks for: JOBP "));}
		JobPlanTask jobPlanTask;
		// Tasks are handled in iterator order, each through checkJobPlanTaskProperties.
		Iterator<JobPlanTask> iter = jobPlan.taskIterator();
		while (iter.hasNext()) {
			jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);
		}
	}
	private void checkWorkflowIFTasks(WorkflowIF workflowIF) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Tasks for: JOBP IF"));}
		JobPlanTask jobPlanTask;
		Iterator<JobPlanTask> iter = workflowIF.trueTasksIterator();
		while (iter.hasNext()) {
			jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);
		}
		// The false branch is walked after the true branch; a task name in both lists is recorded
		// twice, but checkObject inspects it only once.
		iter = workflowIF.falseTasksIterator();
		while (iter.hasNext()) {
			jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);
		}
	}
	private void checkWorkflowLoopTasks(WorkflowLoop workflowLoop) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Tasks for: JOBP Loop"));}
		JobPlanTask jobPlanTask;
		Iterator<JobPlanTask> iter = workflowLoop.iterator();
		while (iter.hasNext()) {
			jobPlanTask = iter.next();
			checkJobPlanTaskProperties(jobPlanTask);
		}
	}
	private void checkJobPlanTaskProperties(JobPlanTask jobPlanTask) {


		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Task Properties: [" + jobPlanTask.getLnr() + ":" + jobPlanTask.getTaskName() + "]"));}

		// Three cases by task type: the start marker carries nothing; the end marker is not
		// recorded itself, and only its execute and else-execute references are read; every other
		// task is recorded under its task name and then read.
		if (jobPlanTask.getType().equals("<START>")) {
			return;
		} else if (jobPlanTask.getType().equals("<END>")) {
			checkTaskGeneral(jobPlanTask.general());
			checkTaskDependencies(jobPlanTask.dependencies());
		} else {
			addObject(jobPlanTask.getTaskName());
			// External tasks contribute only their alarm object and external parent; general,
			// runtime, calendar, dependency and condition settings are read only for tasks that
			// are not external.
			if (jobPlanTask.isExternal()) {
				checkJobPlanTaskExternal(jobPlanTask.external());
				if (recursive) {
					checkObject(jobPlanTask.getTaskName());
				}
			} else {
				checkTaskGeneral(jobPlanTask.general());
				checkTaskRuntime(jobPlanTask.runtime());
				checkTaskCalendar(jobPlanTask.calendar());
				checkTaskDependencies(jobPlanTask.dependencies());
				checkTaskConditions(jobPlanTask.preConditions());
				checkTaskConditions(jobPlanTask.postConditions());
				// The task's own object is inspected last, after every reference in its task
				// settings has been followed.
				if (recursive) {
					checkObject(jobPlanTask.getTaskName());
				}
			}
		}

	}

	private void checkJobPlanTaskExternal(JobPlanExternal Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Task External Properties."));}
		UC4ObjectName aName = Attributes.getAlarmObject();
		UC4ObjectName eName = Attributes.getExternalParent();
		// The alarm object is read through getName, the external parent through toString.
		addObjectIfNotEmpty(aName.getName());
		addObjectIfNotEmpty(eName.toString());
	}
	private void checkTaskGeneral(ProcessFlowGeneral Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Task General Properties."));}
		UC4ObjectName eName = Attributes.getExecute();
		addObjectIfNotEmpty(eName.getName());
	}
	private void checkTaskDependencies(JobPlanDependencies Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Task Dependencies."));}
		UC4ObjectName eName = Attributes.getElseExecute();
		addObjectIfNotEmpty(eName.getName());
	}

	private void checkTaskConditions(ConditionsSet conditionsSet) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Task Conditions"));}
		ConditionOrAction conditionOrAction;
		// Pre- and post-condition sets are walked the same way, each entry going to
		// checkConditionOrAction.
		Iterator<ConditionOrAction> iter = conditionsSet.iterator();
		while (iter.hasNext()) {
			conditionOrAction = iter.next();
			checkConditionOrAction(conditionOrAction);
		}	
	}

	private void checkConditionOrAction(ConditionOrAction conditionOrAction) {
		// Only three entry ids are treated as naming an object, each in a fixed parameter: EXECUTE
		// OBJECT and SET VARIABLE read XC_P01, CLEAR VARIABLE reads XC_P02. Other ids are ignored.
		// The parameter is recorded and, when recursive, inspected with no empty check.
		if (conditionOrAction.getId().equals("EXECUTE OBJECT")) {
			addObject(conditionOrAction.getParameter("XC_P01"));
			if (recursive) {
				checkObject(conditionOrAction.getParameter("XC_P01"));
			}
		} else if (conditionOrAction.getId().equals("CLEAR VARIABLE")) {
			addObject(conditionOrAction.getParameter("XC_P02"));
			if (recursive) {
				checkObject(conditionOrAction.getParameter("XC_P02"));
			}
		} else if (conditionOrAction.getId().equals("SET VARIABLE")) {
			addObject(conditionOrAction.getParameter("XC_P01"));
			if (recursive) {
				checkObject(conditionOrAction.getParameter("XC_P01"));
			}
		}
	}

	private void checkJobPlanAttributes(JobPlanAttributes Attributes) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking JOBP attributes."));}
		// Only the OK-state execute object is read from workflow attributes.
		UC4ObjectName eName = Attributes.getOkStateExecute();
		addObjectIfNotEmpty(eName.getName());
	}

	private void checkScheduleTasks(Schedule schedule) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Scheduled Tasks"));}
		ScheduleTask scheduleTask;
		Iterator<ScheduleTask> iter = schedule.taskIterator();
		while (iter.hasNext()) {
			scheduleTask = iter.next();
			checkScheduleTaskProperties(scheduleTask);
			// The task object is inspected after checkScheduleTaskProperties has handled its
			// calendar, runtime and result references.
			if (recursive) {
				checkObject(scheduleTask.getTaskName());
			}
		}
	}

	private void checkScheduleTaskProperties(ScheduleTask scheduleTask) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Scheduled Tasks properties"));}
		// The task name is only recorded here; checkScheduleTasks does the inspection.
		addObject(scheduleTask.getTaskName());
		checkTaskCalendar(scheduleTask.calendar());
		checkTaskRuntime(scheduleTask.runtime());
		checkTaskResult(scheduleTask.result());
	}

	private void checkSync(SyncList syncs) {
		SyncItem syncItem;
		String syncName;
		Iterator<SyncItem> iter = syncs.iterator();
		while (iter.hasNext()) {
			syncItem = iter.next();
			// Sync objects are recorded without an empty check and never inspected, even when
			// recursive, so their own references are not followed.
			syncName = syncItem.getSyncObject().toString();
			addObject(syncName);
		}
	}
	private void checkRuntime(com.uc4.api.objects.Runtime Attributes) {
		// Both the runtime execute object and the return-code execute object go through the empty
		// check, so an unset field is skipped.
		UC4ObjectName eName = Attributes.getExecuteObject();
		UC4ObjectName reName = Attributes.getRetCodeExecuteObject();
		addObjectIfNotEmpty(eName.getName());
		addObjectIfNotEmpty(reName.getName());
	}
	private void checkRollback(Rollback rollback) {
		// Nothing is read unless rollback is enabled; the rollback and backup objects are then
		// each handled when their name is non-empty.
		if (rollback.isEnabled()) {
			if (!rollback.getRollbackObject().getName().isEmpty()) {
				addObject(rollback.getRollbackObject().getName());	
				if (recursive) {
					checkObject(rollback.getRollbackObject().getName());
				}
			}
			if (!rollback.getBackupObject().getName().isEmpty()) {
				addObject(rollback.getBackupObject().getName());			
				if (recursive) {
					checkObject(rollback.getBackupObject().getName());
				}
			}
		}

	}
	private void checkTaskRuntime(TaskRuntime runtime) {
		// The name is tested and inspected through getName but recorded through toString, so the
		// key in relatedObjects is what toString returns for the object name.
		if (!runtime.getExecuteObject().getName().isEmpty()) {
			addObject(runtime.getExecuteObject().toString());
			if (recursive) {
				checkObject(runtime.getExecuteObject().getName());
			}
		}	
	}

	private void checkTaskCalendar(TaskCalendar taskCalendar) {
		CalendarCondition calendarCondition;

		Iterator<CalendarCondition> iter = taskCalendar.iterator();
		while (iter.hasNext()) {
			calendarCondition = iter.next();
			// Each calendar condition's calendar is recorded and, when recursive, inspected; there
			// is no empty-name check here.
			addObject(calendarCondition.getName().toString());
			if (recursive) {
				checkObject(calendarCondition.getName().toString());
			}

		}
	}

	private void checkTaskResult(TaskResult result) {
		// The task result's execute object is recorded and inspected only when its name is
		// non-empty.
		if (!result.getExecuteObject().getName().isEmpty()) {
			addObject(result.getExecuteObject().getName());
			if (recursive) {
				checkObject(result.getExecuteObject().getName());
			}
		}
	}

	private void checkFilter(List<OutputScanFilter> filterList) {
		OutputScanFilter filter;
		String filterName;

		Iterator<OutputScanFilter> iter = filterList.iterator();
		while (iter.hasNext()) {
			filter = iter.next();
			filterName = filter.getFilterName().toString();
			// The filter object is recorded but not inspected; only the filter's execute object,
			// when set, is followed recursively.
			addObject(filterName);

			if (!filter.getExecuteObject().getName().isEmpty()) {
				addObject(filter.getExecuteObject().getName());
				if (recursive) {
					checkObject(filter.getExecuteObject().getName());
				}
			}
		}		
	}

	private void checkPrompt(ObjectValues values) {
		PromptSetDefinition promptSet;

		// For each prompt set the object's values carry, the data references of the set's combo,
		// check-list and radio-group elements are recorded, then the set name. None of these names
		// is inspected further.
		Iterator<PromptSetDefinition> iter = values.promptSetIterator();
		while (iter.hasNext()) {
			promptSet = iter.next();

			String[] elementIDs = promptSet.getElementIDs();
			// The set is opened and scanned once per element ID; the body does not read elementID,
			// so each pass records the same references, and repeated keys leave relatedObjects
			// unchanged. A set with no element IDs is never opened, and only its name is recorded.
			for (String elementID : elementIDs) {
				PromptSet prt = null;
				try {
					// open the prompt set to collect the objects its elements reference
					prt = (PromptSet) BROKER.common.openObject(promptSet.getName().getName(), true);
					
				} catch (IOException e) {
					e.printStackTrace();
				}
				// When the open throws or returns null this pass is skipped; the set name is still
				// recorded after the loop.
				if (prt == null) {
					continue;
				}
				Iterator<PromptElement> it = prt.designer().iterator();
				while (it.hasNext()) {
					PromptElement pre = it.next();

					ComboElement cel = null;
					CheckListElement cle = null;
					RadioGroupElement rge = null;

					// Each element is tried against all three element types by casting; a failed
					// cast throws ClassCastException, which is swallowed, so only elements of
					// these types record their data reference.
					try {
						cel = (ComboElement) pre;
						addObject(cel.getDataReference().getName());
					} catch (ClassCastException e) {
						;
					}

					try {
						cle = (CheckListElement) pre;
						addObject(cle.getDataReference().getName());
					} catch (ClassCastException e) {
						;
					}


					try {
						rge = (RadioGroupElement) pre;
						addObject(rge.getDataReference().getName());
					} catch (ClassCastException e) {
						;
					}
				}
				try {
					// Each open in the loop is closed here before the next element ID.
					BROKER.common.closeObject(prt);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


			// The set name is recorded through toString, while the open above used getName.
			String promptSetName = promptSet.getName().toString();
			addObject(promptSetName);

		}
	}


	/**
	 * Scans a script tab line by line for five statement shapes and records the object name each
	 * carries; a null tab is skipped.
	 */
	private void checkScript(String script) {
		if (DebugMode) {System.out.println(Utils.getDebugString("Checking Script Content."));}
		if (script == null) {
			return;
		}
		String currLine, varaName, incName, actName;

		// The whole script is upper-cased once, so every name found here is recorded in upper case
		// and is a different key from a mixed-case name recorded elsewhere.
		script = script.toUpperCase();
		while (script.equals("") == false) {
			// The text before the next newline becomes the current line; the last line has no
			// newline, so it empties the script and ends the loop. Each line is tested against all
			// five shapes, so one line can yield several names.
			if (script.indexOf('\n') >= 0) {
				currLine = script.substring(0, script.indexOf('\n'));
				script = script.substring(script.indexOf('\n') + 1);
			} else {
				currLine = script;
				script = "";
			}

			// A PUT_VAR line gives the text from after PUT_VAR up to the first comma, trimmed.
			// When that text still has a space, only its second space-separated token is kept: "A
			// B" becomes "B".
			if (currLine.toUpperCase().matches(":\\s*PUT_VAR.*")) {
				varaName = currLine.substring(currLine.indexOf("PUT_VAR") + 7 , currLine.indexOf(",")).trim();
				if (varaName.contains(" ")) {
					varaName = varaName.split(" ")[1];
				}
				if (varaName.contains("'")) {
					varaName = varaName.replaceAll("'", "");
				}
				if (varaName.contains("\"")) {
					varaName = varaName.replaceAll("\"", "");
				}
				// A name containing '&' is not recorded; PUT_VAR names are recorded but never
				// inspected.
				if (varaName.contains("&") == false) {
					if (DebugMode) {System.out.println(Utils.getDebugString("Found Object in pre, post or process tab: " + varaName));}
					addObject(varaName);			
				}
			}

			if (currLine.toUpperCase().matches(":.*=.*GET_VAR.*")) {
				// The name is the text between the first '(' and the first ',', trimmed.
				// For example, ":SET &V# = GET_VAR( VARA.X, KEY)" gives "VARA.X".
				varaName = currLine.substring(currLine.indexOf("(") +1 , currLine.indexOf(",")).trim();
				if (varaName.contains("'")) {
					varaName = varaName.replaceAll("'", "");
				}
				if (varaName.contains("\"")) {
					varaName = varaName.replaceAll("\"", "");
				}
				// As with PUT_VAR, names containing '&' are skipped and found names are recorded
				// without inspection.
				if (varaName.contains("&") == false) {
					if (DebugMode) {System.out.println(Utils.getDebugString("Found Object in pre, post or process tab: " + varaName));}
					addObject(varaName);			
				}
			}

			// The text after the first '(' is cut at the first comma, or at the first ')' when
			// there is none: ":SET &H# = PREP_PROCESS_VAR(VARA.Q)" gives "VARA.Q". The name is
			// recorded but not inspected.
			if (currLine.toUpperCase().matches(":.*PREP_PROCESS_VAR.*")) {
				varaName = currLine.substring(currLine.indexOf("(") +1);
				if (varaName.contains(",")) {
					varaName = varaName.substring(0, varaName.indexOf(",")).trim();
				} else {
					varaName = varaName.substring(0, varaName.indexOf(")")).trim();	
				}
				if (varaName.contains("'")) {
					varaName = varaName.replaceAll("'", "");
				}
				if (varaName.contains("\"")) {
					varaName = varaName.replaceAll("\"", "");
				}
				if (varaName.contains("&") == false) {
					if (DebugMode) {System.out.println(Utils.getDebugString("Found Object in pre, post or process tab: " + varaName));}
					addObject(varaName);			
				}
			}

			// The colon is dropped, the statement word removed up to its first space, and the rest
			// cut at the first comma and then at the first space: ":INCLUDE INC.A, X" gives
			// "INC.A, X" and then "INC.A".
			if ((currLine.toUpperCase().matches(":\\s*INC.*")) || (currLine.toUpperCase().matches(":\\s*INCLUDE.*"))) {
				incName = currLine.substring(1).trim();
				incName = incName.substring(incName.indexOf(" ")).trim();
				if (incName.contains(",")) {
					incName = incName.substring(0, incName.indexOf(","));
				}
				if (incName.contains(" ")) {
					incName = incName.substring(0, incName.indexOf(" "));
				}
				if (incName.contains("'")) {
					incName = incName.replaceAll("'", "");
				}
				if (incName.contains("\"")) {
					incName = incName.replaceAll("\"", "");
				}
				if (DebugMode) {System.out.println(Utils.getDebugString("Found Object in pre, post or process tab: " + incName));}
				// Include names are not filtered for '&' and, when recursive, are inspected, so
				// nested includes are followed.
				addObject(incName);
				if (recursive) {
					checkObject(incName);
				}
			}



			// Only calls whose line has a '=' before ACTIVATE_UC_OBJECT match; the first argument
			// is taken as for PREP_PROCESS_VAR, so ":SET &R# = ACTIVATE_UC_OBJECT(JOBS.A, WAIT)"
			// gives "JOBS.A", which is recorded and, when recursive, inspected.
			if (currLine.toUpperCase().matches(":.*=.*ACTIVATE_UC_OBJECT.*")) {
				actName = currLine.substring(currLine.indexOf("(") + 1).trim();
				if (actName.contains(",")) {
					actName = actName.substring(0, actName.indexOf(",")).trim();
				} else {
					actName = actName.substring(0, actName.indexOf(")")).trim();
				}
				if (actName.contains("'")) {
					actName = actName.replaceAll("'", "");
				}
				if (actName.contains("\"")) {
					actName = actName.replaceAll("\"", "");
				}
				if (actName.contains("&") == false) {
					if (DebugMode) {System.out.println(Utils.getDebugString("Found Object in pre, post or process tab: " + actName));}
					addObject(actName);

					if (recursive) {
						checkObject(actName);
					}	
				}
			}
		}
	}

	private void checkCalendarKeywords(Calendar calendar) {	
		CalendarKeyword key;
		Iterator<CalendarKeyword> iter = calendar.keywordIterator();
		while (iter.hasNext()) {
			key = iter.next();
			// Group keywords name calendars in their all, none and one lists; roll keywords name
			// an adjustment calendar, a source calendar and the calendars of each collision entry.
			// Keywords of any other kind contribute nothing.
			if (key.isGroup()) {
				GroupCalendarKeyword cale = (GroupCalendarKeyword) key;
				caleKeywordIterator(cale.allIterator());
				caleKeywordIterator(cale.noneIterator());
				caleKeywordIterator(cale.oneIterator());
			} else if (key.isRoll()) {
				RollCalendarKeyword cale = (RollCalendarKeyword) key;

				// The adjustment calendar is recorded when set and the source calendar always, but
				// neither is inspected; only the two calendars of each collision entry are
				// followed recursively.
				if (!cale.getAdjustmentCalendar().getName().toString().isEmpty()) {
					addObject(cale.getAdjustmentCalendar().getName().toString());
				}

				addObject(cale.getSourceCalendar().getName().toString());

				RollCalendarCollision coll;
				Iterator<RollCalendarCollision> it = cale.collisionIterator();
				while (it.hasNext()) {
					coll = it.next();
					addObject(coll.getCollisionCalendar().getName().toString());
					if (recursive) {
						checkObject(coll.getCollisionCalendar().getName().toString());
					}

					addObject(coll.getInCalendar().getName().toString());
					if (recursive) {
						checkObject(coll.getInCalendar().getName().toString());
					}
				}
			}
		}
	}

	/**
	 * Records and, when recursive, inspects the calendar of each condition the iterator yields;
	 * used for all three lists of a group keyword.
	 */
	private void caleKeywordIterator(Iterator<CalendarCondition> keyIt) {
		while (keyIt.hasNext()) {
			String calendarName = keyIt.next().getName().toString();
			addObject(calendarName);
			if (recursive) {
				checkObject(calendarName);
			}
		}
	}


	/**
	 * Opens the named object only to read its type for relatedObjects, then closes it. When the
	 * open throws or returns null nothing is recorded, so a missing object appears in the map only
	 * if checkObject later marks it NOTFOUND. Recording the same name again overwrites its entry.
	 */
	private void addObject(String objectName) {
		UC4Object object = null;
		try {
			object = BROKER.common.openObject(objectName, true);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (object != null) {
			relatedObjects.put(objectName, object.getType());
			try {
				BROKER.common.closeObject(object);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

}
