package com.uc4.keymgr;

/**
 * The server data and logon details that encryption keys are derived from.
 */
public class LogonParameter {

	private final String serverName;
	private final String systemName;
	private final String serverType;
	private String codingSchema;
	private String systemTimestamp;

	/** @param serverVersion not used: no key depends on it */
	public LogonParameter(String serverName, String systemName, String serverVersion, String serverType) {
		this.serverName = serverName;
		this.systemName = systemName;
		this.serverType = serverType;
	}

	/** @param codingSchema password type, e.g. F2 */
	public void setM_CodingSchema(String codingSchema) {
		this.codingSchema = codingSchema;
	}

	/** @param systemTimestamp logon time as yyyyMMddHHmmss */
	public void setM_SystemTimestamp(String systemTimestamp) {
		this.systemTimestamp = systemTimestamp;
	}

	public String getM_CodingSchema() {
		return codingSchema;
	}

	public String getM_SystemTimestamp() {
		return systemTimestamp;
	}

	public String getM_ServerTyp() {
		return serverType;
	}

	public String getM_ServerName() {
		return serverName;
	}

	public String getM_SystemName() {
		return systemName;
	}
}
