/*
 * Requests the authentication key package of one or more agents with "getkeypackage_host" and
 * keeps what the server returns. createRequest first calls checkSystemOverviewPrivilege and
 * assertClientZero, then writes one request for each agent id. handleContent reads the reply the
 * same way, branching on whether idList was set. For a single agent, the package goes into key.
 * For a list, keyMap is filled by the HostName attribute of each KeyPackage element, and key is
 * set to an empty string.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExportAuthenticationPackage extends XMLRequest
{
    private final String id;
    private String key;
    private List<String> idList;
    private Map<String, String> keyMap;

    /**
     * This {@link com.uc4.communication.requests.XMLRequest} retrieves the authentication package of an agent.
     * @param id The agent
     */
    public ExportAuthenticationPackage(AgentListItem id)
    {
        this.id = id.getId();
    }

    /**
     * This {@link com.uc4.communication.requests.XMLRequest} retrieves the authentication packages of the given agents.
     * @param idList List of agents
     */
    public ExportAuthenticationPackage(List<AgentListItem> idList)
    {
        // id is final, so it must be set to null here. A non-null idList is what selects the
        // multi-agent path in both createRequest and handleContent.
        this.id = null;
        if (!idList.isEmpty())
        {
            this.idList = new ArrayList<String>();
            for (AgentListItem agentListItem : idList)
            {
                this.idList.add(agentListItem.getId());
            }
        }
        else
        {
            throw new IllegalArgumentException("At least one agent is required");
        }
    }

    @Override
    protected String getSrc()
    {
        return "oh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element el, ConnectionAttributes aC)
    {
        checkSystemOverviewPrivilege(aC);
        assertClientZero(aC);
        
        if (idList == null)
        {
            setRequestParameters(el, id);
        }
        else
        {
            // In the list case grp "1" is set on every element, but in the single case it is not
            // set.
            setRequestParameters(el, idList.get(0));
            el.setAttribute("grp", "1");
            
            Element par = (Element) el.getParentNode();
            for (int i = 1; i < idList.size(); i++)
            {
                el = doc.createElement("request");
                par.appendChild(el);
                setRequestParameters(el, idList.get(i));
                el.setAttribute("grp", "1");
            }
        }
    }

    /**
     * Writes the name, id and src on every element, including the first, so all of them carry src
     * "oh".
     */
    private void setRequestParameters(Element el, String value)
    {
        el.setAttribute("name", "getkeypackage_host");
        el.setAttribute("idnr", value);
        el.setAttribute("src", getSrc());
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes aC)
    {
        if (idList == null)
        {
            // Single agent: the value that getNodeValue reads for KeyPackage under the document
            // root becomes the key.
            key = doc.getNodeValue(doc.getDocumentElement(), "KeyPackage");
        }
        else
        {
            key = "";
            keyMap = new HashMap<String, String>();
            
            // Each KeyPackage element is mapped from its HostName attribute to the value of its
            // first child. If a host name repeats, the last value wins.
            NodeList nl = doc.getElementsByTagName("KeyPackage");
            for (int i = 0; i < nl.getLength(); i++)
            {
                Element e = (Element) nl.item(i);
                if (e != null)
                {
                    keyMap.put(e.getAttribute("HostName"), e.getFirstChild().getNodeValue());
                }
            }
        }
    }
    
    protected boolean isAllowedInClientZero()
    {
        return true;
    }

    /**
     * Gets the key
     * @return Key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * Gets the key of a agent.
     * @param hostName Host name of the agent
     * @return Key
     */
    public String getAgentKey(String hostName)
    {
        // Looks up the package by host name in the map filled by handleContent. A host name that
        // is absent from the reply gives null.
        return keyMap.get(hostName);
    }
}
