/*
 * Runs the tool in display mode and checks the printed object and dependency lines at levels 2 and
 * 1, a pair of scripts that name each other, and the refusal of level 3.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.norvoria.std.StdCodes;

import org.junit.Test;

public class DisplayTest extends ToolRun {

    @Test(timeout = 20000)
    public void listsTheWorkflowWithItsDependencies() throws Exception {
        String out = run("-o_display", "-exportname", "JOBP.ORDERS", "-e_getdependencies", "2");
        assertTrue(out, out.contains(" %% => Object: [ JOBP | JOBP.ORDERS | /ORDERS ]"));
        assertTrue("the job's login", out.contains("\t => Dependency: [ LOGIN | LOGIN.ORDERS ]"));
        // The default queue never appears, even at level 2.
        assertFalse("the default queue is no dependency", out.contains("CLIENT_QUEUE"));

        // Level 1 lists the five dependencies named by the workflow itself, but not LOGIN.ORDERS,
        // which appeared at level 2.
        out = run("-o_display", "-exportname", "JOBP.ORDERS", "-e_getdependencies", "1");
        for (String d : new String[] { "JOBS_UNIX | JOBS.ORDERS", "CALE | CALE.WORKDAYS", "VARA | VARA.ORDERS", "PRPT | PRPT.ORDERS", "VARA | VARA.REGIONS" }) {
            assertTrue(out, out.contains("\t => Dependency: [ " + d + " ]"));
        }
        assertFalse("only the workflow's own", out.contains("LOGIN.ORDERS"));
    }

    @Test(timeout = 20000)
    public void endsWhereTwoScriptsNameEachOther() throws Exception {
        // The run must finish within the timeout and still list SCRI.PONG.
        String out = run("-o_display", "-exportname", "SCRI.PING", "-e_getdependencies", "2");
        assertTrue(out, out.contains("\t => Dependency: [ SCRI | SCRI.PONG ]"));
    }

    @Test(timeout = 20000)
    public void refusesALevelAboveTwo() throws Exception {
        // 3 is outside the range 0 to 2, so the parameter check fails and the test expects the
        // parameter error code and its message.
        String out = runAndExit(StdCodes.RETURNCODEPARAMERROR, "-o_display", "-exportname", "X", "-e_getdependencies", "3");
        assertTrue(out, out.contains(" -- Error: Option -e_getdependencies must have value 0, 1 or 2."));
    }
}
