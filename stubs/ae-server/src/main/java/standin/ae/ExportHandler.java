package standin.ae;

import org.w3c.dom.Element;

/**
 * exportobject (src "oh"): under {@code response}, a copy of each named object's body element
 * (named by its full type) with the attribute name and, for folderinfo="1", folder (the full path
 * of its folder); an unknown name: box 9000080.
 */
class ExportHandler implements Handler
{
    public void handle(Session s, Element request, Reply r)
    {
        for (Element wanted : Xml.children(request, "object"))
        {
            Element o = ObjectStore.objectByName(s.client, wanted.getAttribute("name"));
            if (o == null)
            {
                r.messageBox(9000080, wanted.getAttribute("name"));
                return;
            }
            Element body = Xml.first(o, "body");
            Element type = body == null ? null : Xml.first(body, "*");
            Element e = type == null ? r.add(r.response(), o.getAttribute("type"))
                : (Element) r.response().appendChild(r.getDocument().importNode(type, true));
            e.setAttribute("name", o.getAttribute("name"));
            if (request.getAttribute("folderinfo").equals("1"))
            {
                e.setAttribute("folder", ObjectStore.fullPath((Element) o.getParentNode()));
            }
        }
    }
}
