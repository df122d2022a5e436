package com.norvoria.objects;

import com.uc4.communication.Connection;

/**
 * The tools' one way to the AE: its parts send the requests for objects, folders, searches,
 * versions, statistics and activities through one logged-in connection.
 */
public class ObjectBroker {

    public final AutomationEngine automationEngine;
    public final Common common;
    public final Folders folders;
    public final Searches searches;
    public final Statistics statistics;
    public final ActivityWindow activityWindow;
    public final Versions versions;

    /**
     * @param showMessages whether the parts print the AE's message boxes
     */
    public ObjectBroker(Connection conn, boolean showMessages) {
        automationEngine = new AutomationEngine(conn, showMessages);
        searches = new Searches(conn, showMessages);
        common = new Common(conn, showMessages, searches);
        folders = new Folders(conn, showMessages);
        statistics = new Statistics(conn, showMessages);
        activityWindow = new ActivityWindow(conn, showMessages);
        versions = new Versions(conn, showMessages);
    }
}
