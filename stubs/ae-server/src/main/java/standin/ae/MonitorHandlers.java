package standin.ae;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.uc4.util.PromptVariableEncoder;

/**
 * Monitors, task requests, prompts, forms, reports and lists (XML in the request classes of the
 * API): {@code getmonitor} (ScheduleMonitor, NotificationMonitor or JobPlanMonitor, by the run's
 * type), {@code modifyjobp}, {@code refreshmonitor}, {@code getexecuteperiod}, {@code quittask},
 * {@code getpromptinputassistance}, {@code closeprompt}, {@code cancelread}, {@code report} and
 * {@code getlist}. The requests on runs take every {@code request} of the envelope (the list forms)
 * and answer them in one reply.
 * <p>
 * Data, on the activities of {@link ActivityHandlers} (a run's tasks are the activities whose
 * {@code parent} is its run id):
 * <pre>
 * &lt;activity type="JSCH" ...&gt;             a schedule; its tasks have lnr, conditions, nextcheck,
 *                                        nextstart, earliest (HH:mm) and dayoffset
 * &lt;activity type="CALL" calltype="REQUEST|MESSAGE|ALERT|MAIL" priority subject message escalation ...&gt;
 *   &lt;recipient name="ADMIN/DEPT" calendar keyword status state icon/&gt;
 * &lt;activity type="JOBP" modify="1" ...&gt;     a workflow (modify: open for modification); its tasks
 *                                        have lnr and &lt;pre lnr="1" when="ANY_OK"/&gt;
 * any activity: quit="1" (acknowledged), prompt="1" (its PROMPT is open),
 *   &lt;ucread acv="7"&gt;fields as com.uc4.api.Form reads them&lt;/ucread&gt;   an open :READ form,
 *   &lt;report type="REP"&gt;&lt;page&gt;text&lt;/page&gt;...&lt;/report&gt;,
 *   &lt;EXECUTEPERIOD name&gt;as GetExecutePeriod reads it&lt;/EXECUTEPERIOD&gt; (also in an object:
 *   asked by objectName, or by idnr with src oh)
 * under client: &lt;inputhelp promptset="PRPT.A" variable="&amp;amp;VAR#"&gt;&lt;list c0="Value"&gt;&lt;row c0="A"/&gt;...&lt;/list&gt;&lt;/inputhelp&gt;
 *   (multiselect="1" allows several), and in a CPIT object &lt;control Lnr="1" value="42"/&gt;
 * under aedata: &lt;list src="otype"&gt;&lt;itm name="JOBS" .../&gt;...&lt;/list&gt;, what getlist answers for
 *   that src; getlist with src oh or objects lists the client's objects of the type and filter
 * </pre>
 * An open form is sent (ucread) to every session of the run's user before the reply to its next
 * request; cancelread removes it, closeprompt the prompt flag; modifyjobp with StopModify="1" ends
 * the modification. Errors: boxes 9000060, 9000062, 9000080, 9000200-9000209.
 */
class MonitorHandlers implements Handler
{
    private static final String[] CALL_TYPES = { "REQUEST", "CALL_M_0", "MESSAGE", "CALL_M_1", "ALERT", "CALL_M_2",
        "MAIL", "CALL_M_XX" };
    private static final String[] RECIPIENT = { "name", "calendar", "keyword", "status", "state", "icon" };

    public void handle(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("name");
        String idnr = request.getAttribute("idnr");
        if (name.equals("getlist"))
        {
            list(s, request, r);
        }
        else if (name.equals("getpromptinputassistance"))
        {
            inputHelp(s, request, r);
        }
        else if (name.equals("refreshmonitor"))
        {
            cockpit(s, request, r);
        }
        else if (name.equals("getexecuteperiod") && (idnr.isEmpty() || request.getAttribute("src").equals("oh")))
        {
            Element o = ObjectStore.object(s.client, request, r);
            if (o != null)
            {
                executePeriod(o, r);
            }
        }
        else
        {
            for (Element req : Xml.children((Element) request.getParentNode(), "request"))
            {
                Element xread = Xml.first(req, "xread");
                String runId = xread == null ? req.getAttribute("idnr") : xread.getAttribute("idnr");
                Element a = Xml.find(s.client, "activity", "runid", runId);
                if (a == null)
                {
                    r.messageBox(9000060, runId);
                    return;
                }
                if (!run(s, name, req, a, r))
                {
                    return;
                }
            }
        }
    }

