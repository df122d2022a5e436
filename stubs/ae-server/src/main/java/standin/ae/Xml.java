package standin.ae;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Small DOM helpers for reading requests and finding and adding elements in the state. */
final class Xml
{
    private Xml()
    {
    }

    /** Returns the first element named tag below parent, or null. */
    static Element first(Element parent, String tag)
    {
        return (Element) parent.getElementsByTagName(tag).item(0);
    }

    /** Returns the text of the first element named tag below parent, "" if there is none. */
    static String text(Element parent, String tag)
    {
        Element e = first(parent, tag);
        return e == null ? "" : e.getTextContent();
    }

    /** Returns the first element named tag below parent whose attribute attr equals value, or null. */
    static Element find(Element parent, String tag, String attr, String value)
    {
        for (Element e : all(parent, tag))
        {
            if (e.getAttribute(attr).equals(value))
            {
                return e;
            }
        }
        return null;
    }

    /** Returns every element named tag below parent, in document order. */
    static List<Element> all(Element parent, String tag)
    {
        NodeList nodes = parent.getElementsByTagName(tag);
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    /** Returns the child elements named tag of parent. */
    static List<Element> children(Element parent, String tag)
    {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && n.getNodeName().equals(tag))
            {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** Appends a new element to parent and returns it. */
    static Element add(Element parent, String tag)
    {
        return (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
    }

    /** Returns the attribute name of e, or def when it is absent or empty. */
    static String attr(Element e, String name, String def)
    {
        String value = e.getAttribute(name);
        return value.isEmpty() ? def : value;
    }
}
