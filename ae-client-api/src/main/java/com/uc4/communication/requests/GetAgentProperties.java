package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * Reads one agent's properties, the counterpart of {@link SetAgentProperties}. Needs the system
 * overview privilege.
 * <p>
 * Request: {@code <request src="prm" name="getproperties_host" objectName="{agent}"/>}<br>
 * Reply: {@code <PROPERTIES_HOST name="{agent}"><HOSTTRACE>16 x <int value="{0-9}"/></HOSTTRACE>
 * <intMaxJobs/><intMaxFT/><intMaxReportBlocks/><intCheckInterval/><intTrcMaxSize/>
 * <txtTrcTriggerType>SIMPLE|REGEX</txtTrcTriggerType><txtTrcTrigger/><txtTrcType>FILE|MEMORY</txtTrcType>
 * <HOSTDETAIL>{<detail key="" value=""/>...}</HOSTDETAIL><OPTIONS/></PROPERTIES_HOST>}
 * </p>
 */
public class GetAgentProperties extends GetProperties {

	public GetAgentProperties(UC4ObjectName agentName) {
		super("HOST", agentName);
	}

	public UC4ObjectName getAgentName() {
		return name();
	}

	public int getMaxJobs() {
		return number("intMaxJobs");
	}

	public int getMaxFileTransfer() {
		return number("intMaxFT");
	}

	public int getCheckInterval() {
		return number("intCheckInterval");
	}

	public int getMaxReportBlocks() {
		return number("intMaxReportBlocks");
	}

	/** @return SIMPLE or REGEX */
	public String getTriggerType() {
		return text("txtTrcTriggerType");
	}

	public String getTrigger() {
		return text("txtTrcTrigger");
	}

	/** @return the value of a detail, null if there is none */
	public String getAgentProperty(String key) {
		return detail(key);
	}

	public Element getHostTraceElement() {
		return element("HOSTTRACE");
	}

	public Element getHostPropertiesElement() {
		return properties();
	}

	public Element getHostDetailElement() {
		return element("HOSTDETAIL");
	}
}