    /** Answers one request on run a; returns false after a message box. */
    private static boolean run(Session s, String name, Element req, Element a, Reply r)
    {
        String runId = a.getAttribute("runid");
        String type = a.getAttribute("type");
        if (name.equals("getmonitor") && type.equals("JSCH"))
        {
            schedule(s, a, r);
        }
        else if (name.equals("getmonitor") && type.equals("CALL"))
        {
            notification(a, r);
        }
        else if (name.equals("getmonitor") && type.equals("JOBP") && !req.getAttribute("modify").equals("1"))
        {
            workflow(s, a, r);
        }
        else if (name.equals("getmonitor") && type.equals("JOBP"))
        {
            return open(s, a, r);
        }
        else if (name.equals("getmonitor"))
        {
            return box(r, 9000208, runId);
        }
        else if (name.equals("modifyjobp"))
        {
            return modify(s, a, Xml.first(req, "JobpStruct"), r);
        }
        else if (name.equals("getexecuteperiod"))
        {
            return executePeriod(a, r);
        }
        else if (name.equals("report"))
        {
            return report(a, req, r);
        }
        else if (name.equals("quittask") && !ActivityHandlers.ended(a))
        {
            return box(r, 9000062, runId);
        }
        else if (name.equals("quittask"))
        {
            return set(a, "quit", true, r, 9000202, runId);
        }
        else if (name.equals("closeprompt"))
        {
            return set(a, "prompt", false, r, 9000200, runId);
        }
        else
        {
            String acv = Xml.first(req, "xread").getAttribute("acv");
            Element form = Xml.find(a, "ucread", "acv", acv);
            if (form == null)
            {
                return box(r, 9000201, runId + "|" + acv);
            }
            a.removeChild(form);
        }
        return true;
    }

    private static boolean box(Reply r, int nr, String insert)
    {
        r.messageBox(nr, insert);
        return false;
    }

    /** Turns the flag attribute of a on (on) or off; box nr when it already is. */
    private static boolean set(Element a, String flag, boolean on, Reply r, int nr, String insert)
    {
        if (a.getAttribute(flag).equals("1") == on)
        {
            return box(r, nr, insert);
        }
        a.setAttribute(flag, on ? "1" : "0");
        return true;
    }

    private static void schedule(Session s, Element a, Reply r)
    {
        Element m = r.add(r.getDocument().getDocumentElement(), "JSCH_M");
        m.setAttribute("idnr", a.getAttribute("runid"));
        Element st = r.add(m, "JschStruct");
        st.setAttribute("Reload", "0");
        st.setAttribute("state", a.getAttribute("code"));
        st.setAttribute("mode", ActivityHandlers.ended(a) ? "" : "active");
        st.setAttribute("StartTime", a.getAttribute("start"));
        String[] attributes = { "Idnr", "runid", "Lnr", "lnr", "OType", "type", "Object", "name", "State", "status",
            "Text6", "status", "Text2", "conditions", "Text7", "nextcheck", "Text8", "nextstart" };
        for (Element t : ActivityHandlers.tasks(s, a))
        {
            Element task = r.add(st, "task");
            for (int i = 0; i < attributes.length; i += 2)
            {
                task.setAttribute(attributes[i], t.getAttribute(attributes[i + 1]));
            }
            if (Xml.first(t, "comment") != null)
            {
                task.setAttribute("v19", "CMT1");
            }
            if (!t.getAttribute("earliest").isEmpty())
            {
                Element after = r.add(task, "after");
                after.setAttribute("ActFlg", "1");
                after.setAttribute("ErlstStTime", t.getAttribute("earliest"));
                after.setAttribute("ErlstStDays", Xml.attr(t, "dayoffset", "0"));
            }
        }
    }

    private static void notification(Element a, Reply r)
    {
        String parent = "CALL_M_1";
        for (int i = 0; i < CALL_TYPES.length; i += 2)
        {
            parent = CALL_TYPES[i].equals(a.getAttribute("calltype")) ? CALL_TYPES[i + 1] : parent;
        }
        Element m = r.add(r.add(r.getDocument().getDocumentElement(), parent), "CALLM");
        m.setAttribute("idnr", a.getAttribute("runid"));
        m.setAttribute("eoi_status", a.getAttribute("code"));
        m.setAttribute("cmt", Xml.first(a, "comment") == null ? "0" : "1");
        m.setAttribute("parent", Xml.attr(a, "parent", "0"));
        String[] texts = { "Type", "calltype", "Priority", "priority", "StartTime", "start", "Escalation", "escalation",
            "Subject", "subject", "Message", "message" };
        for (int i = 0; i < texts.length; i += 2)
        {
            r.add(m, texts[i], a.getAttribute(texts[i + 1]));
        }
        Element monitor = r.add(m, "CallMonitor");
        for (Element recipient : Xml.children(a, "recipient"))
        {
            Element row = r.add(monitor, "row");
            for (int i = 0; i < RECIPIENT.length; i++)
            {
                row.setAttribute("v" + i, recipient.getAttribute(RECIPIENT[i]));
            }
        }
    }

