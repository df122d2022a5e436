package standin.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import com.uc4.api.AbstractFormItem;
import com.uc4.api.Form;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.Cockpit;
import com.uc4.api.objects.ExecuteRecurring;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.objects.PromptSet;
import com.uc4.api.objects.TaskState;
import com.uc4.api.prompt.ComboElement;
import com.uc4.api.prompt.LabelElement;
import com.uc4.communication.AsyncMessage;
import com.uc4.communication.INotificationListener;
import com.uc4.communication.requests.CancelForm;
import com.uc4.communication.requests.ClosePrompt;
import com.uc4.communication.requests.CockpitMonitorDefiniton;
import com.uc4.communication.requests.GetExecutePeriod;
import com.uc4.communication.requests.JobPlanMonitor;
import com.uc4.communication.requests.ModifyProcessFlowMonitor;
import com.uc4.communication.requests.NotificationMonitor;
import com.uc4.communication.requests.OpenObject;
import com.uc4.communication.requests.PromptInputHelp;
import com.uc4.communication.requests.QueryData;
import com.uc4.communication.requests.QuitTask;
import com.uc4.communication.requests.RefreshCockpitMonitor;
import com.uc4.communication.requests.Report;
import com.uc4.communication.requests.ScheduleMonitor;
import com.uc4.communication.requests.TaskPromptSetContent;
import com.uc4.communication.requests.TaskPromptSetNames;
import com.uc4.communication.requests.XMLRequest;
import com.uc4.translate.MessageFactory;

/** Monitors, task requests, prompts and forms, reports and lists against the stand-in. */
public class MonitorHandlersTest extends ApiTest
{
    private final BlockingQueue<Form> forms = new LinkedBlockingQueue<Form>();

    @Before
    public void setUp() throws Exception
    {
        start("monitors.xml");
        con = open();
        con.addNotificationListener(new INotificationListener()
        {
            public void read(Form form)
            {
                forms.add(form);
            }

            public void kick(String name)
            {
            }

            public void asyncMessage(AsyncMessage message)
            {
            }

            public void activationMessages(int runId, String name, List<String> messages)
            {
            }

            public void handleIOException(IOException e)
            {
            }
        });
        con.login(100, "ADMIN", "DEPT", "admin", 'E');
    }

    private int box(XMLRequest request) throws Exception
    {
        return send(request).getMessageBox().getNumber();
    }

    @Test
    public void monitors() throws Exception
    {
        ScheduleMonitor schedule = new ScheduleMonitor(100);
        schedule.setActivityScheduleMonitor();
        Iterator<ScheduleMonitor.Task> tasks = send(schedule).iterator();
        ScheduleMonitor.Task a = tasks.next();
        assertEquals("true 2 JOBS.A ENDED_OK 08:00 true", schedule.isActive() + " " + schedule.size() + " " + a.getName()
            + " " + a.getStatus() + " " + a.getStartTime() + " " + a.hasComment());
        assertEquals("1900 1550", a.getStatusCode() + " " + tasks.next().getStatusCode());
        NotificationMonitor call = send(new NotificationMonitor(200));
        assertEquals(1550, call.iterator().next().getStatusCode());
        assertEquals(-1, MessageFactory.newMessage('E').reverse("The name &01 is already in use.", 1000, 2000));
        assertEquals("ALERT Disk full ADMIN/DEPT", call.getNotificationType() + " " + call.getSubject() + " "
            + call.iterator().next().getRecipient());

        JobPlanMonitor flow = send(new JobPlanMonitor(300, true));
        JobPlanMonitor.Task y = flow.getTaskByRunID(302);
        JobPlanMonitor.Task x = y.predecessors().next();
        assertEquals("true ANY_OK", flow.isModificationMode() + " " + y.getPredecessorState(x).getName());
        y.addPredecessor(x, new TaskState("ENDED_OK"));
        JobPlanMonitor changed = send(new ModifyProcessFlowMonitor(flow, y)).getMonitor();
        assertEquals("ENDED_OK", changed.getTaskByRunID(302).getPredecessorState(x).getName());
        assertFalse(changed.isModificationMode());
        assertEquals(9000205, box(new ModifyProcessFlowMonitor(flow, y)));

        Cockpit cockpit = (Cockpit) send(new OpenObject(new UC4ObjectName("CPIT.A"))).getUC4Object();
        RefreshCockpitMonitor refresh = send(new RefreshCockpitMonitor(new CockpitMonitorDefiniton(cockpit)));
        assertEquals("42", refresh.getValue(cockpit.getControl(1)));
    }

