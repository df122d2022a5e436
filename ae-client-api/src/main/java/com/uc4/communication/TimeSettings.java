package com.uc4.communication;

import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Represents the user specific Client Timezone settings
 */
public class TimeSettings
{
	/**
	 * The time format settings 
	 */
	public enum TimeFormat
	{
		/** Client specific */
		FORMAT_DEFAULT,
		/** Show time in 12 hour format */
		FORMAT_12HRS,
		/** Show time in 24 hour format */
		FORMAT_24HRS;
	}
	
	/**
	 * The Calendar View settings
	 */
	public enum CalendarView
	{
		/** Weeks shown vertically */
		WEEKS_VERTICALLY,
		/** Weeks shown horizontally */
		WEEKS_HORIZONTALLY,
		/** Period view */
		PERIOD_VIEW;
	}
	
	/**
	 * The StartDate of the first week of the year configuration
	 */
	public enum FirstWeekOfYear
	{
		/** Use the client settings */
		USE_CLIENT_SETTINGS,
		/** The week containing January 1st is the first week */
		STARTS_JAN1,
		/** The first week with at least four days is the first week */
		FIRST_4_DAY_WEEK,
		/** The first full week is the first week */
		FIRST_FULL_WEEK;
	}
	private UC4TimezoneName timezone;
	private TimeFormat format;
	private CalendarView calendarView;
	private FirstWeekOfYear firstWeekOfYear;
	private boolean showSeconds;

	TimeSettings(XMLDocument dom, ConnectionAttributes props)
	{
		// Only the first LOCTIME element is read.
		Element locTime = (Element) dom.getElementsByTagName("LOCTIME").item(0);
		props.checkChildElementCount(dom, locTime, 6);
		timezone = new UC4TimezoneName(dom.getNodeValue(locTime, "TZ"));
		showSeconds = dom.getBooleanValue(locTime, "SHOW_SECONDS");
		
		String tf = dom.getNodeValue(locTime, "TF");
		// Any TF text other than the two patterns, including empty, keeps FORMAT_DEFAULT. store
		// writes FORMAT_DEFAULT as an empty TF, so it reads back the same.
		format = TimeFormat.FORMAT_DEFAULT;
		if (tf.equals("HH:mm:ss"))
		{
			format = TimeFormat.FORMAT_24HRS;
		}
		if (tf.equals("h:mm:ss"))
		{
			format = TimeFormat.FORMAT_12HRS;
		}					
					
		// CALE_V is not read, because vertical is the fallback. CALE_P is checked last, so it wins
		// when both CALE_H and CALE_P are true.
		calendarView = CalendarView.WEEKS_VERTICALLY;
		if (dom.getBooleanValue(locTime, "CALE_H"))
		{
			calendarView = CalendarView.WEEKS_HORIZONTALLY;
		}
		if (dom.getBooleanValue(locTime, "CALE_P"))
		{
			calendarView = CalendarView.PERIOD_VIEW;
		}
		
		// FIRSTWEEK "1", "4" and "7" select the three rules. Any other value, including the "0"
		// that store writes, means client settings.
		firstWeekOfYear = FirstWeekOfYear.USE_CLIENT_SETTINGS; 
		String firstWeek = dom.getNodeValue(locTime, "FIRSTWEEK");
		if (firstWeek.equals("1")) {firstWeekOfYear = FirstWeekOfYear.STARTS_JAN1;}
		if (firstWeek.equals("4")) {firstWeekOfYear = FirstWeekOfYear.FIRST_4_DAY_WEEK;}
		if (firstWeek.equals("7")) {firstWeekOfYear = FirstWeekOfYear.FIRST_FULL_WEEK;}
	}

