/*
 * Builds "disconnect_hostg" requests that disconnect one or more agent groups by object name, but
 * only after checkSystemOverviewPrivilege has run for the connection. Which constructor ran
 * decides the shape: with agentGroupList null there is a single element, otherwise there is one
 * element for each group, and each is marked grp "1".
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class DisconnectAgentGroup extends XMLRequest
{
    private UC4ObjectName agentGroup;
    private List<UC4ObjectName> agentGroupList;
    
    /**
     * This XMLRequest disconnects multiple agentGroups from the automation engine.
     * 
     * @param agentGroupList List of agent groups to disconnect from the automation engine
     */
    public DisconnectAgentGroup(List<UC4ObjectName> agentGroupList)
    {
        // Rejects an empty list. Each name is then checked and copied into a new list in order, so
        // a bad name anywhere fails the whole constructor.
        if (agentGroupList.size() == 0)
        {
            throw new IllegalArgumentException("At least one group is required");
        }
        
        this.agentGroupList = new ArrayList<UC4ObjectName>();
        for (UC4ObjectName group : agentGroupList)
        {
            checkUC4ObjectName(group);
            this.agentGroupList.add(group);
        }
    }
    
    /**
     * This XMLRequest disconnects a single agentGroup from the automation engine.
     * 
     * @param agentGroup AgentGroup to be disconnected from the automation engine
     */
    public DisconnectAgentGroup(UC4ObjectName agentGroup)
    {
        checkUC4ObjectName(agentGroup);
        this.agentGroup = agentGroup;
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
        el.setAttribute("name", "disconnect_hostg");
        // agentGroupList is null only when the single-group constructor ran, and that constructor
        // leaves grp unset.
        if (agentGroupList == null)
        {
            el.setAttribute("objectName", agentGroup.getName());
        }
        else
        {
            el.setAttribute("objectName", agentGroupList.get(0).getName());
            el.setAttribute("grp", "1");
            
            // Further groups become sibling request elements under the same parent. For example, a
            // list of 3 groups yields 3 requests, with the first name on el and the other two on
            // new elements that repeat name, src and grp.
            Element par = (Element) el.getParentNode();
            for (int i = 1; i < agentGroupList.size(); i++)
            {
                el = doc.createElement("request");
                par.appendChild(el);
                el.setAttribute("name", "disconnect_hostg");
                el.setAttribute("src", getSrc());
                el.setAttribute("grp", "1");
                el.setAttribute("objectName", agentGroupList.get(i).getName());
            }
        }
    }
    
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
