/*
 * Changes and adds RA settings on CONN.FTP, then checks the stored settings and the warnings for
 * adding a key that exists and changing one that does not.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.uc4.api.objects.RAConnection;

import org.junit.Test;

public class RaSettingTest extends ToolRun {

    @Test(timeout = 20000)
    public void changesAndAddsRaSettings() throws Exception {
        String out = run("-name", "CONN.*", "-u_ftpconnhost", "ftp2", "-u_raconnvalue", "['FTP_PORT','2121']",
                "-u_addraconnvalue", "['FTP_MODE','passive']", "-commit");
        assertTrue(out, out.contains(" ++ UPDATE: Object RA Setting FTP_HOST Change from: ftp1 To: ftp2"));
        // An added key has no old value, hence the empty text between from: and To:.
        assertTrue(out, out.contains(" ++ UPDATE: Object RA Setting FTP_MODE Change from:  To: passive"));
        // The name pattern also matches CONN.DB, but that object is not saved.
        assertFalse("other kinds are left alone", out.contains("Object Saved: CONN.DB"));
        RAConnection ra = (RAConnection) broker().common.openObject("CONN.FTP", true);
        assertEquals("{FTP_HOST=ftp2, FTP_PORT=2121, FTP_USER=anonymous, FTP_PASSWORD=pw, FTP_MODE=passive}", ra.settings().toString());

        // Both requests are refused with warnings instead of changes.
        out = run("-name", "CONN.FTP", "-u_addraconnvalue", "['FTP_MODE','active']", "-u_raconnvalue", "['NOPE','1']");
        assertTrue(out, out.contains(" %% Warning: RA Setting Exists Already: FTP_MODE"));
        assertTrue(out, out.contains(" %% Warning: No RA Setting: NOPE"));
    }
}
