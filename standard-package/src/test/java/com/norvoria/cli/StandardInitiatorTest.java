package com.norvoria.cli;

import static org.junit.Assert.*;

import com.norvoria.std.StdCodes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ae.AEServer;

public class StandardInitiatorTest {

    private static AEServer server;

    @BeforeClass
    public static void startAE() throws Exception {
        server = AEServer.start(0, new File("../stubs/ae-server/data/sample.xml"));
    }

    @AfterClass
    public static void stopAE() {
        server.stop();
    }

    /**
     * Builds a full standard command line for client 100 with the given password; more comes after
     * -name X, e.g. -skipversion.
     */
    private static String[] args(String password, String... more) {
        List<String> a = new ArrayList<String>(Arrays.asList("-H", "localhost", "-P", "" + server.getPort(),
                "-C", "100", "-L", "ADMIN", "-D", "DEPT", "-W", password, "-name", "X"));
        a.addAll(Arrays.asList(more));
        return a.toArray(new String[a.size()]);
    }

    @Test(timeout = 20000)
    public void logsInAndReadsTheAEVersion() throws Exception {
        StandardInitiator ini = new StandardInitiator(args("admin"), "12.0");
        assertNotNull(ini.getCreds());
        assertEquals("12.1.0", ini.getBroker().automationEngine.getServerVersion());
    }

    @Test
    public void standardOptionWithoutValueConnectsNothing() throws Exception {
        // -C is last and has no value, so no credentials are built and no broker is made.
        StandardInitiator ini = new StandardInitiator(new String[] { "-H", "localhost", "-C" }, "12.0");
        assertNull(ini.getCreds());
        assertNull(ini.getBroker());
    }

    @Test(timeout = 30000)
    public void refusedLoginAndVersionCheckEndTheRun() throws Exception {
        String out = run(StdCodes.RETURNCODECREDERROR, "12.0", args("wrong"));
        assertTrue(out, out.contains("Logon refused"));
        out = run(StdCodes.RETURNCODESTDERROR, "13.0", args("admin"));
        assertTrue(out, out.contains("Incompatible Version"));
        // With -skipversion the minimum 13.0 is not checked, and the run ends with code 0.
        run(0, "13.0", args("--1073EEBE60FC", "-skipversion"));
    }

    /** Runs Launch in a child JVM, checks its exit code and returns its output. */
    private static String run(int code, String minVersion, String[] args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), Launch.class.getName(), minVersion));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // With \A as the delimiter, next() returns the whole output as one token. Reading it
        // before waitFor keeps the child from blocking on a full pipe.
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
        assertEquals(out, code, p.waitFor());
        return out;
    }

    public static class Launch {
        public static void main(String[] a) throws Exception {
            // The first argument is the minimum version; the rest are the tool's arguments.
            new StandardInitiator(Arrays.copyOfRange(a, 1, a.length), a[0]);
        }
    }
}
