package standin.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Before;
import org.junit.Test;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.JobPlan;
import com.uc4.api.objects.JobPlanTask;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.requests.OpenObject;
import com.uc4.communication.requests.SaveObject;

/** Opening and saving objects through OpenObject and SaveObject against the stand-in. */
public class ContentHandlersTest extends ApiTest
{

    @Before
    public void setUp() throws Exception
    {
        start("content.xml");
        con = login(100, "ADMIN", "admin");
    }

    private UC4Object open(String name) throws Exception
    {
        return send(new OpenObject(new UC4ObjectName(name))).getUC4Object();
    }

    @Test
    public void opensObjects() throws Exception
    {
        Job job = (Job) send(new OpenObject(new UC4ObjectName("JOB_A"), true, true)).getUC4Object();
        assertEquals("JOBS_UNIX/JOB_A/3001/r", job.getType() + "/" + job.getName() + "/" + job.getIdnr() + "/" + job.getAccess());
        assertEquals("Job A K1 K2 2024-01-02 10:00:00", job.header().getTitle() + " " + job.header().getArchiveKey1() + " "
            + job.header().getArchiveKey2() + " " + job.header().getCreated());
        assertEquals("UNIX01 LOGIN.UNIX CLIENT_QUEUE ALWAYS 200 5 CET", job.attributes().getHost() + " "
            + job.attributes().getLogin() + " " + job.attributes().getQueue() + " " + job.attributes().getDeactivate().getType()
            + " " + job.attributes().getPriority() + " " + job.attributes().getConsumption() + " "
            + job.attributes().getTimezone().getName());
        assertEquals(3, job.runtime().getMaxRetCode());
        assertEquals(":SET &A# = 1|echo a|:PRINT done", job.getPreProcess() + "|" + job.getProcess() + "|" + job.getPostProcess());
        assertEquals("CALL_MAIL", open("MAIL1").getType());
        OpenObject missing = send(new OpenObject(new UC4ObjectName("NOPE")));
        assertNull(missing.getUC4Object());
        assertEquals(9000080, missing.getMessageBox().getNumber());
    }

    @Test
    public void savedWorkflowKeepsTasksAndDependencies() throws Exception
    {
        JobPlan flow = (JobPlan) open("FLOW1");
        flow.setProcess(":PRINT changed");
        flow.getFirstTaskByName("JOB_B").setX(7);
        assertNull(send(new SaveObject(flow)).getMessageBox());

        JobPlan again = (JobPlan) open("FLOW1");
        assertEquals(2, again.taskSize());
        assertEquals(":PRINT changed", again.getProcess());
        assertEquals("Flow", again.header().getTitle());
        JobPlanTask b = again.getFirstTaskByName("JOB_B");
        assertEquals(7, b.getX());
        assertEquals("JOB_A", b.dependencies().iterator().next().getTask().getTaskName());
    }

    @Test
    public void staleSaveWithoutOverwriteIsRefused() throws Exception
    {
        UC4Object first = open("MAIL1");
        UC4Object second = open("MAIL1");
        assertNull(send(new SaveObject(first)).getMessageBox());
        assertEquals(9000081, send(new SaveObject(second, false)).getMessageBox().getNumber());
        assertNull(send(new SaveObject(second, true)).getMessageBox());
    }
}
