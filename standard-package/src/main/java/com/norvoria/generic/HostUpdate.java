/*
 * Rewrites the host of a job object by regex replacement. updateObj reads the current host name
 * through getAttribute, applies the pattern pair from consistencyUtils.getUpdatePattern and writes
 * the result back through setAttribute. Only JOBS_ types are supported by both accessors.
 */
package com.norvoria.generic;

import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.UC4HostName;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;

/**
 * Object Attribute Host
 *
 */
public class HostUpdate extends AttributeUpdate {

    public HostUpdate(UC4Object object) {
        super(object);
    }

    @Override
    public void updateObj(boolean Skip, String UpdatePattern) {

        if (!Skip) {
            
            // Element 0 is used as the regex and element 1 as the replacement, so $ and \ in the
            // replacement keep replaceAll's special meaning. For example, {"^PROD_", "TEST_"}
            // turns host PROD_AGENT into TEST_AGENT.
            String[] Patterns = consistencyUtils.getUpdatePattern(UpdatePattern);
            final String OldValue = getAttribute();
            // If nothing matches, the same name is written back.
            final String newValue = OldValue.replaceAll(Patterns[0], Patterns[1]);
            // The message prints before setAttribute runs, so it also appears when setAttribute
            // then only warns.
            System.out.println(Utils.getSuccessString("UPDATE: Object Host Change from: " + OldValue + " To: " + newValue));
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
            return ((Job) OBJECT).attributes().getHost().getName();
        default:
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        }
        // Unsupported types reach this line after the warning. The empty string lets updateObj
        // carry on, and setAttribute then warns a second time.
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
            ((Job) OBJECT).attributes().setHost(new UC4HostName(newAttr));
            return;
        default:
            System.out.println(Utils.getWarningString(" -- Operation not supported for type: " + OBJECT.getType()));
        }
    }
}