    private static void workflow(Session s, Element a, Reply r)
    {
        Element m = r.add(r.getDocument().getDocumentElement(), "JOBP_M");
        m.setAttribute("idnr", a.getAttribute("runid"));
        m.setAttribute("modify", Xml.attr(a, "modify", "0"));
        for (Element t : ActivityHandlers.tasks(s, a))
        {
            Element task = r.add(m, "task");
            task.setAttribute("RunID", t.getAttribute("runid"));
            task.setAttribute("Lnr", t.getAttribute("lnr"));
            task.setAttribute("OType", t.getAttribute("type"));
            task.setAttribute("Object", t.getAttribute("name"));
            Element pres = r.add(task, "predecessors");
            for (Element p : Xml.children(t, "pre"))
            {
                Element pre = r.add(pres, "pre");
                pre.setAttribute("PreLnr", p.getAttribute("lnr"));
                pre.setAttribute("When", p.getAttribute("when"));
            }
        }
    }

    /** Opens a running workflow for modification. */
    private static boolean open(Session s, Element a, Reply r)
    {
        if (ActivityHandlers.ended(a))
        {
            return box(r, 9000209, a.getAttribute("runid"));
        }
        a.setAttribute("modify", "1");
        workflow(s, a, r);
        return true;
    }

    /**
     * Changes a workflow open for modification: the mod_task's pre elements with action add (set
     * the predecessor's state) or remove, or a new task from add_task (waiting, after the last Lnr).
     */
    private static boolean modify(Session s, Element a, Element struct, Reply r)
    {
        String runId = a.getAttribute("runid");
        if (!a.getAttribute("modify").equals("1"))
        {
            return box(r, 9000205, runId);
        }
        List<Element> tasks = ActivityHandlers.tasks(s, a);
        Element mod = Xml.first(Xml.first(struct, "mod_task"), "task");
        Element task = mod == null ? null : byLnr(tasks, mod.getAttribute("Lnr"));
        if (mod != null && task == null)
        {
            return box(r, 9000206, runId + "|" + mod.getAttribute("Lnr"));
        }
        List<Element> changes = new ArrayList<Element>();
        for (Element pre : mod == null ? new ArrayList<Element>() : Xml.all(mod, "pre"))
        {
            if (byLnr(tasks, pre.getAttribute("PreLnr")) == null)
            {
                return box(r, 9000206, runId + "|" + pre.getAttribute("PreLnr"));
            }
            if (!pre.getAttribute("action").isEmpty())
            {
                changes.add(pre);
            }
        }
        for (Element pre : changes)
        {
            Element old = Xml.find(task, "pre", "lnr", pre.getAttribute("PreLnr"));
            if (old != null)
            {
                task.removeChild(old);
            }
            if (pre.getAttribute("action").equals("add"))
            {
                addPre(task, pre.getAttribute("PreLnr"), pre.getAttribute("When"));
            }
        }
        Element add = Xml.first(Xml.first(struct, "add_task"), "task");
        if (add != null)
        {
            int lnr = 0;
            for (Element t : tasks)
            {
                lnr = Math.max(lnr, Integer.parseInt(t.getAttribute("lnr")));
            }
            String newRunId = ActivityHandlers.nextRunId(s);
            Element t = Xml.add(s.client, "activity");
            String[] attributes = { "runid", newRunId, "parent", runId, "lnr",
                Integer.toString(lnr + 1), "name", add.getAttribute("Object"), "type", add.getAttribute("OType"), "code",
                "1700", "status", "WAITING", "user", a.getAttribute("user") };
            for (int i = 0; i < attributes.length; i += 2)
            {
                t.setAttribute(attributes[i], attributes[i + 1]);
            }
            for (Element pre : Xml.all(add, "pre"))
            {
                addPre(t, pre.getAttribute("Lnr"), pre.getAttribute("State"));
            }
        }
        if (struct.getAttribute("StopModify").equals("1"))
        {
            a.removeAttribute("modify");
        }
        workflow(s, a, r);
        return true;
    }

    private static Element byLnr(List<Element> tasks, String lnr)
    {
        for (Element t : tasks)
        {
            if (t.getAttribute("lnr").equals(lnr))
            {
                return t;
            }
        }
        return null;
    }

    private static void addPre(Element task, String lnr, String when)
    {
        Element pre = Xml.add(task, "pre");
        pre.setAttribute("lnr", lnr);
        pre.setAttribute("when", when);
    }

    /** Answers a copy of the EXECUTEPERIOD of a run or object e. */
    private static boolean executePeriod(Element e, Reply r)
    {
        Element period = Xml.first(e, "EXECUTEPERIOD");
        if (period == null)
        {
            return box(r, 9000207, Xml.attr(e, "runid", e.getAttribute("name")));
        }
        r.response().appendChild(r.getDocument().importNode(period, true));
        return true;
    }