    @Test
    public void tasks() throws Exception
    {
        ExecuteRecurring recurring = send(new GetExecutePeriod(400)).getExecuteRecurring();
        assertEquals("15 08:00 10 CLIENT_QUEUE", recurring.getExecutionInterval() + " " + recurring.getTimeFrameFrom() + " "
            + recurring.getMaxRuns() + " " + recurring.getQueue());
        assertEquals("[true, true, true, true, true, false, false]", Arrays.toString(recurring.getWeekDays()));
        assertNull(send(new QuitTask(101)).getMessageBox());
        assertEquals(9000202, box(new QuitTask(101)));
        assertEquals(9000062, box(new QuitTask(102)));
    }

    @Test
    public void promptsAndForms() throws Exception
    {
        TaskPromptSetNames names = send(new TaskPromptSetNames(400));
        TaskPromptSetContent content = send(new TaskPromptSetContent(400, new UC4ObjectName("PRPT.A")));
        PromptInputHelp help = send(new PromptInputHelp("&MODE#", new UC4ObjectName("PRPT.A"), 400, "D*", 0, names, content));
        assertEquals("1 DELTA changes only", help.size() + " " + help.getRow(0)[0] + " " + help.getRow(0)[1]);
        PromptSet set = (PromptSet) send(new OpenObject(new UC4ObjectName("PRPT.A"))).getUC4Object();
        Iterator<PromptElement> elements = set.designer().iterator();
        assertTrue(elements.next() instanceof LabelElement);
        ComboElement combo = (ComboElement) elements.next();
        assertEquals("VARA.MODES FULL", combo.getDataReference().getName() + " " + combo.getValue());

        assertNull(send(new ClosePrompt(102)).getMessageBox());
        assertEquals(9000200, box(new ClosePrompt(102)));

        Form form = forms.poll(5, TimeUnit.SECONDS);
        Iterator<AbstractFormItem> items = form.iterator();
        items.next();
        AbstractFormItem name = items.next();
        name.setValue("smith");
        assertEquals("400/7 NAME SMITH", form.getIdnr() + "/" + form.getAcv() + " " + name.getId() + " " + name.getValue());
        items.next();
        AbstractFormItem job = items.next();
        job.setValue("JOBS.A");
        assertEquals("JOB JOBS.A", job.getId() + " " + job.getValue());
        assertNull(send(new CancelForm(form)).getMessageBox());
        assertEquals(9000201, box(new CancelForm(form)));
    }

    @Test
    public void reportsAndQueries() throws Exception
    {
        Report report = send(new Report(400, "REP"));
        assertEquals("page one 1/2", report.getReport() + " " + report.getCurrentPage() + "/" + report.getNumberOfPages());
        report.nextPage(report.getCurrentPage());
        assertEquals("page two 2", send(report).getReport() + " " + report.getCurrentPage());
        QueryData types = send(QueryData.createObjectTypeList());
        assertEquals("2 Job", types.size() + " " + types.iterator().next().getString("title"));
        QueryData cockpits = send(QueryData.createObjectList("CPIT"));
        assertEquals("1 CPIT.A", cockpits.size() + " " + cockpits.iterator().next().getString("name"));
    }
}
