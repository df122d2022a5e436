package standin.ae;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.uc4.util.C2;

/** Frame-level tests of the stand-in AE over a raw socket. */
public class AEServerTest
{
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private AEServer server;
    private Socket socket;

    @Before
    public void setUp() throws Exception
    {
        server = AEServer.start(0, new File("data/sample.xml"));
        socket = new Socket("127.0.0.1", server.getPort());
        socket.setSoTimeout(5000);
    }

    @After
    public void tearDown() throws IOException
    {
        socket.close();
        server.stop();
    }

    private byte[] read() throws IOException
    {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] head = new byte[48];
        in.readFully(head);
        byte[] all = new byte[Integer.parseInt(new String(head, 0, 8, LATIN1))];
        System.arraycopy(head, 0, all, 0, 48);
        in.readFully(all, 48, all.length - 48);
        return all;
    }

    /** Sends a login for ADMIN/DEPT with the given password and returns the reply frame. */
    private String login(String password) throws IOException
    {
        return exchange("<uc-env clientVersion=\"12.1.0+build.9395\" request=\"prm_1\"><request name=\"login\" src=\"prm\">"
            + "<system>AE</system><client>0100</client><name>ADMIN</name><department>DEPT</department><passw>"
            + C2.encode(C2.fillString(password, " ", 32), true, null) + "</passw><passwordType>PW</passwordType>"
            + "<language>E</language></request></uc-env>");
    }

    /** Skips the server data, sends xml framed and returns the reply frame. */
    private String exchange(String xml) throws IOException
    {
        read();
        byte[] content = xml.getBytes("UTF-8");
        String head = String.format("%08d", 48 + content.length) + "UC4:global001XML" + String.format("%24s", "");
        socket.getOutputStream().write(head.getBytes(LATIN1));
        socket.getOutputStream().write(content);
        return new String(read(), "UTF-8");
    }

    private static Element parse(String frame) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new InputStreamReader(new ByteArrayInputStream(frame.substring(48).getBytes("UTF-8")), "UTF-8")))
            .getDocumentElement();
    }

    @Test
    public void sendsServerDataOnAccept() throws IOException
    {
        String expected = "00000088UC4:global001NAT" + String.format("%24s", "")
            + "A0000032\2CP\15STANDIN#CP001\2AE\u000612.1.0\0\0\0\1\0";
        assertArrayEquals(expected.getBytes(LATIN1), read());
    }

    @Test
    public void loginReturnsSession() throws Exception
    {
        String frame = login("admin");
        assertEquals(String.format("%08d", frame.getBytes("UTF-8").length), frame.substring(0, 8));
        assertEquals("UC4:global001XML        0000000000000001", frame.substring(8, 48));
        Element root = parse(frame);
        assertEquals("prm_1", root.getAttribute("request"));
        Element ret = Xml.first(root, "loginret");
        assertEquals("0000000000000001", ret.getAttribute("session"));
        assertEquals("1001", ret.getAttribute("useridnr"));
        assertEquals("UTF-8", Xml.text(ret, "encoding"));
        assertEquals("ADMIN/DEPT", Xml.text(ret, "user"));
    }

    @Test
    public void wrongPasswordGetsMessageBox() throws Exception
    {
        Element message = Xml.first(Xml.first(parse(login("wrong")), "messagebox"), "message");
        assertEquals("9000002", message.getAttribute("nr"));
        assertEquals("0100/ADMIN/DEPT", message.getAttribute("insert"));
    }

    @Test
    public void unknownRequestGetsMessageBox() throws Exception
    {
        Element root = parse(exchange("<uc-env request=\"xyz_1\"><request src=\"xyz\" name=\"nothing\"/></uc-env>"));
        assertEquals("xyz_1", root.getAttribute("request"));
        assertEquals("9000001", Xml.first(root, "message").getAttribute("nr"));
        assertEquals("xyz/nothing", Xml.first(root, "message").getAttribute("insert"));
    }
}
