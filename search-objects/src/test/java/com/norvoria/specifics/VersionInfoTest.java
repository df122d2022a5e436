/*
 * With -d_versioninfo each item gains a version count and a bracketed list of date|name#n|n
 * entries: X1 shows 2 and two entries, X2 shows 0 and [].
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionInfoTest extends ToolRun {

    @Test(timeout = 20000)
    public void listsEachVersionOnce() throws Exception {
        String out = run("-o_name", "X?", "-d_versioninfo", "-separator", ";");
        assertTrue(out, out.contains("ITEM: JOBS_UNIX;X1;/PROD;Extract;2024-03-01 09:00:00;2;"
                + "[[2024-01-05 10:00:00|X1#1|1][2024-02-10 11:00:00|X1#2|2]]\n"));
        assertTrue(out, out.contains("ITEM: JOBP;X2;/PROD;Flow;;0;[]\n"));
    }
}
