package com.norvoria.specifics;

import static org.junit.Assert.assertEquals;

import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.ae.AEServer;

/**
 * Base of the tool tests (shared through this module's test jar): the stand-in AE with the tool
 * module's src/test/resources/aedata.xml, and runs of the tool's GoRunCommand against it.
 */
public abstract class ToolRun {

    private static final String TOOL = "com.norvoria.specifics.GoRunCommand";

    static AEServer server;

    @BeforeClass
    public static void startAE() throws Exception {
        server = AEServer.start(0, new File("src/test/resources/aedata.xml"));
    }

    @AfterClass
    public static void stopAE() {
        server.stop();
    }

    private static String[] args(String... tool) {
        List<String> a = new ArrayList<String>(Arrays.asList("-H", "localhost", "-P", "" + server.getPort(),
                "-C", "100", "-L", "ADMIN", "-D", "DEPT", "-W", "admin"));
        a.addAll(Arrays.asList(tool));
        return a.toArray(new String[a.size()]);
    }

    /** Runs the tool in-process (noExit where the tool has it) and returns what it printed. */
    static String run(String... tool) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            Class<?> go = Class.forName(TOOL);
            try {
                go.getMethod("noExit").invoke(null);
            } catch (NoSuchMethodException oldStyleTool) {
                // tools without noExit end only through System.exit on their error paths
            }
            go.getMethod("main", String[].class).invoke(null, (Object) args(tool));
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** Runs the tool in a child JVM, checks its exit code and returns what it printed. */
    static String runAndExit(int code, String... tool) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), TOOL));
        cmd.addAll(Arrays.asList(args(tool)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
        assertEquals(out, code, p.waitFor());
        return out;
    }

    /** A broker logged in to the stand-in, to look at what the tool left. */
    static ObjectBroker broker() throws Exception {
        return new StandardInitiator(args(), "12.0").getBroker();
    }
}
