/*
 * Builds a "getexecuteperiod" request for one recurring-execution record, named either by a run ID
 * or by an object name, and turns the reply into an ExecuteRecurring value. createRequest sends
 * the object name when one was given and otherwise the numeric ID, plus the src tag that both
 * constructors set to "eh" and the three set...RecurringExecute methods can switch. handleContent
 * reads the FREQUENCY, TIMEFRAME, DAYS and RANGE children of EXECUTEPERIOD in turn, then four
 * values from the document root. getExecuteRecurring returns null until a reply has been handled.
 */
package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.api.UC4Alias;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.api.objects.ExecuteRecurring;
import com.uc4.api.objects.TaskCalendar;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.communication.InternalException;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetExecutePeriod extends XMLRequest {

	private int runID;
	private ExecuteRecurring execRec;
	private UC4ObjectName objectname;
	/**
	 * Source tag written into the request: "eh", "ah" or "oh", whichever setter ran last.
	 */
	private String src;

	public GetExecutePeriod(int id) {
		this.checkID(id);
		this.runID = id;
		this.src = "eh";
	}

	public GetExecutePeriod(UC4ObjectName objectname) {
		this.checkUC4ObjectName(objectname);
		this.objectname = objectname;
		this.src = "eh";
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	@Override
	protected String getSrc() {
		return src;
	}

	@Override
	protected void createRequest(XMLDocument request, Element elem, ConnectionAttributes attr) {
		// objectname is null only after the ID constructor, so the request carries either
		// objectName or idnr, never both.
		if(objectname != null) {
			elem.setAttribute("objectName", objectname.getName());
		} else {
			elem.setAttribute("idnr", Integer.toString(runID));
		}
		elem.setAttribute("name", "getexecuteperiod");
		elem.setAttribute("src", getSrc());
	}

	@Override
	protected void handleContent(XMLDocument response, ConnectionAttributes attr) {
		Element contentElem = response.getDocumentElement();

		Element periodElem = (Element) response.getElementsByTagName("EXECUTEPERIOD").item(0);

		// The object name comes from the name attribute of EXECUTEPERIOD, cut at the first space,
		// and is null if that attribute is empty.
		execRec = new ExecuteRecurring(getUC4ObjectName(periodElem));

		Element fElem = (Element) periodElem.getElementsByTagName("FREQUENCY").item(0);
		// Each Mode flag counts as on when it is nonzero, and only then is its value applied;
		// interval and gap are checked separately, so both can be set.
		if(response.getNodeValueInt(fElem, "ModeEvery") != 0) execRec.setExecutionInterval(response.getNodeValueInt(fElem, "Every"));
		if(response.getNodeValueInt(fElem, "ModeGap") != 0) execRec.setGapToPreviousRun(response.getNodeValueInt(fElem, "Gap"));
		// Once is read before ModeOnce is checked: with ModeOnce on it becomes the at-time,
		// otherwise any non-null value is still stored through setOnce.
		String onceTime = response.getNodeValue(fElem, "Once");
		if(response.getNodeValueInt(fElem, "ModeOnce") != 0) execRec.setAtTime(new Time(onceTime));
		else if(onceTime != null) execRec.setOnce(new Time(onceTime));
		if(response.getNodeValueInt(fElem, "Overlap") != 0) execRec.setAllowOneOverlap(true);

		Element timeElem = (Element) periodElem.getElementsByTagName("TIMEFRAME").item(0);
		Time from = new Time(response.getNodeValue(timeElem, "FromTime"));
		Time to = new Time(response.getNodeValue(timeElem, "ToTime"));
		boolean adjust = response.getNodeValueInt(timeElem, "Adjust") != 0;
		execRec.setTimeframe(from, to, adjust);

		Element dayElem = (Element) periodElem.getElementsByTagName("DAYS").item(0);
		// The weekday and calendar modes are tested independently, so one reply can apply both
		// restrictions.
		if(response.getNodeValueInt(dayElem, "DaysModeW") != 0) {
			setWeekdays(response.getNodeValue(dayElem, "Weekdays"));
		}
		if(response.getNodeValueInt(dayElem, "DaysModeC") != 0) {
			TaskCalendar tcal = new TaskCalendar();
			// The three match flags are applied in the order One, None, All.
			if(response.getNodeValueInt(dayElem, "CaleTypeO") != 0) tcal.setConditionMatchOne();
			if(response.getNodeValueInt(dayElem, "CaleTypeN") != 0) tcal.setConditionMatchNone();
			if(response.getNodeValueInt(dayElem, "CaleTypeA") != 0) tcal.setConditionMatchAll();
			Element calElem = (Element) dayElem.getElementsByTagName("Calendars").item(0);
			NodeList nl = calElem.getElementsByTagName("row");
			int len = nl.getLength();
			// Each row under Calendars adds one condition built from its CaleName and CaleKeyName
			// attributes; with no rows the task calendar gets no conditions.
			for(int index = 0; index < len; index++) {
				Element row = (Element) nl.item(index);
				tcal.addCalendarCondition(CalendarCondition.create(row.getAttribute("CaleName"), row.getAttribute("CaleKeyName")));
			}
			execRec.setCalendarCondition(tcal);
		}

		Element rangeElem = (Element) periodElem.getElementsByTagName("RANGE").item(0);
		// Both range dates are parsed in the session time zone, even when the chosen mode uses
		// only the start.
		DateTime rangeStart = new DateTime(response.getNodeValue(rangeElem, "RangeStart"), attr.getSessionTimeZone());
		DateTime rangeEnd  = new DateTime(response.getNodeValue(rangeElem, "RangeEnd"), attr.getSessionTimeZone());
		int maxruns = response.getNodeValueInt(rangeElem, "MaxRuns");
		// The range modes are applied in the order NoEnd, EndDate, MaxRuns, so each flag that is
		// on triggers its own setter call.
		if(response.getNodeValueInt(rangeElem, "ModeNoEnd") != 0) execRec.setRangeWithoutEnd(rangeStart);
		if(response.getNodeValueInt(rangeElem, "ModeEndDate") != 0) execRec.setDateRange(rangeStart, rangeEnd);
		if(response.getNodeValueInt(rangeElem, "ModeMaxRuns") != 0) execRec.setDateRange(rangeStart, maxruns);

		// These four values are read under the document root, not inside EXECUTEPERIOD.
		execRec.setPeriodDescription(response.getNodeValue(contentElem,"PeriodDesc"));

		execRec.setAlias(new UC4Alias(response.getNodeValue(contentElem, "Alias")));

		execRec.setQueue(new UC4ObjectName(response.getNodeValue(contentElem, "Queue")));

		execRec.setTimeZone(new UC4TimezoneName(response.getNodeValue(contentElem, "TZ")));

	}

	/**
	 * Keeps the part of the name before the first space, e.g. "JOBS.A 12" gives "JOBS.A".
	 */
	private static UC4ObjectName getUC4ObjectName(Element elem) {
		if(elem == null) return null;
		String name = elem.getAttribute("name");
		if(name == null || name.length() == 0) return null;
		if(name.contains(" ")) name = name.substring(0, name.indexOf(" "));
		return new UC4ObjectName(name);
	}

	/**
	 * Maps the digits 1 to 7 to indexes 0 to 6, e.g. "135" sets indexes 0, 2 and 4; repeated
	 * digits do no harm, an empty string leaves all seven false, and any other character,
	 * separators included, throws InternalException.
	 */
	private void setWeekdays(String days) {
		boolean[] week = new boolean[7];
		for(int i = 0; i < days.length(); i++) {
			switch(days.charAt(i)) {
			case '1': week[0] = true; break;
			case '2': week[1] = true; break;
			case '3': week[2] = true; break;
			case '4': week[3] = true; break;
			case '5': week[4] = true; break;
			case '6': week[5] = true; break;
			case '7': week[6] = true; break;
			default: throw new InternalException("Invalid week day:" + days.charAt(i));
			}
		}
		execRec.setWeekDays(week[0], week[1], week[2], week[3], week[4], week[5], week[6]);
	}

	public ExecuteRecurring getExecuteRecurring() {
		return execRec;
	}

	/**
	 * These setters change only src, which takes effect the next time createRequest runs.
	 */
	public void setActivityRecurringExecute() {
		this.src = "eh";
	}

	public void setArchiveRecurringExecute() {
		this.src = "ah";
	}

	public void setExplorerRecurringExecute() {
		this.src = "oh";
	}
}
