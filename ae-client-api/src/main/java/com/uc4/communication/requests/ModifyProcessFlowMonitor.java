package com.uc4.communication.requests;

import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.TaskState;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * <p>Class used by the {@link com.uc4.communication.Connection#request(XMLRequest)} 
 * 
 * <p>&lt;eh&gt; function call.</p>
 * 
 * <p>With this class it is possible to either:</p>
 * <ul>
 * <li>Add a new task to the ProcessFlow</li>
 * <li>Modify an already existing task</li>
 * <li>Add predecessors to an existing task</li>
 * <li>Remove predecessors from an existing task</li>
 * </ul>
 * 
 * <p>Each request either adds a single task, modifies a task 
 * or adds or removes a single predecessor.</p>
 * 
 * @see com.uc4.communication.requests Requests package guide for an explanation of Requests.
 *
 */
public class ModifyProcessFlowMonitor extends XMLRequest {

    /**
     * getObjectType() is compared with this value, and a task of that type gets no "add"
     * predecessors written.
     */
    private static final String OBJECT_TYPE_START  = "<START>";
    /**
     * Object types that start with this prefix are looked up by run ID together with type, not by
     * run ID alone.
     */
    private static final String EDGE_TASK_PREFIX = "<";
    /**
     * Exactly one of task or mod is set, depending on the constructor. dep is only set along with
     * mod, for a predecessor removal.
     */
    private final int runID;
    private JobPlanTask task;
    private JobPlanMonitor.Task mod;
    private JobPlanMonitor mon;
    private JobPlanMonitor.Task dep;

    
    /** Instantiates a request to add a new task.
     * @param monitor The JobPlanMonitor the task shall be added to.
     * @param task The JobPlanTask instance of the taks to be created on the JobPlan.
     * @throws IllegalArgumentException when monitor is not in modificationMode.
     */
    
    public ModifyProcessFlowMonitor(JobPlanMonitor monitor, JobPlanTask task) {
        // Every constructor rejects the request before any field is assigned.
        if (!monitor.isModificationMode()) {
            throw new IllegalArgumentException("ProcessFlow is not opened for modification");
        }
        checkID(monitor.getRunID());
    
        this.runID = monitor.getRunID();
        this.task = task;        
    }

    /** Instantiates a request to modify an existing task or add the first predecessor to that task.
     * @param monitor The JobPlanMonitor of the JobPlan that is to be modified.
     * @param mod The task that is to be modified.
     * @throws IllegalArgumentException when monitor is not in modificationMode or when the task provided cannot be found in the JobPlan.
     */
    public ModifyProcessFlowMonitor(JobPlanMonitor monitor, JobPlanMonitor.Task mod) {
        if (!monitor.isModificationMode()) {
            throw new IllegalArgumentException("ProcessFlow is not opened for modification");
        }
        checkID(monitor.getRunID());
    
        // Tasks whose object type starts with "<" must match both run ID and type. Any other task
        // must match only its run ID.
        if (mod.getObjectType().startsWith(EDGE_TASK_PREFIX)) {
            if (monitor.getTaskByRunIDWithType(mod.getRunID(), mod.getObjectType()) == null) {
                throw new IllegalArgumentException("Task " + mod.getRunID() + " (" + mod.getObjectType() + ") not found in ProcessFlow monitor " + monitor.getRunID());
            }
        } else {
            if (monitor.getTaskByRunID(mod.getRunID()) == null) {
                throw new IllegalArgumentException("Task " + mod.getRunID() + " not found in ProcessFlow monitor " + monitor.getRunID());
            }
        }
        
        this.runID =monitor.getRunID();
        this.mod = mod;        
    }

    /** Instantiates a request to remove a predecessor.
     * @param monitor The JobPlanMonitor of the JobPlan that is to be modified.
     * @param mod The task that is to be modified.
     * @param dep The predecessor that is to be romved.
     * @throws IllegalArgumentException when monitor is not in modificationMode or when mod or dep is null.
     */    
    public ModifyProcessFlowMonitor(JobPlanMonitor monitor, JobPlanMonitor.Task mod, JobPlanMonitor.Task dep) {
        if (!monitor.isModificationMode()) {
            throw new IllegalArgumentException("ProcessFlow is not opened for modification");
        }
        checkID(monitor.getRunID());

        // dep is checked before mod, so when both are null the message names the dependency.
        if (dep == null) {
            throw new IllegalArgumentException("Removable dependency has to be provided");
        } else if (mod == null) {
            throw new IllegalArgumentException("Modifiable task has to be provided when removing a dependency");
        }
        this.runID = monitor.getRunID();
        this.mod = mod;
        this.dep = dep;
    } 
    @Override
    protected String getSrc() { 
        return "eh"; 
    }

    
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes cAtts) {
        request.setAttribute("name", "modifyjobp");
        request.setAttribute("idnr", Integer.toString(runID));
        
        Element jobpStruct = doc.createElement("JobpStruct");
        request.appendChild(jobpStruct);
        jobpStruct.setAttribute("GetMonitor", "1");
        // StopModify is "0" only for a predecessor removal. Adding or modifying a task sends "1".
        jobpStruct.setAttribute("StopModify", dep == null ? "1" : "0");
        
        // mod_task is always written, and it stays empty when the request only adds a task.
        Element modTask = doc.createElement("mod_task");
        jobpStruct.appendChild(modTask);
        if (mod != null) {
            Element element = mod.taskElement();
            // adoptNode moves the task element into this document. The predecessors lookup below
            // then runs on the adopted element.
            modTask.appendChild(doc.adoptNode(element));
            Element pres = (Element) element.getElementsByTagName("predecessors").item(0);
            
            if (dep != null) {
                // A removal is written only when dep's Lnr equals the Lnr of one of mod's
                // predecessors. Predecessors with a null Lnr never match. Without a match, the
                // task is sent without a "pre" element.
                boolean found = false;
                for (Iterator<JobPlanMonitor.Task> iterator = mod.predecessors(); iterator.hasNext();) {
                    JobPlanMonitor.Task predecessor = iterator.next();
                    if (predecessor.getLnr() != null && predecessor.getLnr().equals(dep.getLnr())) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    Element pre = doc.createElement("pre");
                    pre.setAttribute("Lnr", mod.getLnr());
                    pre.setAttribute("PreLnr", dep.getLnr());
                    // The When value is copied from the state of the existing link to dep.
                    pre.setAttribute("When", mod.getPredecessorState(dep).getName());
                    pre.setAttribute("action", "remove");
                    pres.appendChild(pre);
                }
            } else if (mod.preLnrMap != null) {
                // the <START> task gets no predecessors
                if (!OBJECT_TYPE_START.equals(mod.getObjectType())) {
		    // Each preLnrMap entry becomes one "add" element, in the map's iteration order.
		    for (Iterator<Map.Entry<String, TaskState>> predecessors = mod.preLnrMap.entrySet().iterator(); predecessors.hasNext();) {
		        Map.Entry<String, TaskState> entry = predecessors.next();
		        Element pre = doc.createElement("pre");
		        pre.setAttribute("PreLnr", entry.getKey());
		        pre.setAttribute("When", entry.getValue().getName());
		        pre.setAttribute("action", "add");
		        pres.appendChild(pre);
                    }
		}
            }
        }
            
        // add_task is always written, and it stays empty unless a new task was given.
        Element addTask = doc.createElement("add_task");
        jobpStruct.appendChild(addTask);
        
        if (task != null) {
            try {
                // The first declared JobPlanTask method named "store" is invoked with (doc,
                // addTask). Returning there is possible because add_task is the last part of the
                // request. If no such method exists, add_task stays empty.
                for (Method m : JobPlanTask.class.getDeclaredMethods()) {
                    m.setAccessible(true);
                    if (m.getName().equals("store")) {
                        m.invoke(task, doc, addTask);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any reflection failure is printed and rethrown unchecked, so the request is
                // never sent half built.
                throw new RuntimeException(e);
	        }
        }
    }


    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes cAtts) {
        // A new monitor is built from each response. getMonitor() returns null until a response
        // has been handled.
        mon = new JobPlanMonitor();
        mon.handleContent(doc, cAtts);
    }
    
    
    /** After the request has been evaluated by the server this method returns the ProcessFlowMonitor including the modification.
     * @return the modified JobPlanMonitor.
     */
    public JobPlanMonitor getMonitor() {
        return mon;
    }
}
