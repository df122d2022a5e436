package com.uc4.communication.requests;

import com.uc4.api.Form;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Cancel the reading of a HTML form. This will remove the form from the EH.
 */
public class CancelForm extends XMLRequest {

    private Form read;
    private List<Form> readForms;

    /**
     * Cancel the reading of the HTML form. This will remove the form from the EH.
     *
     * @param read
     *            the form object.
     */
    public CancelForm(Form read) {
        this.read = read;
    }

    /**
     * Cancel the reading of the HTML forms. This will remove the forms from the EH.<br>
     * Note this is implemented by multiple requests.
     *
     * @param readForms
     *            the list of form objects.
     */
    public CancelForm(List<Form> readForms) {
        this.readForms = readForms;
    }

    protected String getSrc() {
        return "eh";
    }

    protected void createRequest(XMLDocument doc, Element xml, ConnectionAttributes con) {
        // readForms is null only when the single-form constructor was used.
        if (readForms == null) {
            setRequestParameters(doc, xml, read, con);
        } else {
            // The first form fills the given element. Each further form becomes a sibling request
            // under the same parent, and all are marked grp=1. An empty list makes get(0) throw.
            setRequestParameters(doc, xml, readForms.get(0), con);
            xml.setAttribute("grp", "1");
            Element next, parent = (Element) xml.getParentNode();
            for (int i = 1; i < readForms.size(); i++) {
                next = doc.createElement("request");
                parent.appendChild(next);
                next.setAttribute("src", getSrc());
                setRequestParameters(doc, next, readForms.get(i), con);
                next.setAttribute("grp", "1");
            }
        }
    }

    private void setRequestParameters(XMLDocument doc, Element xml, Form form, ConnectionAttributes con) {
        // The root acv is overwritten for every form, so with a list it ends up holding the last
        // form's acv.
        doc.getDocumentElement().setAttribute("acv", form.getAcv());
        xml.setAttribute("name", "cancelread");
        xml.setAttribute("acv", form.getAcv());
        Element xread = doc.createElement("xread");
        xread.setAttribute("acv", form.getAcv());
        xread.setAttribute("client", con.getClient());
        xread.setAttribute("idnr", form.getIdnr());
        xread.setAttribute("src", getSrc());
        xread.setAttribute("system", con.getSystemName());
        xml.appendChild(xread);
    }

}
