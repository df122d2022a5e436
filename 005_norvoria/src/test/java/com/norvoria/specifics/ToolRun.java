package com.norvoria.specifics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.ae.AEServer;

/**
 * Runs the tool in-process against a stand-in AE holding describe.xml. The tool's options are
 * static and never reset, so each run also keeps the flags of the runs before it.
 */
public abstract class ToolRun {

    static AEServer server;

    @BeforeClass
    public static void startAE() throws Exception {
        server = AEServer.start(0, new File("src/test/resources/describe.xml"));
    }

    @AfterClass
    public static void stopAE() {
        server.stop();
    }

    /** Runs GoRunCommand with the standard options and these, and returns what it printed. */
    static String run(String... options) throws Exception {
        List<String> args = new ArrayList<String>(Arrays.asList("-H", "localhost", "-P", "" + server.getPort(), "-C", "100",
                "-L", "ADMIN", "-D", "DEPT", "-W", "admin"));
        args.addAll(Arrays.asList(options));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GoRunCommand.main(args.toArray(new String[args.size()]));
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }
}
