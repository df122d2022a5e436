/*
 * Checks that a -u_submitprompts value is only marked until a -commit run applies it, and that an
 * unknown prompt variable is reported. The assertions expect each run to build on the ones before
 * it.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PromptSubmissionTest extends ToolRun {

    @Test(timeout = 30000)
    public void submitsOnlyWithCommit() throws Exception {
        String out = run("-f_name", "JOBS.EXTRACT", "-d_showprompts", "-u_submitprompts", "prpt.extract['&TABLE#':'CUSTOMERS']");
        assertTrue(out, out.contains("Prompt Set: [ PRPT.EXTRACT ]") && out.contains("&TABLE# => 'ORDERS'"));
        assertTrue(out, out.contains("Activity Marked for Prompt Submission: [ 1002 ]"));

        // The commit run still prints ORDERS; only the following plain run shows CUSTOMERS.
        out = run("-commit");
        assertTrue(out, out.contains("&TABLE# => 'ORDERS'"));
        out = run();
        assertTrue(out, out.contains("&TABLE# => 'CUSTOMERS'"));

        out = run("-u_submitprompts", "PRPT.EXTRACT['&NONE#':'x']");
        assertTrue(out, out.contains("Prompt set PRPT.EXTRACT has no variable &NONE#."));
    }
}
