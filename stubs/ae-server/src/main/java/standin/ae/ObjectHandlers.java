package standin.ae;

import java.util.regex.Pattern;

import org.w3c.dom.Element;

/**
 * The object requests (src "oh") on the state {@link ObjectStore} describes: {@code templatelist},
 * {@code foldertree}, {@code searchobject}, {@code createobject} (a copy of the template's body
 * under a new idnr), and the folder steps {@code createfolder}, {@code renamefolder} and
 * {@code deleteobject} of a folder (contentid = parent id, idnr = folder id). Refusals: 9000010
 * name in use, 9000011 no such template, 9000012 no such folder, 9000013 folder not empty.
 * A {@code deleteobject} with {@code grp="1"} deletes a folder with all it holds; one with
 * {@code objectName} (contentid = its folder's id or empty) deletes that object and every other object
 * or folder of the envelope's requests, each refused with
 * 9000030 while it is open ({@code open="1" openby="{user}"}); {@code reclaimobject objectName}
 * clears the open flag; a deleted object goes to the recycle bin. 9000080: no such object.
 * {@code deleteobject} of users (src "*", idnr, no contentid): see {@link ObjectRequestHandlers}. A search item is replaceable="1" for an object, "0" for a folder.
 */
class ObjectHandlers implements Handler
{
    public void handle(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("name");
        if (name.equals("templatelist"))
        {
            for (Element t : Xml.children(s.server.data.getDocumentElement(), "template"))
            {
                r.add(r.response(), "template").setAttribute("name", t.getAttribute("name"));
            }
        }
        else if (name.equals("foldertree"))
        {
            tree(r, r.response(), s.client);
        }
        else if (name.equals("searchobject"))
        {
            search(s, request, r);
        }
        else if (name.equals("createobject"))
        {
            create(s, request, r);
        }
        else if (name.equals("createfolder"))
        {
            createFolder(s, request, r);
        }
        else if (name.equals("reclaimobject") || name.equals("deleteobject") && request.hasAttribute("objectName"))
        {
            for (Element q : Xml.children((Element) request.getParentNode(), "request"))
            {
                if (q.hasAttribute("objectName"))
                {
                    changeObject(s, q, r, name.equals("reclaimobject"));
                }
                else
                {
                    changeFolder(s, q, r, false);
                }
            }
        }
        else if (name.equals("deleteobject") && request.getAttribute("src").equals("*"))
        {
            ObjectRequestHandlers.deleteUsers(s, request, r);
        }
        else if (request.getAttribute("idnr").isEmpty())
        {
            r.messageBox(9000001, "oh/" + name);
        }
        else
        {
            changeFolder(s, request, r, name.equals("renamefolder"));
        }
    }

    private static void tree(Reply r, Element parent, Element folder)
    {
        Element e = r.add(parent, "folder");
        e.setAttribute("name", folder.getAttribute("name"));
        e.setAttribute("idnr", ObjectStore.id(folder));
        e.setAttribute("title", folder.getAttribute("title"));
        for (Element sub : Xml.children(folder, "folder"))
        {
            tree(r, e, sub);
        }
    }

    /**
     * Folders (type FOLD) and objects whose name and type match the patterns (an empty type: all),
     * in the folder whose full path {@code folder} gives (empty: the whole tree) and, unless
     * subfolders="0", below it.
     */
    private static void search(Session s, Element request, Reply r)
    {
        Pattern name = ObjectStore.wildcard(request.getAttribute("objectName"));
        Pattern type = ObjectStore.wildcard(Xml.attr(request, "type", "*"));
        String path = request.getAttribute("folder");
        Element in = path.isEmpty() ? s.client : ObjectStore.folderByPath(s.client, path);
        if (in == null)
        {
            r.messageBox(9000012, path);
            return;
        }
        boolean below = path.isEmpty() || !request.getAttribute("subfolders").equals("0");
        for (String tag : new String[] { "folder", "object" })
        {
            for (Element e : below ? Xml.all(in, tag) : Xml.children(in, tag))
            {
                String t = tag.equals("folder") ? "FOLD" : e.getAttribute("type");
                if (name.matcher(e.getAttribute("name")).matches() && type.matcher(t).matches())
                {
                    Element item = item(r, e, t);
                    item.setAttribute("icon", tag.equals("object") ? ObjectStore.fullType(e) : t);
                    item.setAttribute("folderid", ObjectStore.id((Element) e.getParentNode()));
                    item.setAttribute("open", Xml.attr(e, "open", "0"));
                    item.setAttribute("active", Xml.attr(e, "active", "1"));
                    for (String a : new String[] { "idnr", "modified", "hosttype" })
                    {
                        item.setAttribute(a, e.getAttribute(a));
                    }
                    item.setAttribute("replaceable", tag.equals("object") ? "1" : "0");
                }
            }
        }
    }

