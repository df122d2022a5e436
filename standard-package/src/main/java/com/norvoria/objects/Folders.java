package com.norvoria.objects;

import com.uc4.api.objects.IFolder;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.DeleteObject;
import com.uc4.communication.requests.FolderTree;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
        return find(name, true);
    }

    /** The folder with that full path ("/A/B", "//A" = "/A"; case does not matter), or null. */
    public IFolder getFolderByFullPathName(String path) throws IOException {
        return find(path, false);
    }

    /** The first folder whose full path is name, or with byLastName whose own name is. */
    private IFolder find(String name, boolean byLastName) throws IOException {
        name = name.replaceAll("/+", "/");
        for (IFolder folder : tree()) {
            String path = folder.fullPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (path.equalsIgnoreCase(name) || (byLastName && !last.isEmpty() && last.equalsIgnoreCase(name))) {
                return folder;
            }
        }
        return null;
    }

    /**
     * The folders below folder, each before the folders below it: all levels when recursive, else
     * only the folders directly in it.
     */
    public ArrayList<IFolder> getFoldersRecursively(IFolder folder, boolean recursive) throws IOException {
        ArrayList<IFolder> below = new ArrayList<IFolder>();
        for (IFolder f : tree()) {
            if (isBelow(f, folder, recursive)) {
                below.add(f);
            }
        }
        return below;
    }

    private static boolean isBelow(IFolder f, IFolder folder, boolean anyLevel) {
        IFolder parent = f.getParent();
        return parent != null && (parent.getId().equals(folder.getId()) || anyLevel && isBelow(parent, folder, true));
    }

    /** Deletes the folder with all it holds. Returns whether the AE deleted it. */
    public boolean deleteFolder(IFolder folder) throws IOException {
        return send(new DeleteObject(folder));
    }

    private List<IFolder> tree() throws IOException {
        FolderTree tree = new FolderTree();
        send(tree);
        return tree.getFolders();
    }
}
