package standin.ae;

import org.w3c.dom.Element;

/**
 * The version requests (src "oh") on the versions {@link ObjectStore} keeps: {@code versionlist}
 * and {@code restoreversion} (the version's body becomes the current one, and the replaced body is
 * kept as a new version). Refusals: 9000080 no such object, 9000041 no such version.
 */
class VersionHandlers implements Handler
{
    public void handle(Session s, Element request, Reply r)
    {
        String name = request.getAttribute("objectName");
        Element object = ObjectStore.objectByName(s.client, name);
        if (object == null)
        {
            r.messageBox(9000080, name);
            return;
        }
        boolean list = request.getAttribute("name").equals("versionlist");
        Element restore = null;
        for (Element v : Xml.children(object, "version"))
        {
            if (list)
            {
                Element item = r.add(r.response(), "version");
                for (String a : new String[] { "number", "date", "user", "savedname" })
                {
                    item.setAttribute(a, v.getAttribute(a));
                }
            }
            else if (v.getAttribute("number").equals(request.getAttribute("version")))
            {
                restore = v;
            }
        }
        if (list)
        {
            return;
        }
        if (restore == null)
        {
            r.messageBox(9000041, name + "|" + request.getAttribute("version"));
            return;
        }
        ObjectStore.keepVersion(object, s.userName());
        object.replaceChild(Xml.children(restore, "body").get(0).cloneNode(true), Xml.children(object, "body").get(0));
        object.setAttribute("modified", ObjectStore.now(object));
        object.setAttribute("modifiedby", s.userName());
    }
}
