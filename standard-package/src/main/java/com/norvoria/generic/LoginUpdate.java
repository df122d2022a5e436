/*
 * Rewrites the login of a job or file event by regex replacement. updateObj reads the current
 * login with getAttribute, applies the pattern pair returned by consistencyUtils.getUpdatePattern
 * and stores the result with setAttribute. Jobs keep the login in their attributes and file events
 * in their filesystem section. Any other type only prints warnings and gets no change.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;

/**
 * Attribute Login</br>
 * LOGIN is allowed on: JOBS_*, EVNT_FILE
 */
public class LoginUpdate extends AttributeUpdate {

    public LoginUpdate(UC4Object object) {
        super(object);
    }

    @Override
    public void updateObj(boolean Skip, String UpdatePattern) {

        if (!Skip) {
            // Element 0 is the regex and element 1 its replacement. For example, {"_PRD$", "_TST"}
            // turns LOGIN.UNIX_PRD into LOGIN.UNIX_TST. If nothing matches, the old login is
            // written back unchanged.
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            final String OldValue = getAttribute();
            final String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            System.out.println(Utils.getSuccessString("UPDATE: Object Login Change from: " + OldValue + " To: " + newValue));
            setAttribute(newValue);
        }
    }


    @Override
    public String getAttribute() {
        
        switch (OBJECT.getType()) {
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
            // This branch needs the job to already have a login, since toString is called on it
            // directly.
            return ((Job) OBJECT).attributes().getLogin().toString();
        case "EVNT_FILE":
            // A file event without a login yields an empty string, which the pattern then runs
            // against.
            if (((FileEvent) OBJECT).filesystem().getLogin() != null) {
                return ((FileEvent) OBJECT).filesystem().getLogin().toString();
            }
            return "";
        default:
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        }
        // Only unsupported types reach this line, after the warning. updateObj still runs the
        // replacement on this empty string and passes the result to setAttribute, which warns a
        // second time.
        return "";
    }

    @Override
    public void setAttribute(String newAttr) {
        
        switch (OBJECT.getType()) {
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
            ((Job) OBJECT).attributes().setLogin(new UC4ObjectName(newAttr));
            return;
            
        case "EVNT_FILE":
            ((FileEvent) OBJECT).filesystem().setLogin(new UC4ObjectName(newAttr));
            return;

        default:
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        }
        
    }

}
