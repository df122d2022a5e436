package com.norvoria.specifics;

import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;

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
 * Runs the tool in-process against a stand-in AE holding aedata.xml. The tool's options are static
 * and never reset, so each run also keeps the options of the runs before it.
 */
public abstract class ToolRun {

    private static AEServer server;

    @BeforeClass
    public static void startAE() throws Exception {
        server = AEServer.start(0, new File("src/test/resources/aedata.xml"));
    }

    @AfterClass
    public static void stopAE() {
        server.stop();
    }

    private static String[] args(String... options) {
        List<String> args = new ArrayList<String>(Arrays.asList("-H", "localhost", "-P", "" + server.getPort(), "-C", "100",
                "-L", "ADMIN", "-D", "DEPT", "-W", "admin"));
        args.addAll(Arrays.asList(options));
        return args.toArray(new String[args.size()]);
    }

    /** Runs GoRunCommand with the standard options and these, and returns what it printed. */
    static String run(String... options) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GoRunCommand.main(args(options));
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** A broker logged in to the stand-in, to look at what the tool left. */
    static ObjectBroker broker() throws Exception {
        return new StandardInitiator(args(), "12.0").getBroker();
    }
}