	/**
	 * Returns the preferred Timezone
	 * @return the preferred Timezone
	 */
	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}

	/**
	 * Set the preferred Timezone
	 * @param timezone the value to set
	 */
	public void setTimezone(UC4TimezoneName timezone)
	{
		// A null timezone becomes an empty name, so store can always call getName.
		if (timezone == null)
		{
			this.timezone = new UC4TimezoneName("");
		}
		else
		{
			this.timezone = timezone;
		}
	}

	/**
	 * Returns the time format settings
	 * @return the time format
	 */
	public TimeFormat getFormat()
	{
		return format;
	}

	/**
	 * Set the time format settings
	 * @param format the value to set
	 */
	public void setFormat(TimeFormat format)
	{
		// null falls back to the same default that parsing an unknown TF gives.
		if (format == null)
		{
			this.format = TimeFormat.FORMAT_DEFAULT;
		}
		else
		{
			this.format = format;
		}
	}

	/**
	 * Returns the Calendar View settings
	 * @return the Calendar View settings
	 */
	public CalendarView getCalendarView()
	{
		return calendarView;
	}

	/**
	 * Set the Calendar View settings
	 * @param calendarView the value to set
	 */
	public void setCalendarView(CalendarView calendarView)
	{
		if (calendarView == null)
		{
			this.calendarView = CalendarView.WEEKS_VERTICALLY;
		}
		else
		{
			this.calendarView = calendarView;
		}
	}

	/**
	 * Returns the "first week of the year" settings
	 * @return the FirstWeekOfYear settings
	 */
	public FirstWeekOfYear getFirstWeekOfYear()
	{
		return firstWeekOfYear;
	}

	/**
	 * Set the FirstWeekOfYear settings
	 * @param firstWeekOfYear the value to set
	 */
	public void setFirstWeekOfYear(FirstWeekOfYear firstWeekOfYear)
	{
		if (firstWeekOfYear == null)
		{
			this.firstWeekOfYear = FirstWeekOfYear.USE_CLIENT_SETTINGS;
		}
		else
		{
			this.firstWeekOfYear = firstWeekOfYear;
		}
	}

	/**
	 * Seconds shown in time fields?
	 * @return true if seconds are shown
	 */
	public boolean isShowSeconds()
	{
		return showSeconds;
	}

	/**
	 * Seconds shown in time fields?
	 * @param showSeconds the value to set
	 */
	public void setShowSeconds(boolean showSeconds)
	{
		this.showSeconds = showSeconds;
	}

	/**
	 * Appends a new LOCTIME element under setListElement, holding every field in the form the
	 * constructor reads.
	 */
	void store(XMLDocument dom, Element setListElement)
	{
		Element element;
		element = dom.createElement("LOCTIME");
		setListElement.appendChild(element);
		dom.appendTextChild(element, "TZ", timezone.getName());
		dom.appendTextChild(element, "SHOW_SECONDS", showSeconds);
		
		String tf = "";
		if (format == TimeFormat.FORMAT_24HRS) {tf = "HH:mm:ss" ;}
		if (format == TimeFormat.FORMAT_12HRS) {tf = "h:mm:ss" ;}
		dom.appendTextChild(element, "TF", tf);		
				
		// Exactly one of the three flags is true.
		dom.appendTextChild(element, "CALE_V", calendarView == CalendarView.WEEKS_VERTICALLY);
		dom.appendTextChild(element, "CALE_H", calendarView == CalendarView.WEEKS_HORIZONTALLY);
		dom.appendTextChild(element, "CALE_P", calendarView == CalendarView.PERIOD_VIEW);
		
		String fw = "0";
		if (firstWeekOfYear == FirstWeekOfYear.STARTS_JAN1) {fw = "1" ;}
		if (firstWeekOfYear == FirstWeekOfYear.FIRST_4_DAY_WEEK) {fw = "4" ;}
		if (firstWeekOfYear == FirstWeekOfYear.FIRST_FULL_WEEK) {fw = "7" ;}
		dom.appendTextChild(element, "FIRSTWEEK", fw);		
		
	}
	
}
