/*
 * Rewrites the queue name of a single automation object by applying a regex replacement and
 * writing the result back. updateObj controls the flow. It splits the update pattern into a regex
 * and a replacement, reads the current queue through getAttribute, replaces the matches, logs the
 * change and then hands the result to setAttribute. Both accessors switch on the type string of
 * the inherited OBJECT. That string chooses the API class the object is cast to before its
 * attributes are used. The read and the write must therefore agree on which type strings they
 * support.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ConsoleEvent;
import com.uc4.api.objects.DatabaseEvent;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.FileTransfer;
import com.uc4.api.objects.Group;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.Notification;
import com.uc4.api.objects.Schedule;
import com.uc4.api.objects.Script;
import com.uc4.api.objects.TimeEvent;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.WorkflowIF;
import com.uc4.api.objects.WorkflowLoop;

/**
 * The Class QueueUpdate.
 * Handles entities with Queue
 */
public class QueueUpdate extends AttributeUpdate {

    /**
     * Instantiates a new queue update.
     *
     * @param Obj              the obj
     */
    public QueueUpdate(UC4Object Obj) {
        // The wrapped object goes to the parent class, and the methods below reach it through the
        // inherited OBJECT field.
        super(Obj);

    }

    /**
     * When Skip is true nothing is read, logged or changed. Otherwise Patterns[0] is used as a
     * Java regex and Patterns[1] as its replacement, so "$" and "\\" in the replacement have
     * special meaning. An array shorter than two elements throws ArrayIndexOutOfBoundsException.
     * Example: if the old queue is "QUEUE_A" and the patterns are "_A$" and "_B", the new value is
     * "QUEUE_B". For an unsupported type the old value is "", and setAttribute then prints a
     * second warning and changes nothing.
     */
    @Override
    public void updateObj(boolean Skip, String UpdatePattern) {
        if (!Skip) {
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            String OldValue = getAttribute();
            // The replacement covers every match, not only the first one. If the pattern does not
            // match, newValue equals OldValue, and that same name is still logged and written
            // back.
            String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            System.out.println(Utils.getSuccessString("UPDATE: Object Queue Change from: " + OldValue + " To: " + newValue));
            // The write comes after the log line, so the message shows the intended value even if
            // setAttribute falls through to its default case.
            setAttribute(newValue);
        }
    }

    /**
     * The result is the name part of the object's queue reference. Each case casts OBJECT to the
     * API class that owns the queue attribute for that type string. A type string that does not
     * match its class would throw ClassCastException at the cast.
     */
    public String getAttribute() {
        switch (OBJECT.getType()) {
            // All four notification variants share the Notification class, so their cases differ
            // only in the label.
            case "CALL":
                return ((Notification) OBJECT).attributes().getQueue().getName();
            case "CALL_MAIL":
                return ((Notification) OBJECT).attributes().getQueue().getName();
            case "CALL_ALARM":
                return ((Notification) OBJECT).attributes().getQueue().getName();
            case "CALL_STANDARD":
                return ((Notification) OBJECT).attributes().getQueue().getName();
            // The event types each need their own event class, because console, file, time and
            // database events are distinct API types.
            case "EVNT_CONS":
                return ((ConsoleEvent) OBJECT).attributes().getQueue().getName();
            case "EVNT_FILE":
                return ((FileEvent) OBJECT).attributes().getQueue().getName();
            case "EVNT_TIME":
                return ((TimeEvent) OBJECT).attributes().getQueue().getName();
            case "EVNT_DB":
                return ((DatabaseEvent) OBJECT).attributes().getQueue().getName();
            // Every JOBS_ platform variant is read through the common Job class. A new job
            // platform needs its own case here and in setAttribute.
            case "JOBS_OA":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_JMX":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_SQL":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_WIN":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_UNIX":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_SAP_ABAP":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_SAP_JAVA":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_GENERIC":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_PS":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_SIEBEL":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_BS2000":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_SAP_PI":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_VMS":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_NSK":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_MPE":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_OS400":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_OS390":
                return ((Job) OBJECT).attributes().getQueue().getName();
            case "JOBS_GCOS8":
                return ((Job) OBJECT).attributes().getQueue().getName();
            // File transfers, groups, plans, the IF and FOREACH workflow variants, schedules and
            // scripts each use their own attribute class.
            case "JOBF":
                return ((FileTransfer) OBJECT).attributes().getQueue().getName();
            case "JOBG":
                return ((Group) OBJECT).attributes().getQueue().getName();
            case "JOBP":
                return ((JobPlan) OBJECT).attributes().getQueue().getName();
            case "JOBP_IF":
                return ((WorkflowIF) OBJECT).attributes().getQueue().getName();
            case "JOBP_FOREACH":
                return ((WorkflowLoop) OBJECT).attributes().getQueue().getName();
            case "JSCH":
                return ((Schedule) OBJECT).attributes().getQueue().getName();
            case "SCRI":
                return ((Script) OBJECT).attributes().getQueue().getName();
            // Unlisted types print a warning and return the empty string. They do not throw, so
            // callers receive "" instead of a failure.
            default:
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
                return "";
        }
    }

    /**
     * The given name is wrapped in a new UC4ObjectName and stored as the object's queue. The
     * change is made on the in-memory object only, and this method does not save it. The list of
     * cases matches getAttribute, so any type that can be read can also be written.
     */
    public void setAttribute(String newAttr) {
        switch (OBJECT.getType()) {
            // Notification types share one setter path, just as they do in getAttribute.
            case "CALL":
                ((Notification) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "CALL_MAIL":
                ((Notification) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "CALL_ALARM":
                ((Notification) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "CALL_STANDARD":
                ((Notification) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "EVNT_CONS":
                ((ConsoleEvent) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "EVNT_FILE":
                ((FileEvent) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "EVNT_TIME":
                ((TimeEvent) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "EVNT_DB":
                ((DatabaseEvent) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            // Job platforms write through the common Job attributes, keeping the same grouping as
            // the reader.
            case "JOBS_OA":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_JMX":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_SQL":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_WIN":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_UNIX":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_SAP_ABAP":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_SAP_JAVA":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_GENERIC":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_PS":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_SIEBEL":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_BS2000":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_SAP_PI":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_VMS":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_NSK":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_MPE":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_OS400":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_OS390":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBS_GCOS8":
                ((Job) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            // Each remaining type casts to its own class, and that class must match the one
            // getAttribute uses for the same label.
            case "JOBF":
                ((FileTransfer) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBG":
                ((Group) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBP":
                ((JobPlan) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBP_IF":
                ((WorkflowIF) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JOBP_FOREACH":
                ((WorkflowLoop) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "JSCH":
                ((Schedule) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            case "SCRI":
                ((Script) OBJECT).attributes().setQueue(new UC4ObjectName(newAttr));
                break;
            // Unsupported types only print a warning and leave the object unchanged. No exception
            // is raised, so updateObj carries on normally.
            default:
                System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
                break;
        }
    }
}
