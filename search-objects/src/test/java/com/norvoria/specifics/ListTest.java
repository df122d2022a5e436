/*
 * Lists folder prod with a ';' separator and expects the folder reported as /PROD, then two items;
 * X2's last field is empty, so its line ends with ';'.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListTest extends ToolRun {

    @Test(timeout = 20000)
    public void listsTheObjectsOfTheFolder() throws Exception {
        String out = run("-o_name", "*", "-o_lfolder", "prod", "-separator", ";");
        assertTrue(out, out.contains(" %% => Folder Found:/PROD\n\nOBJECT COUNT: 2\n"
                + "ITEM: JOBS_UNIX;X1;/PROD;Extract;2024-03-01 09:00:00\nITEM: JOBP;X2;/PROD;Flow;\n"));
    }
}
