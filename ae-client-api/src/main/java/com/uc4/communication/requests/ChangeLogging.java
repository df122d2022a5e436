package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentGroupListItem;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.CheckILMPartitionItem;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Toggles logging for servers, agents, agent groups or an ILM partition. A single object uses id;
 * an array uses ids.
 */
public class ChangeLogging extends XMLRequest {

    private String id;
    private String processName;
    private List<String> ids;

    /**
     * Toggle logging for the given server.
     * 
     * @param server
     *            the server
     */
    public ChangeLogging(ServerListItem server) {
        this.id = server.getId();
    }

    /**
     * Toggle logging for the given servers.<br>
     * Note this is implemented by multiple requests.
     * 
     * @param servers
     *            the servers, <code>null</code> entries are skipped
     */
    public ChangeLogging(ServerListItem[] servers) {
        // Null entries are skipped. If every entry is null or the array is empty, ids stays empty
        // and createRequest fails at ids.get(0).
        ids = new ArrayList<String>();
        for (ServerListItem server : servers) {
            if (server != null) {
                ids.add(server.getId());
            }
        }
    }

    /**
     * Toggle logging for the given agent.
     *
     * @param agent
     *            the agent
     */
    public ChangeLogging(AgentListItem agent) {
        this.id = agent.getId();
    }

    /**
     * Toggle logging for the given agents.<br>
     * Note this is implemented by multiple requests.
     *
     * @param agents
     *            the agents, <code>null</code> entries are skipped
     */
    public ChangeLogging(AgentListItem[] agents) {
        ids = new ArrayList<String>();
        for (AgentListItem agent : agents) {
            if (agent != null) {
                ids.add(agent.getId());
            }
        }
    }

    /**
     * Toggles activation logging for one AE archivation.
     *
     * @param ilmPartition
     *            the ILM partition to switch logging status (running or completed).
     */
    public ChangeLogging(CheckILMPartitionItem ilmPartition) {
        // An ILM partition is addressed by its run ID, and its name is sent as servername.
        id = Integer.toString(ilmPartition.getRunID());
        processName = ilmPartition.getName().getName();
    }

    /**
     * Toggle logging for the given agent group.
     *
     * @param agentGroup
     *            the agent group
     */
    public ChangeLogging(AgentGroupListItem agentGroup) {
        this.id = agentGroup.getId();
    }

    /**
     * Toggle logging for the given agent groups.
     *
     * @param agentGroups
     *            the agent groups, <code>null</code> entries are skipped
     */
    public ChangeLogging(AgentGroupListItem[] agentGroups) {
        ids = new ArrayList<String>();
        for (AgentGroupListItem agent : agentGroups) {
            if (agent != null) {
                ids.add(agent.getId());
            }
        }
    }

    protected String getSrc() {
        return "prm";
    }

    protected void createRequest(XMLDocument doc, Element xml, ConnectionAttributes con) {
        checkSystemOverviewPrivilege(con);
        // ids is null only for the single-object constructors; processName is set only for ILM
        // partitions.
        if (ids == null) {
            setRequestParameters(xml, id);
            if (processName != null) {
                xml.setAttribute("servername", processName);
            }
        } else {
            setRequestParameters(xml, ids.get(0));
            xml.setAttribute("grp", "1");
            // Each further id is a sibling request under the same parent, marked grp=1.
            Element next, parent = (Element) xml.getParentNode();
            for (int i = 1; i < ids.size(); i++) {
                next = doc.createElement("request");
                parent.appendChild(next);
                next.setAttribute("grp", "1");
                setRequestParameters(next, ids.get(i));
            }
        }
    }

    protected boolean isAllowedInClientZero() {
        return true;
    }

    private void setRequestParameters(Element xml, String id) {
        xml.setAttribute("name", "changelogging");
        // src is written on every element, including the first one, which gets it here as well.
        xml.setAttribute("src", getSrc());
        xml.setAttribute("idnr", id);
    }

}