    /** Answers one page of a report: Last gives the last page, otherwise pageIndex (kept within 1..pages). */
    private static boolean report(Element a, Element req, Reply r)
    {
        Element nav = (Element) req.getElementsByTagName("*").item(0);
        String fragment = nav == null ? req.getAttribute("fragment") : nav.getAttribute("RTSource");
        Element report = Xml.find(a, "report", "type", fragment);
        if (report == null)
        {
            return box(r, 9000203, a.getAttribute("runid") + "|" + fragment);
        }
        List<Element> pages = Xml.children(report, "page");
        int page = nav != null && nav.getAttribute("RTAction").equals("Last") ? pages.size()
            : Math.min(Math.max(Integer.parseInt(Xml.attr(req, "pageIndex", "1")), 1), pages.size());
        Element root = r.getDocument().getDocumentElement();
        r.add(root, "REP_FIRST").setAttribute("CurrPage", Integer.toString(page));
        r.add(root, "PageNav").setAttribute("maxIndex", Integer.toString(pages.size()));
        r.add(root, "txt_" + fragment, page == 0 ? "" : pages.get(page - 1).getTextContent());
        return true;
    }

    /** Answers the control values of a cockpit object. */
    private static void cockpit(Session s, Element request, Reply r)
    {
        Element o = ObjectStore.object(s.client, request, r);
        for (Element c : o == null ? new ArrayList<Element>() : Xml.all(o, "control"))
        {
            Element value = r.add(r.response(), "control");
            value.setAttribute("Lnr", c.getAttribute("Lnr"));
            value.setAttribute("value", c.getAttribute("value"));
        }
    }

    /** Answers the input help rows of a prompt variable whose column filtercolumn matches filter. */
    private static void inputHelp(Session s, Element req, Reply r)
    {
        String set = req.getAttribute("promptset");
        String variable = req.getAttribute("promptname");
        Pattern filter = ObjectStore.wildcard(Xml.attr(req, "filter", "*"));
        for (Element help : Xml.children(s.client, "inputhelp"))
        {
            if (help.getAttribute("promptset").equalsIgnoreCase(set)
                && PromptVariableEncoder.encodeVariableName(help.getAttribute("variable")).equals(variable))
            {
                Element list = Xml.first(help, "list");
                Element answer = (Element) r.response().appendChild(r.getDocument().importNode(list, false));
                for (Element row : Xml.children(list, "row"))
                {
                    if (filter.matcher(row.getAttribute("c" + Xml.attr(req, "filtercolumn", "0"))).matches())
                    {
                        answer.appendChild(r.getDocument().importNode(row, true));
                    }
                }
                r.add(r.response(), "assistant").setAttribute("multiselect", Xml.attr(help, "multiselect", "0"));
                return;
            }
        }
        r.messageBox(9000204, set + "|" + variable);
    }

    /** Answers getlist: the client's objects for src oh and objects, else the itm of aedata's list of that src. */
    private static void list(Session s, Element req, Reply r)
    {
        String src = req.getAttribute("src");
        Element list = r.add(r.response(), "list");
        if (src.equals("oh") || src.equals("objects"))
        {
            String type = Xml.attr(req, "type", "*");
            Pattern filter = ObjectStore.wildcard(Xml.attr(req, "filter", "*"));
            for (Element o : Xml.all(s.client, "object"))
            {
                if ((type.equals("*") || o.getAttribute("type").equals(type)) && filter.matcher(o.getAttribute("name")).matches())
                {
                    Element itm = r.add(list, "itm");
                    for (String at : new String[] { "name", "type", "title", "idnr" })
                    {
                        itm.setAttribute(at, o.getAttribute(at));
                    }
                }
            }
            return;
        }
        Element own = Xml.find(s.server.data.getDocumentElement(), "list", "src", src);
        for (Element itm : own == null ? new ArrayList<Element>() : Xml.children(own, "itm"))
        {
            list.appendChild(r.getDocument().importNode(itm, true));
        }
    }

    /**
     * Sends the open :READ forms of the session user's runs that this session has not had yet, each
     * as {@code <uc-env><ucread idnr="{run id}" acv ...>fields</ucread></uc-env>}.
     */
    static void sendForms(Session s) throws Exception
    {
        if (s.user == null)
        {
            return;
        }
        String user = s.userName();
        for (Element form : Xml.all(s.client, "ucread"))
        {
            Element a = (Element) form.getParentNode();
            if (a.getAttribute("user").equals(user) && s.forms.add(a.getAttribute("runid") + "/" + form.getAttribute("acv")))
            {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) doc.importNode(form, true);
                doc.appendChild(doc.createElement("uc-env")).appendChild(copy);
                copy.setAttribute("idnr", a.getAttribute("runid"));
                s.sendXML(doc);
            }
        }
    }
}
