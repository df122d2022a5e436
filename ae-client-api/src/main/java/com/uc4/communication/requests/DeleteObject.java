/*
 * Builds "deleteobject" requests that remove repository objects, folders or users. Which
 * constructor ran decides which fields are set, and createRequest checks them in a fixed order:
 * several user ids, one user id, a single object or folder, then any mix of object-name and folder
 * arrays. The first item always goes on the element passed in. Each further item gets its own
 * sibling "request" element under the same parent, which repeats every attribute. getSrc reads the
 * same fields, so user deletes use source "*" and all other deletes use "oh".
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.Scanner;

import org.w3c.dom.Element;

public class DeleteObject extends XMLRequest
{
    /**
     * A single object to delete. With it, folder is the folder that holds the object. When it is
     * null, folder is itself the target of the delete.
     */
    private UC4ObjectName objectName;
    private IFolder folder;
    private UC4ObjectName[] objectNames;
    /**
     * The user id as a plain decimal number, parsed from the front of the item's id. A non-null
     * value selects the single-user branch and the source "*".
     */
    private String userID;
    private String[] userIDs;
    private IFolder[] folders;

    /**
     * Constructor for an object located in the folder.
     * @param name Name of the object
     * @param contentId The folder in which the object is located
     */
    public DeleteObject(UC4ObjectName name, IFolder contentId)
    {
        checkUC4ObjectName(name);
        this.objectName = name;
        this.folder = contentId;
    }

    /**
     * Constructor for user in the AutomationEngine.
     * @param userID The user to delete
     */
    public DeleteObject(UserListItem userID)
    {
        // The id is split on "|" and only the first token is read as a base-10 int, then turned
        // back into text. For example, "0042|X" becomes "42". If the first token is not a number,
        // or is missing, the Scanner throws and the constructor fails.
        Scanner scanner = new Scanner(userID.getID());
        try
        {
            scanner.useDelimiter("\\|");
            this.userID = Integer.toString(scanner.nextInt(10));
        }
        finally
        {
            // Closed in finally, so the scanner is released even when parsing throws.
            scanner.close();
        }
    }
    
    /**
     * Constructor for user in the AutomationEngine.
     * @param userID List of users to delete
     */
    public DeleteObject(UserListItem[] userID)
    {
    	// Each item is parsed the same way as in the single-user constructor. The ids keep the
    	// input order, which is also the order of the request elements.
    	this.userIDs = new String[userID.length];
    	for (int u = 0; u < userID.length; u++)
    	{
	        Scanner scanner = new Scanner(userID[u].getID());
	        try
	        {
	            scanner.useDelimiter("\\|");
	            this.userIDs[u] = Integer.toString(scanner.nextInt(10));
	        }
	        finally
	        {
	            scanner.close();
	        }
    	}
    }

    /**
     * Constructor.
     * @param objectNames An array of objects in the root folder
     */
    public DeleteObject(UC4ObjectName[] objectNames)
    {
        // The array is copied before the length check, so later changes to the caller's array do
        // not affect this request. An empty array is rejected, and every name is validated by
        // checkUC4ObjectName.
        this.objectNames = Arrays.copyOf(objectNames, objectNames.length);
        if (objectNames.length == 0)
        {
            throw new IllegalArgumentException("At least one name is required");
        }
        for (int i = 0; i < objectNames.length; i++)
        {
            checkUC4ObjectName(objectNames[i]);
        }
    }

    /**
     * Constructor.
     * @param objectName The object in the root folder
     */
    public DeleteObject(UC4ObjectName objectName)
    {
        // Delegates with a null folder, so createRequest sends an empty contentid, which is the
        // root folder.
        this(objectName, null);
    }
    
    /**
     * Constructor.
     * @param folder The folder to delete
     */
    public DeleteObject(IFolder folder)
    {
        // objectName stays null, which tells createRequest to delete the folder itself, using its
        // own id and its parent's id.
        this.objectName = null;
        this.folder = folder;
    }
    
    /**
     * Constructor.
     * @param folders An array of folders to delete
     */
    public DeleteObject(IFolder[] folders)
    {
        this.objectName = null;
        addAllFolders(folders);
    }
    
    /**
     * Constructor.
     * @param objectNames An array of objects in the root folder
     * @param folders An array of folders to delete
     */
    public DeleteObject(UC4ObjectName[] objectNames, IFolder[] folders)
    {
        // The names are validated first, then the folder array must also be non-empty, so both
        // arrays are required here.
        this(objectNames);
        addAllFolders(folders);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc()
    {
        // User deletes, whether single or multiple, use source "*". Object and folder deletes use
        // "oh".
        if(userID != null || userIDs != null) {
            return "*";
        }
        return "oh";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element el, ConnectionAttributes aC)
    {
        el.setAttribute("name", "deleteobject");
        el.setAttribute("grp", "1");
        el.setAttribute("searchuse", "0");
        
        // User ids are checked before any object fields, so a request built from user items never
        // reaches the object branches.
        if (userIDs != null) 
        {
            el.setAttribute("contentid", "");
            el.setAttribute("idnr", userIDs[0]);
            el.setAttribute("src", "*");
            
            Element par = (Element) el.getParentNode();
            for (int i = 1; i < userIDs.length; i++)
            {
                el = doc.createElement("request");
                par.appendChild(el);
                el.setAttribute("name", "deleteobject");
                el.setAttribute("grp", "1");
                el.setAttribute("src", "*");
                el.setAttribute("searchuse", "0");
                el.setAttribute("contentid", "");
                el.setAttribute("idnr", userIDs[i]);
            }
        }
        else if (userID != null)
        {
            el.setAttribute("contentid", "");
            el.setAttribute("idnr", userID);
        }
        else if (objectNames == null && folders == null)
        {
            // Single-item case. A named object is addressed by its folder id (empty for the root)
            // plus its name. A folder alone is addressed by its parent's id plus its own id.
            if (objectName != null)
            {
                String content = "";

                if (folder != null)
                {
                    content = folder.getId();
                }

                el.setAttribute("contentid", content);
                el.setAttribute("objectName", objectName.getName());
            }
            else
            {
                el.setAttribute("contentid", folder.getParent().getId());
                el.setAttribute("idnr", folder.getId());
            }
        }
        else
        {
            // The extra requests are added as siblings of el under its parent, so the server
            // receives one deleteobject request for each item.
            Element par = (Element) el.getParentNode();
            //Case for multiple Objects
            if (objectNames != null)
            {
                // When object names are present, the first name takes the original element, and
                // the folder loop below starts at index 0.
                el.setAttribute("objectName", objectNames[0].getName());
                for (int i = 1; i < objectNames.length; i++)
                {
                    el = doc.createElement("request");
                    par.appendChild(el);
                    el.setAttribute("name", "deleteobject");
                    el.setAttribute("contentid", "");
                    el.setAttribute("grp", "1");
                    el.setAttribute("src", "oh");
                    el.setAttribute("searchuse", "0");
                    el.setAttribute("objectName", objectNames[i].getName());
                }
            }
            
            //Case for multiple Folders
            int offset = 0;
            if (folders != null)
            {
                // Folders use the original element only when there are no names. For example, 2
                // names and 3 folders give 5 requests: name 0 on el, name 1 appended, then folders
                // 0 to 2 appended.
                if (objectNames == null)
                {
                    el.setAttribute("contentid", folders[0].getParent().getId());
                    el.setAttribute("idnr", folders[0].getId());
                    offset = 1;
                }
                for (int i = offset; i < folders.length; i++)
                {
                    el = doc.createElement("request");
                    par.appendChild(el);
                    el.setAttribute("name", "deleteobject");
                    el.setAttribute("contentid", folders[i].getParent().getId());
                    el.setAttribute("grp", "1");
                    el.setAttribute("src", "oh");
                    el.setAttribute("searchuse", "0");
                    el.setAttribute("idnr", folders[i].getId());
                }
            }
        }

    }
    
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
    
    /**
     * Shared by both folder-array constructors. It rejects a null or empty array and keeps a copy
     * of the array.
     */
    private void addAllFolders(IFolder[] folders)
    {
        if (folders == null || folders.length == 0)
        {
            throw new IllegalArgumentException("At least one name is required");
        }
        this.folders = Arrays.copyOf(folders, folders.length);
    }
}
