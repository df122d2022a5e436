package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Message is deleted from the quarantine.
 */
public class ConfirmQuarantineMessage extends XMLRequest {

    private int msg;
    private List<Integer> msgList;

    /**
     * Message to confirm and so delete from the quarantine
     * 
     * @param msg
     *            the message id
     */
    public ConfirmQuarantineMessage(int msg) {
        // A single id is stored without any check.
        this.msg = msg;
    }

    /**
     * Messages to confirm and so delete from the quarantine.<br>
     * Note this is implemented by multiple requests.
     * 
     * @param msgIds
     *            to delete
     */
    public ConfirmQuarantineMessage(int[] msgIds) {
        // An empty array is rejected, because createRequest reads msgList.get(0).
        if (msgIds.length == 0) {
            throw new IllegalArgumentException("At least one msgId is required");
        }
        msgList = new ArrayList<Integer>();
        for (int id : msgIds) {
            msgList.add(id);
        }
    }

    /**
     * {@inheritDoc}
     */
    protected String getSrc() {
        return "adm";
    }

    /**
     * {@inheritDoc}
     */
    protected void createRequest(XMLDocument doc, Element xml, ConnectionAttributes con) {
        checkSystemOverviewPrivilege(con);
        xml.setAttribute("name", "quitcrashalert");
        if (msgList == null) {
            xml.setAttribute("idnr", Integer.toString(msg));
        } else {
            xml.setAttribute("idnr", Integer.toString(msgList.get(0)));
            // Each further id is a sibling request with its own name and src. Unlike the other
            // grouped requests, no grp attribute is set.
            Element next, parent = (Element) xml.getParentNode();
            for (int i = 1; i < msgList.size(); i++) {
                next = doc.createElement("request");
                parent.appendChild(next);
                next.setAttribute("name", "quitcrashalert");
                next.setAttribute("src", getSrc());
                next.setAttribute("idnr", Integer.toString(msgList.get(i)));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isAllowedInClientZero() {
        return true;
    }

}
