package com.uc4.communication.requests;

import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Activates the LDAP Connection 
 */
public class ActivateLDAPConnection extends XMLRequest
{
	
	/**
	 * id is used only when idList is null, which holds only after the single-user constructor.
	 */
	private String id;

	private List<String> idList;

	/**
	 * Constructs a request to activate a single user
	 * @param item the {@link UserListItem}
	 */
	public ActivateLDAPConnection(UserListItem item)
	{
		id = item.getID();
	}

	/**
	 * Constructs a request to activate multiple users
	 * @param idList a {@link List} of {@link UserListItem}
	 */
	public ActivateLDAPConnection(List<UserListItem> idList)
	{		
		
		// An empty list is rejected because createRequest puts the first ID on requestElement
		// itself.
		if (idList.size() == 0)
		{
			throw new IllegalArgumentException("At least one user is required");
		}		
		
		this.idList = new ArrayList<String>();
		for (UserListItem item : idList)
		{
			this.idList.add(item.getID());
		}

	}
	
	@Override
	protected String getSrc()
	{
		return "adm";
	}	
	
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}	

	@Override
	protected void createRequest(XMLDocument dom, Element requestElement, ConnectionAttributes props)
	{
		// First user in list
		requestElement.setAttribute("name", "ldap");
		requestElement.setAttribute("action", "1");

		if (idList == null)
		{
			// Single user Request
			requestElement.setAttribute("idnr", id);
		}
		else
		{
			requestElement.setAttribute("idnr", idList.get(0));

			// Other users in list get their own request elements
			Element headElement = (Element) requestElement.getParentNode();
			for (int i = 1; i < idList.size(); i++)
			{
				Element partElement = dom.createElement("request");
				headElement.appendChild(partElement);
				partElement.setAttribute("name", "ldap");
				partElement.setAttribute("action", "1");
				partElement.setAttribute("src", getSrc());
				partElement.setAttribute("idnr", idList.get(i));
			}
		}
	}
}
