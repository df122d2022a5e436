/*
 * Sends an object to the server with a setobject request and updates the object's modification
 * count from the reply. The constructor validates the object and rejects objects opened with
 * read-only access. createRequest addresses the object by idnr, or by name when the idnr is empty,
 * and lets the object write its own content. handleContent takes modCount from the quitt element:
 * a non-zero value is set on the object, and zero makes the local count rise by one. It then
 * notifies objects that implement LifecycleSaveAware.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.LifecycleSaveAware;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.api.objects.ServiceLevelObjective;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;

import org.w3c.dom.Element;

/**
 * Saves a UC4 object to the UC4 Server.
 */
public class SaveObject extends XMLRequest {

	private UC4Object object;
	private boolean overwrite;

	/**
	 * @param object
	 * @throws InvalidObjectException if held object was opened as read-only
	 */
	public SaveObject(UC4Object object) throws InvalidObjectException {
		this(object, true);
	}

	/**
	 * @param object
	 * @param overwrite
	 * @throws InvalidObjectException
	 */
	public SaveObject(UC4Object object, boolean overwrite) throws InvalidObjectException {
		// Validation runs before the access check, so an invalid read-only object fails in
		// validate.
		object.validate();
		this.object = object;
		this.overwrite = overwrite;

		if (object.getAccess().equals("r")) {
			throw new InvalidObjectException("Object was opened read only");
		}
	}

	@Override
	protected String getSrc() {
		// A service level objective with monitoring enabled or a query defined uses source "jwp";
		// all other objects use "oh".
		if (object instanceof ServiceLevelObjective) {
			ServiceLevelObjective slo = (ServiceLevelObjective) object;
			if (slo.attributes().isEnableSLOMonitoring() || slo.selection().isQueryDefined()) {
				return "jwp";
			}
		}
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument xml, Element request, ConnectionAttributes attributes) {
		request.setAttribute("name", "setobject");
		// An object with an empty idnr is addressed by name.
		if (object.getIdnr().length()==0) {
			request.setAttribute("objectName", object.getName());
		} else {
			request.setAttribute("idnr", object.getIdnr());
		}

		object.store(xml, request, attributes, overwrite);
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes attributes) {
		super.handleContent(doc, attributes);

		Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);

		// A missing modCount attribute counts as 0 and leads to the local increment.
		int modCount = doc.getIntAttributeValue(quitt, "modCount", 0);

		if (modCount != 0) {
			new Helper().setModCount(object, modCount);
		} else {
			new Helper().incModCount(object);
		}

		if (object instanceof LifecycleSaveAware) {
			((LifecycleSaveAware) object).afterSaveObject();
		}
	}


	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Subclassing ObjectFactory lets this request reach its protected methods that set and raise
	 * the modification count.
	 */
	static class Helper extends ObjectFactory {
		void incModCount(UC4Object o) {
			super.incModCnt(o);
		}

		void setModCount(UC4Object o, int modCount) {
			super.setModCnt(o, Integer.toString(modCount));
		}
	}

}
