package com.uc4.api.systemoverview;

/**
 * A client as the AE lists it: its number and its id.
 */
public class ClientListItem {

    private final int client;
    private final String id;

    public ClientListItem(int client, String id) {
        this.client = client;
        this.id = id;
    }

    public int getClient() {
        return client;
    }

    public String getId() {
        return id;
    }
}
