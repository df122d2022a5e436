/*
 * Checks that -o_checkexist reports an existing name as a collision rather than failing with
 * "already in use", both for one object and for the numbered names asked for with -o_multicreate.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import org.junit.Test;

public class CollisionTest extends ToolRun {

    @Test(timeout = 20000)
    public void existingNamesAreNotCreatedAgain() throws Exception {
        String out = run("-name", "OLD", "-o_objtemplate", "JOBS.UNIX", "-o_folder", "sub", "-o_checkexist", "-commit");
        assertTrue(out, out.contains("Collision Found with Existing Object: [ OLD | JOBS | /SOMEFOLDER | Old one ]"));
        assertFalse(out, out.contains("already in use"));

        out = run("-name", "OLD", "-o_objtemplate", "JOBS.UNIX", "-o_folder", "sub", "-o_checkexist", "-commit", "-o_multicreate", "2");
        // With -o_multicreate 2 the names become OLD.1 and OLD.2, and OLD.1 is expected to be
        // reported as a collision.
        assertTrue(out, out.contains("Collision Found with Existing Object: [ OLD.1 |"));
        assertFalse(out, out.contains("already in use"));
        // OLD.2 is expected to be created, and the folder given as "sub" to end up as
        // /SOMEFOLDER/SUB.
        assertEquals("/SOMEFOLDER/SUB", broker().searches.searchObject("OLD.2").get(0).getFolder());
    }
}
