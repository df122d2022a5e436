package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.StatisticSearchItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Searches the statistics: the task runs (activities) that match a filter. A new search selects
 * no type and no platform.
 * <p>
 * Request: {@code <request src="ah" name="genericstatistics"><filter objectname="{name, * and ? allowed}"
 * alias="" archive1="" archive2="" types="{JOBS,JOBP,...}" platforms="{UNIX,WIN,...}" datemode="{start|end|activation}"
 * from="{yyyy-MM-dd HH:mm:ss}" to="{yyyy-MM-dd HH:mm:ss}"/></request>}; an empty alias or archive key
 * matches all, platforms is left out when every platform is selected, datemode, from and to when
 * no time range is set.<br>
 * Reply: one {@code <row runid="" name="" type="" client="" host="" platform="" queue="" runtime=""
 * activation="" start="" end="" status="" code="" user="{NAME/DEPT}" login="" alias="" archive1=""
 * archive2="" priority=""/>} per run.
 * </p>
 */
public class GenericStatistics extends XMLRequest {

	public static final String[] TYPES = { "JOBP", "CALL", "CLNT", "CPIT", "HOST", "JOBF", "JOBG", "JOBQ", "JOBS",
			"JSCH", "SCRI", "SERV", "SYNC", "USER", "API", "HOSTG", "PERIOD", "EVNT_CHILD", "EVNT", "JOBD", "REPORT" };
	public static final String[] PLATFORMS = { "BS2000", "CIT", "GSCOS8", "JMX", "MAIL", "MPE", "MVS", "NSK", "OA",
			"OS400", "PS", "R3", "SIEBEL", "SQL", "UNIX", "VMS", "WIN" };

	private String objectName = "*";
	private String alias = "";
	private String archiveKey1 = "";
	private String archiveKey2 = "";
	private final Set<String> types = new LinkedHashSet<String>();
	private final Set<String> platforms = new LinkedHashSet<String>();
	private String dateSelection = "";
	private DateTime fromDate;
	private DateTime toDate;
	private final List<StatisticSearchItem> results = new ArrayList<StatisticSearchItem>();

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setArchiveKey1(String archiveKey1) {
		this.archiveKey1 = archiveKey1;
	}

	public void setArchiveKey2(String archiveKey2) {
		this.archiveKey2 = archiveKey2;
	}

	public void selectAllTypes() {
		types.addAll(Arrays.asList(TYPES));
	}

	public void selectAllPlatforms() {
		platforms.addAll(Arrays.asList(PLATFORMS));
	}

	/** @param type one of {@link #TYPES} */
	public void setType(String type, boolean selected) {
		select(types, type, selected);
	}

	/** @param platform one of {@link #PLATFORMS} */
	public void setPlatform(String platform, boolean selected) {
		select(platforms, platform, selected);
	}

	private static void select(Set<String> set, String value, boolean selected) {
		if (selected) {
			set.add(value);
		} else {
			set.remove(value);
		}
	}

	public void setTypeUSER(boolean selected) {
		setType("USER", selected);
	}

	public void setTypeREPORT(boolean selected) {
		setType("REPORT", selected);
	}

	/** The from/to range applies to the start time. */
	public void setDateSelectionStart() {
		dateSelection = "start";
	}

	/** The from/to range applies to the end time. */
	public void setDateSelectionEnd() {
		dateSelection = "end";
	}

	/** The from/to range applies to the activation time. */
	public void setDateSelectionActivation() {
		dateSelection = "activation";
	}

	public void setFromDate(DateTime fromDate) {
		this.fromDate = fromDate;
	}

	public void setToDate(DateTime toDate) {
		this.toDate = toDate;
	}

	/** @return the runs found, in the order the AE sent them */
	public Iterator<StatisticSearchItem> resultIterator() {
		return results.iterator();
	}

	@Override
	protected String getSrc() {
		return "ah";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "genericstatistics");
		Element filter = doc.appendTextChild(req, "filter", null);
		filter.setAttribute("objectname", objectName);
		filter.setAttribute("alias", alias);
		filter.setAttribute("archive1", archiveKey1);
		filter.setAttribute("archive2", archiveKey2);
		filter.setAttribute("types", String.join(",", types));
		if (!platforms.containsAll(Arrays.asList(PLATFORMS))) {
			filter.setAttribute("platforms", String.join(",", platforms));
		}
		if (!dateSelection.isEmpty()) {
			filter.setAttribute("datemode", dateSelection);
			filter.setAttribute("from", fromDate.toString());
			filter.setAttribute("to", toDate.toString());
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		NodeList rows = doc.getElementsByTagName("row");
		for (int i = 0; i < rows.getLength(); i++) {
			results.add(new StatisticSearchItem((Element) rows.item(i), con.getSessionTimeZone()));
		}
	}
}
