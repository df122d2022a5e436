package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the user's session settings, the second request of every login.
 * <p>
 * Request: {@code <request src="prm" name="initsession"/>}<br>
 * Reply: {@code <sessionsettings deployment="0|1" jobplanelse="{action}"><privileges><priv name="SYSTEMOVERVIEW"/>...</privileges><LOCTIME>...</LOCTIME></sessionsettings>}
 * (LOCTIME as {@link TimeSettings} reads it).
 * </p>
 */
class InitSessionSettings extends XMLRequest {

  private Set<String> privileges = new HashSet<String>();
  private String jobPlanElse = "";
  private boolean deployment;
  private TimeSettings settings;

  @Override
  protected String getSrc() {
    return "prm";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
    req.setAttribute("name", "initsession");
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
    Element el = (Element) doc.getElementsByTagName("sessionsettings").item(0);
    deployment = doc.getBooleanAttributeValue(el, "deployment");
    jobPlanElse = el.getAttribute("jobplanelse");
    NodeList privs = el.getElementsByTagName("priv");
    for (int i = 0; i < privs.getLength(); i++) {
      privileges.add(((Element) privs.item(i)).getAttribute("name"));
    }
    if (el.getElementsByTagName("LOCTIME").getLength() != 0) {
      settings = new TimeSettings(doc, con);
    }
  }

  @Override
  protected boolean isAllowedInClientZero() {
    return true;
  }

  /** @return the names of the user's privileges */
  Set<String> getPrivilege() {
    return privileges;
  }

  String getJobPlanDefaultElseAction() {
    return jobPlanElse;
  }

  boolean isDeployment() {
    return deployment;
  }

  /** @return the time settings, null when the reply has none */
  TimeSettings getSettings() {
    return settings;
  }
}
