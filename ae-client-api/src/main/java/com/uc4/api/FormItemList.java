/*
 * Models a selection form item read from an XML element. The constructor picks one of four modes
 * from the src attribute and the children: host name, object name, server command, or a fixed list
 * of itm values. setValue either selects an index in that list or stores a free overwrite value
 * and sets the index to -1. For the host, object-name and command modes, and for the list mode
 * when ov allows it, getValue returns that free value. Command mode saves the element's attributes
 * and the first child's request in a map that callers read through a read-only view.
 */
package com.uc4.api;

import com.uc4.util.NoRemoveIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FormItemList extends AbstractFormItem implements Iterable<String> {
	private Map<String, String> commandParameters;
	
	private boolean overwrite;
	private String overwriteValue; 
	
	private boolean host;
	private boolean objectName;
	private boolean command;
	private int selectionIndex;
	private ArrayList<String> list;
	
	public FormItemList(Element element) {
		super(element);
		commandParameters = new HashMap<String, String>();

		// Only the presence of ov matters; its value is ignored.
		this.overwrite = element.hasAttribute("ov");

		String srcAttribute = element.getAttribute("src");
		if (srcAttribute.equals("host")) {
			this.host = true;
		} else {
			NodeList itemList = element.getElementsByTagName("itm");
			int length = itemList.getLength();
			// Command mode applies only when there are no itm elements and the very first child
			// node is named command. Whitespace text before that child would fail this test.
			if (length == 0 && element.getFirstChild() != null && element.getFirstChild().getNodeName().equals("command")) {
				commandParameters.put("src", srcAttribute);
				commandParameters.put("type", element.getAttribute("type"));
				if (element.hasAttribute("list")) {
					commandParameters.put("list", element.getAttribute("list"));
				}
				if (element.hasAttribute("param")) {
					commandParameters.put("param", element.getAttribute("param"));
				}
				Element commandList = (Element) element.getFirstChild();
				commandParameters.put("request", commandList.getAttribute("request"));
				this.command = true;
			} else if (srcAttribute.equals("oh")) {
				this.objectName = true;
			} else {
				// Values are uppercased once here, so setValue later compares input against the
				// stored uppercase forms.
				list = new ArrayList<String>(length);
				for (int i=0; i<length; i++) {
					Element item = (Element) itemList.item(i);
					String value = item.getAttribute("value");
					if (isUppercase()) {
						value = value.toUpperCase();
					}
					list.add(value);
				}
			}
		}
	}
	
	protected int getSelectionIndex() {
		return selectionIndex;
	}	
	
	protected void setSelectionIndex(int index) {
		// The result of this get call is discarded. It runs for its bounds check, so a bad index
		// throws before selectionIndex is changed.
		list.get(index);
		this.selectionIndex = index;
	}

	public String getValue() {
		// An index of -1 marks a free value that setValue stored instead of a list entry.
		if (selectionIndex == -1) {
			return overwriteValue;
		}
		return list.get(selectionIndex);
	}
	
	public boolean isList() {
		return true;
	}
	
	public boolean isOverwrite() {
		return overwrite;
	}

	public Iterator<String> iterator() {
		return new NoRemoveIterator<String>(list.iterator());
	}

	public int listSize() {
		// list stays null in host, object-name and command modes, so those report size 0.
		if (list == null) {
			return 0;
		}
		return list.size();
	}
	
	public void setValue(String newValue) {
		if (host) {
			overwriteValue = new UC4HostName(newValue).getName();
			selectionIndex = -1;
		} else if (objectName) {
			overwriteValue = new UC4ObjectName("SKIP_NAME_CHECK" + newValue).getName();
			selectionIndex = -1;
		} else if (command) {
			overwriteValue = newValue;
			selectionIndex = -1;
		} else {
			// Matching uses case-sensitive equals and the first match wins. With the list
			// ["A","B"] and uppercasing on, setValue("b") finds no match. It then stores "B" as a
			// free value if ov is set, and throws otherwise.
			for (int i=0; i<list.size(); i++) {
				if (list.get(i).equals(newValue)) {
					selectionIndex = i;
					return;
				}
			}
			
			if (overwrite) {
				if (isUppercase()) {
					overwriteValue = newValue.toUpperCase();
				} else {
					overwriteValue = newValue;
				}
				selectionIndex = -1;
			} else {
				throw new IllegalArgumentException("Invalid value (not in list)");
			}
		}
	}
	
	public Map<String, String> getCommandParameters() {
		// Callers get a read-only view, so they cannot change the request parameters.
		return Collections.unmodifiableMap(commandParameters);
	}
}
