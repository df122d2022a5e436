/*
 * Sends a "deletecrashmsg" request for each quarantine message id, but only after
 * checkSystemOverviewPrivilege has run on the connection. A single id goes on the given element. A
 * list puts its first id there and appends one sibling request for each further id, and each of
 * these is marked grp "1".
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class DeleteQuarantineMessage extends XMLRequest
{
    private int message;
    private List<Integer> messages;

    /**
     * This {@link com.uc4.communication.requests.XMLRequest} deletes a quarantinemessage.
     * @param message The id of the quarantine message to be deleted
     */
    public DeleteQuarantineMessage(int message)
    {
        this.message = message;
        // messages set to null is what selects the single-id path in createRequest.
        this.messages = null;
    }

    /**
     * This {@link com.uc4.communication.requests.XMLRequest} deletes multiple quarantinemessages.
     * @param messages List of quarantine message ids to be deleted
     */
    public DeleteQuarantineMessage(List<Integer> messages)
    {
        // An empty list is rejected. The ids are copied into a new list, so later changes to the
        // caller's list do not alter the request, and a null element fails during unboxing.
        if (messages.isEmpty())
        {
            throw new IllegalArgumentException("At least one message is required");
        }
        this.messages = new ArrayList<Integer>();
        for (int msg : messages)
        {
            this.messages.add(msg);
        }
    }

    @Override
    protected String getSrc()
    {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element el, ConnectionAttributes aC)
    {
        checkSystemOverviewPrivilege(aC);
        el.setAttribute("name", "deletecrashmsg");
        if (messages == null)
        {
            el.setAttribute("idnr", Integer.toString(message));
        }
        else
        {
            el.setAttribute("idnr", Integer.toString(messages.get(0)));
            el.setAttribute("grp", "1");
            // The added siblings repeat name, src and grp, because none of these attributes come
            // from the first element. For example, the ids [5, 8] give idnr "5" on el and idnr "8"
            // on a new request.
            Element par = (Element) el.getParentNode();
            for (int i = 1; i < messages.size(); i++)
            {
                el = doc.createElement("request");
                par.appendChild(el);
                el.setAttribute("name", "deletecrashmsg");
                el.setAttribute("src", getSrc());
                el.setAttribute("idnr", Integer.toString(messages.get(i)));
                el.setAttribute("grp", "1");
            }
        }
    }
    
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
