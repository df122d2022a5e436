package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Class for loading a schedule monitor from the UC4 Server.
 * 
 */
public class ScheduleMonitor extends XMLRequest implements Iterable<ScheduleMonitor.Task> {

	private int run;
	private boolean active;
	private ArrayList<Task> taskList;
	private String monitorType;
	/**
	 * Set only when a response lacked JSCH_M. It stays true for the life of this object.
	 */
	private boolean wrongMonitor;
	private boolean reloadNextTurnaround;
	private boolean includeTaskProperties;
	private int state;
	/**
	 * Null until one of the set*ScheduleMonitor methods is called. From then on it takes
	 * precedence over the active flag in getSrc.
	 */
	private String src;
	private String startTime;

	/**
	 * Creates monitor that selects archive or activity monitors on search using monitor run id.
	 *
	 * @param run
	 *            run ID of monitor
	 * @param active true if monitor is active
	 * @deprecated with active == true, see {@link #ScheduleMonitor(int)}
	 */
	@Deprecated
	public ScheduleMonitor(int run, boolean active) {
		checkID(run);
		this.run = run;
		this.active = active;
		includeTaskProperties = true;
	}

	/**
	 * Creates monitor that selects archive or activity monitors on search using monitor run id.
	 *
	 * @param run
	 *            run ID of monitor
	 */
	public ScheduleMonitor(int run) {
		// active stays false here, so without a source setter getSrc returns "ah".
		checkID(run);
		this.run = run;
		includeTaskProperties = true;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attrs) {
		request.setAttribute("name", "getmonitor");
		request.setAttribute("auto", "");
		// The constructors default this to true, so include_all_data is sent unless
		// setIncludeTaskProperties(false) is called first.
		if (includeTaskProperties == true) { // Load explicit task-properties 
			request.setAttribute("include_all_data", "yes");
		}
		request.setAttribute("idnr", Integer.toString(run));
	}
	
	@Override
	protected String getSrc() {
		// An explicit source wins. Otherwise the active flag picks between "eh" and "ah".
		if (src != null) {
			return src;
		}
		return active ? "eh" : "ah";
	}

	/**
	 * Set if task-properties should be included
	 *
	 * @param value {@code true} to include task-properties, {@code false} for not including task-properties
	 */
	public void setIncludeTaskProperties(boolean value) {
		includeTaskProperties = value;
	}

	/** Checks if a client session reload is needed.
	 * Valid only if monitor was not a wrong monitor type!
	 *
	 * @return true if a turn around is planned (reload and release)
	 */
	public boolean isReloadNextTurnaround() {
		// Throws for a wrong monitor type. Before any response has been handled it returns false.
		checkMonitor();
		return reloadNextTurnaround;
	}

	/**
	 * Returns monitors statuscode.
	 */
	public int getStatusCode() {
		return state;
	}

	/**
	 * Returns true if the Monitor is active.
	 *
	 * @return active status
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Start time of the monitor as delivered by the server.
	 *
	 * @return start time 
	 */
	public String getStartTime() {
		return startTime;
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes attrs) {
		// Records the name of the root's first child so checkMonitor can report which object type
		// came back instead of JSCH_M.
		monitorType = doc.getDocumentElement().getFirstChild().getNodeName();
		Element info = (Element) doc.getElementsByTagName("JSCH_M").item(0);

		// Returns before taskList is built and leaves the other fields untouched, so size,
		// iterator and isReloadNextTurnaround throw afterwards.
		if (info == null) { // Problem - no JSCH_M section?
			this.wrongMonitor = true;
			return;
		}

		Element jschStruct = (Element) doc.getElementsByTagName("JschStruct").item(0);
		reloadNextTurnaround = jschStruct.getAttribute("Reload").equals("1");
		state = doc.getIntAttributeValue(jschStruct, "state", 0);
		run = doc.getIntAttributeValue(info, "idnr", 0);
		// run and active are overwritten from the response, so isActive and getRunID report the
		// server's values. Both are set before the task loop, so each Task gets the server's mode
		// and run ID.
		active = jschStruct.getAttribute("mode").equals("active");
		startTime = jschStruct.getAttribute("StartTime");
		
		NodeList nl;
		int i, count;
		Element el;
		nl = doc.getElementsByTagName("task");
		count = nl.getLength();
		// A new list replaces any earlier one, so handling a second response does not append to
		// the old tasks.
		taskList = new ArrayList<Task>(count);
		for (i = 0; i < count; ++i) {
			el = (Element) nl.item(i);
			taskList.add(createTask(el, attrs));
		}
	}

