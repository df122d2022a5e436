package standin.ae;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * The system overview requests: agents and agent groups, servers and work processes, clients,
 * moving users to another client, quarantine messages and LDAP. Every request element of a batch
 * is handled, but one without src gets box 9000001. Something the state does not hold gets box
 * 9000170 (insert: its tag and key).
 * <p>
 * State: children of {@code aedata}, and two attributes of the login's clients and users (absent
 * values are 0 or empty; {@code trace} holds the 16 trace flags, one digit each; the {@code detail}s
 * are the details of the properties):
 * <pre>
 * &lt;agent idnr="3001" name="WIN01" type="WINDOWS" active="1" key="{authentication package}" logging="0"
 *     maxjobs="10" maxft="5" maxreportblocks="100" checkinterval="60" tracemaxsize="10"
 *     triggertype="SIMPLE" trigger="" tracetype="FILE" trace="0000000000000000"&gt;
 *   &lt;detail key="Version" value="12.1.0"/&gt;
 * &lt;/agent&gt;
 * &lt;agentgroup idnr="3101" name="HG1" type="WINDOWS" agents="WIN01,WIN02" logging="0" maxjobs="0" maxft="0"
 *     maxreportblocks="0" checkinterval="0"/&gt;
 * &lt;server idnr="2001" name="AE#WP001" active="1" logging="0" tracemaxsize="10" trigger="" tracetype="FILE"
 *     trace="0000000000000000" logsize="0" logdays="0" apiusers="0" eventinterval="0" lastused="0" scriptcache="0"
 *     varacache="0" mqmemcache="0" objectcache="0" usercache="0"/&gt;   (detail children as for agents)
 * &lt;quarantine nr="1" trace="0000000000000000"&gt;{the message as shown}&lt;/quarantine&gt;
 * &lt;client nr="100" idnr="2100" suspended="0"&gt;&lt;user ... ldap="0"/&gt;&lt;/client&gt;
 * </pre>
 * Lists ({@code getexecutorlist[simple]}, {@code getagentandgrouplist}) answer {@code <executorlist
 * [truncated="1"]>} with one {@code <row idnr name objectType="HOST|HOSTG" agentType/>} per match of
 * the name ("*" = any), type and maximum filters. {@code setproperties_wp} keeps the trace, logging and cache values.
 * {@code changelogging} toggles {@code logging}; {@code disconnect_hostg} sets the group's agents
 * inactive; a released, confirmed or deleted message leaves the quarantine, and a release sets the
 * flags on the server. {@code sysstate*} takes a client's idnr, or the session's user idnr for the
 * session's client; {@code setuser2client} moves the user element; {@code [reset]ldap} sets {@code ldap}
 * to the action on the user whose idnr (as at login) leads the id. Refusals: 9000171-9000175.
 */
class SystemHandlers implements Handler
{
    private static final String[][] AGENT = { { "intMaxJobs", "maxjobs" }, { "intMaxFT", "maxft" },
        { "intMaxReportBlocks", "maxreportblocks" }, { "intCheckInterval", "checkinterval" },
        { "intTrcMaxSize", "tracemaxsize" }, { "txtTrcTriggerType", "triggertype" }, { "txtTrcTrigger", "trigger" },
        { "txtTrcType", "tracetype" } };
    private static final String[][] GROUP = Arrays.copyOf(AGENT, 4);
    private static final String[][] WP = { AGENT[4], AGENT[5], AGENT[6], AGENT[7], { "intLogSize", "logsize" },
        { "intLogDaySize", "logdays" }, { "intAPIUser", "apiusers" }, { "intEventInterval", "eventinterval" },
        { "intLastUsed", "lastused" }, { "intScriptCache", "scriptcache" }, { "intVaraCache", "varacache" },
        { "intMQMEMCache", "mqmemcache" }, { "intObjectCache", "objectcache" }, { "intUserCache", "usercache" } };

    public void handle(Session s, Element request, Reply r)
    {
        for (Element q : Xml.children((Element) request.getParentNode(), "request"))
        {
            if (q.hasAttribute("src"))
            {
                handleOne(s, q, r);
            }
            else
            {
                r.messageBox(9000001, "/" + q.getAttribute("name"));
            }
        }
    }

