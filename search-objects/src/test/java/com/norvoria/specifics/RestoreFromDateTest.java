/*
 * Runs -u_restorefromdate twice on X1 without -commit: 20240110 marks version 2, dated 2024-02-10,
 * for restore, while 20240210 finds no version and prints a warning with the name, title and date
 * given.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RestoreFromDateTest extends ToolRun {

    @Test(timeout = 20000)
    public void picksTheVersionInForceAtTheEndOfTheDay() throws Exception {
        String out = run("-o_name", "X1", "-u_restorefromdate", "20240110");
        assertTrue(out, out.contains(" %% Version Marked For Restore: [ X1 | Extract | 2 | 2024-02-10 11:00:00 ]"));

        out = run("-o_name", "X1", "-u_restorefromdate", "20240210");
        assertTrue(out, out.contains(" %% Warning: No Version To Restore: [ X1 | Extract | 20240210 ]"));
    }
}
