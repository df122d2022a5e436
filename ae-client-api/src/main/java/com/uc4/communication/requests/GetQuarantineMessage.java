/*
 * Asks for one quarantined message by number and reads its trace flags. createRequest first checks
 * the caller's system overview privilege, then sends the number as idnr. handleContent builds a
 * new traceFlags list from the "int" elements under RELEASECRASHMSG/RCMTrace; getTraceFlags is
 * null before any reply.
 */
package com.uc4.communication.requests;

import com.uc4.api.TraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetQuarantineMessage extends XMLRequest
{
	private final int messageNumber;
	private List<TraceOptions.TraceFlag> traceFlags;

	public GetQuarantineMessage(int messageNumber)
	{
		this.messageNumber = messageNumber;
	}

	public List<TraceOptions.TraceFlag> getTraceFlags()
	{
		return traceFlags;
	}

	@Override
	protected String getSrc()
	{
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument request, Element elem, ConnectionAttributes attr)
	{
		checkSystemOverviewPrivilege(attr);

		elem.setAttribute("name", "getreleasecrashmsg");
		elem.setAttribute("idnr", Integer.toString(messageNumber));
	}

	@Override
	protected void handleContent(XMLDocument response, ConnectionAttributes attr)
	{
		traceFlags = new LinkedList<TraceOptions.TraceFlag>();
		Element rcmTrace = (Element) ((Element)response.getElementsByTagName("RELEASECRASHMSG").item(0)).getElementsByTagName("RCMTrace").item(0);
		NodeList nl = rcmTrace.getElementsByTagName("int");
		for (int i = 0; i < nl.getLength(); i++)
		{
			// Each flag gets its position as index: the first "int" element gets 0, the next 1,
			// and so on.
			traceFlags.add(new TraceOptions.TraceFlag((Element)nl.item(i), i));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
