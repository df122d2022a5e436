package com.norvoria.generic;

import static org.junit.Assert.*;

import com.norvoria.objects.ObjectBroker;
import com.uc4.api.objects.FileEvent;
import com.uc4.api.objects.Job;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.Connection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ae.AEServer;

/** Updates applied as the README's example does: open through the broker, update, save. */
public class AttributeUpdateTest {

    private static AEServer server;
    private static Connection con;
    private static ObjectBroker broker;

    @BeforeClass
    public static void connect() throws Exception {
        server = AEServer.start(0, new File("src/test/resources/updates.xml"));
        Properties p = new Properties();
        p.setProperty("ENCRYPTION", "NO");
        con = Connection.open("127.0.0.1", server.getPort(), p);
        con.setTimeout(5000);
        con.login(100, "ADMIN", "DEPT", "admin", 'E');
        broker = new ObjectBroker(con, true);
    }

    @AfterClass
    public static void disconnect() throws Exception {
        con.close();
        server.stop();
    }

    /** Runs the update and returns what it printed. */
    private static String printed(AttributeUpdate update, String pattern) {
        // System.out is swapped for a buffer only while the update runs and restored in finally,
        // so a failing update cannot leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            update.updateObj(false, pattern);
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test(timeout = 20000)
    public void savedUpdateShowsWhenReopened() throws Exception {
        UC4Object job = broker.common.openObject("JOB.A", false);
        // The first item is a regular expression on the queue name: QUEUE.A ends in .A, which is
        // replaced by .B, giving QUEUE.B after save and reopen.
        new QueueUpdate(job).updateObj(false, "['\\.A$','.B']");
        assertTrue(broker.common.saveObject(job));
        Job again = (Job) broker.common.openObject("JOB.A", true);
        assertEquals("QUEUE.B", again.attributes().getQueue().getName());
    }

    @Test(timeout = 20000)
    public void jobTakesHostAndLogin() throws Exception {
        Job job = (Job) broker.common.openObject("JOB.A", true);
        // 01 in UNIX01 becomes 02; the login update then replaces UNIX with LINUX in the login
        // name, giving LOGIN.LINUX.
        assertEquals(" ++ UPDATE: Object Host Change from: UNIX01 To: UNIX02\n", printed(new HostUpdate(job), "['01','02']"));
        printed(new LoginUpdate(job), "['UNIX','LINUX']");
        assertEquals("UNIX02 LOGIN.LINUX", job.attributes().getHost() + " " + job.attributes().getLogin());
    }

    @Test(timeout = 20000)
    public void fileEventWithoutLoginIsSupported() throws Exception {
        FileEvent event = (FileEvent) broker.common.openObject("FILE.B", true);
        // ^$ matches only an empty login, so the event's missing login becomes LOGIN.NEW, and the
        // line shows an empty from-value.
        assertEquals(" ++ UPDATE: Object Login Change from:  To: LOGIN.NEW\n", printed(new LoginUpdate(event), "['^$','LOGIN.NEW']"));
        assertEquals("LOGIN.NEW", event.filesystem().getLogin().getName());
    }

    @Test(timeout = 20000)
    public void unsupportedTypeWarnsAndStaysUnchanged() throws Exception {
        UC4Object vara = broker.common.openObject("VARA.A", true);
        // The warning text itself carries the error marker, and it is printed both before and
        // after a change line whose values are empty.
        String warning = " %% Warning:  -- Operation not supported for type: VARA\n";
        assertEquals(warning + " ++ UPDATE: Object Queue Change from:  To: \n" + warning,
                printed(new QueueUpdate(vara), "['\\.A$','.B']"));
    }
}
