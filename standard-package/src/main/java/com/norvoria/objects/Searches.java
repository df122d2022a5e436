package com.norvoria.objects;

import com.uc4.api.SearchResultItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.SearchObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches of the AE's objects and folders by name, with * and ? as wildcards.
 */
public class Searches extends BrokerPart {

    Searches(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    /** Objects and folders of every type whose name matches. */
    public List<SearchResultItem> searchObject(String name) throws IOException {
        return search(name, "");
    }

    /** Folders whose name matches. */
    public List<SearchResultItem> searchFolders(String name) throws IOException {
        return search(name, "FOLD");
    }

    private List<SearchResultItem> search(String name, String type) throws IOException {
        return searchFolderWithLocation(name, type, "", true);
    }

    /**
     * Objects and folders whose name matches, of a type matching typePattern ("" = any type;
     * * and ? as wildcards, | between alternatives such as JOBP|JOBS), in
     * the folder folderPath ("" = the whole tree) and, with includeSubfolders, below it.
     */
    public List<SearchResultItem> searchFolderWithLocation(String name, String typePattern, String folderPath, boolean includeSubfolders) throws IOException {
        SearchObject request = new SearchObject(name, typePattern, folderPath, includeSubfolders);
        send(request);
        return request.getResults();
    }

    /** Objects of every type but folders whose name matches. */
    public List<SearchResultItem> searchObjectExcludeFolders(String name) throws IOException {
        return searchObjectExcludeFolders(name, "", true);
    }

    /** Objects of every type but folders whose name matches, in folderPath as searchFolderWithLocation. */
    public List<SearchResultItem> searchObjectExcludeFolders(String name, String folderPath, boolean includeSubfolders) throws IOException {
        List<SearchResultItem> objects = new ArrayList<SearchResultItem>();
        for (SearchResultItem item : searchFolderWithLocation(name, "", folderPath, includeSubfolders)) {
            if (!item.getObjectType().equals("FOLD")) {
                objects.add(item);
            }
        }
        return objects;
    }
}
