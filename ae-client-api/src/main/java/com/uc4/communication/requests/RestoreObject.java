package com.uc4.communication.requests;

import com.uc4.api.FolderListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds restoreobject requests for one or more object ids. The first id goes on the request that
 * the base class supplies. Each further id gets its own request element appended to that request's
 * parent, and every one of them has grp set to 1, so a single message restores the whole list.
 */
public class RestoreObject extends XMLRequest {
	
	private List<String> idnrList  =null;

	public RestoreObject(FolderListItem[] items) {
		if (items.length==0) {
			throw new IllegalArgumentException("At least one item is required");
		}
		this.idnrList  = new ArrayList<String>();
		for (FolderListItem item : items) {
			// Each id must parse as an integer and pass checkID; a non-numeric id throws
			// NumberFormatException.
			checkID(Integer.parseInt(item.getId()));
			idnrList.add(item.getId());
		}
	}
	
	/**
	 * The list is used as given, without a copy or any id checks.
	 */
	public RestoreObject(List<String> idnrList) {
		this.idnrList = idnrList;
	}

	@Override
	protected void createRequest(XMLDocument xml, Element request,
			ConnectionAttributes attributes) {
		request.setAttribute("name","restoreobject");
		request.setAttribute("contentid", "1");
		request.setAttribute("grp", "1");
		
		if(this.idnrList != null){
			request.setAttribute("idnr", idnrList.get(0));

			// Extra requests are siblings of the supplied request, and each sets src to "oh"
			// itself, matching getSrc.
			Element parent = (Element)request.getParentNode();
			for(int i = 1; i < this.idnrList.size(); i++){
				Element req = xml.createElement("request");
				parent .appendChild(req);
				req.setAttribute("name","restoreobject");
				req.setAttribute("contentid", "1");
				req.setAttribute("grp", "1");
				req.setAttribute("src", "oh");
				req.setAttribute("idnr", idnrList.get(i));
			}
		}
		
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
