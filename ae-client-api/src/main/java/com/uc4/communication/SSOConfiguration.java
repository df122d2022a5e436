package com.uc4.communication;

/**
 * What a single sign-on login needs: the client, the language, the kicks, and either an SPNEGO
 * token or the Kerberos service principal (null: derived from the AE's host).
 */
public class SSOConfiguration {

  private final int client;
  private final char language;
  private final String kicks;
  private final String serverPrincipal;
  private final String spnegoToken;
  private final boolean debug;

  public SSOConfiguration(int client, char language, String kicks, String serverPrincipal, String spnegoToken, boolean debug) {
    this.client = client;
    this.language = language;
    this.kicks = kicks;
    this.serverPrincipal = serverPrincipal;
    this.spnegoToken = spnegoToken;
    this.debug = debug;
  }

  public int getClient() {
    return client;
  }

  public char getLanguage() {
    return language;
  }

  public String getKicks() {
    return kicks;
  }

  public String getServerPrincipal() {
    return serverPrincipal;
  }

  /** @return the SPNEGO token, or null for a Kerberos login */
  public String getSpnegoToken() {
    return spnegoToken;
  }

  public boolean isDebug() {
    return debug;
  }
}
