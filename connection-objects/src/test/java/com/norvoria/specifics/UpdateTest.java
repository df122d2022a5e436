/*
 * Edits CONN.DB across three runs and reads the stored object after each, to see what a run
 * changes without and with -commit.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.uc4.api.objects.DatabaseConnection;

import org.junit.Test;

public class UpdateTest extends ToolRun {

    /**
     * Opens CONN.DB again on each call, so each assertion reads it as stored at that point.
     */
    static DatabaseConnection db() throws Exception {
        return (DatabaseConnection) broker().common.openObject("CONN.DB", true);
    }

    @Test(timeout = 20000)
    public void updatesTheDatabaseOnlyWithCommitAndRestoresIt() throws Exception {
        // The archive-key filter drops CONN.SAP, whose first archive key is SAP.
        String out = run("-name", "CONN.*", "-f_archive1", "D.", "-u_dbconndbserver", "NEWHOST", "-u_dbconndbport", "5433");
        assertTrue(out, out.contains(" ++ UPDATE: Object DB Server Change from: dbhost To: NEWHOST"));
        assertTrue(out, out.contains(" ++ UPDATE: Object DB Port Change from: 5432 To: 5433"));
        assertFalse(out, out.contains("CONN.SAP"));
        assertEquals("dbhost", db().getServer());

        // This run names no server or port, yet afterwards they read NEWHOST and 5433; the title
        // update replaces Orders with Sales.
        out = run("-name", "CONN.DB", "-u_title", "['Orders','Sales']", "-commit");
        assertTrue(out, out.contains(" ++ Object Saved: CONN.DB"));
        assertEquals("NEWHOST", db().getServer());
        assertEquals(5433, db().getPort());
        assertEquals("Sales database", db().header().getTitle());

        out = run("-name", "CONN.DB", "-u_restoreprevious", "-commit");
        assertFalse(out, out.contains("UPDATE"));
        assertEquals("dbhost", db().getServer());
    }
}
