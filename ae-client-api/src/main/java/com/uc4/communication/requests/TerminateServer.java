/*
 * Builds a request that terminates one or more servers in the system overview, with src "prm" and
 * name "terminate_server". send creates the first request element and then calls createRequest,
 * which checks the privilege, fills that element and adds one sibling element per further server.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class TerminateServer extends XMLRequest {
	/**
	 * Set only by the single-server constructor; ids stays null then, which is how createRequest
	 * picks the single-server branch.
	 */
	private String id;
	private List<String> ids;

	public TerminateServer(ServerListItem server) {
		id = server.getId();
	}

	public TerminateServer(List<ServerListItem> servers) {
		// createRequest reads ids.get(0), so an empty list has to fail here.
		if (servers.isEmpty()) {
			throw new IllegalArgumentException("At least one server is required");
		}
		ids = new ArrayList<String>();
		for (ServerListItem serverListItem : servers) {
			ids.add(serverListItem.getId());
		}
	}
	
	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument request, Element req, ConnectionAttributes attributes) {
		// Throws SecurityException before any attribute is written when the connection lacks the
		// system overview privilege.
		checkSystemOverviewPrivilege(attributes);
		if (ids == null) {
			setRequestAttributes(req, id);
		} else {
			// The first id fills the request element that send already created.
			setRequestAttributes(req, ids.get(0));
			Element parent = (Element) req.getParentNode();
			// every further server gets its own request element next to the first one
			for (int i = 1; i < ids.size(); i++) {
				Element request2 = request.createElement("request");
				parent.appendChild(request2);
				// send sets src only on the element it created itself, so each appended element
				// needs it set here.
				request2.setAttribute("src", getSrc());
				setRequestAttributes(request2, ids.get(i));
			}
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	private void setRequestAttributes(Element req, String idnr) {
		req.setAttribute("name", "terminate_server");
		req.setAttribute("idnr", idnr);
	}
}
