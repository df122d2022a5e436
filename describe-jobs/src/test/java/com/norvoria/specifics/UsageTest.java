/*
 * Checks that the usage listing of a job names the workflows using it and, with -dependencies, its
 * predecessor in each.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UsageTest extends ToolRun {

    @Test(timeout = 20000)
    public void listsTheUsingWorkflowsAndThePredecessorsThere() throws Exception {
        String out = run("-name", "JOBS.LOAD", "-usage", "-dependencies");
        // Names and types sit in fixed-width, space-padded columns, one workflow per line.
        assertTrue(out, out.contains("\nName:  JOBP.NIGHTLY                             Type:  JOBP      \n"
                + "Name:  JOBP.WEEKLY                              Type:  JOBP      \n"));
        assertTrue(out, out.contains("\nTask Name:  JOBS.EXTRACT                             In Workflow: JOBP.NIGHTLY"
                + "                              Type:  JOBS      \nTask Name:  START "));
        // In JOBP.WEEKLY the predecessor is the start task, typed <START>.
        assertTrue(out, out.contains("In Workflow: JOBP.WEEKLY                               Type:  <START>   \n"));
    }
}
