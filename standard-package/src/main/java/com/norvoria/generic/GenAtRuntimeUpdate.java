/*
 * Switches the "Generate At Runtime" flag on one automation object according to a Y/N update
 * value. updateObj turns the value into a boolean and passes it to setGenAtRuntime.
 * setGenAtRuntime picks the API class from the object's type string, casts to it and sets the flag
 * on its attributes. Unsupported types only print a warning; nothing is thrown.
 */
package com.norvoria.generic;

import com.norvoria.utils.Utils;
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

/** Generate At Runtime Attribute
 * 
 *
 */
public class GenAtRuntimeUpdate extends AttributeUpdate {

    public GenAtRuntimeUpdate(UC4Object object) {
        super(object);
    }

    /**
     * Y and N are matched case-insensitively. Any other value leaves the object untouched and
     * prints nothing. UpdatePattern must be non-null, since equalsIgnoreCase is called on it.
     */
    @Override
    public void updateObj(boolean Skip, String UpdatePattern) {

        if (!Skip) {
            if(UpdatePattern.equalsIgnoreCase("Y")){
                setGenAtRuntime(true);
                // The success line prints after setGenAtRuntime returns. For an unsupported type
                // the console therefore shows the warning and then this line, although nothing
                // changed.
                System.out.println(Utils.getSuccessString("UPDATE: Generate At Runtime Activated."));
            }
            
            if(UpdatePattern.equalsIgnoreCase("N")){
                setGenAtRuntime(false);
                System.out.println(Utils.getSuccessString("UPDATE: Generate At Runtime Deactivated."));
            }
            
        }
    }
    
    /**
     * The type string alone decides the cast, so each case must name the class that object type is
     * loaded as. A mismatch fails with ClassCastException.
     */
    public void setGenAtRuntime(boolean Active) {
        
        switch(OBJECT.getType()){
        case "EVNT_FILE":
            ((FileEvent) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "EVNT_DB":
            ((DatabaseEvent) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "EVNT_TIME":
            ((TimeEvent) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "EVNT_CONS":
            ((ConsoleEvent) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "SCRI":
            ((Script) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "JOBF":
            ((FileTransfer) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "JOBG":
            ((Group) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "JOBP_IF":
            ((WorkflowIF) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "JSCH":
            ((Schedule) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "JOBP_FOREACH":
            ((WorkflowLoop) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        case "JOBP":
            ((JobPlan) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        // All four notification types share the Notification class.
        case "CALL_ALARM":
        case "CALL_STANDARD":
        case "CALL":
        case "CALL_MAIL":
            ((Notification) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        // Every JOBS_ platform variant listed here goes through the common Job class.
        case "JOBS_WIN":
        case "JOBS_UNIX":
        case "JOBS_OS400":
        case "JOBS_OS390":
        case "JOBS_JMX":
        case "JOBS_VMS":
        case "JOBS_MPE":
        case "JOBS_NSK":
        case "JOBS_SAP_ABAP":
        case "JOBS_SAP_JAVA":
        case "JOBS_SAP_PI":
        case "JOBS_SIEBEL":
        case "JOBS_SQL":
        case "JOBS_BS2000":
        case "JOBS_GENERIC":
        case "JOBS_GCOS8":
        case "JOBS_PS":
        case "JOBS_OA":
            ((Job) OBJECT).attributes().setGenerateAtRuntime(Active);
            break;
        // Unknown types get a warning instead of an exception, so the object stays unchanged and
        // the caller carries on.
        default:
            System.out.println(Utils.getWarningString( " -- Operation not supported for type: " + OBJECT.getType()));
        }
    }
}
