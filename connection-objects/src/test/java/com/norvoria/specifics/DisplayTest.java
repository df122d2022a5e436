/*
 * Runs the tool in display-only mode over every CONN object and checks the header line and the
 * settings printed for the SQL, archive, RFC and FTP kinds.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import org.junit.Test;

public class DisplayTest extends ToolRun {

    @Test(timeout = 20000)
    public void showsTheHeaderAndTheSettingsOfEachKind() throws Exception {
        String out = run("-name", "CONN.*", "-d_header", "-d_specific");
        assertTrue(out, out.contains("%% => [ CONN | CONN.DB | Orders database | /CONN ]"));
        assertTrue(out, out.contains("Type:                 CONN_SQL\n"));
        assertTrue(out, out.contains("Archive Key 1:        SAP\n"));
        assertTrue(out, out.contains("DB Type:              POSTGRESQL\nDB Server:            dbhost\nDB Port:              5432\n"));
        // The password value is masked rather than printed.
        assertTrue(out, out.contains("DB Password:          ********\n"));
        assertTrue(out, out.contains("RFC Client:           100\n"));
        assertTrue(out, out.contains("FTP_HOST:             ftp1\n"));
        // No update option is passed, so no change line may appear.
        assertFalse(out, out.contains("UPDATE"));
    }
}
