/*
 * Opens a workflow over a direct connection, changes its process text and one task's X position,
 * and saves it. It then reopens the workflow and checks that the edits, the task count, a
 * dependency and the start task survived.
 */
package com.norvoria.specifics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.uc4.api.objects.JobPlan;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.SaveObject;

import org.junit.Test;

public class WorkflowRoundTripTest extends ToolRun {

    @Test(timeout = 20000)
    public void savedWorkflowKeepsItsTasksAndDependencies() throws Exception {
        Connection conn = ConnectionManager.connectToClient(new AECredentials("localhost", server.getPort(), "100", "ADMIN", "DEPT", "admin", 'E'));
        conn.setTimeout(5000);
        ObjectBroker broker = new ObjectBroker(conn, false);
        // A name that does not exist opens as null.
        assertNull(broker.common.openObject("NOPE", true));

        JobPlan flow = (JobPlan) broker.common.openObject("JOBP.NIGHTLY", false);
        flow.setProcess(":PRINT changed");
        flow.getFirstTaskByName("JOBS.LOAD").setX(3);
        SaveObject save = new SaveObject(flow);
        conn.sendRequestAndWait(save);
        // The save must come back without a message box.
        assertNull(save.getMessageBox());
        broker.common.closeObject(flow);

        JobPlan again = (JobPlan) broker.common.openObject("JOBP.NIGHTLY", true);
        // Opened with true this time, the workflow reports access r; joining three values into one
        // string shows them all when the check fails.
        assertEquals("r :PRINT changed 4", again.getAccess() + " " + again.getProcess() + " " + again.taskSize());
        assertEquals(3, again.getFirstTaskByName("JOBS.LOAD").getX());
        assertEquals("JOBS.EXTRACT", again.getFirstTaskByName("JOBS.LOAD").dependencies().iterator().next().getTask().getTaskName());
        assertEquals("START", again.getStartTask().getTaskName());
        conn.close();
    }
}
