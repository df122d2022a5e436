/*
 * Restores version 1 of X1 twice through -u_restoreversion. Without -commit the version is only
 * marked and X1 keeps the JOBS_UNIX icon; with -commit it is restored, the icon becomes
 * JOBS_WINDOWS, and X1 then has three versions, the third modified by ADMIN/DEPT.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.VersionControlListItem;

import java.util.List;

import org.junit.Test;

public class RestoreTest extends ToolRun {

    @Test(timeout = 20000)
    public void restoresTheVersionOnlyWithCommit() throws Exception {
        String out = run("-o_name", "X1", "-u_restoreversion", "1");
        assertTrue(out, out.contains(" %% Version Marked For Restore: [ X1 | Extract | 1 | 2024-01-05 10:00:00 ]"));
        // The same broker is read after both runs, so its second lookup sees what the committed
        // run changed.
        ObjectBroker broker = broker();
        assertEquals("JOBS_UNIX", broker.searches.searchObject("X1").get(0).getIcon());

        out = run("-o_name", "X1", "-u_restoreversion", "1", "-commit");
        assertTrue(out, out.contains(" ++ Version Restored: [ X1 | Extract | 1 | 2024-01-05 10:00:00 ]"));
        assertEquals("JOBS_WINDOWS", broker.searches.searchObject("X1").get(0).getIcon());
        List<VersionControlListItem> versions = broker.versions.getAllVersions(broker.versions.getObjectVersions("X1"));
        assertEquals(3, versions.size());
        assertEquals("ADMIN/DEPT", versions.get(2).getModifiedBy().getName());
    }
}
