/*
 * Runs the duplication tool and checks both its printed plan and, by searching, which copies
 * really exist.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.uc4.api.SearchResultItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DuplicateTest extends ToolRun {

    /** The options are static and never reset by the tool: each test starts from none. */
    @Before
    public void clearOptions() {
        ProcessSpecificCLI.O_PAT_NAME = ProcessSpecificCLI.O_REG_NAME = "";
        // Both must be cleared here: the parser only ever sets them to true, so a pattern or
        // commit from an earlier test would carry over.
        ProcessSpecificCLI.OBJECT_SOURCE_IS_REGEX = ProcessSpecificCLI.COMMIT = false;
    }

    private static List<SearchResultItem> find(String name) throws Exception {
        return broker().searches.searchObject(name);
    }

    @Test(timeout = 20000)
    public void duplicatesByPatternOnlyWithCommit() throws Exception {
        // Without -commit the plan is printed for each job, the folder ABC.DIR is skipped, and
        // nothing is created.
        String out = run("-name", "ABC.*", "-o_patname", "[\"ABC\",\"DEF\"]", "-o_targetfolder", "/TARGET");
        assertTrue(out, out.contains("=> [ ABC.JOB1 | DEF.JOB1 | /TARGET | JOBS ]"));
        assertTrue(out, out.contains("=> [ ABC.JOB2 | DEF.JOB2 | /TARGET | JOBS ]"));
        assertTrue(out, out.contains("Skipping Folder: [ ABC.DIR |"));
        assertTrue(find("DEF.*").isEmpty());

        run("-name", "ABC.*", "-o_patname", "[\"ABC\",\"DEF\"]", "-o_targetfolder", "/TARGET", "-commit");
        List<SearchResultItem> copies = find("DEF.*");
        assertEquals(2, copies.size());
        // The copy keeps its source's title, here Second, and lands in the target folder.
        assertEquals("/TARGET", copies.get(1).getFolder());
        assertEquals("Second", copies.get(1).getTitle());
    }

    @Test(timeout = 20000)
    public void duplicatesOneObjectByNameAndRefusesANameInUse() throws Exception {
        // Given as TARGET, the folder prints as its full path /TARGET.
        String[] tool = { "-name", "ABC.JOB1", "-o_regname", "[\"ABC.JOB1\",\"XYZ.ONE\"]", "-o_targetfolder", "TARGET", "-commit" };
        String out = run(tool);
        assertTrue(out, out.contains("=> [ ABC.JOB1 | XYZ.ONE | /TARGET | JOBS ]"));
        assertEquals("/TARGET", find("XYZ.ONE").get(0).getFolder());

        // The same run again finds XYZ.ONE taken and reports it.
        out = run(tool);
        assertTrue(out, out.contains("The name XYZ.ONE is already in use."));
    }
}
