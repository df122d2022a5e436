/*
 * Requests are dispatched by name. Anything other than login or initsession gets the client's time
 * zone. Login matches the client number after dropping leading zeros ("0100" becomes "100"), then
 * matches name and department ignoring case, plus the password. It stores the client, user,
 * privileges, idnr (1001 plus the user's place among all users) and a 16-digit session id on the
 * Session. The other requests read these values.
 */
package standin.ae;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.w3c.dom.Element;

import com.uc4.util.PasswordEncoder;

/**
 * The login requests (src "prm"): {@code login}, {@code initsession}, {@code getsessiontz}.
 * A refused login gets message box 9000002 with insert {@code client/NAME/DEPT}.
 */
class SessionHandlers implements Handler
{
    public void handle(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("name");
        if (name.equals("login"))
        {
            login(s, request, r);
        }
        else if (name.equals("initsession"))
        {
            initSession(s, r);
        }
        else
        {
            r.add(r.response(), "sessiontz", timezone(s));
        }
    }

    private static void login(Session s, Element request, Reply r)
    {
        String client = Xml.text(request, "client");
        String name = Xml.text(request, "name");
        String department = Xml.text(request, "department");
        Element c = Xml.find(s.server.data.getDocumentElement(), "client", "nr",
            Integer.toString(Integer.parseInt(client.trim())));
        Element user = null;
        for (Element u : c == null ? Collections.<Element>emptyList() : Xml.children(c, "user"))
        {
            if (u.getAttribute("name").equalsIgnoreCase(name) && u.getAttribute("department").equalsIgnoreCase(department)
                && passwordMatches(u.getAttribute("password"), Xml.text(request, "passw"),
                    Xml.text(request, "passwordType")))
            {
                user = u;
            }
        }
        if (user == null)
        {
            r.messageBox(9000002, client + "/" + name + "/" + department);
            return;
        }
        s.client = c;
        s.user = user;
        s.userIdnr = 1001 + Xml.all(s.server.data.getDocumentElement(), "user").indexOf(user);
        s.privileges = new LinkedHashSet<String>(Arrays.asList(user.getAttribute("privileges").split(",")));
        s.privileges.remove("");
        s.sessionId = String.format("%016d", s.server.nextSessionId());
        Element ret = r.add(r.response(), "loginret");
        ret.setAttribute("session", s.sessionId);
        ret.setAttribute("useridnr", Integer.toString(s.userIdnr));
        ret.setAttribute("system", Xml.attr(s.server.data.getDocumentElement(), "system", "AE"));
        r.add(ret, "encoding", "UTF-8");
        r.add(ret, "token", "T" + s.sessionId);
        r.add(ret, "user", s.userName());
    }

    /** Returns the user whose idnr (1001 + its place among all users, as login gives it) is id, or null. */
    static Element user(Element root, String id)
    {
        List<Element> users = Xml.all(root, "user");
        int i = id.matches("\\d+") ? Integer.parseInt(id) - 1001 : -1;
        return i >= 0 && i < users.size() ? users.get(i) : null;
    }

    /** The password check of the login: a token (TK) is sent as is, a password PasswordEncoder-encoded. */
    private static boolean passwordMatches(String expected, String passw, String type)
    {
        if (type.equals("TK"))
        {
            return expected.equals(passw);
        }
        return PasswordEncoder.encode(PasswordEncoder.fillString(expected, " ", 32), true, null).equals(passw);
    }

    private static void initSession(Session s, Reply r)
    {
        Element settings = r.add(r.response(), "sessionsettings");
        settings.setAttribute("deployment", "0");
        settings.setAttribute("jobplanelse", "");
        Element privileges = r.add(settings, "privileges");
        for (String p : s.privileges)
        {
            r.add(privileges, "priv").setAttribute("name", p);
        }
        Element time = r.add(settings, "LOCTIME");
        String[][] values = { { "TZ", timezone(s) }, { "SHOW_SECONDS", "1" }, { "TF", "HH:mm:ss" }, { "CALE_V", "1" },
            { "CALE_H", "0" }, { "CALE_P", "0" }, { "FIRSTWEEK", "0" } };
        for (String[] v : values)
        {
            r.add(time, v[0], v[1]);
        }
    }

    /** The time zone of the session's client (Java id), UTC by default. */
    private static String timezone(Session s)
    {
        return Xml.attr(s.client, "timezone", "UTC");
    }
}
