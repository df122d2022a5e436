package standin.ae;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.After;

import com.uc4.communication.Connection;
import com.uc4.communication.requests.XMLRequest;

/** Base of the API tests: the stand-in with the test's own data file, and connections to it. */
public abstract class ApiTest
{
    protected AEServer server;
    protected Connection con;
    private final List<Connection> connections = new ArrayList<Connection>();

    /** Starts the stand-in on a free port with src/test/resources/{data}. */
    protected void start(String data) throws Exception
    {
        server = AEServer.start(0, new File("src/test/resources/" + data));
    }

    /** An unencrypted connection to the stand-in with a timeout, not yet logged in. */
    protected Connection open() throws Exception
    {
        Properties p = new Properties();
        p.setProperty("ENCRYPTION", "NO");
        Connection c = Connection.open("127.0.0.1", server.getPort(), p);
        connections.add(c);
        c.setTimeout(5000);
        return c;
    }

    /** A connection logged in to the client as user of department DEPT. */
    protected Connection login(int client, String user, String password) throws Exception
    {
        Connection c = open();
        assertTrue(c.login(client, user, "DEPT", password, 'E').isLoginSuccessful());
        return c;
    }

    /** Sends the request through con and returns it with its answer. */
    protected <T extends XMLRequest> T send(T request) throws Exception
    {
        con.sendRequestAndWait(request);
        return request;
    }

    @After
    public void stop() throws Exception
    {
        for (Connection c : connections)
        {
            c.close();
        }
        server.stop();
    }
}
