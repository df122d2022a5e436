package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * Gives the requests access to an object's modification count, and builds the parts of replies
 * that belong to this package.
 */
public class ObjectFactory {

	protected void incModCnt(UC4Object object) {
		object.modCount++;
	}

	protected void setModCnt(UC4Object object, String modCount) {
		object.modCount = Integer.parseInt(modCount);
	}

	/**
	 * @param reply a reply holding {@code <Authorizations>{granted access codes}</Authorizations>}
	 */
	protected ObjectAuthorizations createObjectAuthorizations(XMLDocument reply) {
		return new ObjectAuthorizations(reply.getNodeValue(reply.getDocumentElement(), "Authorizations"));
	}
}
