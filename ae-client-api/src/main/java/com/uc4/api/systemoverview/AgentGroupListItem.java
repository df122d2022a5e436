package com.uc4.api.systemoverview;

/**
 * An agent group as the AE lists it, known by its id.
 */
public class AgentGroupListItem {

    private final String id;

    public AgentGroupListItem(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
