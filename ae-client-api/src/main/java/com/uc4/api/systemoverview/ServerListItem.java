package com.uc4.api.systemoverview;

/**
 * A server process (e.g. AE#WP001) as the AE lists it: its id, name and whether it runs.
 */
public class ServerListItem {

    private final String id;
    private final String name;
    private final boolean active;

    public ServerListItem(String id, String name, boolean active) {
        this.id = id;
        this.name = name;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
