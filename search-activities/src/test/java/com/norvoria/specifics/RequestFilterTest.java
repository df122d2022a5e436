/*
 * Checks that the type, activation-time range and platform filters each narrow the listed
 * activities, with each run using one filter alone.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestFilterTest extends ToolRun {

    @Test(timeout = 30000)
    public void typePlatformAndActivationRangeSelectOnTheAE() throws Exception {
        String out = run("-f_type", "JOBS");
        assertTrue(out, out.contains("JOBS.EXTRACT") && out.contains("JOBS.LOAD") && out.contains("JOBS.REPORT"));
        assertFalse(out, out.contains("JOBP.NIGHTLY"));

        // The value is a pair of bounds in the form the CLI checks, and JOBS.REPORT is expected to
        // fall outside it.
        out = run("-f_rangeactivatetime", "['20240102-2100','20240102-2300']");
        assertTrue(out, out.contains("JOBS.EXTRACT") && out.contains("JOBS.LOAD"));
        assertFalse(out, out.contains("JOBS.REPORT"));

        out = run("-f_platform", "WIN");
        assertTrue(out, out.contains("JOBS.LOAD | JOBS | 100 | WIN01 | WIN |"));
        assertFalse(out, out.contains("JOBS.EXTRACT"));
    }
}