    /** Adds {@code <item name type folder title/>} for the folder or object e of that type. */
    static Element item(Reply r, Element e, String type)
    {
        Element item = r.add(r.response(), "item");
        item.setAttribute("name", e.getAttribute("name"));
        item.setAttribute("type", type);
        item.setAttribute("folder", ObjectStore.fullPath((Element) e.getParentNode()));
        item.setAttribute("title", e.getAttribute("title"));
        return item;
    }

    private static void create(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("objectName");
        Element folder = ObjectStore.folderById(s.client, request.getAttribute("contentid"));
        Element template = Xml.find(s.server.data.getDocumentElement(), "template", "name", request.getAttribute("template"));
        if (folder == null)
        {
            r.messageBox(9000012, request.getAttribute("contentid"));
        }
        else if (template == null)
        {
            r.messageBox(9000011, request.getAttribute("template"));
        }
        else if (ObjectStore.objectByName(s.client, name) != null)
        {
            r.messageBox(9000010, name);
        }
        else
        {
            Element o = s.server.data.createElement("object");
            o.setAttribute("type", template.getAttribute("type"));
            o.setAttribute("title", request.getAttribute("title"));
            o.setAttribute("archive1", "");
            o.setAttribute("archive2", "");
            Element body = Xml.first(template, "body");
            o.appendChild(body == null ? s.server.data.createElement("body") : body.cloneNode(true));
            ObjectStore.place(folder, o, name);
        }
    }

    /** Adds a folder with a provisional name; replies {@code <FOLDER idnr="{new id}"/>}. */
    private static void createFolder(Session s, Element request, Reply r)
    {
        Element parent = ObjectStore.folderById(s.client, request.getAttribute("contentid"));
        if (parent == null)
        {
            r.messageBox(9000012, request.getAttribute("contentid"));
            return;
        }
        String id = ObjectStore.nextIdnr(s.server.data);
        Element folder = Xml.add(parent, "folder");
        folder.setAttribute("name", "NEW." + id);
        folder.setAttribute("idnr", id);
        folder.setAttribute("title", "");
        r.add(r.response(), "FOLDER").setAttribute("idnr", id);
    }

    /** Renames (newname, newtitle) or deletes the folder idnr of the folder contentid. */
    static void changeFolder(Session s, Element request, Reply r, boolean rename)
    {
        Element parent = ObjectStore.folderById(s.client, request.getAttribute("contentid"));
        Element folder = parent == null ? null : Xml.find(parent, "folder", "idnr", request.getAttribute("idnr"));
        String newName = Xml.text(request, "newname");
        if (folder == null || folder.getParentNode() != parent)
        {
            r.messageBox(9000012, request.getAttribute("idnr"));
        }
        else if (rename && ObjectStore.folderByPath(parent, newName) != null)
        {
            r.messageBox(9000010, ObjectStore.fullPath(parent).replaceAll("/$", "") + "/" + newName);
        }
        else if (rename)
        {
            folder.setAttribute("name", newName);
            folder.setAttribute("title", Xml.text(request, "newtitle"));
        }
        else if (!request.getAttribute("grp").equals("1") && (Xml.first(folder, "folder") != null || Xml.first(folder, "object") != null))
        {
            r.messageBox(9000013, ObjectStore.fullPath(folder));
        }
        else
        {
            parent.removeChild(folder);
        }
    }

    /** Deletes or takes back (reclaim) the object objectName; with a contentid, only in that folder. */
    private static void changeObject(Session s, Element request, Reply r, boolean reclaim)
    {
        String name = request.getAttribute("objectName");
        String folder = request.getAttribute("contentid");
        Element o = ObjectStore.objectByName(s.client, name);
        if (o == null || !folder.isEmpty() && !ObjectStore.id((Element) o.getParentNode()).equals(folder))
        {
            r.messageBox(9000080, name);
        }
        else if (reclaim)
        {
            o.setAttribute("open", "0");
            o.removeAttribute("openby");
            o.removeAttribute("opensince");
        }
        else if (o.getAttribute("open").equals("1"))
        {
            r.messageBox(9000030, name + "|" + o.getAttribute("openby"));
        }
        else
        {
            ObjectRequestHandlers.toRecycleBin(s, o);
        }
    }
}
