package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builds sysstatego requests that resume clients. There are three modes: a single client item, a
 * list of items, or no item at all. With no item, the request carries the connected user's idnr
 * and is refused in client zero. With items, checkClients allows a session outside client zero to
 * resume only its own client and only one client, and the system overview privilege is checked.
 * Each listed item after the first gets a sibling request, and all are grouped with grp set to 1.
 */
public class ResumeClient extends XMLRequest {
	private final ClientListItem item;
	private List<ClientListItem> itemList=null;

	public ResumeClient(ClientListItem item) {
		// Client 0 can never be the target of a resume.
		if (item.getClient()==0) {
			throw new IllegalArgumentException("Cannot resume client 0");
		}
		this.item=item;
	}
	
	public ResumeClient(List<ClientListItem> resumeList) {
		this.item = null;
		// An empty list leaves itemList null, so createRequest treats the request like the
		// no-argument form.
		if(!resumeList.isEmpty()){
			this.itemList=new ArrayList<ClientListItem>();
			for (ClientListItem item : resumeList) {
				if (item.getClient()==0) {
					throw new IllegalArgumentException("Cannot resume client 0");
				}
				this.itemList.add(item);
			}
		}
	}

	public ResumeClient() {
		item = null;
	}

	@Override
	protected String getSrc() {
		return "eh";
	}

	@Override
	protected void createRequest(XMLDocument xml, Element request,
			ConnectionAttributes attributes) {

		// With neither an item nor a list, the request uses the user's idnr and needs a session
		// outside client zero.
		if(this.item == null && this.itemList == null){
			int clientID=Integer.parseInt(attributes.getClient());
			if(clientID == 0){
				throw new IllegalArgumentException("Request can not be executed in client zero");
			}
			this.setRequestParameters(request, attributes.getUserIdnr());
		}else{
	
			checkClients(attributes);
			checkSystemOverviewPrivilege(attributes);
	
			if(this.itemList == null){
				this.setRequestParameters(request, (item==null)?null:item.getId());
			}else{
				// The first item fills the supplied request; each later item gets a new sibling
				// request built by the same helper.
				this.setRequestParameters(request, this.itemList.get(0).getId());
				request.setAttribute("grp", "1");
				
				Element parent = (Element)request.getParentNode();
				for(int i = 1; i < this.itemList.size(); i++){
					Element req = xml.createElement("request");
					parent.appendChild(req);
					req.setAttribute("grp", "1");
					this.setRequestParameters(req, this.itemList.get(i).getId());
				}
			}
		}
	}
	
	/**
	 * Connected to client 100, an item for client 200 throws, and a list of two items throws;
	 * connected to client 0, any number of clients is accepted.
	 */
	private void checkClients(ConnectionAttributes attributes){
		int requestClientID=Integer.parseInt(attributes.getClient());
		if(this.item != null){
			if(requestClientID!=0 && requestClientID !=item.getClient()){
				throw new IllegalArgumentException("Cannot resume another client");			
			}
		}
		if(this.itemList != null){
			if(requestClientID!=0){
				if(this.itemList.size() == 1){
					if(requestClientID != this.itemList.get(0).getClient())
						throw new IllegalArgumentException("Cannot resume another client");	
				}else if(this.itemList.size() > 1){
					throw new IllegalArgumentException("Cannot resume multiple clients");	
				}
			}
		}
	}
	
	/**
	 * Sets the three attributes that every resume request carries, so that the sibling requests
	 * match the first one.
	 */
	private void setRequestParameters(Element request, String idnr){
		request.setAttribute("name", "sysstatego");
		request.setAttribute("src", getSrc());
		request.setAttribute("idnr", idnr);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

}
