/*
 * Runs the describe tool against the test server's objects and checks the text it returns for a
 * job with its scripts and for a workflow.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DescribeTest extends ToolRun {

    @Test(timeout = 20000)
    public void describesTheJobAndItsScripts() throws Exception {
        String out = run("-name", "JOBS.L*", "-process", "-preprocess", "-postprocess");
        assertTrue(out, out.startsWith("Type: \t\t\tJOBS_WIN"));
        assertTrue(out, out.contains("Archive Key 1: \tORDERS") && out.contains("Host: \t\t\tWIN01")
                && out.contains("Deactivation:\t\tERROR_FREE") && out.contains("Max Ret Code: \t\t4"));
        // The pre-process script comes first, then the process script, each framed by its marker
        // line with an empty line between blocks.
        assertTrue(out, out.contains("<--PreProcess-->\n:SET &T# = 1\n<--PreProcess-->\n\n<--Process-->\nload.cmd\n<--Process-->"));
        assertTrue(out, out.contains("<--PostProcess--> \t\t\n:PRINT done\n<--PostProcess-->"));
        assertFalse(out, out.contains("Used In"));
    }

    @Test(timeout = 20000)
    public void describesTheWorkflowWithItsStartTask() throws Exception {
        String out = run("-name", "JOBP.NIGHTLY");
        assertTrue(out, out.startsWith("Type: \t\t\tJOBP"));
        assertTrue(out, out.contains("Start Task Name: \tSTART "));
        // A name that matches nothing yields empty output, not an error message.
        assertEquals("", run("-name", "NOPE*"));
    }
}
