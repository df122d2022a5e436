package standin.ae;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.uc4.api.DateTime;

/**
 * Lookups in a client's objects and folders. The {@code client} element is the root folder (full
 * path "/", id = its {@code folderid}, default 1); {@code folder} elements ({@code name idnr
 * title}) nest below it and hold {@code object} elements ({@code name type idnr title archive1
 * archive2 created modified lastused open}, then {@code <body>} with the object's XML);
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

    /** Returns the pattern of a name with * and ? as wildcards, case ignored. */
    static Pattern wildcard(String name)
    {
        StringBuilder regex = new StringBuilder();
        for (char c : name.toCharArray())
        {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    /** Returns the time now in the client's time zone, written as DateTime.FORMAT. */
    static String now(Element client)
    {
        SimpleDateFormat format = new SimpleDateFormat(DateTime.FORMAT);
        format.setTimeZone(TimeZone.getTimeZone(Xml.attr(client, "timezone", "UTC")));
        return format.format(new Date());
    }
}
