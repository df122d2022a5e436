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
            Element e = ObjectStore.copyType(r, r.response(), o);
            if (request.getAttribute("folderinfo").equals("1"))
            {
                e.setAttribute("folder", ObjectStore.fullPath((Element) o.getParentNode()));
            }
        }
    }
}
