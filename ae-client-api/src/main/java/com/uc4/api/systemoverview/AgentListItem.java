package com.uc4.api.systemoverview;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * An agent as the AE lists it: a row {@code <row idnr="{id}" name="{agent}" .../>}.
 */
public class AgentListItem {

    private final UC4HostName name;
    private final String id;

    /**
     * @param doc the reply
     * @param row the agent's row
     * @param index position in the list (not used)
     * @param con the session
     */
    public AgentListItem(XMLDocument doc, Element row, int index, ConnectionAttributes con) {
        name = new UC4HostName(row.getAttribute("name"));
        id = row.getAttribute("idnr");
    }

    public UC4HostName getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
