package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.TimeZone;

import org.w3c.dom.Element;

/**
 * Reads the time zone of the session, the third request of every login.
 * <p>
 * Request: {@code <request src="prm" name="getsessiontz"/>}<br>
 * Reply: {@code <sessiontz>{Java time zone id}</sessiontz>}
 * </p>
 */
public class GetSessionTZ extends XMLRequest {

	private TimeZone timeZone;

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "getsessiontz");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		timeZone = TimeZone.getTimeZone(doc.getNodeValue(doc.getDocumentElement(), "sessiontz"));
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/** @return the session's time zone (GMT for an id Java does not know) */
	public TimeZone getTimeZone() {
		return timeZone;
	}
}
