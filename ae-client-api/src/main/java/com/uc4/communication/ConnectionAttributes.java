package com.uc4.communication;

import com.uc4.util.Encoding;
import com.uc4.util.XMLDocument;

import java.util.Collections;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The data of one session: who is logged in where, and what the AE told the client at login.
 */
public class ConnectionAttributes {

  private String client;
  private String department;
  private String userName;
  private String password;
  private String passwordType;
  private String language;
  private com.uc4.translate.Message translator;
  private String systemName;
  private String serverVersion;
  private String sessionId;
  private String userIdnr;
  private String encoding = "UTF-8";
  private String token;
  private String remoteHost;
  private String remoteID;
  private long wfRunID;
  private String agentName;
  private String kicks;
  private byte[] kerberosToken;
  private String spnegoToken;
  private String tokenAgent = "";
  private Set<String> privileges = Collections.emptySet();
  private String defaultJobPlanElse;
  private boolean deploymentClient;
  private TimeSettings settings;
  private TimeZone sessionTimeZone;
  private boolean valid = true;
  private boolean requestTest;

  /** @return the client as 4 digits, e.g. 0100 */
  public String getClient() {
    return client;
  }

  public void setClient(String client) {
    this.client = client;
  }

  public String getDepartment() {
    return department;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /** @return the clear password, only while logging in */
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  /** @return PW, TK, ET, or null to derive it from the password */
  public String getPasswordType() {
    return passwordType;
  }

  public void setPasswordType(String passwordType) {
    this.passwordType = passwordType;
  }

  /** @return D, E or F */
  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public com.uc4.translate.Message getTranslator() {
    return translator;
  }

  public void setTranslator(com.uc4.translate.Message translator) {
    this.translator = translator;
  }

  public String getSystemName() {
    return systemName;
  }

  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }

  public String getServerVersion() {
    return serverVersion;
  }

  public void setServerVersion(String serverVersion) {
    this.serverVersion = serverVersion;
  }

  /** @return the 16-digit session id, null until logged in */
  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getUserIdnr() {
    return userIdnr;
  }

  public void setUserIdnr(String userIdnr) {
    this.userIdnr = userIdnr;
  }

  /** @return the charset name of the messages, UTF-8 until the AE names one at login */
  public String getEncoding() {
    return encoding;
  }

  /** Sets the charset name, also as the process-wide {@link Encoding#getCharset()}. */
  public void setEncoding(String encoding) {
    Encoding.setCharset(encoding);
    this.encoding = encoding;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getRemoteHost() {
    return remoteHost;
  }

  public void setRemoteHost(String remoteHost) {
    this.remoteHost = remoteHost;
  }

  public String getRemoteID() {
    return remoteID;
  }

  public void setRemoteID(String remoteID) {
    this.remoteID = remoteID;
  }

  /** @return the workflow run id the session works for, 0 for none */
  public long getWFRunID() {
    return wfRunID;
  }

  public void setWFRunID(long wfRunID) {
    this.wfRunID = wfRunID;
  }

  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  public void setKicks(String kicks) {
    this.kicks = kicks;
  }

  public byte[] getKerberosToken() {
    return kerberosToken;
  }

  public void setKerberosToken(byte[] kerberosToken) {
    this.kerberosToken = kerberosToken;
  }

  public String getSpnegoToken() {
    return spnegoToken;
  }

  public void setSpnegoToken(String spnegoToken) {
    this.spnegoToken = spnegoToken;
  }

  public String getTokenAgent() {
    return tokenAgent;
  }

  /** @param privileges the names of the user's privileges, e.g. SYSTEMOVERVIEW */
  public void setPrivilege(Set<String> privileges) {
    this.privileges = privileges;
  }

  public boolean hasSystemOverviewPrivilege() {
    return privileges.contains("SYSTEMOVERVIEW");
  }

  public boolean hasSelectiveStatisticsPrivilege() {
    return privileges.contains("SELECTIVESTATISTICS");
  }

  public void setDefaultJobPlanElse(String defaultJobPlanElse) {
    this.defaultJobPlanElse = defaultJobPlanElse;
  }

  public void setDeploymentClient(boolean deploymentClient) {
    this.deploymentClient = deploymentClient;
  }

  public void setSettings(TimeSettings settings) {
    this.settings = settings;
  }

  public TimeZone getSessionTimeZone() {
    return sessionTimeZone;
  }

  public void setSessionTimeZone(TimeZone sessionTimeZone) {
    this.sessionTimeZone = sessionTimeZone;
  }

  /** @param valid false once the connection is found dead */
  public void setValid(boolean valid) {
    this.valid = valid;
  }

  /** @param requestTest whether replies are checked for missing elements */
  public void setRequesetTest(boolean requestTest) {
    this.requestTest = requestTest;
  }

  /**
   * In request-test mode, reports on standard error when the element has fewer child elements than
   * expected. Extra children are fine (LOCTIME is read with 6 and written with 7).
   */
  public void checkChildElementCount(XMLDocument dom, Element element, int expected) {
    if (!requestTest) {
      return;
    }
    int count = 0;
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        count++;
      }
    }
    if (count < expected) {
      System.err.println("Element " + element.getTagName() + " has " + count + " child elements, expected " + expected);
    }
  }
}
