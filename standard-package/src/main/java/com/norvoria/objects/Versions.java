package com.norvoria.objects;

import com.uc4.api.VersionControlListItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.RestoreVersion;
import com.uc4.communication.requests.VersionControlList;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The saved versions of objects, and making one of them the current content again.
 */
public class Versions extends BrokerPart {

    Versions(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    /** Asks the AE for the object's versions; an object that does not exist has none. */
    public VersionControlList getObjectVersions(String name) throws IOException {
        VersionControlList request = new VersionControlList(name);
        send(request);
        return request;
    }

    /** The versions of an answered list, oldest first. */
    public ArrayList<VersionControlListItem> getAllVersions(VersionControlList list) {
        return new ArrayList<VersionControlListItem>(list.getVersions());
    }

    /** Makes that version of the object its current content; returns whether the AE did. */
    public boolean restoreVersion(String name, int number) throws IOException {
        return send(new RestoreVersion(name, number));
    }
}
