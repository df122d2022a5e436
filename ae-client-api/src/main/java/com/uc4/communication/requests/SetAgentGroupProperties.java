/*
 * Builds a setproperties_hostg request that writes four capacity limits of one named agent group.
 * Each setter checks its value and the group name, stores it and marks the request dirty.
 * createRequest then places all four values as text children of a single PROPERTIES_HOSTG element,
 * so limits never set are sent as 0.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Set Agent Group Properties
 */
public class SetAgentGroupProperties extends XMLRequest {

	/**
	 * Sent as objectName; the setters compare it with CLIENT_QUEUE exactly, case included.
	 */
	private String agentGroupName;
	private int maxJobs;
	private int maxFileTransfer;
	private int maxReportBlocks;
	private int checkInterval;

	/**
	 * Raised by any successful setter and never reset; createRequest reads it to decide on
	 * dirty="1".
	 */
	private boolean dirty;

	/**
	 * Set values for agent group 
	 * 
	 * @param agentGroupName name of the agent group
	 * 
	 */
	public SetAgentGroupProperties(String agentGroupName) {
		this.agentGroupName = agentGroupName;
		this.dirty = false; 
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attrs) {
		// The privilege check runs first, before any attribute or element is added to the request.
		checkSystemOverviewPrivilege(attrs);
		request.setAttribute("name", "setproperties_hostg");
		request.setAttribute("objectName", agentGroupName);

		Element hostProperties = doc.createElement("PROPERTIES_HOSTG");
		request.getOwnerDocument().adoptNode(hostProperties);
		// Only after a successful setter does the element carry dirty="1"; otherwise the attribute
		// is absent, though all four values are still sent.
		if(dirty == true) {
			hostProperties.setAttribute("dirty", "1");
		}
		request.appendChild(hostProperties);

		// Values go out as decimal text in fixed order: intMaxJobs, intMaxFT, intMaxReportBlocks,
		// intCheckInterval; e.g. setMaxJobs(25) yields <intMaxJobs>25</intMaxJobs>.
		Element maxJobs = request.getOwnerDocument().createElement("intMaxJobs");
		maxJobs.setTextContent(String.format("%d", this.maxJobs));
		hostProperties.appendChild(maxJobs);
		
		Element ft = request.getOwnerDocument().createElement("intMaxFT");
		ft.setTextContent(String.format("%d", this.maxFileTransfer));
		hostProperties.appendChild(ft);

		Element maxReports = request.getOwnerDocument().createElement("intMaxReportBlocks");
		maxReports.setTextContent(String.format("%d", this.maxReportBlocks));
		hostProperties.appendChild(maxReports);
		
		Element checkIntervall = request.getOwnerDocument().createElement("intCheckInterval");
		checkIntervall.setTextContent(String.format("%d", this.checkInterval));
		hostProperties.appendChild(checkIntervall);
	}
	
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	/**
	 * Do the settings contain changed properties?
	 * 
	 * @return true if properties were changed
	 */
	public boolean isDirty() {
		return dirty;
	}

	public void setMaxJobs(int _maxJobs) {
		// Accepts -1 through 100000 inclusive; -2 or 100001 throws before anything is stored.
		if (_maxJobs < -1 || _maxJobs > 100000) {
			throw new IllegalArgumentException("Max jobs value out of range (0-100000):" + _maxJobs);
		}
		// The range test comes first, so an out-of-range value on CLIENT_QUEUE reports the range
		// error rather than this one.
		if ("CLIENT_QUEUE".equals(agentGroupName)) {
			throw new IllegalArgumentException("It is not allowed to change the MaxJobs on a CLIENT_QUEUE");
		}
		this.maxJobs = _maxJobs;
		this.dirty = true;
	}

	public void setMaxFileTransfer(int _maxFileTransfer) {
		if (_maxFileTransfer < -1 || _maxFileTransfer > 100000) {
			throw new IllegalArgumentException("Max file transfer value out of range (0-100000):" + _maxFileTransfer);
		}
		if ("CLIENT_QUEUE".equals(agentGroupName)) {
			throw new IllegalArgumentException("It is not allowed to change the MaxFileTransfer on a CLIENT_QUEUE");
		}
		this.maxFileTransfer = _maxFileTransfer;
		this.dirty = true;
	}
	
	public void setMaxReportBlocks(int _maxReportBlocks) {
		// Narrower ceiling here: 10000 passes, 10001 throws.
		if (_maxReportBlocks < -1 || _maxReportBlocks > 10000) {
			throw new IllegalArgumentException("Max report blocks value out of range (0-10000):" + _maxReportBlocks);
		}
		if ("CLIENT_QUEUE".equals(agentGroupName)) {
			throw new IllegalArgumentException("It is not allowed to change the MaxReportBlocks on a CLIENT_QUEUE");
		}
		this.maxReportBlocks = _maxReportBlocks;
		this.dirty = true;
	}
	
	public void setCheckInterval(int _checkInterval) {
		// Upper bound is 32767, the largest signed 16-bit value; -1 is also allowed.
		if (_checkInterval < -1 || _checkInterval > 32767) {
			throw new IllegalArgumentException("check interval value out of range (0-32767):" + _checkInterval);
		}
		if ("CLIENT_QUEUE".equals(agentGroupName)) {
			throw new IllegalArgumentException("It is not allowed to change the CheckInterval on a CLIENT_QUEUE");
		}
		this.checkInterval = _checkInterval;
		this.dirty = true;
	}

}
