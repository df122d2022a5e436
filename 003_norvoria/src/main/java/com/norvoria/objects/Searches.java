package com.norvoria.objects;

import com.uc4.api.SearchResultItem;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.SearchObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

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

    /**
     * Objects and folders whose name matches, of a type the pattern matches (a regular expression
     * such as JOBP|JOBS, case ignored; "" for all), in the folder of that full path ("" for the
     * root) and, with includeSubfolders, in the folders below it.
     */
    public List<SearchResultItem> searchFolderWithLocation(String name, String typePattern, String folderPath, boolean includeSubfolders) throws IOException {
        Pattern type = Pattern.compile(typePattern.isEmpty() ? ".*" : typePattern, Pattern.CASE_INSENSITIVE);
        String path = folderPath.isEmpty() ? "/" : folderPath;
        String below = path.endsWith("/") ? path : path + "/";
        List<SearchResultItem> found = new ArrayList<SearchResultItem>();
        for (SearchResultItem item : search(name, "")) {
            String folder = item.getFolder();
            if (type.matcher(item.getObjectType()).matches() && (folder.equalsIgnoreCase(path)
                    || includeSubfolders && folder.regionMatches(true, 0, below, 0, below.length()))) {
                found.add(item);
            }
        }
        return found;
    }

    private List<SearchResultItem> search(String name, String type) throws IOException {
        SearchObject request = new SearchObject(name, type);
        send(request);
        return request.getResults();
    }
}
