/*
 * Builds "moveobject" requests with src "oh" for one ITransportable, one UC4Object, or several
 * ITransportables. The constructor used decides which field is filled, and createRequest picks its
 * branch from that: first by whether list is null, then by whether obj is set. For several
 * objects, the first one fills the request element that send created and each further one is
 * appended as a sibling under the same uc-env root. Every element carries grp 1, keystate 0,
 * targetid 2, and the source client and system from the connection.
 */
package com.uc4.communication.requests;

import com.uc4.api.ITransportable;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transport the given objects.
 */
public class TransportObject extends XMLRequest {
	/**
	 * Only one of trans, list and obj is set, according to the constructor used; the other two
	 * stay null.
	 */
	private ITransportable trans;
	private ArrayList<ITransportable> list;
	private UC4Object obj;

	/**
	 * Create a new request.
	 * 
	 * @param trans Object to transport. Must not be a folder.
	 */
	public TransportObject(ITransportable trans) {
		check(trans);
		this.trans = trans;
		this.list = null;
	}

	/**
	 * Create a new request to transport multiple objects at once.
	 * 
	 * @param it Objects to transport. Must not contain folders or be empty.
	 */
	public TransportObject(Iterator<? extends ITransportable> it) {
		this.trans = null;
		list = new ArrayList<ITransportable>();
		while (it.hasNext()) {
			ITransportable obj = it.next();
			// A single folder anywhere in the iterator makes the whole constructor throw, so no
			// partial list is kept.
			check(obj);
			list.add(obj);
		}
		// Also guards createRequest, which reads list.get(0) without a size check.
		if (list.size() == 0)
			throw new IllegalArgumentException("No Object found");
	}

	/**
	 * Create a new request to transport the given object.
	 * 
	 * @param obj Object to transport. Must not be null.
	 */
	public TransportObject(UC4Object obj) {
		// This path skips check, so folder objects are not rejected here as they are for
		// ITransportable.
		if (obj == null)
			throw new NullPointerException();
		this.obj = obj;
	}

	/**
	 * Do not transport folders.
	 * 
	 * @param trans
	 *            Transportable object to check.
	 */
	protected void check(ITransportable trans) {
		// A null argument fails with NullPointerException on getObjectType before the folder test
		// is reached.
		if (trans.getObjectType().equals("FOLD"))
			throw new IllegalArgumentException("Folder cannot be transported.");
	}


	@Override
	protected boolean isAllowedInClientZero() {
		// Lets send proceed when the connection's client is "0000".
		return true;
	}
	
	@Override
	protected void createRequest(XMLDocument request, Element req, ConnectionAttributes attributes) {
		if (list == null) {
			if(obj != null) {
				req.setAttribute("name", "moveobject");
				req.setAttribute("grp", "1");
				req.setAttribute("keystate", "0");
				req.setAttribute("idnr", obj.getIdnr());
				req.setAttribute("sourceclient", attributes.getClient());
				req.setAttribute("sourcesystem", attributes.getSystemName());
				// Unlike the ITransportable branches, the UC4Object branch has no folder ID to
				// send.
				req.setAttribute("sourceid", "");
				req.setAttribute("targetid", "2");
				req.setAttribute("type", obj.getType());
				
			} else {
				req.setAttribute("name", "moveobject");
				req.setAttribute("grp", "1");
				req.setAttribute("keystate", "0");
				req.setAttribute("idnr", trans.getId());
				req.setAttribute("sourceclient", attributes.getClient());
				req.setAttribute("sourcesystem", attributes.getSystemName());
				req.setAttribute("sourceid", trans.getFolderID());
				req.setAttribute("targetid", "2");
				req.setAttribute("type", trans.getObjectType());
				
			}
		} else {
			ITransportable trans = list.get(0);

			req.setAttribute("name", "moveobject");
			req.setAttribute("grp", "1");
			req.setAttribute("keystate", "0");
			req.setAttribute("idnr", trans.getId());
			req.setAttribute("sourceclient", attributes.getClient());
			req.setAttribute("sourcesystem", attributes.getSystemName());
			req.setAttribute("sourceid", trans.getFolderID());
			req.setAttribute("targetid", "2");
			req.setAttribute("type", trans.getObjectType());

			// The parent is the uc-env root that send created, so appended requests become
			// siblings of req.
			Node par = req.getParentNode();

			// Index 0 already filled req; for three objects, this loop appends two more elements.
			for (int i = 1; i < list.size(); i++) {
				appendRequestElement(par, request, list.get(i), attributes);
			}
		}
	}

	private void appendRequestElement(Node par, XMLDocument request, ITransportable trans, ConnectionAttributes attributes) {
		Element req = request.createElement("request");
		par.appendChild(req);

		req.setAttribute("name", "moveobject");
		req.setAttribute("grp", "1");
		req.setAttribute("keystate", "0");
		req.setAttribute("idnr", trans.getId());
		req.setAttribute("sourceclient", attributes.getClient());
		req.setAttribute("sourcesystem", attributes.getSystemName());
		req.setAttribute("sourceid", trans.getFolderID());
		req.setAttribute("targetid", "2");
		req.setAttribute("type", trans.getObjectType());
		// send only sets src on its own element, so it is set here for each appended one.
		req.setAttribute("src", getSrc());
	}

	@Override
	protected String getSrc() {
		// send also prefixes the envelope's request id with this, so id "5" becomes "oh_5".
		return "oh";
	}

}
