package standin.ae;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * One client connection of the stand-in AE: frames and parses the messages (48-byte header, then
 * the content), dispatches XML requests to the handlers and holds the session state.
 */
class Session implements Runnable
{
    static final Charset ASCII = Charset.forName("US-ASCII");
    static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String SPACES = "                ";

    final AEServer server;
    private final Socket socket;
    /** Logged-in client and user (elements of the state), null before login. */
    Element client, user;
    /** Session id (16 digits) and user idnr, set at login. */
    String sessionId;
    int userIdnr;
    /** The user's privileges, set at login. */
    Set<String> privileges;
    /** The :READ forms (run id/acv) already sent to this session. */
    final Set<String> forms = new HashSet<String>();

    Session(AEServer server, Socket socket)
    {
        this.server = server;
        this.socket = socket;
    }

    public void run()
    {
        try
        {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            send('N', serverData());
            byte[] head = new byte[48];
            while (true)
            {
                in.readFully(head);
                byte[] content = new byte[Integer.parseInt(new String(head, 0, 8, ASCII)) - 48];
                in.readFully(content);
                if (head[21] == 'X')
                {
                    answerXML(content);
                }
                else if (head[21] != 'N' || !answerNative(content))
                {
                    break;
                }
            }
        }
        catch (EOFException e)
        {
            // the client logged off by closing
        }
        catch (Exception e)
        {
            if (!socket.isClosed())
            {
                e.printStackTrace();
            }
        }
        finally
        {
            close();
            server.ended(this);
        }
    }

    /** Returns the logged-in user as NAME/DEPT. */
    String userName()
    {
        return user.getAttribute("name") + "/" + user.getAttribute("department");
    }

    void close()
    {
        try
        {
            socket.close();
        }
        catch (IOException e)
        {
            // already closed
        }
    }

    /** Key 65 with type, name, system, version (u8 length + bytes each), count 1, no known CPs. */
    private byte[] serverData()
    {
        Element root = server.data.getDocumentElement();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (String s : new String[] { "CP", Xml.attr(root, "server", "STANDIN#CP001"),
            Xml.attr(root, "system", "AE"), Xml.attr(root, "version", "12.1.0") })
        {
            byte[] bytes = s.getBytes(ASCII);
            b.write(bytes.length);
            b.write(bytes, 0, bytes.length);
        }
        b.write(new byte[] { 0, 0, 0, 1, 0 }, 0, 5);
        byte[] payload = b.toByteArray();
        return ByteBuffer.allocate(8 + payload.length).put(String.format("A%07d", payload.length).getBytes(ASCII))
            .put(payload).array();
    }

    private void answerXML(byte[] content) throws Exception
    {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Element root = builder.parse(new InputSource(new InputStreamReader(new ByteArrayInputStream(content), UTF8)))
            .getDocumentElement();
        Element request = Xml.first(root, "request");
        String src = request == null ? "" : request.getAttribute("src");
        String name = request == null ? "" : request.getAttribute("name");
        Reply reply = new Reply(root.getAttribute("request"));
        Handler h = server.handler(src, name);
        synchronized (server.data)
        {
            if (h == null)
            {
                reply.messageBox(9000001, src + "/" + name);
            }
            else
            {
                h.handle(this, request, reply);
            }
            MonitorHandlers.sendForms(this);
        }
        sendXML(reply.getDocument());
    }

    /** Sends a document: a reply, or a notification the client did not ask for (such as ucread). */
    void sendXML(Document doc) throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(doc), new StreamResult(out));
        send('X', out.toByteArray());
    }

    /**
     * Answers a native request with a QUITT box 9000001 naming it (key 2 = its id, then key 255
     * with Headm and the QUITT body); returns false, to close, on an encryption request.
     */
    private boolean answerNative(byte[] content) throws IOException
    {
        if (content.length >= 8 && new String(content, 0, 8, ASCII).equals("B0000440"))
        {
            System.err.println("stand-in AE: encryption requested but not supported, closing");
            return false;
        }
        ByteBuffer b = ByteBuffer.wrap(content);
        int id = 0;
        int headm = -1;
        String routine = "";
        while (b.hasRemaining())
        {
            int key = b.get() & 0xFF;
            int length;
            if (key == 0)
            {
                throw new IOException("native item with key 0");
            }
            else if (key <= 64)
            {
                length = b.get() & 0xFF;
            }
            else if (key <= 90)
            {
                byte[] digits = new byte[7];
                b.get(digits);
                length = Integer.parseInt(new String(digits, ASCII));
            }
            else if (key <= 254)
            {
                length = b.getShort() & 0xFFFF;
            }
            else
            {
                length = b.getInt();
            }
            int next = b.position() + length;
            if (key == 1 && routine.isEmpty())
            {
                routine = new String(content, b.position(), length, ASCII).trim();
            }
            else if (key == 2)
            {
                id = b.getInt(b.position());
            }
            else if (key == 255)
            {
                headm = b.position();
            }
            // the items of a 253 container follow as if at top level
            b.position(key == 253 ? b.position() : next);
        }
        String name = headm < 0 ? "" : new String(content, headm, 8, ASCII).trim();
        byte[] insert = (routine + "/" + name).getBytes(UTF8);
        ByteBuffer r = ByteBuffer.allocate(6 + 5 + 16 + 6 + insert.length);
        r.put((byte) 2).put((byte) 4).putInt(id);
        r.put((byte) 255).putInt(16 + 6 + insert.length);
        r.put("QUITT   ".getBytes(ASCII));
        r.putShort(headm < 0 ? 0 : b.getShort(headm + 8)).putShort(headm < 0 ? 0 : b.getShort(headm + 10));
        r.putInt(headm < 0 ? 0 : b.getInt(headm + 12));
        r.putInt(9000001).putShort((short) insert.length).put(insert);
        send('N', r.array());
        return true;
    }

    /** Sends one message: header (length, tag, type, 8 spaces, session id or spaces), then content. */
    private void send(char type, byte[] content) throws IOException
    {
        String head = String.format("%08d", 48 + content.length) + "UC4:global001" + (type == 'X' ? "XML" : "NAT")
            + SPACES.substring(8) + (sessionId != null ? sessionId : SPACES);
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(ASCII));
        out.write(content);
        out.flush();
    }
}
