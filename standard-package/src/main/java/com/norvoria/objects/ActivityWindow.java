package com.norvoria.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.PromptElement;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.AddComment;
import com.uc4.communication.requests.ModifyTaskStatus;
import com.uc4.communication.requests.SubmitTaskPrompts;
import com.uc4.communication.requests.TaskAction;
import com.uc4.communication.requests.TaskPromptSetContent;
import com.uc4.communication.requests.TaskPromptSetNames;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts on task runs (activities) by run id: prompt sets, comments, status, cancel, stop, restart,
 * deactivate. A refusal is printed as the AE's message when messages are shown.
 */
public class ActivityWindow extends BrokerPart {

    ActivityWindow(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    public TaskPromptSetNames getTaskPromptsetNames(int runId) throws IOException {
        TaskPromptSetNames names = new TaskPromptSetNames(runId);
        send(names);
        return names;
    }

    /** Prints each prompt set with its variables and values. */
    public void showPromptSetContent(TaskPromptSetNames names, int runId) throws IOException {
        for (UC4ObjectName name : names) {
            TaskPromptSetContent content = new TaskPromptSetContent(runId, name);
            if (send(content)) {
                System.out.println("\t %% Prompt Set: [ " + name + " ]");
                for (PromptElement e : content) {
                    System.out.println("\t\t " + e.getVariable() + " => '" + e.getValue() + "'");
                }
            }
        }
    }

    /**
     * Sets the values, given as prompt set name to (variable to value); the names are matched to
     * the task's prompt sets in any case.
     */
    public void submitPromptSetContent(TaskPromptSetNames names, HashMap<String, HashMap<String, String>> prompts, int runId)
            throws IOException {
        SubmitTaskPrompts submit = new SubmitTaskPrompts(runId);
        for (Map.Entry<String, HashMap<String, String>> set : prompts.entrySet()) {
            String name = set.getKey();
            for (UC4ObjectName own : names) {
                name = own.getName().equalsIgnoreCase(set.getKey()) ? own.getName() : name;
            }
            submit.addPromptSet(name, set.getValue());
        }
        send(submit);
    }

    public void addComment(int runId, String comment) throws IOException {
        send(new AddComment(runId, comment));
    }

    /** Sets the new status, unless the run's status is no longer currentStatus. */
    public void modifyStatus(int runId, int currentStatus, int newStatus) throws IOException {
        send(new ModifyTaskStatus(runId, currentStatus, newStatus));
    }

    /** @param recursive the runs below it too */
    public void cancelTask(int runId, boolean recursive) throws IOException {
        send(new TaskAction(TaskAction.Action.CANCEL, runId, recursive));
    }

    /** @param wait a run that has not ended is deactivated when it ends, instead of at once */
    public void deactivateTask(int runId, boolean wait) throws IOException {
        send(new TaskAction(TaskAction.Action.DEACTIVATE, runId, wait));
    }

    /** Starts the run again as a new run; recursive: the runs below it too. */
    public void restartTask(int runId, boolean recursive) throws IOException {
        send(new TaskAction(TaskAction.Action.RESTART, runId, recursive));
    }

    /** @param recursive the runs below it too */
    public void stopTask(int runId, boolean recursive) throws IOException {
        send(new TaskAction(TaskAction.Action.STOP, runId, recursive));
    }
}
