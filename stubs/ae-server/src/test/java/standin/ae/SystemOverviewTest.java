package standin.ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import com.uc4.api.TraceOptions;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.api.systemoverview.HostTraceOptions;
import com.uc4.api.systemoverview.HostTraceOptions.HostTraceFlag;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.api.systemoverview.WPTraceOptions;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.*;

/** The system overview requests through the API classes against the stand-in. */
public class SystemOverviewTest extends ApiTest
{
    @Before
    public void setUp() throws Exception
    {
        start("systemoverview.xml");
    }

    /** Sends the request and checks that it got no message box. */
    private static <T extends XMLRequest> T ok(Connection c, T request) throws Exception
    {
        c.sendRequestAndWait(request);
        assertNull(request.getMessageBox());
        return request;
    }

    /** Sends the request and returns the number of its message box. */
    private static int box(Connection c, XMLRequest request) throws Exception
    {
        c.sendRequestAndWait(request);
        return request.getMessageBox().getNumber();
    }

    private Element state(String tag, String attr, String value)
    {
        return Xml.find(server.data.getDocumentElement(), tag, attr, value);
    }

    @Test
    public void agents() throws Exception
    {
        Connection c = login(0, "ADMIN", "admin");
        AgentList.Filter filter = new AgentList.Filter();
        filter.setMaxRows(1);
        assertTrue(ok(c, new AgentList(filter, "Name")).isListTruncated());
        AgentListItem win = ok(c, new AgentList()).getAgentByName(new UC4HostName("WIN01"));
        assertEquals("3001", win.getId());
        assertEquals("HOSTG", ok(c, new AgentAndGroupList(new AgentAndGroupList.AgentAndGroupListFilter("HG*")))
            .iterator().next().getObjectType());

        GetAgentProperties get = ok(c, new GetAgentProperties(new UC4ObjectName("WIN01")));
        assertEquals("12.1.0", get.getAgentProperty("Version"));
        SetAgentProperties set = new SetAgentProperties(get);
        set.setMaxJobs(20);
        set.setHostTraceOptions(new HostTraceOptions(new HostTraceFlag[] { new HostTraceFlag(3, 4) }, 0, "",
            HostTraceOptions.HostTraceTriggerType.SIMPLE_STRING_MATCH, HostTraceOptions.HostTraceType.FILE_TRACE));
        ok(c, set);
        get = ok(c, new GetAgentProperties(new UC4ObjectName("WIN01")));
        assertEquals(20, get.getMaxJobs());
        assertEquals(5, get.getMaxFileTransfer());
        assertEquals(4, get.getTraceFlag(3));

        assertEquals("K-WIN01", ok(c, new ExportAuthenticationPackage(win)).getKey());
        ok(c, new RefreshServiceManagerScan(win));
        ok(c, new ChangeLogging(win));
        SetAgentGroupProperties group = new SetAgentGroupProperties("HG_ALL");
        group.setMaxJobs(7);
        ok(c, group);
        ok(c, new DisconnectAgentGroup(new UC4ObjectName("HG_ALL")));
        Element agent = state("agent", "name", "WIN01");
        assertEquals("1 0", agent.getAttribute("logging") + " " + agent.getAttribute("active"));
        assertEquals("7", state("agentgroup", "name", "HG_ALL").getAttribute("maxjobs"));
    }

