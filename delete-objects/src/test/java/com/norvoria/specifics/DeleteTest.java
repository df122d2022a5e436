/*
 * Checks that matched objects in /DEL are only listed until -commit is given, and that
 * -o_ignorefolder keeps every matched folder.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.uc4.api.SearchResultItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeleteTest extends ToolRun {

    /**
     * Collects the names of all objects matching the given search pattern, in the order the search
     * returns them.
     */
    static List<String> names(String pattern) throws Exception {
        List<String> names = new ArrayList<String>();
        for (SearchResultItem item : broker().searches.searchObject(pattern)) {
            names.add(item.getName());
        }
        return names;
    }

    @Test(timeout = 20000)
    public void deletesTheObjectsInTheFolderOnlyWithCommit() throws Exception {
        String out = run("-name", "X.*", "-folder", "/DEL", "-o_ignorefolder");
        assertTrue(out, out.contains("%% => Object Marked for Deletion: [ JOBS | X.JOB | Job | /DEL ]"));
        assertTrue(out, out.contains("%% => Object Marked for Deletion: [ SCRI | X.OPEN |  | /DEL ]"));
        assertTrue(out, out.contains("%% => Ignoring Folder: X.G"));
        // After the simulation all 11 objects are still there.
        assertEquals(11, names("*").size());
        // X.OPEN cannot be deleted directly while it is open; the tool reclaims it before deleting
        // it.
        assertFalse("an open object is not deleted", broker().common.deleteObject("X.OPEN", false));

        out = run("-name", "X.*", "-folder", "/DEL", "-o_ignorefolder", "-commit");
        assertFalse(out, out.contains("Error"));
        // After the commit only the ignored folders remain, and X.JOB and X.OPEN are gone.
        assertEquals("[X.F, X.SUB, X.LEAF, X.G, X.IN]", names("X.*").toString());
    }
}