	/**
	 * Called once per task element, in document order. Subclasses can override it to return a Task
	 * subtype.
	 */
	protected Task createTask(Element ele, ConnectionAttributes attrs) {
		return new Task(this.isActive(), this.getRunID(), ele, attrs);
	}

	private void checkMonitor() {
		if (wrongMonitor) {
			throw new RuntimeException("Invalid object type, expected 'JSCH_M' but got '" + monitorType + "'");
		}
	}

	/** 
	 * return iterator through all tasks of current schedule monitor. Throws if the monitor has a different type.
	 */
	@Override
	public Iterator<Task> iterator() {
		checkMonitor();
		// Wrapping stops callers from removing tasks through the iterator.
		return new NoRemoveIterator<Task>(taskList == null ? new ArrayList<Task>().iterator() : taskList.iterator());
	}

	/**
	 * return number of tasks. If the monitor has not been loaded, zero is returned; if the monitor has the wrong type, an exception is thrown.
	 *
	 * @return Returns the size.
	 */
	public int size() {
		checkMonitor();
		// taskList stays null until a response containing JSCH_M has been handled.
		if (taskList == null)
			return 0;
		return taskList.size();
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	public int getRunID() {
		return run;
	}

	public static class Task {
		private int runID;
		private String objectType;
		private final String name;
		private final String statusText;
		private final String state;
		private String conditions;
		private boolean active;
		private Time startTime;
		private int periodOffset;
		private DateTime nextStart;
		private DateTime nextCheck;
		private final Message translator;
		private final int scheduleRunID;
		private final boolean srcEH;
		private String lnr;
		private boolean comment;
		private boolean isNextStartNotDefined;

		public Task(boolean isActive, int scheduliRunID, Element ele, ConnectionAttributes attrs) {
			translator = attrs.getTranslator();
			srcEH = isActive;
			this.scheduleRunID = scheduliRunID;
			String idnr;

			idnr = ele.getAttribute("Idnr");
			// An empty or non-numeric Idnr leaves runID at 0.
			if (idnr.length() > 0) {
				try {
					runID = Integer.parseInt(idnr, 10);
				}
				catch (NumberFormatException R) {
				// nothing to do, runID will remain unset (0)
				}
			}
			
			objectType = ele.getAttribute("OType");
			name = ele.getAttribute("Object");
			statusText = ele.getAttribute("State");
			state = ele.getAttribute("Text6");
			conditions = ele.getAttribute("Text2");
			lnr = ele.getAttribute("Lnr");
			comment = ele.getAttribute("v19").equals("CMT1");
			nextCheck = new DateTime(ele.getAttribute("Text7"), attrs.getSessionTimeZone());
			String nextStartText = ele.getAttribute("Text8");
			// This marker is treated like an empty value. isNextStartNotDefined becomes true and
			// nextStart is built from an empty string.
			if (nextStartText.indexOf("CALE_LOOK_AHEAD_MAX") != -1) {
				nextStartText = "";
			}
			if ("".equals(nextStartText)) {
				isNextStartNotDefined = true;
			}
			nextStart = new DateTime(nextStartText, attrs.getSessionTimeZone());
			NodeList list = ele.getElementsByTagName("after");
			Element after = (Element) list.item(0);
			// Without an "after" child, active stays false, startTime stays null and periodOffset
			// stays 0.
			if (after == null)
				return;

			active = after.getAttribute("ActFlg").equals("1");
			startTime = new Time(after.getAttribute("ErlstStTime"));
			periodOffset = Integer.parseInt(after.getAttribute("ErlstStDays"));
		}

		public int getDayOffset() {
			return periodOffset;
		}

		public DateTime getNextStart() {
			return nextStart;
		}

		public DateTime getNextCheck() {
			return nextCheck;
		}

		public Time getStartTime() {
			return startTime;
		}
		
		/**
		 * Checks whether the corresponding task originates from an activity monitor.
		 * @return true if activity monitor
		 */
		boolean isMonitorFromActivityList() {
			return srcEH;
		}

		/**
		 * Returns task position
		 *
		 * @return task position
		 */
		public String getTaskPosition() {
			return lnr;
		}

		/**
		 * Returns true if task is active.
		 *
		 * @return true if task is active.
		 */
		public boolean isActive() {
			return active;
		}

		/**
		 * Run ID of the object.
		 * @return The runID of the object, or 0 if not given..
		 */
		public int getRunID() {
			return runID;
		}

		/**
		 * Returns the run ID of the parent schedule monitor object.
		 * 
		 * @return run id
		 */
		public int getScheduleRunID() {
			return scheduleRunID;
		}

		/** 
		 * ObjectType of the object, like J_JOB, J_FTP, ....
		 *
		 * @return object type 
		 */
		public String getObjectType() {
			return objectType;
		}

		/** 
		 * Conditions, for which this object is waiting.
		 *
		 * @return conditions.
		 */
		public String getConditions() {
			return conditions;
		}

		/**
		 * ObjectName of the object, e.g. J_UC_ALL_UNIX_SEQ....
		 *
		 * @return ObjectName of the object, e.g. J_UC_ALL_UNIX_SEQ....
		 */
		public String getName() {
			return name;
		}

		/** 
		 * Member of the UncjhStatus group, e.g. WAITING_FOR_HOST, WAITING_FOR_USER,...
		 *
		 * @return Member of the UncjhStatus group, e.g. WAITING_FOR_HOST, WAITING_FOR_USER,...
		 */
		public String getStatusText() {
			return statusText;
		}

		/** 
		 * Member of the UncjhState group, e.g. "ENDED_OK", "ENDED_NOT_OK", ...
		 *
		 * @return Member of the UncjhState group, e.g. "ENDED_OK", "ENDED_NOT_OK", ...
		 */
		public String getStatus() {
			return state;
		}
		
		/** 
		 * Status of the object as number, translated back from the status text.
		 *
		 * @return Status as number
		 */
		public final int getStatusCode() {
			// Looks the status text up through the session translator, passing 1000 and 2000 as
			// the bounds.
			return translator.reverse(getStatusText(), 1000, 2000);
		}

		public boolean hasComment() {
			return comment;
		}
		/**
		 * Returns {@code true} if the next start of the task is not scheduled.
		 *
		 * @return {@code true} if the next start of the task is not scheduled.
		 */
		public boolean isNextStartNotDefined() {
			return isNextStartNotDefined;
		}
	}

	/**
	 * set the source for the schedule monitor - execute against the activity list.
	 * If the source is not set then the request will choose activity or archived lists based
	 * on the active flag.
	 */
	public void setActivityScheduleMonitor() {
		src = "eh";
	}
	
	/**
	 * set the source for the schedule monitor - execute against the archive list.
	 * If the source is not set then the request will choose activity or archived lists based
	 * on the active flag.
	 */
	public void setArchiveScheduleMonitor() {
		src = "ah";
	}
	
	/**
	 * set the source for the schedule monitor - execute against the explorer list.
	 * If the source is not set then the request will choose activity or archived lists based
	 * on the active flag.
	 */
	public void setExplorerScheduleMonitor() {
		src = "oh";
	}
}
