package standin.ae;

import org.w3c.dom.Element;

/**
 * The request {@code duplicateobject} (src "oh"): a copy of the object {@code objectName}, its
 * attributes and body, named {@code newName}, with a new idnr, in the folder {@code contentid}.
 * Refusals: 9000080 no such object, 9000012 no such folder, 9000010 name in use.
 */
class DuplicateHandler implements Handler
{
    public void handle(Session s, Element request, Reply r)
    {
        Element source = ObjectStore.objectByName(s.client, request.getAttribute("objectName"));
        Element folder = ObjectStore.folderById(s.client, request.getAttribute("contentid"));
        String name = request.getAttribute("newName");
        if (source == null)
        {
            r.messageBox(9000080, request.getAttribute("objectName"));
        }
        else if (folder == null)
        {
            r.messageBox(9000012, request.getAttribute("contentid"));
        }
        else if (ObjectStore.objectByName(s.client, name) != null)
        {
            r.messageBox(9000010, name);
        }
        else
        {
            Element copy = (Element) source.cloneNode(false);
            for (Element body : Xml.children(source, "body"))
            {
                copy.appendChild(body.cloneNode(true));
            }
            ObjectStore.place(folder, copy, name);
        }
    }
}
