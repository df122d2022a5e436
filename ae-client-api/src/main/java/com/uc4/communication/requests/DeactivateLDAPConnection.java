package com.uc4.communication.requests;

import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Sends one "resetldap" request with action 0 for each connection id.
 */
public class DeactivateLDAPConnection extends XMLRequest
{
    private String id;
    private List<String> idList;

    /**
     * This XMLRequest deactivates an ldap connection.
     * 
     * @param id The user list item whose id identifies the ldap connection
     */
    public DeactivateLDAPConnection(UserListItem id)
    {
        this.id = id.getID();
    }
    
    /**
     * This XMLRequest deactivates all ldapconnection that have an Id contained in this list.
     * 
     * @param idList List of user list items, all ldapconnections that match the ids located in these items will be deactivated
     */
    public DeactivateLDAPConnection(List<UserListItem> idList)
    {
        // An empty list is rejected here, so createRequest can always read the first id.
        if (idList.size() == 0)
        {
            throw new IllegalArgumentException("At least one user is required");
        }
        
        this.idList = new ArrayList<String>();
        for (UserListItem user : idList)
        {
            this.idList.add(user.getID());
        }
    }

    @Override
    protected String getSrc()
    {
        return "adm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element el, ConnectionAttributes aC)
    {
        el.setAttribute("name", "resetldap");
        el.setAttribute("action", "0");

        // idList is null only when the single-item constructor was used.
        if (idList == null)
        {
            el.setAttribute("idnr", id);
        }
        else
        {
            el.setAttribute("idnr", idList.get(0));
            // The first id goes on the supplied element. Each further id gets its own sibling
            // request under the same parent, repeating name, action and src.
            Element par = (Element) el.getParentNode();
            for (int i = 1; i < idList.size(); i++)
            {
                el = doc.createElement("request");
                par.appendChild(el);
                el.setAttribute("name", "resetldap");
                el.setAttribute("action", "0");
                el.setAttribute("src", getSrc());
                el.setAttribute("idnr", idList.get(i));
            }
        }
    }
    
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
