/*
 * Checks folder creation with the FOLD template: a new name becomes a sub-folder of the given
 * folder, and a name already in use fails with exit code 4.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import org.junit.Test;

public class FoldTest extends ToolRun {

    @Test(timeout = 20000)
    public void createsAFolderInTheGivenOne() throws Exception {
        String out = run("-name", "NEWF", "-o_objtemplate", "FOLD", "-o_folder", "/SOMEFOLDER", "-commit");
        assertTrue(out, out.contains("Exit code: 0"));
        // The lookup uses "newf" in lower case, yet it is expected to find the folder made as
        // NEWF.
        assertEquals("/SOMEFOLDER/NEWF", broker().folders.getFolderByName("newf").fullPath());
    }

    @Test(timeout = 20000)
    public void refusedNameLeavesNoFolder() throws Exception {
        String out = run("-name", "SUB", "-o_objtemplate", "FOLD", "-o_folder", "/SOMEFOLDER", "-commit");
        assertTrue(out, out.contains("The name /SOMEFOLDER/SUB is already in use."));
        assertTrue(out, out.contains("Exit code: 4"));
        // No NEW folder may be left behind by the refused run.
        assertTrue(broker().searches.searchFolders("NEW.*").isEmpty());
    }
}
