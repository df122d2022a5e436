package com.norvoria.std.utils;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.utils.Utils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.IFolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Turns lists of object names into search results.
 */
public class FilterUtils {

    /** The items of list between the separators, trimmed; empty items are left out. */
    public static String[] getArrayFromList(String list, String separator) {
        List<String> items = new ArrayList<String>();
        for (String item : list.split(Pattern.quote(separator))) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items.toArray(new String[items.size()]);
    }

    /**
     * Appends to into the objects (not folders) each name matches, searched below rootFolder (its
     * full path or its name) or, for "", in the whole tree. An unknown root folder is printed as
     * an error and nothing is appended.
     */
    public static List<SearchResultItem> convertListToObjects(List<SearchResultItem> into, String[] names, String rootFolder, ObjectBroker broker) throws IOException {
        String path = "";
        if (!rootFolder.isEmpty()) {
            IFolder root = broker.folders.getFolderByName(rootFolder);
            if (root == null) {
                System.out.println(Utils.getErrorString("Root Folder not found: " + rootFolder));
                return into;
            }
            path = root.fullPath();
        }
        for (String name : names) {
            into.addAll(broker.searches.searchObjectExcludeFolders(name, path, true));
        }
        return into;
    }
}
