package standin.ae;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;


/**
 * The activity requests: the statistics search ({@code ah/genericstatistics}) and the requests on
 * one task run (src "eh", run id in {@code idnr}): {@code getpromptsetnames}, {@code getpromptsetcontent},
 * {@code submitprompts}, {@code addcomment}, {@code modifystatus}, {@code canceltask}, {@code stoptask},
 * {@code restarttask}, {@code deactivatetask} (XML in the request classes of the same names).
 * <p>
 * Data: one element per task run under {@code <client>}; times "yyyy-MM-dd HH:mm:ss" in the
 * client's time zone, a code of 1800 or more means ended, {@code parent} is the run id of the run
 * it belongs to (e.g. its workflow):
 * <pre>
 * &lt;activity runid="1002" name="JOBS.A" type="JOBS" host="UNIX01" platform="UNIX" queue="CLIENT_QUEUE"
 *   runtime="00:00:05" activation="..." start="..." end="..." status="ENDED_OK" code="1900"
 *   user="ADMIN/DEPT" login="LOGIN.UNIX" alias="" archive1="" archive2="" priority="200" parent="1001"&gt;
 *   &lt;promptset name="PRPT.A" idnr="5001"&gt;&lt;prompt variable="&amp;amp;NAME#" haslist="0"&gt;value&lt;/prompt&gt;&lt;/promptset&gt;
 * &lt;/activity&gt;
 * </pre>
 * The actions add {@code <comment user="" time="">text</comment>}, change code, status and end, set
 * {@code deactivated="1"} (or {@code deactivate="1"}: when it ends), and a restart adds a new run.
 * Errors: message boxes 9000060-9000065.
 */
class ActivityHandlers implements Handler
{
    private static final Map<String, String> STATUS = new HashMap<String, String>();

    static
    {
        String[] texts = { "1550", "ACTIVE", "1562", "STOPPED", "1800", "ABEND", "1851", "ENDED_CANCEL", "1900", "ENDED_OK" };
        for (int i = 0; i < texts.length; i += 2)
        {
            STATUS.put(texts[i], texts[i + 1]);
        }
    }

    public void handle(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("name");
        if (name.equals("genericstatistics"))
        {
            search(s, Xml.first(request, "filter"), r);
            return;
        }
        String runId = request.getAttribute("idnr");
        Element a = Xml.find(s.client, "activity", "runid", runId);
        if (a == null)
        {
            r.messageBox(9000060, runId);
        }
        else if (name.equals("getpromptsetnames"))
        {
            for (Element ps : Xml.children(a, "promptset"))
            {
                r.add(r.response(), "promptset").setAttribute("name", ps.getAttribute("name"));
            }
        }
        else if (name.equals("getpromptsetcontent") || name.equals("submitprompts"))
        {
            prompts(a, request, r);
        }
        else if (name.equals("addcomment"))
        {
            Element c = Xml.add(a, "comment");
            c.setAttribute("user", s.userName());
            c.setAttribute("time", ObjectStore.now(s.client));
            c.setTextContent(Xml.text(request, "comment"));
        }
        else if (name.equals("modifystatus"))
        {
            if (a.getAttribute("code").equals(request.getAttribute("oldstatus")))
            {
                setStatus(s, a, request.getAttribute("newstatus"));
            }
            else
            {
                r.messageBox(9000063, runId + "|" + request.getAttribute("oldstatus"));
            }
        }
        else if (name.equals("deactivatetask"))
        {
            boolean later = request.getAttribute("wait").equals("1") && !ended(a);
            a.setAttribute(later ? "deactivate" : "deactivated", "1");
        }
        else if (name.equals("restarttask") != ended(a))
        {
            // a restart needs a run that has ended, a cancel or stop one that has not
            r.messageBox(ended(a) ? 9000061 : 9000062, runId);
        }
        else
        {
            act(s, a, name, request.getAttribute("recursive").equals("1"), a.getAttribute("parent"));
        }
    }

