package com.uc4.communication.requests;

import com.uc4.api.UC4UserName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * <p>Class used by the {@link com.uc4.communication.Connection#request(XMLRequest)} 
 * 
 * <p>&lt;oh&gt; function call.</p>
 * 
 * <p>This request is used to move a user to a designated client.</p>
 * 
 * <p>If the request is executed on any other client but 0, a {@link IllegalStateException} will be thrown.
 * 
 * @see com.uc4.communication.requests Requests package guide for an explanation of Requests.
 *
 */

public class MoveUserToClient extends XMLRequest {

    /**
     * Either the single pair (user, folder) or the two lists are set, and the other pair is null.
     * users == null selects the single form in createRequest.
     */
    private UC4UserName user;
    private List<UC4UserName> users;
    private IFolder folder;
    private List<IFolder> folderList;
    private final int client;

    /** Creates a request to move a single user to a single folder in a new client.
     * @param user The user that shall be moved.
     * @param folder The folder the user shall be moved to.
     * @param client The client the user is moved to.
     * @throws IllegalArgumentException when client out of range (1-9999) or when the username provided is empty.
     */
    public MoveUserToClient(UC4UserName user, IFolder folder, int client) {
	// The client is checked before the user name, and the target must lie in 1..9999. A null user
	// throws NullPointerException at isEmpty().
	if (client <= 0 || client > 9999) {
	    throw new IllegalArgumentException("Client out of range (1-9999):" + client);
	} else if (user.isEmpty()) {
	    throw new IllegalArgumentException("User name is required");
	} else {
	    // fails early when no folder is given
	    folder.getId();
	    this.client = client;
	    this.folder = folder;
	    this.user = user;
	    users = null;
	    folderList = null;
	}
    }

    /** Creates a request to move multiple users to multiple folders in a new client.
     * @param users The list of users that shall be moved.
     * @param folderList The list of folders the users shall be moved to.
     * @param client The client the user is moved to.
     * @throws IllegalArgumentException when client out of range (1-9999) or when the list of users provided is empty.
     */
    public MoveUserToClient(List<UC4UserName> users, List<IFolder> folderList, int client) {
	// folderList is not checked here. createRequest reads folderList.get(i) for each user index,
	// so folderList needs at least users.size() entries.
	if (client <= 0 || client > 9999) {
	    throw new IllegalArgumentException("Client out of range (1-9999):" + client);
	} else if (users.isEmpty()) {
	    throw new IllegalArgumentException("User name is required");
	} else {
	    this.client = client;
	    this.folderList = folderList;
	    this.users = users;
	    this.user = null;
	    this.folder = null;
	}
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes cAtts) {
	// This throws IllegalStateException when the session client is not 0. A non-numeric client
	// string throws NumberFormatException instead.
	if (Integer.parseInt(cAtts.getClient()) != 0) {
	    throw new IllegalStateException("This request can only be sent in client 0");
	}

	if (users == null) {
	    setRequestAttributes(request, doc, this.user, this.folder, cAtts);
	} else {
	    // The first pair fills the given request. Every further pair gets its own sibling request
	    // element under the same parent.
	    setRequestAttributes(request, doc, this.users.get(0), this.folderList.get(0), cAtts);

	    Element rootElement = (Element) request.getParentNode();
	    for (int i = 1; i < users.size(); i++) {
		Element request2 = doc.createElement("request");
		rootElement.appendChild(request2);

		setRequestAttributes(request2, doc, this.users.get(i), this.folderList.get(i), cAtts);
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

    private void setRequestAttributes(Element request, XMLDocument doc, UC4UserName user, IFolder folder, ConnectionAttributes cAtts) {
	request.setAttribute("name", "setuser2client");
	request.setAttribute("contentid", folder.getId());
	request.setAttribute("objectName", user.getName());
	request.setAttribute("grp", "1");

	Element uxct = doc.createElement("USER2CLIENT");
	request.appendChild(uxct);
	// "client" carries the session client, which is always 0 here. The target client goes into
	// NewClient.
	uxct.setAttribute("client", cAtts.getClient());
	uxct.setAttribute("contentid", folder.getId());
	uxct.setAttribute("objectName", user.getName());
	uxct.setAttribute("name", user.getName());
	uxct.setAttribute("src", getSrc());
	uxct.setAttribute("system", cAtts.getSystemName());

	Element newBox = doc.createElement("NewBox");
	uxct.appendChild(newBox);

	doc.appendTextChild(newBox, "NewClient", client);
    }
}
