/*
 * Checks that -u_cancel only marks the matched run until a -commit run carries it out, after which
 * the run reads ENDED_CANCEL.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchAndActTest extends ToolRun {

    @Test(timeout = 30000)
    public void cancelsOnlyWithCommitAndTheRunsBelow() throws Exception {
        String out = run("-f_name", "JOBP.NIGHTLY", "-u_cancel");
        assertTrue(out, out.contains("%% => [ JOBP.NIGHTLY | JOBP | 100 |"));
        assertTrue(out, out.contains("| ACTIVE |") && out.contains("Activity Marked for Cancelation: [ 1001 ]"));
        assertFalse(out, out.contains("JOBS."));

        // Its output is not checked; only the state it leaves is.
        run("-commit");
        // The name value is a regex, so the bar selects both names at once.
        out = run("-f_name", "JOBP.NIGHTLY|JOBS.LOAD");
        assertTrue(out, out.contains("JOBP.NIGHTLY") && out.contains("JOBS.LOAD"));
        assertFalse(out, out.contains("| ACTIVE |"));
        assertTrue(out, out.contains("| ENDED_CANCEL |") && out.contains("Task 1001 has already ended."));
    }
}
