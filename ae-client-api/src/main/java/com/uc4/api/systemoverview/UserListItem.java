package com.uc4.api.systemoverview;

/**
 * A user of a client as the AE lists it. Its ID is the user's idnr, a "|" and the user's name
 * (NAME/DEPT), e.g. "1001|ADMIN/DEPT".
 */
public class UserListItem {

    private final String id;

    public UserListItem(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
