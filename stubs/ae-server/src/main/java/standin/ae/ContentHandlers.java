package standin.ae;


import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;


/**
 * Reading and saving an object's content (src "oh"), the object found by the request's idnr or
 * objectName under the session's client ({@link ObjectStore#object}).
 * <ul>
 * <li>getobject: the reply's first child is a copy of the body's type element with the attributes
 * name, idnr, access ("r" when asked read-only, else "w") and modCount, and a HEADER whose Title,
 * ArchiveKey1, ArchiveKey2, Created, Modified and LastUsed come from the object.</li>
 * <li>setobject: the sent type element becomes the body, its HEADER gives title and archive keys,
 * modified becomes now, modcount counts up, and the reply is {@code <quitt modCount/>}.</li>
 * <li>A writable getobject marks the object {@code open="1" openby="{USER}/{DEPT}"}; closeobject
 * clears the mark when this user set it.</li>
 * <li>searchusage: one {@code <item name type folder title/>} (as searchobject's) per other object
 * whose body has an attribute naming the object, case ignored.</li>
 * </ul>
 */
class ContentHandlers implements Handler
{
    /** HEADER attributes and the object attributes they mirror. */
    private static final String[][] HEADER = { { "Title", "title" }, { "ArchiveKey1", "archive1" },
        { "ArchiveKey2", "archive2" }, { "Created", "created" }, { "Modified", "modified" }, { "LastUsed", "lastused" } };

    public void handle(Session s, Element request, Reply r)
    {
        Element object = ObjectStore.object(s.client, request, r);
        if (object == null)
        {
            return;
        }
        if (request.getAttribute("name").equals("getobject"))
        {
            get(object, request, r);
            if (!request.getAttribute("access").equals("r"))
            {
                object.setAttribute("open", "1");
                object.setAttribute("openby", s.userName());
                object.setAttribute("opensince", ObjectStore.now(object));
            }
        }
        else if (request.getAttribute("name").equals("closeobject"))
        {
            if (object.getAttribute("openby").equals(s.userName()))
            {
                object.setAttribute("open", "0");
                object.removeAttribute("openby");
                object.removeAttribute("opensince");
            }
        }
        else if (request.getAttribute("name").equals("searchusage"))
        {
            usage(s, object, r);
        }
        else
        {
            set(s, object, request, r);
        }
    }

    private static void get(Element object, Element request, Reply r)
    {
        Document doc = r.getDocument();
        Element type = ObjectStore.copyType(r, doc.getDocumentElement(), object);
        type.setAttribute("idnr", object.getAttribute("idnr"));
        type.setAttribute("access", request.getAttribute("access").equals("r") ? "r" : "w");
        type.setAttribute("modCount", Xml.attr(object, "modcount", "0"));
        Element header = Xml.first(type, "HEADER");
        if (header == null)
        {
            header = (Element) type.insertBefore(doc.createElement("HEADER"), type.getFirstChild());
        }
        for (String[] h : HEADER)
        {
            header.setAttribute(h[0], object.getAttribute(h[1]));
        }
    }

    private static void set(Session s, Element object, Element request, Reply r)
    {
        int modCount = Integer.parseInt(Xml.attr(object, "modcount", "0"));
        Element sent = Xml.first(request, "*");
        Element body = Xml.first(object, "body");
        if (body == null)
        {
            body = Xml.add(object, "body");
        }
        else
        {
            ObjectStore.keepVersion(object, s.userName());
        }
        body.setTextContent("");
        body.appendChild(object.getOwnerDocument().importNode(sent, true));
        Element header = Xml.first(sent, "HEADER");
        for (int i = 0; header != null && i < 3; i++)
        {
            object.setAttribute(HEADER[i][1], header.getAttribute(HEADER[i][0]));
        }
        object.setAttribute("modified", ObjectStore.now(object));
        object.setAttribute("modifiedby", s.userName());
        object.setAttribute("modcount", "" + ++modCount);
        r.add(r.getDocument().getDocumentElement(), "quitt").setAttribute("modCount", "" + modCount);
    }

    private static void usage(Session s, Element used, Reply r)
    {
        for (Element o : Xml.all(s.client, "object"))
        {
            if (o != used && names(o, used.getAttribute("name")))
            {
                ObjectHandlers.item(r, o, o.getAttribute("type"));
            }
        }
    }

    /** Whether an element below the object (its body) has an attribute whose value is name, case ignored. */
    private static boolean names(Element object, String name)
    {
        for (Node use : ObjectRequestHandlers.uses(object, name))
        {
            if (use instanceof Attr)
            {
                return true;
            }
        }
        return false;
    }
}
