/*
 * Runs the tool over all names (*) with the unix host type and the inactive filter together, and
 * expects one item: host UNIX02 with status Off.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FiltersTest extends ToolRun {

    @Test(timeout = 20000)
    public void hostAndInactiveFiltersNarrowTogether() throws Exception {
        String out = run("-o_name", "*", "-f_hosttype", "unix", "-f_objinactive");
        assertTrue(out, out.contains("OBJECT COUNT: 1\nITEM: HOST|UNIX02|/AGENTS|Off|\n"));
    }
}