    private static void handleOne(Session s, Element q, Reply r)
    {
        Element root = s.server.data.getDocumentElement();
        String name = q.getAttribute("name");
        String id = q.getAttribute("idnr");
        String object = q.getAttribute("objectName");
        Element e;
        switch (name)
        {
            case "getexecutorlist":
            case "getexecutorlistsimple":
            case "getagentandgrouplist":
                list(root, q, r);
                break;
            case "getproperties_host":
            case "getproperties_wp":
                boolean host = name.endsWith("host");
                e = find(root, host ? "agent" : "server", "name", object, r);
                if (e != null)
                {
                    properties(r, e, host ? "HOST" : "WP", host ? AGENT : WP);
                }
                break;
            case "setproperties_host":
                setProperties(q, find(root, "agent", "name", object, r), "HOST", AGENT);
                break;
            case "setproperties_hostg":
                setProperties(q, find(root, "agentgroup", "name", object, r), "HOSTG", GROUP);
                break;
            case "setproperties_wp":
                setProperties(q, find(root, "server", "name", object, r), "WP", WP);
                break;
            case "disconnect_hostg":
                e = find(root, "agentgroup", "name", object, r);
                for (String agent : e == null ? new String[0] : e.getAttribute("agents").split(","))
                {
                    Element a = match(root, "agent", "name", agent);
                    if (a != null)
                    {
                        a.setAttribute("active", "0");
                    }
                }
                break;
            case "getkeypackage_host":
                e = find(root, "agent", "idnr", id, r);
                if (e != null)
                {
                    r.add(r.response(), "KeyPackage", e.getAttribute("key")).setAttribute("HostName", e.getAttribute("name"));
                }
                break;
            case "lookup_smgr":
            case "changelogging":
                e = byId(root, id, r);
                if (e != null && name.equals("changelogging"))
                {
                    e.setAttribute("logging", e.getAttribute("logging").equals("1") ? "0" : "1");
                }
                break;
            case "start_server":
            case "terminate_server":
                boolean start = name.equals("start_server");
                e = start ? find(root, "server", "name", object, r) : find(root, "server", "idnr", id, r);
                if (e != null && e.getAttribute("active").equals("1") == start)
                {
                    r.messageBox(start ? 9000171 : 9000172, e.getAttribute("name"));
                }
                else if (e != null)
                {
                    e.setAttribute("active", start ? "1" : "0");
                }
                break;
            case "sysstatestop":
            case "sysstatego":
                boolean stop = name.equals("sysstatestop");
                e = id.equals(Integer.toString(s.userIdnr)) ? s.client : find(root, "client", "idnr", id, r);
                if (e != null && e.getAttribute("suspended").equals("1") == stop)
                {
                    r.messageBox(stop ? 9000173 : 9000174, e.getAttribute("nr"));
                }
                else if (e != null)
                {
                    e.setAttribute("suspended", stop ? "1" : "0");
                }
                break;
            case "setuser2client":
                moveUser(root, s.client, q, r);
                break;
            case "ldap":
            case "resetldap":
                e = SessionHandlers.user(root, id.split("\\|")[0]);
                if (e == null)
                {
                    r.messageBox(9000170, "user|" + id);
                }
                else
                {
                    e.setAttribute("ldap", q.getAttribute("action"));
                }
                break;
            default:
                quarantine(root, q, r);
        }
    }

    /** getcrashmsg, getreleasecrashmsg, setreleasecrashmsg, quitcrashalert, deletecrashmsg. */
    private static void quarantine(Element root, Element q, Reply r)
    {
        Element m = find(root, "quarantine", "nr", q.getAttribute("idnr"), r);
        if (m == null)
        {
            return;
        }
        switch (q.getAttribute("name"))
        {
            case "getcrashmsg":
                r.add(r.response(), "formatedmsg", m.getTextContent().trim());
                return;
            case "getreleasecrashmsg":
                trace(r, r.add(r.response(), "RELEASECRASHMSG"), "RCMTrace", m);
                return;
            case "setreleasecrashmsg":
                Element server = find(root, "server", "name", Xml.text(q, "SrvDst"), r);
                boolean active = server != null && server.getAttribute("active").equals("1");
                if (server != null && !active)
                {
                    r.messageBox(9000172, server.getAttribute("name"));
                }
                if (!active)
                {
                    return;
                }
                server.setAttribute("trace", flags(Xml.first(q, "RCMTrace")));
                break;
            default:
                break;
        }
        root.removeChild(m);
    }

