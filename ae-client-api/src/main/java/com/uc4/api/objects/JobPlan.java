/*
 * Models a workflow object that is read from an XML document and written back to it. loadContent
 * builds one part object per section: header, syncs, attributes, runtime, process text, values,
 * rollback, deployment and the task list. storeContent writes those parts back in the same order,
 * with the tasks stored under the "JOBP" tag. Most task operations pass straight through to the
 * WorkflowTasks collection. That collection is built with whatever task factory is set when
 * loadContent runs.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.WorkFlowTaskFactory;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.Iterator;

import org.w3c.dom.Element;

public class JobPlan extends UC4Object implements WorkflowInterfaces.IUpdatable, LifecycleSaveAware {

	private XHeader header;
	private Runtime runtime;
	private Process process;
	private SyncList syncList;
	private JobPlanAttributes attr;
	private ObjectValues values;
	private Rollback rollback;
	private Deployment deployment;
	private WorkflowTasks tasks;
	/**
	 * Default factory. A factory passed to setTaskFactory reaches the task list only if it is set
	 * before loadContent runs.
	 */
	private WorkFlowTaskFactory taskFactory = new WorkFlowTaskFactory();

	@Override
	protected void loadContent(final XMLDocument xd, final ConnectionAttributes ca)
	{
		header = new XHeader(xd);
		syncList = new SyncList(xd);
		attr = new JobPlanAttributes(xd);
		runtime = new Runtime(xd);
		process = new Process(xd);
		values = new ObjectValues(xd);
		rollback = new Rollback(xd);
		deployment = new Deployment(xd);
		// The task list is built last and is the only part that also receives the connection
		// attributes.
		tasks = new WorkflowTasks(xd, ca, taskFactory);
	}

	public ObjectValues values()
	{
		return values;
	}

	protected void setTaskFactory(final WorkFlowTaskFactory taskFactory)
	{
		this.taskFactory = taskFactory;
	}

	public Rollback rollback()
	{
		return rollback;
	}

	public Iterator<JobPlanTask> taskIterator()
	{
		return tasks.iterator();
	}

	public int taskSize()
	{
		return tasks.size();
	}

	public JobPlanTask getFirstTaskByName(final String taskName)
	{
		return tasks.getFirstTaskByName(taskName);
	}

	public JobPlanTask getTaskByUserDefinedID(final String userDefinedID)
	{
		return tasks.getByUserID(userDefinedID);
	}

	public void addTask(final JobPlanTask task)
	{
		tasks.addTask(task);
	}

	public boolean removeTask(final JobPlanTask task)
	{
		return tasks.removeTask(task);
	}

	public XHeader header()
	{
		return header;
	}

	public SyncList syncs()
	{
		return syncList;
	}

	public Runtime runtime()
	{
		return runtime;
	}

	public Deployment deployment()
	{
		return deployment;
	}

	public String getProcess()
	{
		return process.getText();
	}

	public void setProcess(final String process)
	{
		this.process.setText(process);
	}

	public JobPlanAttributes attributes()
	{
		return attr;
	}

	public JobPlanTask getEndTask()
	{
		return tasks.getEndTask();
	}

	public JobPlanTask getStartTask()
	{
		return tasks.getStartTask();
	}

	@Override
	protected void storeContent(final XMLDocument xd, final Element parent, final ConnectionAttributes ca)
	{
		header.store(xd, parent);
		syncList.store(xd, parent);
		attr.store(xd, parent);
		runtime.store(xd, parent);
		process.store(xd, parent);
		values.store(xd, parent);
		rollback.store(xd, parent);
		deployment.store(xd, parent);
		// The tasks come after every object-level section, matching the order used in loadContent.
		tasks.store("JOBP", xd, parent);
	}

	public void format()
	{
		new WorkflowLayoutTree(this).format();
	}

	@Override
	public void validate() throws InvalidObjectException
	{
		// If validate throws InvalidObjectException, update is never reached, so an invalid task
		// set is left untouched.
		tasks.validate();
		tasks.update();
	}

	/**
	 * Replaces in place. oldTask keeps its coordinates, line number, dependencies and tab
	 * settings, and takes over only the Idnr, type and name of newTask. newTask itself is never
	 * added to the list.
	 */
	public void replaceTask(final JobPlanTask oldTask, final JobPlanTask newTask)
	{
		if (oldTask.isExternal() || newTask.isExternal())
		{
			throw new IllegalArgumentException("External tasks are not allowed for replaceTask");
		}
		oldTask.setIdnr(newTask.getIdnr());
		oldTask.setType(newTask.getType());
		oldTask.setTaskName(newTask.getTaskName());
	}

	/**
	 * Wires loose tasks into the graph, using finalState on every link it adds. A non-external
	 * task with no dependencies, or with dependencies only on external tasks, gets a dependency on
	 * the start task. Any task whose post counter is 0 becomes a predecessor of the end task. For
	 * example, a lone internal task with no links gets both.
	 */
	public void closeJobPlanTasks(final TaskState finalState)
	{
		final JobPlanTask start = tasks.getStartTask();
		final JobPlanTask end = tasks.getEndTask();
		for (final JobPlanTask task : tasks)
		{
			// Identity comparison keeps the start and end tasks from being linked to themselves.
			if (task == start || task == end)
			{
				continue;
			}
			if (shouldBeConenctedWithStart(task))
			{
				if (!task.isExternal())
				{
					task.dependencies().addDependency(start, finalState);
				}
			}
			// This check also runs for external tasks, so they can become predecessors of the end
			// task.
			if (task.dependencies().getPostCounter() == 0)
			{
				end.dependencies().addDependency(task, finalState);
			}
		}
	}

	/**
	 * Returns false as soon as a single dependency points to a non-external task. An empty
	 * dependency list counts as "connect with start".
	 */
	private static boolean shouldBeConenctedWithStart(final JobPlanTask task)
	{
		if (task.dependencies().size() == 0)
		{
			return true;
		}
		for (final JobPlanTaskDependency dependency : task.dependencies())
		{
			if (!dependency.getTask().isExternal())
			{
				return false;
			}
		}
		return true;
	}

	public void clear()
	{
		tasks.clear();
	}

	/**
	 * @see com.uc4.api.objects.UC4Object#isExecutable()
	 */
	@Override
	public boolean isExecutable()
	{
		return true;
	}

	@Override
	public void update()
	{
		tasks.update();
	}

	@Override
	public void afterSaveObject()
	{
		// values is null until loadContent has run.
		if (values != null)
		{
			values.cleanAfterSave();
		}

	}

}
