package standin.ae;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The reply document to one request: {@code <uc-env request="{echo}">}, then a {@code response}
 * or a {@code messagebox}.
 */
class Reply
{
    private final Document doc;

    Reply(String request) throws ParserConfigurationException
    {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("uc-env");
        root.setAttribute("request", request);
        doc.appendChild(root);
    }

    Document getDocument()
    {
        return doc;
    }

    /** Returns the {@code response} element, adding it on first use. */
    Element response()
    {
        Element response = Xml.first(doc.getDocumentElement(), "response");
        return response != null ? response : add(doc.getDocumentElement(), "response");
    }

    /** Appends a new element to parent and returns it. */
    Element add(Element parent, String tag)
    {
        return (Element) parent.appendChild(doc.createElement(tag));
    }

    /** Appends a new element with the given text to parent and returns it. */
    Element add(Element parent, String tag, String text)
    {
        Element e = add(parent, tag);
        e.setTextContent(text);
        return e;
    }

    /** Adds {@code <messagebox><message nr="{nr}" insert="{insert}"/></messagebox>}. */
    void messageBox(int nr, String insert)
    {
        Element message = add(add(doc.getDocumentElement(), "messagebox"), "message");
        message.setAttribute("nr", Integer.toString(nr));
        message.setAttribute("insert", insert);
    }
}
