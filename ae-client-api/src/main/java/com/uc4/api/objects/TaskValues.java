package com.uc4.api.objects;

import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Variable values, parent values and prompt sets of a task, read from and written to the dynvalues
 * XML. Both maps are TreeMaps, so keys iterate in ascending order.
 */
public class TaskValues
{
	private static final String PARENT_VALUES = "PVALUE";

	static class VariableValue
	{
		boolean overrideDefinition;
		String value;
		final ErtUsage ertUsage;

		/**
		 * Copies the fields; the ErtUsage reference is shared, not copied.
		 */
		public VariableValue(VariableValue var)
		{
			this.overrideDefinition = var.overrideDefinition;
			this.value = var.value;
			this.ertUsage = var.ertUsage;

		}

		VariableValue(boolean saveIndicator, String value, ErtUsage ertUsage)
		{
			overrideDefinition = saveIndicator;
			this.value = value;
			this.ertUsage = ertUsage;
		}

		/**
		 * The "0" prefix turns an empty attribute into 0, and "3" becomes "03" = 3. A sign cannot
		 * follow the prefix, so "-1" becomes "0-1", fails and falls back to the id of NONE, as
		 * does any non-numeric text.
		 */
		static int getErtUsageID(String ertUsage)
		{
			try
			{
				return Integer.parseInt("0" + ertUsage);
			}
			catch (NumberFormatException e)
			{
				return ErtUsage.NONE.getId();
			}
		}

		public String getValue()
		{

			return value;

		}

	}

	private Map<String, VariableValue> map = new TreeMap<String, VariableValue>();
	private Map<String, VariableValue> parentValueMap = new TreeMap<String, VariableValue>();
	private List<PromptSetDefinition> promptSets = new ArrayList<>();
	private int inheritMode;

	TaskValues()
	{
		// empty
	}

