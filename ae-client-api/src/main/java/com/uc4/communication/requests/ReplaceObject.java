package com.uc4.communication.requests;

import com.uc4.api.SearchResultItem;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a replace request that puts one object name in place of another wherever it is
 * referenced. Without a new name, the request is built from the replace element held by a
 * GetReplaceList: its rows are marked with v6 set to 1 or 0, FieldName00 and FieldDef00 are
 * reduced to the part after the first pipe, and a deep copy is put into the request. With a new
 * name, a REPLACE_OBJ or REPLACE_CALE tree is built from scratch. That tree lists either the given
 * search items or a window of rows copied from the list, and the window moves forward by
 * replaceMax on each createRequest call.
 */
public class ReplaceObject extends XMLRequest {

	private GetReplaceList list;
	private UC4ObjectName newName;

	/**
	 * replaceMax is the number of list rows sent per request; startFrom is the index of the next
	 * row to send, starting at 0.
	 */
	private int replaceMax, startFrom;
	private SearchResultItem[] searchItems;
	private final UC4ObjectName oldName;
	private final String oldType;
	/**
	 * Ids of the rows to mark for replacement; a null or empty list marks every row.
	 */
	private List<String> itemsToReplace;

	/**
	 * Leaves newName null, so createRequest reuses the list's own replace element and marks every
	 * row.
	 */
	public ReplaceObject(GetReplaceList list) {
		this.list = list;
		this.oldName = list.getObjName();
		this.oldType = list.getType();
	}
	
	public ReplaceObject(GetReplaceList list, List<String> itemsToReplace) {
		this.list = list;
		this.oldName = list.getObjName();
		this.oldType = list.getType();
		this.itemsToReplace = itemsToReplace;
	}

	/**
	 * Rows are taken from the list replaceMax at a time, starting at row 0.
	 */
	public ReplaceObject(GetReplaceList list, UC4ObjectName newName, int replaceMax) {
		checkUC4ObjectName(newName);
		this.list = list;
		this.newName = newName;
		this.replaceMax = replaceMax;
		this.oldName = list.getObjName();
		this.oldType = list.getType();
	}

	/**
	 * No list is kept here; the rows come from searchItems, and each of them is marked for
	 * replacement.
	 */
	public ReplaceObject(UC4ObjectName oldName, String oldType, UC4ObjectName newName, SearchResultItem... searchItems) {
		this.oldName = oldName;
		this.newName = newName;
		this.searchItems = searchItems;
		this.oldType = oldType;
	}

