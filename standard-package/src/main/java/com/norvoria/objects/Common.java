package com.norvoria.objects;

import com.norvoria.utils.Utils;
import com.uc4.api.InvalidUC4NameException;
import com.uc4.api.SearchResultItem;
import com.uc4.api.Template;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.Connection;
import com.uc4.communication.requests.CloseObject;
import com.uc4.communication.requests.CreateObject;
import com.uc4.communication.requests.OpenObject;
import com.uc4.communication.requests.SearchUsage;
import com.uc4.communication.requests.DeleteObject;
import com.uc4.communication.requests.ReclaimObject;
import com.uc4.communication.requests.DuplicateObject;
import com.uc4.communication.requests.ExportObject;
import com.uc4.communication.requests.SaveObject;
import com.uc4.communication.requests.TemplateList;
import com.uc4.communication.requests.TransportObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Objects as a whole: the templates the AE offers and creating objects from them.
 */
public class Common extends BrokerPart {

    private final Searches searches;

    Common(Connection conn, boolean verbose, Searches searches) {
        super(conn, verbose);
        this.searches = searches;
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

    /** Objects and folders whose name matches, with * and ? as wildcards. */
    public List<SearchResultItem> searchObjectWithFilter(String name) throws IOException {
        return searchObject(name);
    }

    /** The object with all its content, null when it does not exist. */
    public UC4Object openObject(String name, boolean readOnly) throws IOException {
        OpenObject request = new OpenObject(new UC4ObjectName(name), readOnly, true);
        send(request);
        return request.getUC4Object();
    }

    /** Closes an opened object, so that the AE no longer holds it open for this user. */
    public void closeObject(UC4Object object) throws IOException {
        send(new CloseObject(object));
    }

    /** The objects that use the named object (e.g. the workflows holding it as a task). */
    public List<SearchResultItem> searchObjectForUsage(String name) throws IOException {
        SearchUsage request = new SearchUsage(name);
        send(request);
        return request.getResults();
    }

    /** Takes the object back from whoever holds it open. Returns whether the AE did. */
    public boolean reclaimObject(String name) throws IOException {
        return send(new ReclaimObject(name));
    }

    /**
     * Deletes the object, after taking it back from whoever holds it open when reclaim is set.
     * Returns whether the AE deleted it (it refuses an object that is open).
     */
    public boolean deleteObject(String name, boolean reclaim) throws IOException {
        if (reclaim) {
            reclaimObject(name);
        }
        return send(new DeleteObject(new UC4ObjectName(name)));
    }

    /** The same search as searches.searchObject. */
    public List<SearchResultItem> searchObject(String name) throws IOException {
        return searches.searchObject(name);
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

    /** Saves the opened object and closes it. Returns whether the AE saved it. */
    public boolean saveObject(UC4Object object) throws IOException {
        boolean saved = send(new SaveObject(object));
        closeObject(object);
        return saved;
    }

    /** Whether the name can name an object: not empty, at most 200 of A-Z 0-9 $ @ _ . # - (any case). */
    public boolean checkNameIsValid(String name) {
        try {
            return !new UC4ObjectName(name).isEmpty();
        } catch (InvalidUC4NameException e) {
            return false;
        }
    }

    /**
     * The objects' XML as the AE exports it, one element per object named by its full type; with
     * folderInfo each has the folder attribute (its folder's full path). None when the AE refused.
     */
    public List<Element> exportObjects(Collection<String> names, boolean folderInfo) throws IOException {
        ExportObject request = new ExportObject(names, folderInfo);
        send(request);
        return request.getObjects();
    }

    /** Adds the object to the transport case. Returns whether the AE did. */
    public boolean transportObject(String name) throws IOException {
        UC4Object object = openObject(name, true);
        return object != null && send(new TransportObject(object));
    }
}
