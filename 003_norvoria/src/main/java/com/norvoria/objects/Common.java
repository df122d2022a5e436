package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.Template;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.CreateObject;
import com.uc4.communication.requests.DuplicateObject;
import com.uc4.communication.requests.TemplateList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Objects as a whole: the templates the AE offers and creating objects from them.
 */
public class Common extends BrokerPart {

    Common(Connection conn, boolean verbose) {
        super(conn, verbose);
    }

    /** The templates the AE offers, in its order. */
    public ArrayList<Template> getTemplateListAvailable() throws IOException {
        TemplateList request = new TemplateList();
        send(request);
        return new ArrayList<Template>(request.getTemplates());
    }

    /**
     * Creates the object name from the template in the folder; a FOLD template creates a folder.
     * A name the API refuses is printed as an error; the created object is printed when messages
     * are shown. Returns whether the AE created it.
     */
    public boolean createObject(String name, Template template, IFolder folder) throws IOException {
        CreateObject request;
        try {
            request = new CreateObject(new UC4ObjectName(name), template, folder);
        } catch (IllegalArgumentException e) {
            System.out.println(Utils.getErrorString(e.getMessage()));
            return false;
        }
        if (!send(request)) {
            return false;
        }
        if (verbose) {
            System.out.println(Utils.getSuccessString("Object Created: [ " + request.getName() + " | " + template + " | " + folder.fullPath() + " ]"));
        }
        return true;
    }

    /** The same search as searches.searchObject. */
    public List<SearchResultItem> searchObject(String name) throws IOException {
        return new Searches(conn, verbose).searchObject(name);
    }

    /**
     * Copies the object name under newName into the folder. A name the API refuses is printed as
     * an error, the AE's refusal when messages are shown.
     */
    public void duplicateObject(String name, String newName, IFolder folder) throws IOException {
        try {
            send(new DuplicateObject(new UC4ObjectName(name), new UC4ObjectName(newName), folder));
        } catch (IllegalArgumentException e) {
            System.out.println(Utils.getErrorString(e.getMessage()));
        }
    }
}