    @Test
    public void serversAndWorkProcesses() throws Exception
    {
        Connection c = login(100, "ADMIN", "admin");
        ServerListItem wp = new ServerListItem("2001", "AE#WP001", true);
        ok(c, new TerminateServer(wp));
        assertEquals(9000172, box(c, new TerminateServer(wp)));
        ok(c, new StartServer("AE#WP001"));
        assertEquals(9000171, box(c, new StartServer(Arrays.asList(wp))));
        ok(c, new StartServer("AE#WP002"));
        ServerListItem wp2 = new ServerListItem("2002", "AE#WP002", true);
        ok(c, new TerminateServer(Arrays.asList(wp, wp2)));
        assertEquals("0 0", state("server", "name", "AE#WP001").getAttribute("active") + " "
            + state("server", "name", "AE#WP002").getAttribute("active"));
        ok(c, new StartServer(Arrays.asList(wp, wp2)));
        assertEquals("1 1", state("server", "name", "AE#WP001").getAttribute("active") + " "
            + state("server", "name", "AE#WP002").getAttribute("active"));

        GetWPProperties get = ok(c, new GetWPProperties(new UC4ObjectName("AE#WP001")));
        SetWPProperties set = new SetWPProperties(get);
        set.setWPTraceOptions(new WPTraceOptions(new TraceOptions.TraceFlag[] { new TraceOptions.TraceFlag(0, 9) }, 20,
            "FATAL", TraceOptions.TraceType.MEMORY_TRACE));
        ok(c, set);
        get = ok(c, new GetWPProperties(new UC4ObjectName("AE#WP001")));
        assertEquals(9, get.getTraceFlag(0));
        assertEquals(20, get.getMaxTraceSize());
        assertEquals("MEMORY", get.getTraceType());
        assertEquals("FATAL", get.getTriggerText());
        assertEquals("50 100", state("server", "name", "AE#WP001").getAttribute("logsize") + " "
            + state("server", "name", "AE#WP001").getAttribute("usercache"));
    }

    @Test
    public void clientsAndUsers() throws Exception
    {
        Connection c0 = login(0, "ADMIN", "admin");
        Connection c100 = login(100, "ADMIN", "admin");
        ClientListItem client = new ClientListItem(100, "2100");
        ok(c0, new SuspendClient(client));
        assertEquals("1", state("client", "nr", "100").getAttribute("suspended"));
        assertEquals(9000173, box(c0, new SuspendClient(Arrays.asList(client))));
        ok(c100, new ResumeClient());
        assertEquals(9000174, box(c100, new ResumeClient(client)));

        // a folder whose every text, its id included, is "1"
        IFolder folder = (IFolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IFolder.class },
            (proxy, method, args) -> "1");
        ok(c0, new MoveUserToClient(new UC4UserName("OPER/DEPT"), folder, 100));
        login(100, "OPER", "oper");
    }

    @Test
    public void quarantine() throws Exception
    {
        Connection c = login(0, "ADMIN", "admin");
        assertEquals("Message 1 stopped AE#WP002", ok(c, new ShowQuarantineMessage(1)).getMessageDump());
        assertEquals(2, ok(c, new GetQuarantineMessage(1)).getTraceFlags().get(1).getValue());
        int[] flags = new int[16];
        flags[5] = 3;
        assertEquals(9000172, box(c, new ReleaseQuarantineMessage(1, new UC4ObjectName("AE#WP002"), flags)));
        ok(c, new ReleaseQuarantineMessage(1, new ServerListItem("2001", "AE#WP001", true), flags));
        assertEquals("0000030000000000", state("server", "name", "AE#WP001").getAttribute("trace"));
        assertEquals(9000170, box(c, new ShowQuarantineMessage(1)));
        ok(c, new ConfirmQuarantineMessage(2));
        ok(c, new DeleteQuarantineMessage(Arrays.asList(3)));
        assertTrue(Xml.all(server.data.getDocumentElement(), "quarantine").isEmpty());
    }

    @Test
    public void ldap() throws Exception
    {
        Connection c = login(100, "ADMIN", "admin");
        UserListItem guest = new UserListItem("1004|GUEST/DEPT");
        ok(c, new ActivateLDAPConnection(guest));
        assertEquals("1", state("user", "name", "GUEST").getAttribute("ldap"));
        ok(c, new DeactivateLDAPConnection(Arrays.asList(guest)));
        assertEquals("0", state("user", "name", "GUEST").getAttribute("ldap"));
    }

    @Test(expected = SecurityException.class)
    public void refusedWithoutSystemOverviewPrivilege() throws Exception
    {
        login(100, "GUEST", "guest").sendRequestAndWait(new TerminateServer(new ServerListItem("2001", "AE#WP001", true)));
    }
}
