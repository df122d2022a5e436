/*
 * Checks -o_recursive folder deletion: sub-folders go before the matched folder, and a matched
 * folder already removed with its parent is passed over without an error.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import org.junit.Test;

public class RecursiveTest extends ToolRun {

    @Test(timeout = 20000)
    public void deletesTheFolderAfterItsSubFolders() throws Exception {
        String out = run("-name", "X.F", "-f_type", "FOLD", "-o_recursive", "-commit");
        assertTrue(out, out.contains("%% => Folder Has Sub-Folders: [ FOLD | X.F | Top ]"));
        // The tool deletes sub-folders from the end of the list, so X.LEAF must come before its
        // parent X.SUB.
        assertTrue(out, out.indexOf("Deletion: [ FOLD | /X.F/X.SUB/X.LEAF |") < out.indexOf("Deletion: [ FOLD | /X.F/X.SUB |"));
        // X.F lies in "/", and joining it with "/" and the name gives "//X.F".
        assertTrue(out, out.contains("%% => Folder Marked for Deletion: [ FOLD | //X.F | Top ]"));
        assertFalse(out, out.contains("Error"));
        assertEquals("[X.G, X.JOB, X.OPEN]", DeleteTest.names("X.*").toString());
    }

    @Test(timeout = 20000)
    public void passesOverAFolderThatWentWithItsParent() throws Exception {
        String out = run("-name", "Y.*", "-f_type", "FOLD", "-o_recursive", "-commit");
        // Y.SUB is still printed, but its lookup finds nothing once Y.TOP is gone; the resulting
        // exception is swallowed.
        assertTrue(out, out.contains("%% => Folder Marked for Deletion: [ FOLD | /Y.TOP/Y.SUB |  ]"));
        assertEquals("[]", DeleteTest.names("Y.*").toString());
    }
}
