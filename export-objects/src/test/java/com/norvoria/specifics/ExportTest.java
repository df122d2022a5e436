/*
 * Exports JOBP.ORDERS with all its dependencies into a new temporary folder with commit, then
 * checks the folder's file names, one exported XML and the transport case message.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class ExportTest extends ToolRun {

    @Test(timeout = 20000)
    public void exportsTheWorkflowAndAllItUsesIntoAFolder() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        String out = run("-o_simpleexport", "-exportname", "JOBP.ORDERS", "-e_getdependencies", "2",
                "-e_exporttofolder", dir.getPath(), "-e_exportfolderinfo", "-transport", "-commit");
        // Besides one XML file per object, the folder holds MANIFEST_FILE; sorting the listing
        // makes the check independent of directory order.
        assertEquals(out, "[CALE.WORKDAYS.xml, JOBP.ORDERS.xml, JOBS.ORDERS.xml, LOGIN.ORDERS.xml, MANIFEST_FILE, PRPT.ORDERS.xml, VARA.ORDERS.xml, VARA.REGIONS.xml]",
                new TreeSet<String>(Arrays.asList(dir.list())).toString());
        String job = new String(Files.readAllBytes(new File(dir, "JOBS.ORDERS.xml").toPath()), "UTF-8");
        // The folder attribute is expected here because -e_exportfolderinfo is passed.
        assertTrue(job, job.contains("<uc-export><JOBS_UNIX folder=\"/ORDERS\" name=\"JOBS.ORDERS\">"));
        assertTrue(out, out.contains(" ++ Object Added to the Transport Case: VARA.REGIONS"));
    }
}
