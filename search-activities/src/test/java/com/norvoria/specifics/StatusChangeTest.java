/*
 * Checks that -u_modstatus only marks the selected run until a -commit run applies the new status,
 * which a later plain run shows.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatusChangeTest extends ToolRun {

    @Test(timeout = 30000)
    public void modifiesTheStatusSeenAtTheSearch() throws Exception {
        // f_runid picks run 1004 alone, which is ABEND at search time.
        String out = run("-f_runid", "1004", "-u_modstatus", "1900");
        assertTrue(out, out.contains("JOBS.REPORT") && out.contains("| ABEND |"));
        assertTrue(out, out.contains("Activity Marked for Status Modification: [ 1004 ] => 1900"));
        assertFalse(out, out.contains("JOBS.EXTRACT"));

        run("-commit");
        out = run();
        assertTrue(out, out.contains("| ENDED_OK |"));
    }
}