    /** Adds a row (the run's attributes and its client) for each run that matches the filter. */
    private static void search(Session s, Element f, Reply r)
    {
        List<String> types = Arrays.asList(f.getAttribute("types").split(","));
        List<String> platforms = Arrays.asList(f.getAttribute("platforms").split(","));
        String mode = f.getAttribute("datemode");
        for (Element a : Xml.children(s.client, "activity"))
        {
            String time = mode.isEmpty() ? "" : a.getAttribute(mode);
            if (like(a, "name", f.getAttribute("objectname")) && like(a, "alias", f.getAttribute("alias"))
                && like(a, "archive1", f.getAttribute("archive1")) && like(a, "archive2", f.getAttribute("archive2"))
                && types.contains(a.getAttribute("type"))
                && (!f.hasAttribute("platforms") || platforms.contains(a.getAttribute("platform")))
                && (mode.isEmpty() || !time.isEmpty() && time.compareTo(f.getAttribute("from")) >= 0
                    && time.compareTo(f.getAttribute("to")) <= 0))
            {
                Element row = r.add(r.response(), "row");
                NamedNodeMap attributes = a.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++)
                {
                    Attr at = (Attr) attributes.item(i);
                    row.setAttribute(at.getName(), at.getValue());
                }
                row.setAttribute("client", s.client.getAttribute("nr"));
            }
        }
    }

    /** Whether the attribute matches the pattern (* and ?, any case); an empty pattern matches all. */
    private static boolean like(Element a, String attribute, String pattern)
    {
        return pattern.isEmpty() || ObjectStore.wildcard(pattern, "*?").matcher(a.getAttribute(attribute)).matches();
    }

    /** Answers getpromptsetcontent with a copy of the prompt set, or sets the submitted values (all or none). */
    private static void prompts(Element a, Element request, Reply r)
    {
        boolean submit = request.getAttribute("name").equals("submitprompts");
        List<Element> sets = submit ? Xml.children(request, "promptset") : Arrays.asList(request);
        Map<Element, String> values = new LinkedHashMap<Element, String>();
        for (Element set : sets)
        {
            String name = set.getAttribute(submit ? "name" : "promptset");
            Element own = Xml.find(a, "promptset", "name", name);
            if (own == null)
            {
                r.messageBox(9000064, a.getAttribute("runid") + "|" + name);
                return;
            }
            if (!submit)
            {
                r.response().appendChild(r.getDocument().importNode(own, true));
            }
            for (Element p : Xml.children(set, "prompt"))
            {
                Element target = Xml.find(own, "prompt", "variable", p.getAttribute("variable"));
                if (target == null)
                {
                    r.messageBox(9000065, name + "|" + p.getAttribute("variable"));
                    return;
                }
                values.put(target, p.getTextContent());
            }
        }
        for (Map.Entry<Element, String> v : values.entrySet())
        {
            v.getKey().setTextContent(v.getValue());
        }
    }

    /**
     * Cancels or stops a run that has not ended, or restarts one as a new run below parent; when
     * recursive, the runs that belong to it too.
     */
    private static void act(Session s, Element a, String action, boolean recursive, String parent)
    {
        List<Element> below = tasks(s, a);
        Element run = a;
        if (action.equals("restarttask"))
        {
            run = (Element) s.client.appendChild(a.cloneNode(true));
            for (Element c : Xml.children(run, "comment"))
            {
                run.removeChild(c);
            }
            run.removeAttribute("deactivate");
            run.removeAttribute("deactivated");
            String now = ObjectStore.now(s.client);
            run.setAttribute("runid", nextRunId(s));
            run.setAttribute("parent", parent);
            run.setAttribute("activation", now);
            run.setAttribute("start", now);
            run.setAttribute("end", "");
            run.setAttribute("runtime", "");
            setStatus(s, run, "1550");
        }
        else if (!ended(a))
        {
            setStatus(s, a, action.equals("canceltask") ? "1851" : "1562");
        }
        for (Element c : recursive ? below : new ArrayList<Element>())
        {
            act(s, c, action, true, run.getAttribute("runid"));
        }
    }

    /** The runs whose parent is run a (its tasks), in the data's order. */
    static List<Element> tasks(Session s, Element a)
    {
        List<Element> tasks = new ArrayList<Element>();
        for (Element t : Xml.children(s.client, "activity"))
        {
            if (t.getAttribute("parent").equals(a.getAttribute("runid")))
            {
                tasks.add(t);
            }
        }
        return tasks;
    }

    /** Returns a new run id, one above the highest of the state. */
    static String nextRunId(Session s)
    {
        int last = 0;
        for (Element a : Xml.all(s.server.data.getDocumentElement(), "activity"))
        {
            last = Math.max(last, Integer.parseInt(a.getAttribute("runid")));
        }
        return Integer.toString(last + 1);
    }

    /** Sets code and status text; a run that ends gets its end time, and is deactivated if it was to be. */
    private static void setStatus(Session s, Element a, String code)
    {
        String text = STATUS.get(code);
        a.setAttribute("code", code);
        a.setAttribute("status", text == null ? code : text);
        if (ended(a))
        {
            a.setAttribute("end", a.getAttribute("end").isEmpty() ? ObjectStore.now(s.client) : a.getAttribute("end"));
            if (a.getAttribute("deactivate").equals("1"))
            {
                a.setAttribute("deactivated", "1");
            }
        }
    }

    static boolean ended(Element a)
    {
        return Integer.parseInt(a.getAttribute("code")) >= 1800;
    }
}
