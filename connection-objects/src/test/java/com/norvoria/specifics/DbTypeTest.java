/*
 * Checks that the database type option accepts only the upper-case spelling, by running the tool
 * twice against CONN.DB.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.norvoria.std.StdCodes;

import org.junit.Test;

public class DbTypeTest extends ToolRun {

    @Test(timeout = 30000)
    public void theDatabaseTypeIsCaseSensitive() throws Exception {
        String out = runAndExit(StdCodes.RETURNCODEPARAMERROR, "-name", "CONN.DB", "-u_dbconndbtype", "oracle");
        assertTrue(out, out.contains(" -- Error: Database Type not Recognized: oracle"));
        // The same value in capitals is accepted and reported as a change from the stored
        // POSTGRESQL.
        out = run("-name", "CONN.DB", "-u_dbconndbtype", "ORACLE");
        assertTrue(out, out.contains(" ++ UPDATE: Object DB Type Change from: POSTGRESQL To: ORACLE"));
    }
}
