/*
 * Sends one "checkauthorizations" request that asks whether the user has a given access right on
 * each of several objects or folders, and records the answer on each candidate. Each Candidate
 * carries an object name or a folder, an optional object type and a one-letter access code, and
 * the constructors reject bad input before anything is sent. createRequest writes one row per
 * candidate in list order. handleContent later copies each returned row's CheckResult onto the
 * candidate in the same position. Callers should read getResult only after the response has been
 * handled, by iterating this request or through the Candidate objects they passed in.
 */
package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.api.objects.UserRight;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Check a list of objects for user authorizations.
 */
public class CheckAuthorizations extends XMLRequest implements Iterable<CheckAuthorizations.Candidate> {

    /**
     * Structure of the candidate to read
     */
    public static class Candidate {
        /**
         * Every constructor checks the access code with indexOf against these nine letters; a
         * character not listed, such as 'Q', gives -1 and is rejected with
         * IllegalArgumentException.
         */
        private static final String ACCESS_CODES = "RWXDCSPML";
        private final UC4ObjectName name;
        private final IFolder folder;
        private final UserRight.Type objectType;
        private final char access;
        private GetObjectProperties properties = null;
        /**
         * Package-private so that the enclosing request's handleContent can set it; it stays false
         * until a response has been processed.
         */
        boolean result;

        public Candidate(UC4ObjectName name, UserRight.Type type, char access) {
            if (name.isEmpty()) {
                throw new IllegalArgumentException("Name of the object is empty");
            }
            if (type == null) {
                throw new IllegalArgumentException("Object type cannot be null");
            }
            if (ACCESS_CODES.indexOf(access) == -1) {
                throw new IllegalArgumentException("Invalid access mode (RWXDCSPML):" + access);
            }
            this.folder = null;
            this.name = name;
            this.objectType = type;
            this.access = access;
        }

        /**
         * The object type stays null here, so createRequest sends an empty ObjectType attribute
         * for this candidate.
         */
        public Candidate(UC4ObjectName name, char access) {
            if (name.isEmpty()) {
                throw new IllegalArgumentException("Name of the object is empty");
            }
            if (ACCESS_CODES.indexOf(access) == -1) {
                throw new IllegalArgumentException("Invalid access mode (RWXDCSPML):" + access);
            }
            this.folder = null;
            this.name = name;
            this.objectType = null;
            this.access = access;
        }

        /**
         * A folder candidate has no name; createRequest sends the folder path as its ObjectName
         * instead.
         */
        public Candidate(IFolder folder, UserRight.Type type, char access) {
            if (folder == null) {
                throw new IllegalArgumentException("folder cannot be null");
            }
            if (type == null) {
                throw new IllegalArgumentException("Object type cannot be null");
            }
            if (ACCESS_CODES.indexOf(access) == -1) {
                throw new IllegalArgumentException("Invalid access mode (RWXDCSPML):" + access);
            }
            this.name = null;
            this.folder = folder;
            this.objectType = type;
            this.access = access;
        }

        /**
         * Delegates to the name-and-type constructor so the same checks apply, then keeps the
         * properties so createRequest can add their ID as an idnr attribute.
         */
        public Candidate(GetObjectProperties properties, UserRight.Type type, char access) {
            this(properties.getName(), type, access);
            this.properties = properties;
        }

        /**
         * Return optionally set object properties read prior for this object.
         * 
         * @return the properties or null if not provided
         */
        GetObjectProperties getProperties() {
            return properties;
        }

        /**
         * Result of check. If expected access to the object is existing then the result is true
         * 
         * @return (true) has requested access
         */
        public boolean getResult() {
            return result;
        }

        public UC4ObjectName getName() {
            return name;
        }

        public IFolder getFolder() {
            return folder;
        }

        public UserRight.Type getObjectType() {
            return objectType;
        }

        public char getAccess() {
            return access;
        }

        /**
         * Hash and equality use only the object name; equality compares folder candidates, which
         * have none, by their folder. Type, access and result are ignored, so two candidates for one
         * name with different access codes are equal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((name == null) ? 0 : name.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            Candidate other = (Candidate) obj;
            // When this candidate has no name (a folder candidate), it equals the other only if
            // the other also has no name and the folders are equal; otherwise the names decide.
            if (this.name == null ? other.name != null || !this.folder.equals(other.folder) : !this.name.equals(other.name)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "Candidate [name=" + name + ", objectType=" + objectType + ", access=" + access + ", result=" + result + "]";
        }
    }

    private List<Candidate> list;

    /**
     * Verify an object group for a specific set of access rights.
     * 
     * @param candidates
     *            the candidates to check, at least one
     */
    public CheckAuthorizations(Candidate... candidates) {
        if (candidates == null || candidates.length == 0) {
            throw new IllegalArgumentException("Candiate missing");
        }
        // The list wraps the caller's array, so the results written by handleContent appear on the
        // caller's own Candidate objects.
        list = Arrays.asList(candidates);
    }

    /**
     * {@inheritDoc}
     */
    protected void createRequest(XMLDocument doc, Element xml, ConnectionAttributes con) {
        xml.setAttribute("name", "checkauthorizations");
        xml.setAttribute("system", con.getSystemName());
        xml.setAttribute("client", con.getClient());
        Element root = doc.createElement("CHECKAUTHORIZATIONS");
        xml.appendChild(root);
        Element candidates = doc.createElement("Candidates");
        root.appendChild(candidates);
        // rowCount is the number of candidates; for example, three candidates give "3".
        candidates.setAttribute("rowCount", Integer.toString(list.size()));
        Element node;
        for (Candidate candi : list) {
            node = doc.createElement("row");
            candidates.appendChild(node);
            // Name candidates send the object name, and folder candidates send the folder's string
            // form with '/' turned into '\', so "/A/B" becomes "\A\B".
            if (candi.getFolder() == null) {
                node.setAttribute("ObjectName", candi.getName().getName());
            } else {
                node.setAttribute("ObjectName", candi.getFolder().toString().replace('/', '\\'));
            }
            // An empty string stands for "no type" when the candidate was built without one.
            node.setAttribute("ObjectType", candi.getObjectType() != null ? candi.getObjectType().name() : "");
            node.setAttribute("AccessCode", Character.toString(candi.getAccess()));
            // Only candidates built from previously read object properties carry an idnr.
            if (candi.getProperties() != null) {
                node.setAttribute("idnr", candi.getProperties().getID());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
        Element row;
        // The rows are matched to candidates purely by position in document order, so the reply
        // must list them in the order they were sent. A row whose CheckResult is anything other
        // than "1", including a missing attribute (which getAttribute returns as ""), counts as no
        // access.
        NodeList nl = doc.getElementsByTagName("row");
        int length = nl.getLength();
        for (int i = 0; i < length; i++) {
            row = (Element) nl.item(i);
            list.get(i).result = row.getAttribute("CheckResult").equals("1");
        }
    }

    /**
     * {@inheritDoc}
     */
    protected String getSrc() {
        return "adm";
    }

    /**
     * Get an iterator over the verified candidates.
     * 
     * @return an iterator
     */
    public Iterator<Candidate> iterator() {
        return new NoRemoveIterator<Candidate>(list.iterator());
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the number of verified objects in the request
     * 
     * @return Number of objects
     */
    public int size() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

}
