package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns a list of Agents and AgentGroups matching the given filter.
 */
public class AgentAndGroupList extends XMLRequest implements Iterable<AgentAndGroupList.AgentOrGroupListItem>
{
	/**
	 * Empty until handleContent runs, so iterating before a response yields no items.
	 */
	private ArrayList<AgentOrGroupListItem> list = new ArrayList<AgentOrGroupListItem>(0);
	private AgentAndGroupListFilter filter;

	/**
	 * Constructs an AgentAndGroupList request.
	 * @param filters the filter to apply
	 */
	public AgentAndGroupList(AgentAndGroupListFilter filters)
	{
		this.filter=filters;
	}

	@Override
	public Iterator<AgentOrGroupListItem> iterator()
	{
		return list.iterator();
	}

	/**
	 * Returns the number of AgentOrGroupListItem items in the list
	 */
	public int size()
	{
		return list.size();
	}

	@Override
	protected String getSrc()
	{
		return "jwp";
	}

	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}

	@Override
	protected void createRequest(XMLDocument dom, Element requestElement, ConnectionAttributes attr)
	{
		requestElement.setAttribute("name", "getagentandgrouplist");
		Element filterElement = dom.createElement("filter");
		requestElement.appendChild(filterElement);
		
		dom.appendTextChild(filterElement, "Name", filter.nameFilter);
		// 0 when setMaxRows was never called, because setMaxRows only accepts 1 to 20000.
		dom.appendTextChild(filterElement, "MaxResults", filter.maxRows);
		dom.appendTextChild(filterElement, "Solution", filter.solution );
		
		// The flags are sent as "1" or "0".
		String incGroups = "1"; if (!filter.includeAgentGroups)	{incGroups = "0";}
		String incGen = "1"; 	if (!filter.includeGenerics) 	{incGen    = "0";}

		dom.appendTextChild(filterElement, "IncludeAgentGroups", incGroups);
		dom.appendTextChild(filterElement, "IncludeGenerics", incGen);
		
		StringBuffer types = new StringBuffer();
		// Types are joined with commas, so {"A","B"} gives "A,B". A null or empty array sends an
		// empty AgentTypes element.
		if (filter.agentTypes != null && filter.agentTypes.length > 0)
		{
			for (String t : filter.agentTypes)
			{
				types.append(t);
				types.append(",");
			}
			// Remove the last "," 
			types.replace(types.length()-1, types.length(), "");
		}
		dom.appendTextChild(filterElement, "AgentTypes", types.toString());
	}

	@Override
	protected void handleContent(XMLDocument dom, ConnectionAttributes attr)
	{
		NodeList rows = dom.getElementsByTagName("row");
		// Each response replaces the previous list instead of appending to it.
		list = new ArrayList<AgentOrGroupListItem>();

		int length = rows.getLength();
		for (int i = 0; i < length; i++)
		{
			// Each row element becomes one item. Attributes missing from a row come back from
			// getAttribute as empty strings.
			Element row = (Element) rows.item(i);
			list.add(new AgentOrGroupListItem(row));
		}
	}

	
	
	public static class AgentOrGroupListItem
	{
		private String name;
		private String type;
		private String agentType;

		AgentOrGroupListItem(Element childElement)
		{
			name = childElement.getAttribute("name");
			type = childElement.getAttribute("objectType");
			agentType = childElement.getAttribute("agentType");
		}

		/**
		 * Returns the object name
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Return the object type
		 * @return the object type
		 */
		public String getObjectType()
		{
			return type;
		}

		/**
		 * Return the agent type
		 * @return the agent type
		 */
		public String getAgentType()
		{
			return agentType;
		}
	}

	
	
	
	/**
	 * Defaults are an empty name and solution, all agent types, and generics and agent groups
	 * included.
	 */
	public static class AgentAndGroupListFilter
	{
		
		private String nameFilter="";
		private String solution="";
		private String[] agentTypes;
		private boolean includeGenerics=true;
		private  boolean includeAgentGroups=true;
		
		int maxRows = 0;
		
		/**
		 * Constructs the AgentAndGroupListFilter with an empty name filter
		 */
		public AgentAndGroupListFilter()
		{
			this("");
		}

		/**
		 * Constructs the AgentAndGroupListFilter with the given name filter
		 * @param nameFilter the name filter
		 */
		public AgentAndGroupListFilter(String nameFilter)
		{
			this.nameFilter = nameFilter;
		}

		/**
		 * Sets the agent types for which the list should be retrieved.
		 * @param types a {@link String} Array of agent types
		 */
		public void setAgentTypes(String... types)
		{
			// The array is kept as passed, not copied, so later changes to it reach the request.
			this.agentTypes = types;
		}
		
		/**
		 * Sets the solution for which the list should be retrieved.
		 * @param solution the solution name
		 */
		public void setSolution(String solution)
		{
			this.solution = solution;
		}

		/**
		 * By default AgentGroups are included
		 */
		public void excludeAgentGroups()
		{
			this.includeAgentGroups = false;
		}

		/**
		 * By default Generics are included
		 */
		public void excludeGenerics()
		{
			this.includeGenerics = false;
		}
		
		/**
		 * Specifies a maximum number of results to retrieve
		 * @param maxRows 1-20000 inclusive
		 * @throws IllegalArgumentException if maxRows is out of range
		 */
		public void setMaxRows(int maxRows)
		{
			// Values from 1 to 20000 inclusive are accepted. For example, 0 and 20001 both throw.
			if (maxRows <= 0 || maxRows > 20000)
			{
				throw new IllegalArgumentException("Max rows limit out of range (1-20000):" + maxRows);
			}
			this.maxRows=maxRows;
		}
	}
}
