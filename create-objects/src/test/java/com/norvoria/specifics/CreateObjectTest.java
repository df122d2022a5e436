/*
 * Runs the object creation tool on an object name, a template and a folder. It checks that nothing
 * is created until -commit is given, and that an unknown template stops the run with an error
 * code.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.norvoria.std.StdCodes;
import com.uc4.api.SearchResultItem;

import java.util.List;

import org.junit.Test;

public class CreateObjectTest extends ToolRun {

    @Test(timeout = 20000)
    public void createsTheObjectOnlyWithCommit() throws Exception {
        String out = run("-name", "X1", "-o_objtemplate", "jobs.unix", "-o_folder", "/SOMEFOLDER");
        // The template was given as "jobs.unix" and is expected in upper case in the message.
        assertTrue(out, out.contains(" %% Object Marked For Creation: [ X1 | JOBS.UNIX | /SOMEFOLDER ]"));
        assertTrue(broker().searches.searchObject("X1").isEmpty());

        out = run("-name", "X1", "-o_objtemplate", "JOBS.UNIX", "-o_folder", "/SOMEFOLDER", "-commit");
        assertTrue(out, out.contains("Exit code: 0"));
        // The "?" wildcard matches one character after X, so exactly one hit means only X1 was
        // created.
        List<SearchResultItem> found = broker().searches.searchObject("X?");
        assertEquals(1, found.size());
        // The JOBS.UNIX template is expected to give an object of type JOBS.
        assertEquals("JOBS", found.get(0).getObjectType());
        assertEquals("/SOMEFOLDER", found.get(0).getFolder());
    }

    @Test(timeout = 30000)
    public void unknownTemplateEndsTheRun() throws Exception {
        // Run so that the process really exits, and expect the credentials error code.
        String out = runAndExit(StdCodes.RETURNCODECREDERROR, "-name", "X2", "-o_objtemplate", "NOPE", "-o_folder", "/SOMEFOLDER");
        assertTrue(out, out.contains("Template Name: NOPE Does not seem to be recognized"));

        // When run in-process the exit is only printed, so the message must be the last output
        // before the "Exit code: 2" line.
        out = run("-name", "X2", "-o_objtemplate", "NOPE", "-o_folder", "/SOMEFOLDER");
        assertTrue(out, out.endsWith("Does not seem to be recognized.. Use -h option for complete list of available templates.\n %% Exit code: 2\n"));
    }
}
