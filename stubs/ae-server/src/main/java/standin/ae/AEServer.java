package standin.ae;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * A stand-in for the AE's communication process, NOT the real server: it lets the project's
 * client code run on this machine. It listens on 127.0.0.1, sends the server-data message on
 * every accept and answers XML requests from an in-memory state (one thread per connection).
 * <p>
 * Usage: {@code java -jar target/ae-server-1.0.0.jar --port 2217 --data FILE} (port 0 = any free port).
 * <p>
 * Data file (plain XML, loaded at start into a DOM that the handlers change in place; never
 * written back):
 * <pre>
 * &lt;aedata system="AE" server="STANDIN#CP001" version="12.1.0"&gt;
 *   &lt;client nr="100" timezone="UTC"&gt;
 *     &lt;user name="ADMIN" department="DEPT" password="admin" privileges="SYSTEMOVERVIEW,SELECTIVESTATISTICS"/&gt;
 *   &lt;/client&gt;
 * &lt;/aedata&gt;
 * </pre>
 * {@code system}, {@code server} and {@code version} go into the server data; {@code timezone}
 * is a Java time zone id that is also a valid AE name of at most 8 characters of A-Z 0-9 $ @ _ . # -
 * (such as UTC or CET; default UTC); {@code privileges} is a comma separated list. The other
 * request groups add their own child elements under {@code client} or {@code aedata}.
 */
public class AEServer
{
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Set<Session> sessions = new HashSet<Session>();
    private final ServerSocket listener;
    private int lastSessionId;
    /** The state; handlers run one at a time, synchronized on it. */
    final Document data;

    private AEServer(int port, File file) throws Exception
    {
        data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        // Handlers by request name (or "src/name" where a name alone is ambiguous): one line per group.
        add(new SessionHandlers(), "login", "initsession", "getsessiontz");
        add(new ObjectHandlers(), "templatelist", "foldertree", "searchobject", "createobject", "createfolder", "renamefolder", "deleteobject", "reclaimobject");
        add(new SystemHandlers(), "getexecutorlist", "getexecutorlistsimple", "getagentandgrouplist", "getproperties_host", "setproperties_host", "setproperties_hostg", "disconnect_hostg", "getkeypackage_host", "lookup_smgr", "changelogging", "start_server", "terminate_server", "getproperties_wp", "setproperties_wp", "sysstatestop", "sysstatego", "setuser2client", "getcrashmsg", "getreleasecrashmsg", "setreleasecrashmsg", "quitcrashalert", "deletecrashmsg", "ldap", "resetldap");
        add(new ActivityHandlers(), "genericstatistics", "getpromptsetnames", "getpromptsetcontent", "submitprompts", "addcomment", "modifystatus", "canceltask", "stoptask", "restarttask", "deactivatetask");
        add(new ContentHandlers(), "getobject", "setobject", "closeobject", "searchusage");
        add(new VersionHandlers(), "versionlist", "restoreversion");
        add(new ObjectRequestHandlers(), "renameobject", "getreplace", "replace", "moveobject", "getobjproperties", "checkauthorizations", "restoreobject");
        add(new DuplicateHandler(), "duplicateobject");
        add(new ExportHandler(), "exportobject");
        add(new MonitorHandlers(), "getmonitor", "modifyjobp", "refreshmonitor", "getexecuteperiod", "quittask", "getpromptinputassistance", "closeprompt", "cancelread", "report", "getlist");
        listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    private void add(Handler h, String... names)
    {
        for (String name : names)
        {
            handlers.put(name, h);
        }
    }

    /** Returns the handler of a request, or null if the stand-in does not know it. */
    Handler handler(String src, String name)
    {
        Handler h = handlers.get(src + "/" + name);
        return h != null ? h : handlers.get(name);
    }

    /** Returns the next session id, counted from 1. */
    synchronized int nextSessionId()
    {
        return ++lastSessionId;
    }

    /**
     * Loads the data file and starts listening on 127.0.0.1.
     * @param port port to listen on, 0 for any free port
     * @param file data file
     * @return the running server
     * @throws Exception if the file cannot be read or the port not be bound
     */
    public static AEServer start(int port, File file) throws Exception
    {
        final AEServer server = new AEServer(port, file);
        new Thread("stand-in AE")
        {
            public void run()
            {
                server.accept();
            }
        }.start();
        return server;
    }

    private void accept()
    {
        while (!listener.isClosed())
        {
            try
            {
                Socket socket = listener.accept();
                Session s = new Session(this, socket);
                synchronized (sessions)
                {
                    sessions.add(s);
                }
                Thread t = new Thread(s, "stand-in AE " + socket.getPort());
                t.setDaemon(true);
                t.start();
            }
            catch (IOException e)
            {
                if (!listener.isClosed())
                {
                    e.printStackTrace();
                }
            }
        }
    }

    void ended(Session s)
    {
        synchronized (sessions)
        {
            sessions.remove(s);
        }
    }

    /** @return the port the server listens on */
    public int getPort()
    {
        return listener.getLocalPort();
    }

    /** Stops listening and closes every open connection. */
    public void stop()
    {
        try
        {
            listener.close();
        }
        catch (IOException e)
        {
            // already closed
        }
        synchronized (sessions)
        {
            for (Session s : sessions)
            {
                s.close();
            }
        }
    }

    /**
     * Starts the stand-in: {@code --port N --data FILE}.
     * @param args command line
     * @throws Exception if it cannot start
     */
    public static void main(String[] args) throws Exception
    {
        int port = 2217;
        String data = null;
        for (int i = 0; i + 1 < args.length; i += 2)
        {
            if (args[i].equals("--port"))
            {
                port = Integer.parseInt(args[i + 1]);
            }
            else if (args[i].equals("--data"))
            {
                data = args[i + 1];
            }
        }
        if (data == null)
        {
            System.err.println("usage: AEServer [--port N] --data FILE");
            System.exit(2);
        }
        AEServer server = start(port, new File(data));
        System.out.println("stand-in AE listening on 127.0.0.1:" + server.getPort());
    }
}
