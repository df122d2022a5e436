/*
 * Builds a setproperties_host request that writes an agent's limits, trace settings, and
 * carried-over detail and option elements back to the server. The constructor copies the values
 * from a GetAgentProperties result and clones its four XML elements. The setters and
 * setHostTraceOptions then change these copies and raise propHostDirty. createRequest moves the
 * clones into the request document, nests the trace flags and scalar values under the properties
 * element, and appends the detail and options clones as they were read. Like the agent group
 * request, it targets the prm source and is allowed in client zero.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.HostTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Set Agent Properties
 */
public class SetAgentProperties extends XMLRequest {

	private UC4ObjectName agentName;
	private int maxJobs;
	private int maxFileTransfer;
	private int maxReportBlocks;
	private int checkInterval;
	/**
	 * Sixteen slots, filled from GetAgentProperties indexes 0 to 15 and sent in that order as int
	 * elements; a HostTraceFlag index outside 0..15 makes setHostTraceOptions throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private int traceFlags[] = new int[16];
	private Map<String, String> details;
	/**
	 * Raised by any setter, and by setHostTraceOptions only when a value actually changes; never
	 * cleared, and it decides whether the properties element gets dirty="1".
	 */
	private boolean propHostDirty;
	private int maxTraceSize;
	private String triggerType;
	private String trigger;
	private String traceType;
	/**
	 * Elements taken from the GetAgentProperties result, so attributes and content that this class
	 * does not model are sent back to the server.
	 */
	private Element eleHostTrace;
	private Element eleHostProperties;
	private Element eleOptions;
	private Element eleHostDetail;

	/**
	 * Set values for agent 
	 * 
	 * @param props a GetAgentProperties object containing the settings
	 * 
	 */
	public SetAgentProperties(GetAgentProperties props) {
		agentName = props.getAgentName();
		maxJobs = props.getMaxJobs();
		maxFileTransfer = props.getMaxFileTransfer();
		checkInterval = props.getCheckInterval();
		maxReportBlocks = props.getMaxReportBlocks();
		maxTraceSize = props.getMaxTraceSize();
		triggerType = props.getTriggerType();
		trigger = props.getTrigger();
		traceType = props.getTraceType();
		for (int i=0; i<16; i++) {
			traceFlags[i] = props.getTraceFlag(i);
		}
		details = new HashMap<String, String>();
		for (Iterator<String> iterator = props.agentPropertyKeyIterator(); iterator.hasNext();) {
			String key = iterator.next();
			details.put(key, props.getAgentProperty(key));
		}
		
		propHostDirty = false; 

		// prepare properties elements to contain hidden settings:
		Element ele = props.getHostTraceElement();
		// Shallow clone: the attributes stay but the children are dropped, because createRequest
		// appends fresh trace flag and value children.
		eleHostTrace = (Element)ele.cloneNode(false);
		
		ele = props.getHostPropertiesElement();
		eleHostProperties = (Element)ele.cloneNode(false);

		ele = props.getHostDetailElement();
		// Deep clones keep the whole subtree, since these two elements are sent back unchanged.
		eleHostDetail = (Element)ele.cloneNode(true);

		ele = props.getOptionsElement();
		eleOptions = (Element)ele.cloneNode(true);
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attrs) {
		checkSystemOverviewPrivilege(attrs);
		request.setAttribute("name", "setproperties_host");
		request.setAttribute("objectName", agentName.getName());
		
		// The clones belong to the props document; adoptNode moves them into the request document
		// so that appendChild does not fail with a DOM wrong-document error.
		request.getOwnerDocument().adoptNode(eleHostProperties);
		if(propHostDirty == true) {
			eleHostProperties.setAttribute("dirty", "1");
		}
		request.getOwnerDocument().adoptNode(eleHostTrace);
		// Resulting nesting: request, then the properties element, then the trace element first,
		// followed by the value elements, host detail and options as its siblings.
		request.appendChild(eleHostProperties);
		eleHostProperties.appendChild(eleHostTrace);
		
		for(int i=0; i<16; i++) {
			Element traceFlag = request.getOwnerDocument().createElement("int");
			// Each flag becomes <int value="n"/>; e.g. a value of 3 in slot 5 is written as the
			// sixth int child.
			traceFlag.setAttribute("value","" + traceFlags[i]);
			eleHostTrace.appendChild(traceFlag);
		}
		
		Element maxJobs = request.getOwnerDocument().createElement("intMaxJobs");
		maxJobs.setTextContent(String.format("%d", this.maxJobs));
		eleHostProperties.appendChild(maxJobs);
		
		Element ft = request.getOwnerDocument().createElement("intMaxFT");
		ft.setTextContent(String.format("%d", this.maxFileTransfer));
		eleHostProperties.appendChild(ft);

		Element maxReports = request.getOwnerDocument().createElement("intMaxReportBlocks");
		maxReports.setTextContent(String.format("%d", this.maxReportBlocks));
		eleHostProperties.appendChild(maxReports);
		
		Element checkIntervall = request.getOwnerDocument().createElement("intCheckInterval");
		checkIntervall.setTextContent(String.format("%d", this.checkInterval));
		eleHostProperties.appendChild(checkIntervall);

		Element tmx = request.getOwnerDocument().createElement("intTrcMaxSize");
		tmx.setTextContent(String.format("%d", this.maxTraceSize));
		eleHostProperties.appendChild(tmx);

		Element tt = request.getOwnerDocument().createElement("txtTrcTriggerType");
		// Trigger type, trigger and trace type are written as read from the server or as set by
		// setHostTraceOptions.
		tt.setTextContent(triggerType);
		eleHostProperties.appendChild(tt);

		Element t = request.getOwnerDocument().createElement("txtTrcTrigger");
		t.setTextContent(trigger);
		eleHostProperties.appendChild(t);

		Element traceTypeEle = request.getOwnerDocument().createElement("txtTrcType");
		traceTypeEle.setTextContent(traceType);
		eleHostProperties.appendChild(traceTypeEle);

		// Detail and options are appended last, after the value elements, in that order.
		request.getOwnerDocument().adoptNode(eleHostDetail);
		eleHostProperties.appendChild(eleHostDetail);
		request.getOwnerDocument().adoptNode(eleOptions);
		eleHostProperties.appendChild(eleOptions);
	}
	
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/** 
	 * Set the trace options of the agent.
     * 
	 * @param options an instance of HostTraceOptions.
	 */
	public void setHostTraceOptions(HostTraceOptions options) {
		// Only flags whose value differs mark the request dirty; passing options identical to the
		// loaded ones leaves isDirty false.
		HostTraceOptions.HostTraceFlag [] f = options.getFlags();
		for (int i=0; i < f.length; ++i) {
			int index = f[i].getIndex();
			int newValue = f[i].getValue();
			if(traceFlags[index] != newValue) {
				propHostDirty = true;
				traceFlags[index] = newValue;
			}
		}
		if(maxTraceSize != options.getMaxTraceSize()) {
			maxTraceSize = options.getMaxTraceSize();
			propHostDirty = true;
		}
		
		// The trigger text is compared exactly, case-sensitive.
		if(trigger.compareTo(options.getTraceFileTrigger()) != 0) {
			trigger = options.getTraceFileTrigger();
			propHostDirty = true;
		}

		String ttstr;
		// SIMPLE_STRING_MATCH maps to SIMPLE and any other type to REGEX; the comparison ignores
		// case, so a stored "simple" counts as equal to SIMPLE and is neither replaced nor marks
		// dirty.
		ttstr = (options.getTriggerType()==HostTraceOptions.HostTraceTriggerType.SIMPLE_STRING_MATCH)? "SIMPLE" : "REGEX";
		if(ttstr.compareToIgnoreCase(triggerType) != 0) {
			triggerType = ttstr;
			propHostDirty = true;
		}
		
		// FILE_TRACE maps to FILE and any other value to MEMORY, using the same case-insensitive
		// test.
		ttstr = (options.getTraceType()==HostTraceOptions.HostTraceType.FILE_TRACE)? "FILE" : "MEMORY";
		if (ttstr.compareToIgnoreCase(traceType) != 0) {
			traceType = ttstr;
			propHostDirty = true;
		}
	}
	