	/**
	 * Returns with empty maps and no prompt sets when there is no dynvalues or VALUE element. Once
	 * dynvalues exists, dyntree must exist, as it is used without a check.
	 */
	TaskValues(XMLDocument document, Element workflowDynnamicValuNode)
	{
		this();
		Element dynvaluesNode = (Element) workflowDynnamicValuNode.getElementsByTagName("dynvalues").item(0);
		if (dynvaluesNode == null) return;
		Element dyntreeNode = (Element) dynvaluesNode.getElementsByTagName("dyntree").item(0);
		Element valueNode = (Element) dyntreeNode.getElementsByTagName("VALUE").item(0);
		NodeList childNodes = dyntreeNode.getElementsByTagName("node");
		if (valueNode == null) return;
		// Mode defaults to 0 when absent.
		inheritMode = document.getNodeValueInt(valueNode, "Mode", 0);
		collectValues(valueNode, map);

		// getElementsByTagName searches all descendants in document order; only the first node
		// with id PVALUE is read.
		for (int i = 0; i < childNodes.getLength(); i++)
		{
			Element element = (Element) childNodes.item(i);
			if (PARENT_VALUES.equals(element.getAttribute("id")))
			{
				collectValues(element, parentValueMap);
				break;
			}
		}

		// A node becomes a prompt set only if its type is PROMPTSET, content is not "0", id is not
		// "EMPTY", pref is not "1" and it has children. The PRPTS container written by store
		// carries pref="1", so it is skipped when read back.
		NodeList promptset = dyntreeNode.getElementsByTagName("node");
		int countPromptSet = promptset.getLength();
		Element singlePromptSetNode;
		PromptSetDefinition promptSet;
		for (int i = 0; i < countPromptSet; i++)
		{
			singlePromptSetNode = (Element) promptset.item(i);
			if (singlePromptSetNode.getAttribute("type").equals("PROMPTSET"))
			{
				if (!singlePromptSetNode.getAttribute("content").equals("0"))
				{
					if (!singlePromptSetNode.getAttribute("id").equals("EMPTY"))
					{
						if (!singlePromptSetNode.getAttribute("pref").equals("1"))
						{
							if (singlePromptSetNode.hasChildNodes())
							{
								promptSet = new PromptSetDefinition(singlePromptSetNode);
								promptSets.add(promptSet);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rows are found at any depth below valueNode, and a repeated Name replaces the earlier row.
	 * Only Mod="1" marks a value as overridden; absent attributes read as empty strings.
	 */
	static void collectValues(Element valueNode, Map<String, VariableValue> map)
	{
		if (valueNode == null) return;
		NodeList rowNodes = valueNode.getElementsByTagName("row");
		for (int i = 0; i < rowNodes.getLength(); i++)
		{
			Element rowNode = (Element) rowNodes.item(i);

			map.put(rowNode.getAttribute("Name"),
					new VariableValue(rowNode.getAttribute("Mod").equals("1"), rowNode.getAttribute("Value"),
							ErtUsage.getErtUsage(VariableValue.getErtUsageID(rowNode.getAttribute("ERTUsage")))));
		}
	}

	/**
	 * Indicates if the parent values are inherited.
	 * @return the inherit mode.
	 */
	public int getInheritFromParent()
	{
		return inheritMode;
	}

	/**
	 * Get an iterator to get the keys of the variable values in ascending key order. The values for each key can be
	 * fetched using the method {@link #getValue(String)}. The iterator does not support removing elements using the
	 * {@link Iterator#remove()} method.
	 * @return the iterator over the map. Elements are of type <code>String</code>.
	 */
	public Iterator<String> valueKeyIterator()
	{
		return new NoRemoveIterator<String>(map.keySet().iterator());
	}

	/**
	 * Get an iterator to get the keys of the parent variable values in ascending key order. The values for each key
	 * can be fetched using the method {@link #getParentValue(String)}. The iterator does not support removing elements
	 * using the {@link Iterator#remove()} method.
	 * @return the iterator over the map. Elements are of type <code>String</code>.
	 */
	public Iterator<String> parentValueKeyIterator()
	{
		return new NoRemoveIterator<String>(parentValueMap.keySet().iterator());
	}

	/**
	 * Replaces a variable value of the task with a new value and marks the value as overridden. The validity keyword
	 * (identifier) is converted to upper case and &amp; will be automatically added, if not already specified.
	 * Variables that are not existing will not be added by this method.
	 * @param keyword the name of the variable.
	 * @param value the new variable value.
	 * @return true, if the variable was successfully updated.
	 */
	public boolean replaceValue(String keyword, String value)
	{
		return replace(true, keyword, value);
	}

	/**
	 * The length limit is checked before the prefix is added, so a 200-character name without "&"
	 * ends up with 201. Example: "myVar" becomes "&MYVAR".
	 */
	private static String getValidityKeyword(String keyword)
	{
		if (keyword.length() > 200) throw new IllegalArgumentException("Argument keyword cannot be longer that 200 characters");
		keyword = keyword.toUpperCase();
		if (!keyword.startsWith("&"))
		{
			keyword = "&" + keyword;
		}
		return keyword;

	}

	/**
	 * Replaces a variable value of the task with a new value. If the value changed, the variable is marked as
	 * overridden. The validity keyword (identifier) is converted to upper case and &amp; will be automatically added,
	 * if not already specified. Variables that are not existing will not be added by this method.
	 * @param keyword the name of the variable.
	 * @param value the new variable value.
	 * @return false, if the variable was not found. True otherwise.
	 */
	public boolean replaceValueOnlyIfChanged(String keyword, String value)
	{
		return replace(false, keyword, value);
	}

	/**
	 * Unknown keywords return false and are never added. When alwaysOverride is false, writing
	 * back an unchanged value clears an earlier override flag. The ERT usage is kept.
	 */
	private boolean replace(boolean alwaysOverride, String keyword, String value)
	{
		if (value == null) throw new IllegalArgumentException("Argument cannot be null");
		keyword = getValidityKeyword(keyword);
		VariableValue variableValue = map.get(keyword);
		if (variableValue == null)
		{
			return false;
		}
		boolean overrideDefinition = alwaysOverride;
		if (!alwaysOverride)
		{
			overrideDefinition = !variableValue.getValue().equals(value);
		}

		map.put(keyword, new VariableValue(overrideDefinition, value, variableValue.ertUsage));
		return true;
	}

	/**
	 * Get the number of variable values.
	 * @return the number of variable values.
	 */
	public int valueSize()
	{
		return map.size();
	}

	/**
	 * Get the number of parent variable values.
	 * @return the number of parent variable values.
	 */
	public int parentValueSize()
	{
		return parentValueMap.size();
	}

	/**
	 * Returns the number of prompt sets.
	 * @return number of prompt sets
	 */
	public int promptSetSize()
	{
		return promptSets.size();
	}

	/**
	 * Get an iterator to get the prompt sets that are activated. The iterator does not support removing elements using
	 * the {@link Iterator#remove()} method.
	 * @return the iterator over the list. Elements are of type {@link PromptSetDefinition}.
	 */
	public Iterator<PromptSetDefinition> promptSetIterator()
	{
		return new NoRemoveIterator<PromptSetDefinition>(promptSets.iterator());
	}

	/**
	 * Get the content of a variable. If the variable does not exist, null is returned.
	 * @param keyword the name of the variable.
	 * @return the value of the variable or <code>null</code>, if it does not exist.
	 */
	public String getValue(String keyword)
	{
		// The key is used as given, without the upper-casing and "&" prefix that replaceValue
		// applies.
		VariableValue val = map.get(keyword);
		if (val != null)
		{
			return val.value;
		}
		return null;
	}

	/**
	 * Get the content of a parent value. If the parent variable does not exist, null is returned. Parent values cannot
	 * be changed.
	 * @param keyword the name of the variable.
	 * @return the value of the variable.
	 */
	public String getParentValue(String keyword)
	{
		VariableValue val = parentValueMap.get(keyword);
		if (val != null)
		{
			return val.value;
		}
		return null;
	}

	/**
	 * Gets the ERT usage of the specified variable.
	 * @param keyword the name of the variable.
	 * @return the ErtUsage
	 */
	public ErtUsage getErtUsage(String keyword)
	{
		VariableValue val = map.get(keyword);
		if (val != null)
		{
			return val.ertUsage;
		}
		return ErtUsage.NONE;
	}

	/**
	 * Gets the ERT usage of the specified parent variable.
	 * @param keyword the name of the variable.
	 * @return the ErtUsage
	 */
	public ErtUsage getParentErtUsage(String keyword)
	{
		VariableValue val = parentValueMap.get(keyword);
		if (val != null)
		{
			return val.ertUsage;
		}
		return ErtUsage.NONE;
	}

	/**
	 * Writes Mod, Name and Value only; ERT usage and parent values are not stored. Rows come out
	 * in ascending key order.
	 */
	void store(XMLDocument document, Element parent)
	{
		Element dynvaluesNode = document.createElement("dynvalues");
		parent.appendChild(dynvaluesNode);
		Element dyntreeNode = document.createElement("dyntree");
		dynvaluesNode.appendChild(dyntreeNode);
		Element node = document.createElement("node");
		dyntreeNode.appendChild(node);
		node.setAttribute("content", "1");
		node.setAttribute("id", "VALUE");
		node.setAttribute("name", "Variables");
		node.setAttribute("type", "TASKVALUE");

		Element valueNode = document.createElement("VALUE");
		node.appendChild(valueNode);
		Element valuesNode = document.createElement("Values");
		valuesNode.setAttribute("rowCount", Integer.toString(map.size()));
		valueNode.appendChild(valuesNode);
		for (Map.Entry<String, VariableValue> entry : map.entrySet())
		{
			String key = entry.getKey();
			Element row = document.createElement("row");
			VariableValue vvalue = entry.getValue();
			row.setAttribute("Mod", vvalue.overrideDefinition ? "1" : "0");
			row.setAttribute("Name", key);
			row.setAttribute("Value", vvalue.value);
			valuesNode.appendChild(row);
		}
		document.appendTextChild(valueNode, "Mode", inheritMode);

		// prompt sets

		node = document.createElement("node");
		// Prompt sets are appended to dyntreeNode next to the PRPTS node, not inside it.
		dyntreeNode.appendChild(node);
		node.setAttribute("content", "1");
		node.setAttribute("pref", "1");
		node.setAttribute("id", "PRPTS");
		node.setAttribute("name", "PromptSets");
		node.setAttribute("type", "PROMPTSET");
		for (PromptSetDefinition promptSet : promptSets)
		{
			promptSet.store(document, dyntreeNode);
		}
	}

	/**
	 * Makes a copy of all content in this object. Modifying the contents of the copy does not affect the original
	 * object.
	 * @return the copy
	 */
	public TaskValues copy()
	{
		// Each VariableValue and PromptSetDefinition is rebuilt through its copy constructor, so
		// replacing values in the copy leaves this object's maps untouched.
		TaskValues result = new TaskValues();
		result.inheritMode = inheritMode;
		for (String element : map.keySet())
		{
			result.map.put(element, new VariableValue(map.get(element)));
		}
		for (String element : parentValueMap.keySet())
		{
			result.parentValueMap.put(element, new VariableValue(parentValueMap.get(element)));
		}
		for (Iterator<PromptSetDefinition> iterator = promptSets.iterator(); iterator.hasNext();)
		{
			PromptSetDefinition ps = iterator.next();
			result.promptSets.add(new PromptSetDefinition(ps));
		}
		return result;
	}

}
