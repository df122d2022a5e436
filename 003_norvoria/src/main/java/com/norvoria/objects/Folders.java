package com.norvoria.objects;

import com.uc4.api.objects.IFolder;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.FolderTree;

import java.io.IOException;

/**
 * The AE's folder tree.
 */
public class Folders extends BrokerPart {

    Folders(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    /**
     * The folder with that full path ("/A/B"), or else the first folder named so in the tree
     * ("B"); case does not matter. Null when there is none.
     */
    public IFolder getFolderByName(String name) throws IOException {
        FolderTree tree = new FolderTree();
        send(tree);
        for (IFolder folder : tree.getFolders()) {
            String path = folder.fullPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (path.equalsIgnoreCase(name) || (!last.isEmpty() && last.equalsIgnoreCase(name))) {
                return folder;
            }
        }
        return null;
    }
}
