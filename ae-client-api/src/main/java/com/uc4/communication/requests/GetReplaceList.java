/*
 * Sends a replace-list query, either for an object name or by replaying the replace request stored
 * in a RenameObject, and reads the reply. In the name case createRequest fills a "getreplace"
 * element, and handleContent turns every "row" element into a ReplaceListItem and records the
 * otype. In the rename case the stored request element takes the generated element's place, and
 * the reply's replace element is kept for getReplaceElement(). appendRows later copies slices of
 * the parsed items into another document as rows and clears the more flag once a slice reaches the
 * end.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetReplaceList extends XMLRequest {
	/**
	 * Exactly one of rename and objName is set, by whichever constructor ran; createRequest and
	 * handleContent branch on rename being non-null.
	 */
	private RenameObject rename;
	private UC4ObjectName objName;
	private int count;
	private String countDescription;
	private String platform;
	private String type;
	private Element replaceObj;
	private List<ReplaceListItem> toReplace;
	/**
	 * Starts true and is cleared only by appendRows.
	 */
	private boolean more = true;

	/**
	 * Set when none of the first three replace tags is found and the calendar tag is the fallback.
	 */
	private boolean isCalendar;

	public GetReplaceList(RenameObject rename) {
		// The RenameObject must already hold a replace request element, since createRequest
		// imports it.
		if(rename.getReplaceRequest() == null)
			throw new IllegalArgumentException("The specified RenameObject instance does not contain replace information");
		this.rename = rename;
	}

	public GetReplaceList(UC4ObjectName objName) {
		checkUC4ObjectName(objName);
		this.objName = objName;
	}

	@Override
	protected void createRequest(XMLDocument request, Element requestElement, ConnectionAttributes attr) {
		if(rename != null) { // reuse the replace request of the RenameObject
			// The stored element and its subtree are imported into this document and swapped in
			// for requestElement, so the stored element is what gets sent.
			Node node = request.importNode(rename.getReplaceRequest(), true);
			requestElement.getParentNode().replaceChild(node, requestElement);
			Element elem = (Element) node;
			// Parsing idnr as an int makes a non-numeric value fail here with
			// NumberFormatException.
			Integer idnr = Integer.parseInt(elem.getAttribute("idnr")); // is handled like Node but must be an int
			String contentid = elem.getAttribute("contentid");

			// just to make sure the values are set
			elem.setAttribute("idnr", idnr.toString());
			// The stored request must contain a preprenameobject element; it gets the outer idnr
			// and contentid and is marked dirty with "1".
			Element preprename = (Element) elem.getElementsByTagName("preprenameobject").item(0);
			preprename.setAttribute("idnr", idnr.toString());
			preprename.setAttribute("dirty", "1");
			preprename.setAttribute("contentid", contentid);
		}
		else {
			requestElement.setAttribute("name", "getreplace");
			requestElement.setAttribute("client", attr.getClient());
			// Apart from client, system and objectName, these attributes are sent empty.
			requestElement.setAttribute("OwnReplaceCnt", "");
			requestElement.setAttribute("system", attr.getSystemName());
			requestElement.setAttribute("replace_mode", "");
			requestElement.setAttribute("otype", "");
			requestElement.setAttribute("kalekey", "");
			requestElement.setAttribute("newkalekey", "");
			requestElement.setAttribute("objectName", objName.getName());
		}
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void handleContent(XMLDocument response, ConnectionAttributes attr) {
		// count is the CountOfItems attribute of the first CountOfItems element, with 0 passed as
		// the default; the description is the text of CountOfItems read under the root.
		Element contentElement = (Element) response.getElementsByTagName("CountOfItems").item(0);
		String description = response.getNodeValue(response.getDocumentElement(), "CountOfItems"); // root element
		count = response.getIntAttributeValue(contentElement, "CountOfItems", 0);
		countDescription = description;
		platform = response.getNodeValue(response.getDocumentElement(), "FieldName00");

		if(rename != null) {
			// In the rename case toReplace stays null, so getReplaceList returns null and
			// appendRows works only after a name-based request.
			replaceObj = getReplaceElement(response);
		}
		else {
			
			type = getReplaceElement(response).getAttribute("otype");
			
			// Rows are gathered from the whole reply, not only under the replace element.
			NodeList nl = response.getElementsByTagName("row");
			int size = nl.getLength();
			toReplace = new ArrayList<ReplaceListItem>(size);

			for(int i = 0; i < size; i++) {
				Element elem = (Element) nl.item(i);
				toReplace.add(new ReplaceListItem(elem));
			}			
		}
	}

	public String getPlatform() {
		// Returns the text before the first "|", e.g. "UNIX|x" gives "UNIX"; with no "|" the whole
		// value is returned.
		return platform.split("\\|") [0];
	}

	/**
	 * Tries REPLACE_OBJ, REPLACE_HOST, REPLACE_HOSTG, then REPLACE_CALE; isCalendar is set
	 * whenever the first three are absent, even if REPLACE_CALE is missing too and null is
	 * returned.
	 */
	private Element getReplaceElement(XMLDocument response) {
		Element elem = (Element) response.getElementsByTagName("REPLACE_OBJ").item(0);
		if(elem == null) elem = (Element) response.getElementsByTagName("REPLACE_HOST").item(0);
		if(elem == null) elem = (Element) response.getElementsByTagName("REPLACE_HOSTG").item(0);
		if(elem == null)  {
			elem = (Element) response.getElementsByTagName("REPLACE_CALE").item(0);
			isCalendar = true;
		}
		return elem;
	}
	
	boolean isCalendar() {
		return isCalendar;
	}

	/**
	 * One row of the list, read from a row element's id and v0 to v9 attributes; v6 must parse as
	 * an int. fill writes the same attributes back, except use (v8).
	 */
	public static class ReplaceListItem {

		String id;
		String name;
		String type;
		String contentId;
		int replaceItemActive;
		String v7;
		String folder;
		String modifiedDate;
		String use;
		String open;
		String title;

		ReplaceListItem(Element elem) {
			id = elem.getAttribute("id");
			name = elem.getAttribute("v0");
			type = elem.getAttribute("v1");
			folder = elem.getAttribute("v2");
			modifiedDate = elem.getAttribute("v3");
			open = elem.getAttribute("v4");
			title = elem.getAttribute("v5");
			replaceItemActive = Integer.parseInt(elem.getAttribute("v6"));
			v7 = elem.getAttribute("v7");
			use = elem.getAttribute("v8");
			contentId = elem.getAttribute("v9");
		}

		void fill(Element elem) {
			elem.setAttribute("id", id);
			elem.setAttribute("v0", name);
			elem.setAttribute("v1", type);
			elem.setAttribute("v2", folder);
			elem.setAttribute("v3", modifiedDate);
			elem.setAttribute("v4", open);
			elem.setAttribute("v5", title);
			elem.setAttribute("v7", v7);
			elem.setAttribute("v9", contentId);

			elem.setAttribute("v6", String.valueOf(replaceItemActive));
		}
		
		/**
		 * Any int is stored, but getReplaceItemActive reports true only for exactly 1.
		 */
		public void setReplaceItemActive(int replaceItemActive) {
			this.replaceItemActive = replaceItemActive;
		}

		public boolean getReplaceItemActive() {
			return  1 == replaceItemActive;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public String getContentId() {
			return contentId;
		}

		public String getFolder() {
			return folder;
		}

		public String getModifiedDate() {
			return modifiedDate;
		}

		public String getUse() {
			return use;
		}

		public String getOpen() {
			return open;
		}

		public String getTitle() {
			return title;
		}

	}

	public List<ReplaceListItem> getReplaceList() {
		return toReplace;
	}

	protected Element getReplaceElement() {
		return replaceObj;
	}

	/**
	 * The count the server reported in CountOfItems, read separately from the parsed rows.
	 */
	public int size() {
		return count;
	}

	public String getCountDescription() {
		return countDescription;
	}

	/**
	 * Appends items from start up to start+limit, capped at the list size; e.g. with 25 items,
	 * start 20 and limit 10, end is 25, rows 20 to 24 are written and more becomes false. more is
	 * cleared only when end equals the list size.
	 */
	public void appendRows(XMLDocument response, Element contentElement, int start, int limit) {
		int end = Math.min(toReplace.size(), start+limit);
		if(end == toReplace.size())
			more = false;
		for(int i = start; i < end; i++) {
			ReplaceListItem r = toReplace.get(i);
			Element elem = response.createElement("row");
			r.fill(elem);
			contentElement.appendChild(elem);
		}
	}

	public UC4ObjectName getObjName() {
		return objName;
	}

	public String getType() {
		return type;
	}

	public boolean hasMore() {
		return more;
	}
	
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
