package com.norvoria;

/**
 * The standard credentials read from the command line: where the AE is and who logs in.
 */
public class AECredentials {

    private final String host;
    private final int port;
    private final String client;
    private final String login;
    private final String department;
    private final String password;
    private final char language;

    public AECredentials(String host, int port, String client, String login, String department, String password, char language) {
        this.host = host;
        this.port = port;
        this.client = client;
        this.login = login;
        this.department = department;
        this.password = password;
        this.language = language;
    }

    public String getHost() { return host; }
    public int getPort() { return port; }
    public String getClient() { return client; }
    public String getLogin() { return login; }
    public String getDepartment() { return department; }
    /** The password as given: plain or in the "--10" form, which the login decodes. */
    public String getPassword() { return password; }
    public char getLanguage() { return language; }
}
