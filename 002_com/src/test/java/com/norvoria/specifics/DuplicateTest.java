package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;
import com.uc4.api.SearchResultItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ae.AEServer;

public class DuplicateTest {

    private static AEServer server;

    @BeforeClass
    public static void startAE() throws Exception {
        server = AEServer.start(0, new File("src/test/resources/aedata.xml"));
    }

    @AfterClass
    public static void stopAE() {
        server.stop();
    }

    /** The options are static and never reset by the tool: each test starts from none. */
    @Before
    public void clearOptions() {
        ProcessSpecificCLI.O_PAT_NAME = ProcessSpecificCLI.O_REG_NAME = "";
        ProcessSpecificCLI.OBJECT_SOURCE_IS_REGEX = ProcessSpecificCLI.COMMIT = false;
    }

    private static String[] args(String... tool) {
        String[] std = { "-H", "localhost", "-P", "" + server.getPort(), "-C", "100", "-L", "ADMIN", "-D", "DEPT", "-W", "admin" };
        String[] all = new String[std.length + tool.length];
        System.arraycopy(std, 0, all, 0, std.length);
        System.arraycopy(tool, 0, all, std.length, tool.length);
        return all;
    }

    private static String run(String... tool) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            GoRunCommand.main(args(tool));
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private static List<SearchResultItem> find(String name) throws Exception {
        ObjectBroker broker = new StandardInitiator(args(), "12.0").getBroker();
        return broker.searches.searchObject(name);
    }

    @Test(timeout = 20000)
    public void duplicatesByPatternOnlyWithCommit() throws Exception {
        String out = run("-name", "ABC.*", "-o_patname", "[\"ABC\",\"DEF\"]", "-o_targetfolder", "/TARGET");
        assertTrue(out, out.contains("=> [ ABC.JOB1 | DEF.JOB1 | /TARGET | JOBS ]"));
        assertTrue(out, out.contains("=> [ ABC.JOB2 | DEF.JOB2 | /TARGET | JOBS ]"));
        assertTrue(out, out.contains("Skipping Folder: [ ABC.DIR |"));
        assertTrue(find("DEF.*").isEmpty());

        run("-name", "ABC.*", "-o_patname", "[\"ABC\",\"DEF\"]", "-o_targetfolder", "/TARGET", "-commit");
        List<SearchResultItem> copies = find("DEF.*");
        assertEquals(2, copies.size());
        assertEquals("/TARGET", copies.get(1).getFolder());
        assertEquals("Second", copies.get(1).getTitle());
    }

    @Test(timeout = 20000)
    public void duplicatesOneObjectByNameAndRefusesANameInUse() throws Exception {
        String[] tool = { "-name", "ABC.JOB1", "-o_regname", "[\"ABC.JOB1\",\"XYZ.ONE\"]", "-o_targetfolder", "TARGET", "-commit" };
        String out = run(tool);
        assertTrue(out, out.contains("=> [ ABC.JOB1 | XYZ.ONE | /TARGET | JOBS ]"));
        assertEquals("/TARGET", find("XYZ.ONE").get(0).getFolder());

        out = run(tool);
        assertTrue(out, out.contains("The name XYZ.ONE is already in use."));
    }
}
