/*
 * Exports two objects into a folder, reruns with -e_checkmanifest and expects nothing exported,
 * then changes the job's queue through the broker and expects only that job exported again.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.Job;
import com.norvoria.objects.ObjectBroker;

import java.nio.file.Files;

import org.junit.Test;

public class ManifestTest extends ToolRun {

    @Test(timeout = 20000)
    public void exportsOnlyWhatChangedSinceTheManifest() throws Exception {
        String dir = Files.createTempDirectory("manifest").toString();
        // This first run has no manifest check, so both objects are written and the manifest is
        // created.
        String out = run("-o_simpleexport", "-exportname", "JOBS.ORDERS,VARA.ORDERS", "-e_exporttofolder", dir);
        assertTrue(out, out.contains(" %% 2 of 2 Object(s) Exported"));

        out = run("-o_simpleexport", "-exportname", "JOBS.ORDERS,VARA.ORDERS", "-e_exporttofolder", dir, "-e_checkmanifest");
        assertTrue(out, out.contains(" %% Unchanged since the Manifest: JOBS.ORDERS") && out.contains(" %% 0 of 2 Object(s) Exported"));

        // Saving a new queue changes the stored job, so its content no longer matches the manifest
        // while VARA.ORDERS still does.
        ObjectBroker broker = broker();
        Job job = (Job) broker.common.openObject("JOBS.ORDERS", false);
        job.attributes().setQueue(new UC4ObjectName("QUEUE.OTHER"));
        broker.common.saveObject(job);
        out = run("-o_simpleexport", "-exportname", "JOBS.ORDERS,VARA.ORDERS", "-e_exporttofolder", dir, "-e_checkmanifest");
        assertTrue(out, out.contains(" ++ Object Exported: JOBS.ORDERS") && out.contains(" %% 1 of 2 Object(s) Exported"));
    }
}
