package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Remove a PROMPT from the EH and abort the response waiting process if occurs.
 */
public class ClosePrompt extends XMLRequest {

    private int runID;
    private List<Integer> idnrList;

    /**
     * This will remove one PROMPT from the EH and aborts the response waiting process if occurs.
     * 
     * @param runID
     *            the ID of the PROMPT to close
     */
    public ClosePrompt(int runID) {
        // Each id passes checkID before it is stored.
        checkID(runID);
        this.runID = runID;
    }

    /**
     * This will remove several PROMPT from the EH and abort the response waiting process if occurs.
     * <br>
     * Note this is implemented by multiple requests.
     * 
     * @param idList
     *            the list of PROMPT identifiers
     */
    public ClosePrompt(List<Integer> idList) {
        // An empty list is rejected; a null list fails on size().
        if (idList.size() == 0) {
            throw new IllegalArgumentException("At least one runId is required");
        }
        idnrList = new ArrayList<Integer>();
        // Unboxing throws NullPointerException for a null entry.
        for (int idnr : idList) {
            checkID(idnr);
            idnrList.add(idnr);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected String getSrc() {
        return "eh";
    }

    /**
     * {@inheritDoc}
     */
    protected void createRequest(XMLDocument doc, Element xml, ConnectionAttributes con) {
        if (idnrList == null) {
            setRequestParameters(xml, runID);
        } else {
            setRequestParameters(xml, idnrList.get(0));
            xml.setAttribute("grp", "1");
            // Each further id becomes a sibling request under the same parent, with its own src
            // and grp=1.
            Element next, parent = (Element) xml.getParentNode();
            for (int i = 1; i < idnrList.size(); i++) {
                next = doc.createElement("request");
                parent.appendChild(next);
                next.setAttribute("src", getSrc());
                next.setAttribute("grp", "1");
                setRequestParameters(next, idnrList.get(i));
            }
        }
    }

    private void setRequestParameters(Element xml, int idnr) {
        xml.setAttribute("name", "closeprompt");
        xml.setAttribute("idnr", Integer.toString(idnr));
    }

}
