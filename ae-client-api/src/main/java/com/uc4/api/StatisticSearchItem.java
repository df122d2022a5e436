package com.uc4.api;

import java.util.TimeZone;

import org.w3c.dom.Element;

/**
 * One task run of a statistics search, read from the attributes of its reply row (see
 * {@link com.uc4.communication.requests.GenericStatistics}).
 */
public class StatisticSearchItem {

	private final Element row;
	private final TimeZone timeZone;

	/**
	 * @param timeZone the session's time zone, in which the row's times are written
	 */
	public StatisticSearchItem(Element row, TimeZone timeZone) {
		this.row = row;
		this.timeZone = timeZone;
	}

	private int number(String attribute) {
		String value = row.getAttribute(attribute);
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}

	public int getRunID() {
		return number("runid");
	}

	public String getName() {
		return row.getAttribute("name");
	}

	/** @return the object type, e.g. JOBS */
	public String getType() {
		return row.getAttribute("type");
	}

	public String getClient() {
		return row.getAttribute("client");
	}

	/** @return the agent it ran on */
	public String getHost() {
		return row.getAttribute("host");
	}

	/** @return the agent's platform, e.g. UNIX ("" for tasks without an agent) */
	public String getPlatform() {
		return row.getAttribute("platform");
	}

	public String getQueue() {
		return row.getAttribute("queue");
	}

	public String getRuntime() {
		return row.getAttribute("runtime");
	}

	public DateTime getStartTime() {
		return new DateTime(row.getAttribute("start"), timeZone);
	}

	public DateTime getEndTime() {
		return new DateTime(row.getAttribute("end"), timeZone);
	}

	public String getStatusText() {
		return row.getAttribute("status");
	}

	public int getStatusCode() {
		return number("code");
	}

	/** @return the user who started it */
	public UC4UserName getUserName() {
		return new UC4UserName(row.getAttribute("user"));
	}

	/** @return the login it ran under */
	public String getUserId() {
		return row.getAttribute("login");
	}

	public int getPriority() {
		return number("priority");
	}
}