	/**
	 * Do the settings contain changed properties?
	 * 
	 * @return true if properties were changed
	 */
	public boolean isDirty() {
		return propHostDirty;
	}

	public void setMaxJobs(int maxJobs) {
		// Same bounds as the group request: -1 to 100000 is accepted, and this is checked before
		// the CLIENT_QUEUE test.
		if (maxJobs < -1 || maxJobs > 100000) {
			throw new IllegalArgumentException("Max jobs value out of range (0-100000):" + maxJobs);
		}
		// The agent's plain name is compared with CLIENT_QUEUE; unlike setHostTraceOptions, these
		// setters mark the request dirty without comparing old and new values.
		if ("CLIENT_QUEUE".equals(agentName.getName())) {
			throw new IllegalArgumentException("It is not allowed to change the MaxJobs on a CLIENT_QUEUE");
		}
		this.maxJobs = maxJobs;
		this.propHostDirty = true;
	}

	public void setMaxFileTransfer(int maxFileTransfer) {
		if (maxFileTransfer < -1 || maxFileTransfer > 100000) {
			throw new IllegalArgumentException("Max file transfer value out of range (0-100000):" + maxFileTransfer);
		}
		if ("CLIENT_QUEUE".equals(agentName.getName())) {
			throw new IllegalArgumentException("It is not allowed to change the MaxFileTransfer on a CLIENT_QUEUE");
		}
		this.maxFileTransfer = maxFileTransfer;
		this.propHostDirty = true;
	}
	
	public void setMaxReportBlocks(int maxReportBlocks) {
		// 10000 is the top value here; 10001 throws.
		if (maxReportBlocks < -1 || maxReportBlocks > 10000) {
			throw new IllegalArgumentException("Max report blocks value out of range (0-10000):" + maxReportBlocks);
		}
		if ("CLIENT_QUEUE".equals(agentName.getName())) {
			throw new IllegalArgumentException("It is not allowed to change the MaxReportBlocks on a CLIENT_QUEUE");
		}
		this.maxReportBlocks = maxReportBlocks;
		this.propHostDirty = true;
	}
	
	public void setCheckInterval(int checkInterval) {
		// The ceiling is 32767, the largest signed 16-bit value.
		if (checkInterval < -1 || checkInterval > 32767) {
			throw new IllegalArgumentException("check interval value out of range (0-32767):" + checkInterval);
		}
		if ("CLIENT_QUEUE".equals(agentName.getName())) {
			throw new IllegalArgumentException("It is not allowed to change the CheckInterval on a CLIENT_QUEUE");
		}
		this.checkInterval = checkInterval;
		this.propHostDirty = true;
	}

}
