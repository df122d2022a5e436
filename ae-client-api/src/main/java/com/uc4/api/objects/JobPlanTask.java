/*
 * Represents one task of a workflow, read from a task XML element and written back by store using
 * the same attribute names. The XML constructor copies the plain attributes and builds one part
 * object per tab. The package constructor builds an empty task of a given type, or an external
 * task marked by the type "<XTRNL>". For external tasks store writes only the external part and
 * the calendar, and for other tasks it writes the full set. It picks the checkpoint or the general
 * part depending on whether checkpoint() was called. Several tab accessors throw
 * IllegalStateException for the types <IF>, <FE>, <START> and <END>.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JobPlanTask implements ITaskItem {

	/**
	 * Filled from the "Row" attribute and written back to it, while x maps to "Col".
	 */
	private int y;
	private int x;

	private String idnr;
	private String type;
	private int lnr;
	private int branchType;
	private String taskName;
	private String text1;
	/**
	 * Holds the "Text2" attribute. hasCalendarCondition and hasRuntimeCondition search it for the
	 * letters C and T.
	 */
	private String conditions;
	private String text3;
	private String text4;
	private String text5;
	private String text6;
	private String state;

	private String taskicon;

	private String subType;

	private String title;

	private boolean inactive;

	private ProcessFlowGeneral general;
	/**
	 * Only the XML constructor creates this part. Tasks built by the other constructor leave it
	 * null.
	 */
	private JobPlanCheckpoint check;
	private JobPlanEarliest earliest;

	private ConditionsSet preConditions;
	private JobPlanDependencies dependencies;

	private TaskRuntime runtime;
	private ConditionsSet postConditions;
	private TaskValues values;

	private TaskCalendar calendar;
	private JobPlanExternal external;

	private boolean added;

	/**
	 * Stays null when the element has no citcont child or its jobtype is empty. In that case
	 * saveCIT writes nothing.
	 */
	private OCVPanel raPanel;
	private String raAgentName;
	private String raJobType;
	private String raSubType;
	private String raCaption;

	/**
	 * Set once checkpoint() is called. From then on store writes the checkpoint part instead of
	 * the general part.
	 */
	private boolean usedOld;

	/**
	 * This value is neither read from nor written to XML in this class. It exists only through its
	 * setter.
	 */
	private String userDefinedID;

	public JobPlanTask(final XMLDocument xd, final Element el, final ConnectionAttributes ca)
	{
		// Missing coordinates leave 0. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		String s = el.getAttribute("Col");
		if (s.length() > 0)
		{
			x = Integer.parseInt(s);
		}
		s = el.getAttribute("Row");
		if (s.length() > 0)
		{
			y = Integer.parseInt(s);
		}
		idnr = el.getAttribute("Idnr");
		lnr = xd.getIntAttributeValue(el, "Lnr", 0);
		branchType = xd.getIntAttributeValue(el, "BranchType", 0);
		inactive = xd.getBooleanAttributeValue(el, "OH_Inactive");

		type = el.getAttribute("OType");
		taskName = el.getAttribute("Object");
		state = el.getAttribute("State");
		text1 = el.getAttribute("Text1");
		conditions = el.getAttribute("Text2");
		text3 = el.getAttribute("Text3");
		text4 = el.getAttribute("Text4");
		text5 = el.getAttribute("Text5");
		text6 = el.getAttribute("Text6");

		taskicon = el.getAttribute("taskicon");

		subType = el.getAttribute("subType");

		title = el.getAttribute("OH_TITLE");

		check = new JobPlanCheckpoint(xd, el);
		general = new ProcessFlowGeneral(xd, el);
		earliest = new JobPlanEarliest(xd, el);
		// The condition sets receive idnr and lnr as strings, so both must be read before this
		// line.
		preConditions = new ConditionsSet(true, el, this.idnr, Integer.toString(this.lnr));
		// Gets a back reference to this task, so the dependencies can name their owner.
		dependencies = new JobPlanDependencies(xd, el, this);
		postConditions = new ConditionsSet(false, el, this.idnr, Integer.toString(this.lnr));
		runtime = new TaskRuntime(xd, el);
		calendar = new TaskCalendar(xd, el);
		raPanel = loadCIT(xd, el, ca);
		values = new TaskValues(xd, el);

		external = new JobPlanExternal(xd, el);
		// isExternal reads type, which is assigned above. ParentObject is read only for external
		// tasks.
		if (isExternal())
		{
			external.setExternalParent(new UC4ObjectName(el.getAttribute("ParentObject")));
		}
	}

	/**
	 * Builds a new task that has no XML behind it. It rejects an empty name or a blank type, and
	 * treats null options as a plain, non-external task. The check part and the RA fields stay
	 * null.
	 */
	JobPlanTask(final UC4ObjectName taskName, final String type, final ExtendedCreateOptions extendedOptions)
	{
		if (taskName.isEmpty())
		{
			throw new IllegalArgumentException("A name must be provided");
		}
		if (type.trim().length() == 0)
		{
			throw new IllegalArgumentException("Object type is missing");
		}
		ExtendedCreateOptions usedOptions = null;
		if (extendedOptions == null)
		{
			usedOptions = new ExtendedCreateOptions();
		}
		else
		{
			usedOptions = extendedOptions;
		}
		this.taskName = taskName.getName();
		idnr = "0";
		// An external task always gets "<XTRNL>" whatever type was passed in. Otherwise the type
		// is upper-cased, so "jobs" becomes "JOBS".
		this.type = usedOptions.isExternal ? "<XTRNL>" : type.toUpperCase();
		state = "";
		text6 = "";
		text5 = "";
		text4 = "";
		text3 = "";
		conditions = "";
		text1 = "";
		taskicon = "";
		subType = "";
		title = "";
		general = new ProcessFlowGeneral(usedOptions.isExternal);
		earliest = new JobPlanEarliest(usedOptions.isExternal);
		preConditions = new ConditionsSet(true);
		dependencies = new JobPlanDependencies(this, usedOptions.isExternal);
		postConditions = new ConditionsSet(false);
		runtime = new TaskRuntime(usedOptions.isExternal);
		runtime.setUseTaskSettings(true);
		calendar = new TaskCalendar();
		values = new TaskValues();

		external = new JobPlanExternal(usedOptions.isExternal);
		if (usedOptions.isExternal)
		{
			external().setExternalParent(usedOptions.externalParent);
		}
	}

	private JobPlanTask()
	{
	}

	/**
	 * Options for the package constructor. setExternalTask sets the external flag and the parent
	 * in one call.
	 */
	static class ExtendedCreateOptions
	{
		UC4ObjectName externalParent;
		boolean isExternal;

		public void setExternalTask(final UC4ObjectName externalParent)
		{
			this.externalParent = externalParent;
			this.isExternal = true;
		}
	}

	/**
	 * Reads the first citcont descendant. It returns null when there is none, or when its jobtype
	 * is empty, in which case raAgentName has already been set. The subtype comes from the first
	 * cit element under it.
	 */
	private OCVPanel loadCIT(final XMLDocument xd, final Element el, final ConnectionAttributes ca)
	{
		final NodeList cl = el.getElementsByTagName("citcont");
		final Element n = (Element) cl.item(0);
		if (n == null)
		{
			return null;
		}
		this.raAgentName = n.getAttribute("agentname");
		this.raJobType = n.getAttribute("jobtype");
		if (this.raJobType.length() == 0)
		{
			return null;
		}
		this.raCaption = n.getAttribute("text");

		final NodeList l = n.getElementsByTagName("cit");
		final Element m = (Element) l.item(0);
		this.raSubType = m.getAttribute("subtype");

		return new OCVPanel(xd, n, ca);
	}

	public Element store(final XMLDocument xd, final Element parent)
	{
		final Element task = xd.createElement("task");
		parent.appendChild(task);
		task.setAttribute("Col", Integer.toString(x));
		task.setAttribute("Row", Integer.toString(y));
		task.setAttribute("Idnr", idnr);
		task.setAttribute("Lnr", Integer.toString(lnr));
		task.setAttribute("OType", type);
		task.setAttribute("Object", taskName);
		task.setAttribute("BranchType", Integer.toString(branchType));
		task.setAttribute("State", state);
		task.setAttribute("Text1", text1);
		task.setAttribute("Text2", conditions);
		task.setAttribute("Text3", text3);
		task.setAttribute("Text4", text4);
		task.setAttribute("Text5", text5);
		task.setAttribute("Text6", text6);
		task.setAttribute("taskicon", taskicon);
		task.setAttribute("subType", subType);
		if (isExternal())
		{
			task.setAttribute("ParentObject", external.getExternalParent().getName());
		}
		else
		{
			task.setAttribute("ParentObject", "");
		}

		// Tells storePredecessors whether this task is the end task.
		final boolean isEndTask = type.equals("<END>");
		if (isExternal())
		{
			external.store(xd, task);
			calendar.store(xd, task);
		}
		else
		{
			// The two parts exclude each other: after checkpoint() the general part is not
			// written.
			if (usedOld)
			{
				check.store(xd, task);
			}
			else
			{
				general.store(xd, task);
			}
			earliest.store(xd, task);
			// The order of these calls sets the order of the child elements inside the task
			// element.
			dependencies.storeWhen(xd, task);
			preConditions.store(xd, task, branchType);
			dependencies.storePredecessors(xd, task, this.getBranchType(), isEndTask);
			runtime.store(xd, task);
			values.store(xd, task);
			saveCIT(xd, task);
			calendar.store(xd, task);
			postConditions.store(xd, task, branchType);
		}
		return task;
	}

	/**
	 * Writes the RA panel back under a CIT element, with a dirty flag taken from hasChanged().
	 * Each panel entry becomes a component element, with the connection and encryption flags
	 * written as "1" or "0". Entries of the general job panel are skipped.
	 */
	private void saveCIT(final XMLDocument xd, final Element task)
	{
		if (raPanel == null)
		{
			return;
		}
		final Element cit = xd.createElement("CIT");
		task.appendChild(cit);
		xd.setBooleanAttributeValue(cit, "dirty", raPanel.hasChanged());
		final Element citcont = xd.createElement("citcont");
		cit.appendChild(citcont);
		citcont.setAttribute("agentname", raAgentName);
		citcont.setAttribute("jobtype", raJobType);
		citcont.setAttribute("text", raCaption);

		final Element cit2 = xd.createElement("cit");
		citcont.appendChild(cit2);
		cit2.setAttribute("cittype", "2");
		cit2.setAttribute("subtype", raSubType);

		for (final OCVPanel.CITValue entry : raPanel)
		{
			if (entry.isGeneralJobPanel())
			{
				continue;
			}
			final Element e = xd.createElement("component");
			cit2.appendChild(e);
			e.setAttribute("con", entry.isConnection() ? "1" : "0");
			e.setAttribute("enc", entry.isEncryption() ? "1" : "0");
			e.setAttribute("type", "2");
			e.setAttribute("value", entry.getValue());
			e.setAttribute("xmlName", entry.getXmlName());
		}
	}

	@Override
	public String getIdnr()
	{
		return idnr;
	}

	protected void setIdnr(final String idnr)
	{
		this.idnr = idnr;
	}

	/**
	 * Calling this changes what store writes, because usedOld switches output from the general
	 * part to the checkpoint part.
	 */
	@Deprecated
	public JobPlanCheckpoint checkpoint()
	{
		if (getType().equals("<IF>"))
		{
			throw new IllegalStateException("No checkpoint for <IF>");
		}
		if (getType().equals("<FE>"))
		{
			throw new IllegalStateException("No checkpoint for <FE>");
		}
		if (getType().equals("<START>"))
		{
			throw new IllegalStateException("No checkpoint for <START>");
		}
		usedOld = true;
		return this.check;
	}

	public String getUserDefinedID()
	{
		return userDefinedID;
	}

	public void setUserDefinedID(final String userDefinedID)
	{
		this.userDefinedID = userDefinedID;
	}

	public ProcessFlowGeneral general()
	{
		if (getType().equals("<IF>"))
		{
			throw new IllegalStateException("No general tab for <IF>");
		}
		if (getType().equals("<FE>"))
		{
			throw new IllegalStateException("No general tab for <FE>");
		}
		if (getType().equals("<START>"))
		{
			throw new IllegalStateException("No general tab for <START> task");
		}
		return this.general;
	}

	@Override
	public TaskValues values()
	{
		return this.values;
	}

	public OCVPanel raPanel()
	{
		return this.raPanel;
	}

	public ConditionsSet preConditions()
	{
		return preConditions;
	}

	public ConditionsSet postConditions()
	{
		return postConditions;
	}

	public JobPlanEarliest earliest()
	{
		return earliest;
	}

	/**
	 * Both condition checks are substring tests on Text2. For example, "CT" makes both return
	 * true.
	 */
	@Override
	public boolean hasCalendarCondition()
	{
		return conditions.contains("C");
	}

	@Override
	public boolean hasRuntimeCondition()
	{
		return conditions.contains("T");
	}

	@Override
	public TaskCalendar calendar()
	{
		if (getType().equals("<FE>"))
		{
			throw new IllegalStateException("No calendar for <FE>");
		}
		if (getType().equals("<IF>"))
		{
			throw new IllegalStateException("No calendar for <IF>");
		}
		if (getType().equals("<START>"))
		{
			throw new IllegalStateException("No calendar for <START>");
		}
		if (getType().equals("<END>"))
		{
			throw new IllegalStateException("No calendar for <END>");
		}
		return calendar;
	}

	@Override
	public TaskRuntime runtime()
	{
		if (getType().equals("<FE>"))
		{
			throw new IllegalStateException("No calendar for <FE>");
		}
		if (getType().equals("<IF>"))
		{
			throw new IllegalStateException("No calendar for <IF>");
		}
		if (getType().equals("<START>"))
		{
			throw new IllegalStateException("No runtime for <START>");
		}
		if (getType().equals("<END>"))
		{
			throw new IllegalStateException("No runtime for <END>");
		}
		return runtime;
	}

	public JobPlanDependencies dependencies()
	{
		return dependencies;
	}

	@Override
	public String getTaskName()
	{
		return taskName;
	}

	@Override
	public String getType()
	{
		return type;
	}

	public String getSubType()
	{
		return subType;
	}

	public String getRASubJobType()
	{
		return raSubType;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	@Override
	public int getLnr()
	{
		return lnr;
	}

	protected void setLnr(final int lnr)
	{
		this.lnr = lnr;
	}

	public void setX(final int x)
	{
		this.x = x;
	}

	public void setY(final int y)
	{
		this.y = y;
	}

	protected void setTaskName(final String taskName)
	{
		this.taskName = taskName;
	}

	protected void setType(final String type)
	{
		this.type = type;
	}

	public void setExternal()
	{
		this.type = "<XTRNL>";
	}

	public JobPlanExternal external()
	{
		if (!isExternal())
		{
			throw new IllegalStateException("This task is not an external dependency");
		}
		return external;
	}

	@Override
	public String toString()
	{
		return taskName + "(" + this.lnr + ")";
	}

	protected boolean isAdded()
	{
		return added;
	}

	protected void setAdded(final boolean added)
	{
		this.added = added;
	}

	/**
	 * Substring match, so "<XTRNL>" and any type containing XTRNL count as external.
	 */
	public boolean isExternal()
	{
		return getType().indexOf("XTRNL") != -1;
	}

	/**
	 * Only the pre-conditions and post-conditions are validated here, in that order.
	 */
	void validate() throws InvalidObjectException
	{
		preConditions.validate();
		postConditions.validate();
	}

	int getBranchType()
	{
		return branchType;
	}

	void setBranchType(final int branchType)
	{
		this.branchType = branchType;
	}

	/**
	 * Takes the part of Text3 before the first "|" and adds the "SKIP_NAME_CHECK" prefix to it.
	 * For example, "HOST1|x" yields new UC4HostName("SKIP_NAME_CHECKHOST1"). It returns null when
	 * Text3 is null or contains no "|".
	 */
	public UC4HostName getHostName()
	{
		return (text3 == null || !text3.contains("|")) ? null : new UC4HostName("SKIP_NAME_CHECK" + text3.substring(0, text3.indexOf("|")));

	}

	/**
	 * Picks the alias from the general part first, then a non-empty title, and finally the task
	 * name.
	 */
	public String getTitleOrName()
	{
		if (general.getAlias() != null)
		{
			return general.getAlias().toString();
		}
		if (title.isEmpty())
		{
			return getTaskName();
		}
		else
		{
			return title;
		}
	}

	public String getTaskIcon()
	{
		return this.taskicon;
	}

	public String getTaskTitle()
	{
		return this.title;
	}

	public boolean isInactive()
	{
		return this.inactive;
	}

	/**
	 * The copy keeps the name, type, Idnr, Text2 and title, gets empty task values and gets copies
	 * of the tab parts. Coordinates, lnr, branch type, the other texts, state, the RA fields, the
	 * check part and the added flag are left at 0, false or null.
	 */
	public JobPlanTask copy()
	{
		final JobPlanTask task = new JobPlanTask();
		task.taskName = this.taskName;
		task.type = this.type;
		task.idnr = this.idnr;
		task.conditions = this.conditions;
		task.title = this.title;
		task.values = new TaskValues();
		task.cloneProperties(this);
		return task;
	}

	public JobPlanTask copyWithTaskValues()
	{
		final JobPlanTask task = copy();
		if (this.values != null)
		{
			task.values = this.values.copy();
		}
		return task;
	}

	public void cloneProperties(final JobPlanTask other)
	{
		if (other.general != null)
		{
			general = other.general.copy();
		}
		if (other.calendar != null)
		{
			calendar = other.calendar.clone();
		}
		if (other.earliest != null)
		{
			earliest = other.earliest.copy();
		}
		if (other.preConditions != null)
		{
			preConditions = other.preConditions.copy();
		}
		if (other.postConditions != null)
		{
			postConditions = other.postConditions.copy();
		}
		if (other.dependencies != null)
		{
			// The copied dependencies are bound to this task, not to other.
			dependencies = other.dependencies.copy(this);
		}
		if (other.runtime != null)
		{
			runtime = other.runtime.copy();
		}
		if (other.external != null)
		{
			external = other.external.copy();
		}
	}

	/**
	 * Same as cloneProperties, but also copies the task values when other has any.
	 */
	public void clonePropertiesAndTaskValues(final JobPlanTask other)
	{
		cloneProperties(other);
		if (other.values != null)
		{
			values = other.values.copy();
		}
	}

}
