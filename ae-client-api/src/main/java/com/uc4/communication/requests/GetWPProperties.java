package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * Reads one work process's trace properties, the counterpart of {@link SetWPProperties}. Needs the
 * system overview privilege.
 * <p>
 * Request: {@code <request src="prm" name="getproperties_wp" objectName="{server}"/>}<br>
 * Reply: {@code <PROPERTIES_WP name="{server}"><WPTRACE>16 x <int value="{0-9}"/></WPTRACE>
 * <intTrcMaxSize/><txtTrcTrigger/><txtTrcType>FILE|MEMORY</txtTrcType><intLogSize/><intLogDaySize/><intAPIUser/>
 * <intEventInterval/><intLastUsed/><intScriptCache/><intVaraCache/><intMQMEMCache/><intObjectCache/><intUserCache/>
 * <WPDETAIL>{<detail key="" value=""/>...}</WPDETAIL><OPTIONS/></PROPERTIES_WP>}
 * </p>
 */
public class GetWPProperties extends GetProperties {

	public GetWPProperties(UC4ObjectName wpName) {
		super("WP", wpName);
	}

	public UC4ObjectName getWPName() {
		return name();
	}

	public String getTriggerText() {
		return text("txtTrcTrigger");
	}

	/** @return the value of a detail, null if there is none */
	public String getWPProperty(String key) {
		return detail(key);
	}

	public Element getWPTraceElement() {
		return element("WPTRACE");
	}

	public Element getWPPropertiesElement() {
		return properties();
	}

	public Element getWPDetailElement() {
		return element("WPDETAIL");
	}
}