    /** Answers an agent list or an agent and group list from the filter. */
    private static void list(Element root, Element q, Reply r)
    {
        boolean agents = q.getAttribute("name").startsWith("getexecutorlist");
        Element f = Xml.first(q, "filter");
        String pattern = f == null ? "" : Xml.text(f, agents ? "NameFilter" : "Name");
        Pattern name = ObjectStore.wildcard(pattern.isEmpty() ? "*" : pattern, "*");
        String types = f == null ? "" : Xml.text(f, agents ? "HostAttrTypes" : "AgentTypes");
        int max = f == null ? 0 : Integer.parseInt(Xml.text(f, "MaxResults"));
        List<Element> all = Xml.children(root, "agent");
        if (!agents && Xml.text(f, "IncludeAgentGroups").equals("1"))
        {
            all.addAll(Xml.children(root, "agentgroup"));
        }
        Element list = r.add(r.response(), "executorlist");
        int n = 0;
        for (Element e : all)
        {
            if (!name.matcher(e.getAttribute("name")).matches()
                || !types.isEmpty() && !Arrays.asList(types.split(",")).contains(e.getAttribute("type")))
            {
                continue;
            }
            if (max > 0 && n++ == max)
            {
                list.setAttribute("truncated", "1");
                break;
            }
            Element row = r.add(list, "row");
            row.setAttribute("idnr", e.getAttribute("idnr"));
            row.setAttribute("name", e.getAttribute("name"));
            row.setAttribute("objectType", e.getTagName().equals("agent") ? "HOST" : "HOSTG");
            row.setAttribute("agentType", e.getAttribute("type"));
        }
    }

    /** Moves a user of the session's client into the client NewClient, unless a user of that name is there. */
    private static void moveUser(Element root, Element from, Element q, Reply r)
    {
        String user = q.getAttribute("objectName");
        String nr = Integer.toString(Integer.parseInt(Xml.text(q, "NewClient").trim()));
        Element u = find(from, "user", null, user, r);
        Element to = find(root, "client", "nr", nr, r);
        if (u != null && to != null && match(to, "user", null, user) != null)
        {
            r.messageBox(9000175, user + "|" + nr);
        }
        else if (u != null && to != null)
        {
            to.appendChild(u);
        }
    }

    /** Adds PROPERTIES_{kind} with the trace, the values, the details and empty OPTIONS of e. */
    private static void properties(Reply r, Element e, String kind, String[][] values)
    {
        Element p = r.add(r.response(), "PROPERTIES_" + kind);
        p.setAttribute("name", e.getAttribute("name"));
        trace(r, p, kind + "TRACE", e);
        for (String[] v : values)
        {
            r.add(p, v[0], Xml.attr(e, v[1], v[0].startsWith("int") ? "0" : ""));
        }
        Element details = r.add(p, kind + "DETAIL");
        for (Element d : Xml.children(e, "detail"))
        {
            details.appendChild(r.getDocument().importNode(d, true));
        }
        r.add(p, "OPTIONS");
    }

    /** Stores the values and the trace flags the request's PROPERTIES_{kind} holds into e (if found). */
    private static void setProperties(Element q, Element e, String kind, String[][] values)
    {
        Element p = Xml.first(q, "PROPERTIES_" + kind);
        for (String[] v : e == null ? new String[0][] : values)
        {
            Element value = Xml.first(p, v[0]);
            if (value != null)
            {
                e.setAttribute(v[1], value.getTextContent());
            }
        }
        Element trace = Xml.first(p, kind + "TRACE");
        if (e != null && trace != null)
        {
            e.setAttribute("trace", flags(trace));
        }
    }

    /** Adds element tag to parent with 16 {@code <int value="{flag}"/>} from e's trace. */
    private static void trace(Reply r, Element parent, String tag, Element e)
    {
        Element trace = r.add(parent, tag);
        String flags = Xml.attr(e, "trace", "0000000000000000");
        for (int i = 0; i < 16; i++)
        {
            r.add(trace, "int").setAttribute("value", flags.substring(i, i + 1));
        }
    }

    /** Returns the values of the {@code int} children of trace as one digit each. */
    private static String flags(Element trace)
    {
        StringBuilder b = new StringBuilder();
        for (Element flag : Xml.children(trace, "int"))
        {
            b.append(flag.getAttribute("value"));
        }
        return b.toString();
    }

    /** Returns the agent, agent group or server with the given idnr, or null after box 9000170. */
    private static Element byId(Element root, String id, Reply r)
    {
        for (String tag : new String[] { "agent", "agentgroup", "server" })
        {
            Element e = match(root, tag, "idnr", id);
            if (e != null)
            {
                return e;
            }
        }
        r.messageBox(9000170, "object|" + id);
        return null;
    }

    /** As {@link #match}, but adds box 9000170 when there is none. */
    private static Element find(Element parent, String tag, String attr, String value, Reply r)
    {
        Element e = match(parent, tag, attr, value);
        if (e == null)
        {
            r.messageBox(9000170, tag + "|" + value);
        }
        return e;
    }

    /**
     * Returns the child tag of parent whose attribute attr (for attr null: NAME/DEPT of a user)
     * equals value, case ignored, or null.
     */
    private static Element match(Element parent, String tag, String attr, String value)
    {
        for (Element e : Xml.children(parent, tag))
        {
            String key = attr != null ? e.getAttribute(attr) : e.getAttribute("name") + "/" + e.getAttribute("department");
            if (key.equalsIgnoreCase(value))
            {
                return e;
            }
        }
        return null;
    }
}
