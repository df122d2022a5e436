package standin.ae;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Object requests on the state {@link ObjectStore} describes, the object found by the request's
 * idnr or objectName (unknown: box 9000080). A use of an object is an attribute or text of another
 * object's body that equals its name (case ignored), written element@attribute or element.
 * <ul>
 * <li>renameobject: a folder (idnr, in the folder contentid) or an object (objectName, in the folder
 * contentid) gets preprenameobject's newname and newtitle. An object in use is renamed (its uses
 * left as they are) only with rename="ok"; otherwise with action="renameobject" the reply is box
 * 4005704 (insert name|count) and {@code <YES><request src="oh" name="getreplace" idnr contentid>}
 * with the sent preprenameobject, without it box 9000140. A name in use: 9000010.</li>
 * <li>getreplace: {@code <REPLACE_OBJ otype idnr title>} (REPLACE_HOST, _HOSTG, _CALE for those
 * types) holding {@code <CountOfItems CountOfItems="n">n objects</CountOfItems>},
 * {@code <FieldName00>{full type}|{name}</FieldName00><FieldDef00>{full type}|{newname}</FieldDef00>}
 * and per object that uses it {@code <row id v0="name" v1="type" v2="folder" v3="modified" v4="open"
 * v5="title" v6="1" v7="first use" v8="number of uses" v9="folder id"/>}.</li>
 * <li>replace: the uses of FieldName00 in the objects of the rows (id, else v0) with v6="1" and not
 * replaceable="0" become FieldDef00, and in the element of a used attribute the old object's idnr
 * becomes the new one's. By idnr (after a rename's getreplace) the object is first renamed to
 * FieldDef00 and given the replace element's title; by objectName FieldDef00 must exist.</li>
 * <li>moveobject, each request of the envelope: the object idnr is listed in the client's
 * {@code <transportcase><entry idnr name type folder/></transportcase>}; listed already: 9000141.</li>
 * <li>getobjproperties: {@code <OBJPROPERTIES idnr>} with OType (the body's type element),
 * HomeFolderPath, HomeFolderPathId, the elements of {@link #PROPERTIES} from the object's attributes, SubType and HOSTAttrTypeDst (the body's first SubType and HostType attributes) and
 * Authorizations (the access codes granted).</li>
 * <li>checkauthorizations: {@code <CHECKAUTHORIZATIONS>} with one {@code <row CheckResult="1|0"/>}
 * per candidate row, in order. A code is granted when a {@code <right type="JOBS|*" name="{pattern}"
 * access="RWX"/>} child of the user matches the type (an empty one: the named object's) and name.</li>
 * <li>deleteobject of an object ({@link #toRecycleBin}): it moves into
 * {@code <aedata><recyclebin client="{nr}">}, with folder="{the id of its folder}"; of users
 * ({@link #deleteUsers}): each user, idnr 1001 + its place among all users, is wrapped in place in a
 * {@code <deleted>} element, so the others keep their idnr.</li>
 * <li>restoreobject, each request: the object idnr goes back from the recycle bin to its folder (to
 * the root if that is gone); not there: 9000142, its name in use: 9000010.</li>
 * </ul>
 */
class ObjectRequestHandlers implements Handler
{
    /** OBJPROPERTIES elements and the object attributes they come from ("" when absent). */
    private static final String[][] PROPERTIES = { { "Name", "name" }, { "Title", "title" }, { "ArchiveKey1", "archive1" },
        { "ArchiveKey2", "archive2" }, { "CrDate", "created" }, { "ModDate", "modified" }, { "LastDate", "lastused" },
        { "CrUser", "createdby" }, { "ModUser", "modifiedby" }, { "LastUser", "lastusedby" }, { "ModCnt", "modcount" },
        { "LastCnt", "usecount" }, { "Ert", "ert" }, { "OpenUser", "openby" }, { "OpenDate", "opensince" } };

    public void handle(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("name");
        if (name.equals("checkauthorizations"))
        {
            check(s, request, r);
        }
        else if (name.equals("moveobject") || name.equals("restoreobject"))
        {
            for (Element q : Xml.children((Element) request.getParentNode(), "request"))
            {
                if (name.equals("moveobject"))
                {
                    transport(s, q, r);
                }
                else
                {
                    restore(s, q, r);
                }
            }
        }
        else if (name.equals("renameobject") && !request.getAttribute("idnr").isEmpty())
        {
            ObjectHandlers.changeFolder(s, request, r, true);
        }
        else
        {
            Element object = ObjectStore.object(s.client, request, r);
            if (object == null)
            {
                return;
            }
            if (name.equals("renameobject"))
            {
                rename(s, object, request, r);
            }
            else if (name.equals("getreplace"))
            {
                replaceList(s, object, request, r);
            }
            else if (name.equals("replace"))
            {
                replace(s, object, request, r);
            }
            else
            {
                properties(s, object, r);
            }
        }
    }

    private static void rename(Session s, Element object, Element request, Reply r)
    {
        String newName = Xml.text(request, "newname");
        int used = users(s, object).size();
        if (!ObjectStore.id((Element) object.getParentNode()).equals(request.getAttribute("contentid")))
        {
            r.messageBox(9000080, request.getAttribute("objectName"));
        }
        else if (ObjectStore.objectByName(s.client, newName) != null)
        {
            r.messageBox(9000010, newName);
        }
        else if (used > 0 && !request.getAttribute("rename").equals("ok"))
        {
            boolean ask = request.hasAttribute("action");
            r.messageBox(ask ? 4005704 : 9000140, object.getAttribute("name") + "|" + used);
            if (ask)
            {
                Element q = r.add(r.add(r.getDocument().getDocumentElement(), "YES"), "request");
                q.setAttribute("src", "oh");
                q.setAttribute("name", "getreplace");
                q.setAttribute("idnr", object.getAttribute("idnr"));
                q.setAttribute("contentid", request.getAttribute("contentid"));
                q.appendChild(r.getDocument().importNode(Xml.first(request, "preprenameobject"), true));
            }
        }
        else
        {
            object.setAttribute("name", newName);
            object.setAttribute("title", Xml.text(request, "newtitle"));
        }
    }

    private static void replaceList(Session s, Element object, Element request, Reply r)
    {
        String type = object.getAttribute("type");
        Element list = r.add(r.response(), "REPLACE_" + (type.matches("HOST|HOSTG|CALE") ? type : "OBJ"));
        list.setAttribute("otype", type);
        list.setAttribute("idnr", object.getAttribute("idnr"));
        list.setAttribute("title", Xml.text(request, "newtitle"));
        List<Element> users = users(s, object);
        r.add(list, "CountOfItems", users.size() + " objects").setAttribute("CountOfItems", "" + users.size());
        r.add(list, "FieldName00", ObjectStore.fullType(object) + "|" + object.getAttribute("name"));
        r.add(list, "FieldDef00", ObjectStore.fullType(object) + "|" + Xml.text(request, "newname"));
        for (Element u : users)
        {
            Element folder = (Element) u.getParentNode();
            List<Node> uses = uses(u, object.getAttribute("name"));
            Node use = uses.get(0);
            String[] v = { u.getAttribute("name"), u.getAttribute("type"), ObjectStore.fullPath(folder),
                u.getAttribute("modified"), Xml.attr(u, "open", "0"), u.getAttribute("title"), "1",
                use instanceof Attr ? ((Attr) use).getOwnerElement().getTagName() + "@" + use.getNodeName()
                    : use.getParentNode().getNodeName(), "" + uses.size(), ObjectStore.id(folder) };
            Element row = r.add(list, "row");
            row.setAttribute("id", u.getAttribute("idnr"));
            for (int i = 0; i < v.length; i++)
            {
                row.setAttribute("v" + i, v[i]);
            }
        }
    }

    private static void replace(Session s, Element object, Element request, Reply r)
    {
        String oldName = Xml.text(request, "FieldName00");
        String newName = Xml.text(request, "FieldDef00");
        Element target = ObjectStore.objectByName(s.client, newName);
        boolean rename = request.hasAttribute("idnr");
        if (rename == (target != null))
        {
            r.messageBox(rename ? 9000010 : 9000080, newName);
            return;
        }
        if (rename)
        {
            Element list = (Element) Xml.first(request, "FieldName00").getParentNode();
            object.setAttribute("name", newName);
            object.setAttribute("title", list.getAttribute("title"));
            target = object;
        }
        for (Element row : Xml.all(request, "row"))
        {
            Element user = Xml.find(s.client, "object", "idnr", row.getAttribute("id"));
            user = user != null ? user : ObjectStore.objectByName(s.client, row.getAttribute("v0"));
            if (user == null || !row.getAttribute("v6").equals("1") || row.getAttribute("replaceable").equals("0"))
            {
                continue;
            }
            for (Node use : uses(user, oldName))
            {
                if (use instanceof Attr)
                {
                    NamedNodeMap attributes = ((Attr) use).getOwnerElement().getAttributes();
                    for (int i = 0; i < attributes.getLength(); i++)
                    {
                        if (attributes.item(i).getNodeValue().equals(object.getAttribute("idnr")))
                        {
                            attributes.item(i).setNodeValue(target.getAttribute("idnr"));
                        }
                    }
                }
                use.setNodeValue(newName);
            }
        }
    }

    /** The other objects of the client whose bodies use the object. */
    private static List<Element> users(Session s, Element object)
    {
        List<Element> users = new ArrayList<Element>();
        for (Element o : Xml.all(s.client, "object"))
        {
            if (o != object && !uses(o, object.getAttribute("name")).isEmpty())
            {
                users.add(o);
            }
        }
        return users;
    }

    /** The attributes and texts in the object's body that equal name (case ignored). */
    static List<Node> uses(Element object, String name)
    {
        List<Node> uses = new ArrayList<Node>();
        for (Element e : Xml.all(object, "*"))
        {
            NamedNodeMap attributes = e.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                if (attributes.item(i).getNodeValue().equalsIgnoreCase(name))
                {
                    uses.add(attributes.item(i));
                }
            }
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            {
                if (n instanceof Text && n.getNodeValue().trim().equalsIgnoreCase(name))
                {
                    uses.add(n);
                }
            }
        }
        return uses;
    }

    private static void transport(Session s, Element q, Reply r)
    {
        Element object = Xml.find(s.client, "object", "idnr", q.getAttribute("idnr"));
        Element tc = Xml.first(s.client, "transportcase");
        if (object == null)
        {
            r.messageBox(9000080, q.getAttribute("idnr"));
        }
        else if (tc != null && Xml.find(tc, "entry", "idnr", object.getAttribute("idnr")) != null)
        {
            r.messageBox(9000141, object.getAttribute("name"));
        }
        else
        {
            Element entry = Xml.add(tc != null ? tc : Xml.add(s.client, "transportcase"), "entry");
            for (String a : new String[] { "idnr", "name", "type" })
            {
                entry.setAttribute(a, object.getAttribute(a));
            }
            entry.setAttribute("folder", ObjectStore.id((Element) object.getParentNode()));
        }
    }

    private static void properties(Session s, Element object, Reply r)
    {
        Element p = r.add(r.response(), "OBJPROPERTIES");
        Element folder = (Element) object.getParentNode();
        p.setAttribute("idnr", object.getAttribute("idnr"));
        r.add(p, "OType", ObjectStore.fullType(object));
        r.add(p, "HomeFolderPath", ObjectStore.fullPath(folder));
        r.add(p, "HomeFolderPathId", ObjectStore.id(folder));
        for (String[] v : PROPERTIES)
        {
            r.add(p, v[0], object.getAttribute(v[1]));
        }
        r.add(p, "SubType", bodyAttribute(object, "SubType"));
        r.add(p, "HOSTAttrTypeDst", bodyAttribute(object, "HostType"));
        StringBuilder granted = new StringBuilder();
        for (char code : "RWXDCSPML".toCharArray())
        {
            if (granted(s, object.getAttribute("name"), object.getAttribute("type"), code))
            {
                granted.append(code);
            }
        }
        r.add(p, "Authorizations", granted.toString());
    }

    private static String bodyAttribute(Element object, String attribute)
    {
        for (Element e : Xml.all(object, "*"))
        {
            if (e.hasAttribute(attribute))
            {
                return e.getAttribute(attribute);
            }
        }
        return "";
    }

    private static void check(Session s, Element request, Reply r)
    {
        Element result = r.add(r.response(), "CHECKAUTHORIZATIONS");
        for (Element row : Xml.all(request, "row"))
        {
            String name = row.getAttribute("ObjectName");
            String type = row.getAttribute("ObjectType");
            String code = row.getAttribute("AccessCode");
            Element object = ObjectStore.objectByName(s.client, name);
            type = type.isEmpty() && object != null ? object.getAttribute("type") : type;
            boolean ok = code.length() == 1 && granted(s, name, type, code.charAt(0));
            r.add(result, "row").setAttribute("CheckResult", ok ? "1" : "0");
        }
    }

    /** Whether a right of the session's user grants the access code on the named object of that type. */
    private static boolean granted(Session s, String name, String type, char code)
    {
        for (Element right : Xml.children(s.user, "right"))
        {
            String t = Xml.attr(right, "type", "*");
            if ((t.equals("*") || t.equals(type)) && right.getAttribute("access").indexOf(code) >= 0
                && ObjectStore.wildcard(right.getAttribute("name")).matcher(name).matches())
            {
                return true;
            }
        }
        return false;
    }

    /** Moves a deleted object into its client's recycle bin, remembering the folder it came from. */
    static void toRecycleBin(Session s, Element object)
    {
        Element root = s.server.data.getDocumentElement();
        Element bin = Xml.find(root, "recyclebin", "client", s.client.getAttribute("nr"));
        if (bin == null)
        {
            bin = Xml.add(root, "recyclebin");
            bin.setAttribute("client", s.client.getAttribute("nr"));
        }
        object.setAttribute("folder", ObjectStore.id((Element) object.getParentNode()));
        bin.appendChild(object);
    }

    private static void restore(Session s, Element q, Reply r)
    {
        Element bin = Xml.find(s.server.data.getDocumentElement(), "recyclebin", "client", s.client.getAttribute("nr"));
        Element object = bin == null ? null : Xml.find(bin, "object", "idnr", q.getAttribute("idnr"));
        if (object == null)
        {
            r.messageBox(9000142, q.getAttribute("idnr"));
        }
        else if (ObjectStore.objectByName(s.client, object.getAttribute("name")) != null)
        {
            r.messageBox(9000010, object.getAttribute("name"));
        }
        else
        {
            Element folder = ObjectStore.folderById(s.client, object.getAttribute("folder"));
            object.removeAttribute("folder");
            (folder != null ? folder : s.client).appendChild(object);
        }
    }

    /** deleteobject of users (each request of the envelope, idnr "{n}"): the session's client's users with that idnr. */
    static void deleteUsers(Session s, Element request, Reply r)
    {
        for (Element q : Xml.children((Element) request.getParentNode(), "request"))
        {
            Element user = SessionHandlers.user(s.server.data.getDocumentElement(), q.getAttribute("idnr"));
            if (user == null || user.getParentNode() != s.client)
            {
                r.messageBox(9000170, "user|" + q.getAttribute("idnr"));
                continue;
            }
            Element deleted = s.server.data.createElement("deleted");
            s.client.replaceChild(deleted, user);
            deleted.appendChild(user);
        }
    }
}
