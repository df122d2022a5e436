package standin.ae;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.uc4.api.DateTime;

/**
 * Lookups in a client's objects and folders. The {@code client} element is the root folder (full
 * path "/", id = its {@code folderid}, default 1); {@code folder} elements ({@code name idnr
 * title}) nest below it and hold {@code object} elements ({@code name type idnr title archive1
 * archive2 created modified lastused open}, on a HOST also {@code hosttype} (UNIX, WINDOWS, ...),
 * optionally {@code active} (0 = inactive, default 1), then {@code <body>} with the object's XML,
 * then its saved versions, oldest first: {@code <version number date user savedname><body>..</body></version>});
 * {@code template} elements ({@code name type title}, then {@code <body>}) sit under
 * {@code aedata}.
 */
final class ObjectStore
{
    private ObjectStore()
    {
    }

    /** Returns the id of a folder (or of the client, the root). */
    static String id(Element folder)
    {
        return folder.getTagName().equals("client") ? Xml.attr(folder, "folderid", "1") : folder.getAttribute("idnr");
    }

    /** Returns the folder (or the client itself) with that id, or null. */
    static Element folderById(Element client, String id)
    {
        return id(client).equals(id) ? client : Xml.find(client, "folder", "idnr", id);
    }

    /** Returns the folder (or the client itself) with that full path ("/", "/A/B"; case ignored), or null. */
    static Element folderByPath(Element client, String path)
    {
        Element folder = client;
        for (String part : path.split("/"))
        {
            if (part.isEmpty())
            {
                continue;
            }
            Element next = null;
            for (Element sub : Xml.children(folder, "folder"))
            {
                if (sub.getAttribute("name").equalsIgnoreCase(part))
                {
                    next = sub;
                }
            }
            if (next == null)
            {
                return null;
            }
            folder = next;
        }
        return folder;
    }

    /** Returns the object of the client with that name (case ignored), or null. */
    static Element objectByName(Element client, String name)
    {
        for (Element o : Xml.all(client, "object"))
        {
            if (o.getAttribute("name").equalsIgnoreCase(name))
            {
                return o;
            }
        }
        return null;
    }

    /**
     * Returns the object of the client that the request names by idnr, else by objectName (case
     * ignored), or null after box 9000080.
     */
    static Element object(Element client, Element request, Reply r)
    {
        String idnr = request.getAttribute("idnr");
        String name = request.getAttribute("objectName");
        Element o = idnr.isEmpty() ? objectByName(client, name) : Xml.find(client, "object", "idnr", idnr);
        if (o == null)
        {
            r.messageBox(9000080, idnr.isEmpty() ? name : idnr);
        }
        return o;
    }

    /** Returns the object's type element (the first element of its body, e.g. JOBS_UNIX), or null. */
    static Element typeElement(Element object)
    {
        Element body = Xml.first(object, "body");
        return body == null ? null : Xml.first(body, "*");
    }

    /** Returns the object's full type: the name of its type element, else its type. */
    static String fullType(Element object)
    {
        Element type = typeElement(object);
        return type == null ? object.getAttribute("type") : type.getTagName();
    }

    /**
     * Appends to parent a copy of the object's type element (an empty element named by its type
     * when the body has none) with the object's name, and returns it.
     */
    static Element copyType(Reply r, Element parent, Element object)
    {
        Element type = typeElement(object);
        Element copy = type == null ? r.add(parent, object.getAttribute("type"))
            : (Element) parent.appendChild(r.getDocument().importNode(type, true));
        copy.setAttribute("name", object.getAttribute("name"));
        return copy;
    }

    /** Returns the full path of a folder: "/" for the client, "/A/B" below it. */
    static String fullPath(Element folder)
    {
        if (folder.getTagName().equals("client"))
        {
            return "/";
        }
        String parent = fullPath((Element) folder.getParentNode());
        return (parent.equals("/") ? "" : parent) + "/" + folder.getAttribute("name");
    }

    /** Returns a new idnr, one above the highest of every folder and object of the state. */
    static String nextIdnr(Document data)
    {
        int max = 0;
        for (String tag : new String[] { "client", "folder", "object" })
        {
            for (Element e : Xml.all(data.getDocumentElement(), tag))
            {
                max = Math.max(max, Integer.parseInt(tag.equals("client") ? id(e) : e.getAttribute("idnr")));
            }
        }
        return Integer.toString(max + 1);
    }

    /** Returns the current time as the AE writes it, in the time zone of the client that holds e. */
    static String now(Element e)
    {
        while (!e.getTagName().equals("client"))
        {
            e = (Element) e.getParentNode();
        }
        SimpleDateFormat format = new SimpleDateFormat(DateTime.FORMAT);
        format.setTimeZone(TimeZone.getTimeZone(Xml.attr(e, "timezone", "UTC")));
        return format.format(new Date());
    }

    /** Puts o into folder as a new object: name, a new idnr, created and modified now, never used, closed. */
    static void place(Element folder, Element o, String name)
    {
        String now = now(folder);
        String[][] values = { { "name", name }, { "idnr", nextIdnr(folder.getOwnerDocument()) }, { "created", now },
            { "modified", now }, { "lastused", "" }, { "open", "0" } };
        for (String[] v : values)
        {
            o.setAttribute(v[0], v[1]);
        }
        folder.appendChild(o);
    }

    /**
     * Keeps a copy of the object's current body as its next version, saved now by user (NAME/DEPT)
     * under the name {NAME}#{number}; called before a save or a restore replaces the body.
     */
    static void keepVersion(Element object, String user)
    {
        List<Element> versions = Xml.children(object, "version");
        int number = versions.isEmpty() ? 1 : Integer.parseInt(versions.get(versions.size() - 1).getAttribute("number")) + 1;
        Element v = Xml.add(object, "version");
        v.setAttribute("number", Integer.toString(number));
        v.setAttribute("date", now(object));
        v.setAttribute("user", user);
        v.setAttribute("savedname", object.getAttribute("name") + "#" + number);
        v.appendChild(Xml.children(object, "body").get(0).cloneNode(true));
    }

    /** Returns the pattern of a name with * and ? as wildcards and | between alternatives, case ignored. */
    static Pattern wildcard(String name)
    {
        return wildcard(name, "*?|");
    }

    /** As {@link #wildcard(String)}, but only the characters of special (of * ? |) are wildcards. */
    static Pattern wildcard(String name, String special)
    {
        StringBuilder regex = new StringBuilder();
        for (char c : name.toCharArray())
        {
            regex.append(special.indexOf(c) < 0 ? Pattern.quote(String.valueOf(c)) : c == '*' ? ".*" : c == '?' ? "." : "|");
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }
}
