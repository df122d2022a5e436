package com.norvoria.objects;

import com.uc4.communication.Connection;

/**
 * What the broker knows of the AE itself.
 */
public class AutomationEngine extends BrokerPart {

    AutomationEngine(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    /** The AE's version as it announced it when the connection was opened. */
    public String getServerVersion() {
        return conn.getSessionInfo().getServerVersion();
    }
}