	@Override
	protected void createRequest(XMLDocument xml, Element request, ConnectionAttributes attributes) {
		request.setAttribute("client", attributes.getClient());
		request.setAttribute("system", attributes.getSystemName());

		if (this.newName==null) {
			Element replaceElement = this.list.getReplaceElement();
            
            NodeList wrongReplaceElements = replaceElement.getElementsByTagName("row");
            int wrongReplaceCount = wrongReplaceElements.getLength();
            
            // In marking mode, rows whose id is not listed get v6 set to 0 instead of being left
            // unchanged.
            boolean isMarkItemToReplace = itemsToReplace!=null && !itemsToReplace.isEmpty();
            
            for (int wrongReplaceCounter=0; wrongReplaceCounter<wrongReplaceCount; wrongReplaceCounter++)
            {
                Element wrongElement = (Element)wrongReplaceElements.item(wrongReplaceCounter);
                
                if(isMarkItemToReplace)
                {
                    // Matching uses the row's id attribute; with itemsToReplace holding "12", the
                    // row whose id is 12 gets v6="1" and every other row gets "0".
                    if(itemsToReplace.contains(wrongElement.getAttribute("id")))
                    {
                        wrongElement.setAttribute("v6", "1");
                    }
                    else
                    {
                        wrongElement.setAttribute("v6", "0");
                    }
                }
                else
                {
                    wrongElement.setAttribute("v6", "1");
                }
            }
            
			// Both fields are expected to exist in the list's element; each keeps only the value
			// after the pipe, as getFieldValue shows.
			Node node = replaceElement.getElementsByTagName("FieldName00").item(0);
			node.setTextContent(getFieldValue(node.getTextContent()));
			
			node = replaceElement.getElementsByTagName("FieldDef00").item(0);
			node.setTextContent(getFieldValue(node.getTextContent()));
			
			// The edits above were made in place on the list's element; importNode then makes a
			// deep copy owned by this document, which can be appended to the request.
			replaceElement = (Element) xml.importNode(replaceElement, true);
			request.appendChild(replaceElement);
			request.setAttribute("name", "replace");
			request.setAttribute("OwnReplaceCnt", "");
			// idnr and otype are taken from the imported copy, so they match what the list's
			// element carried.
			request.setAttribute("idnr", replaceElement.getAttribute("idnr"));
			request.setAttribute("otype", replaceElement.getAttribute("otype"));
			request.setAttribute("kalekey", "");
		} else {
		
			request.setAttribute("name", "replace");
			request.setAttribute("objectName", oldName.getName());
			request.setAttribute("OwnReplaceCnt", "");
			request.setAttribute("client", attributes.getClient());
			request.setAttribute("replace_mode", "");
			request.setAttribute("otype", oldType);
			// The element name depends on whether the list is a calendar list, as
			// getReplaceElementName decides.
			Element replaceElement = xml.createElement(getReplaceElementName());
			request.appendChild(replaceElement);
			Element panelBase = xml.createElement("PanelBase");
			replaceElement.appendChild(panelBase);
			Element split = xml.createElement("split");
			panelBase.appendChild(split);
			Element panelDynContol = xml.createElement("PanelDynControl");
			split.appendChild(panelDynContol);
			Element boxObj = xml.createElement("box_Obj");
			panelDynContol.appendChild(boxObj);
			xml.appendTextChild(boxObj, "FieldName00", oldName.getName());
			xml.appendTextChild(boxObj, "FieldDef00", newName.getName());
			Element panelResult = xml.createElement("PanelResult");
			split.appendChild(panelResult);
			Element listSearch = xml.createElement("LIST_SEARCH");
			panelResult.appendChild(listSearch);
			// Search items become rows with fixed attribute slots, and each row is marked with
			// v6="1".
			if (this.searchItems!=null)
			{
				for (SearchResultItem item:this.searchItems) 
				{
					Element row = xml.createElement("row");
					listSearch.appendChild(row);
					row.setAttribute("contentid", 			item.getFolderID());
					row.setAttribute("replaceable", 		item.isReplaceable()?"1":"0");
					row.setAttribute("id", 					item.getId());
					row.setAttribute("v0", 					item.getName());
					row.setAttribute("v1", 					item.getObjectType());
					row.setAttribute("v7", 					item.getAttributeID());
					row.setAttribute("v9", 					item.getFolderID());
					row.setAttribute("v6",					"1");
				}
			} else {
				// With replaceMax 50, the first call sends rows from index 0 and the next call
				// sends rows from index 50.
				list.appendRows(xml, listSearch, startFrom, replaceMax);
				startFrom+=replaceMax;
			}
			panelBase.appendChild(xml.createElement("RenameSession"));
		}
	}

	private String getReplaceElementName() {
		// Without a list, as in the search-item constructor, the name is always REPLACE_OBJ.
		if (list!=null && list.isCalendar()) {
			return "REPLACE_CALE";
		}
		return "REPLACE_OBJ";
	}

	/**
	 * Returns the text after the first pipe if there is one: "A|B" gives "B", "A|B|C" gives "B",
	 * and "A" gives "A"; since split drops trailing empty strings, "A|" gives "A".
	 */
	private static String getFieldValue(String s) {
		String [] sa=s.split("\\|");
		if (sa.length>1) {
			return sa[1];
		}
		return sa[0];
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}
}
