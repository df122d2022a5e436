package com.norvoria;

import com.norvoria.std.StdCodes;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.CreateSession;

import java.io.IOException;
import java.util.Properties;

/**
 * Opens the connection to the AE and logs in with the standard credentials.
 */
public class ConnectionManager {

    /**
     * Opens an unencrypted connection and logs in. A connection that cannot be opened or a login
     * the AE refuses prints the reason and exits with StdCodes.RETURNCODECREDERROR.
     */
    public static Connection connectToClient(AECredentials creds) {
        Properties props = new Properties();
        props.setProperty("ENCRYPTION", "NO");
        Connection conn = null;
        try {
            int client = Integer.parseInt(creds.getClient());
            conn = Connection.open(creds.getHost(), creds.getPort(), props);
            CreateSession session = conn.login(client, creds.getLogin(), creds.getDepartment(), creds.getPassword(), creds.getLanguage());
            if (session.isLoginSuccessful()) {
                return conn;
            }
            System.out.println(" -- Error: " + session.getWelcomeMessage());
        } catch (IOException | RuntimeException e) {
            System.out.println(" -- Error: Could not log in to AE " + creds.getHost() + ":" + creds.getPort() + " client " + creds.getClient() + " => " + e.getMessage());
        }
        if (conn != null) {
            try {
                conn.close();
            } catch (IOException e) {
                // the connection is dropped either way
            }
        }
        System.exit(StdCodes.RETURNCODECREDERROR);
        return null;
    }
}
