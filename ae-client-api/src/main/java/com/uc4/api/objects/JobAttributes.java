package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

/**
 * The attributes of a job: besides the common ones its agent, login, account, deactivation and
 * resource consumption.
 */
public class JobAttributes extends ExecAttributes {

	JobAttributes(XMLDocument xd) {
		super(xd);
	}

	public UC4HostName getHost() {
		return new UC4HostName(get("Host"));
	}

	public void setHost(UC4HostName host) {
		xml.setAttribute("Host", host.getName());
	}

	public String getHostType() {
		return get("HostType");
	}

	public String getIntAccount() {
		return get("IntAccount");
	}

	public UC4ObjectName getLogin() {
		return new UC4ObjectName(get("Login"));
	}

	public void setLogin(UC4ObjectName login) {
		xml.setAttribute("Login", login.getName());
	}

	public Deactivate getDeactivate() {
		return new Deactivate(get("Deactivate"));
	}

	/** @return the resources the job's task takes */
	public int getConsumption() {
		return getInt("Consumption");
	}

	/**
	 * When the AE deactivates the job's task after its end; none given means never.
	 */
	public static class Deactivate {

		public enum Type { NEVER, ALWAYS, ERROR_FREE }

		private final Type type;

		Deactivate(String type) {
			this.type = type.length() == 0 ? Type.NEVER : Type.valueOf(type);
		}

		public Type getType() {
			return type;
		}
	}
}
