package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Request for reading the executor list.
 */
public class AgentList extends XMLRequest implements Iterable<AgentListItem> {

    /**
     * Starts empty so size(), iterator() and getAgentByName() work before a reply has been
     * handled; they see no agents until then.
     */
    private ArrayList<AgentListItem> list = new ArrayList<AgentListItem>(0);
    private String src;
    private Filter agentListFilter;
    private String selectedCols;
    private boolean withGenericAgents = false;
    private boolean simpleList;
    private boolean listTruncated = false;

    /**
     * Create an executor list request with the source prm.
     */
    public AgentList() {
        // With source prm, createRequest never builds a filter element, so columns, filter and the
        // generic agent flag are not sent.
        src = "prm";
    }

    /**
     * Create an executor list request with the source jwp.
     * 
     * @param agentListFilter
     *            the filter of the list, may be <code>null</code>
     * @param columns
     *            the columns to select
     */
    public AgentList(Filter agentListFilter, String... columns) {
        this.src = "jwp";
        this.agentListFilter = agentListFilter;
        // Arrays.toString gives "[Name, Version]" for columns "Name" and "Version"; the next line
        // strips the brackets to "Name, Version". With no columns the result is "" (from "[]").
        selectedCols = Arrays.toString(columns);
        selectedCols = selectedCols.substring(1, selectedCols.length() - 1);
    }

    /**
     * {@inheritDoc}
     */
    protected String getSrc() {
        return src;
    }

    /**
     * {@inheritDoc}
     */
    protected void createRequest(XMLDocument doc, Element xml, ConnectionAttributes con) {
        // The privilege check runs before any attribute is written to the request.
        checkSystemOverviewPrivilege(con);
        // Only the jwp source carries a filter element; selectedCols is only set by the filtering
        // constructor.
        if (src.equals("jwp")) {
            createFilter(doc, xml);
        }
        // The request name depends on simpleList. setSimpleList(true) also forces source prm, so a
        // simple list never has a filter.
        if (simpleList) {
            xml.setAttribute("name", "getexecutorlistsimple");
        } else {
            xml.setAttribute("name", "getexecutorlist");
        }
    }

    /**
     * Appends one filter element. selectedColumns is always written; withGenericAgents is written
     * only when true and is absent otherwise. The optional Filter adds its child elements last.
     */
    private void createFilter(XMLDocument doc, Element xml) {
        Element filter = doc.createElement("filter");
        xml.appendChild(filter);
        filter.setAttribute("selectedColumns", selectedCols);
        if (withGenericAgents) {
            filter.setAttribute("withGenericAgents", "1");
        }
        if (agentListFilter != null) {
            agentListFilter.store(doc, filter);
        }

    }

    /**
     * {@inheritDoc}
     */
    protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
        // The reply must contain an executorlist element. getAttribute returns "" for a missing
        // attribute, so truncated counts as true only for the exact value "1".
        Element element = (Element) doc.getElementsByTagName("executorlist").item(0);
        listTruncated = element.getAttribute("truncated").equals("1");
        Element child;
        // Every row element anywhere in the reply becomes one item, in document order.
        NodeList childs = doc.getElementsByTagName("row");
        // A new list replaces the old one, so handling a second reply does not add to the first.
        list = new ArrayList<AgentListItem>();
        int length = childs.getLength();
        for (int i = 0; i < length; i++) {
            child = (Element) childs.item(i);
            list.add(new AgentListItem(doc, child, 0, con));
        }
    }

    /**
     * Get the agent item
     * 
     * @param agentName
     *            the name of the agent
     * @return the agent item or <code>null</code> if the agent not found
     */
    public AgentListItem getAgentByName(UC4HostName agentName) {
        // Linear scan; the first item whose name equals agentName wins.
        for (AgentListItem item : list) {
            if (item.getName().equals(agentName)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Get an iterator over the values.
     * 
     * @return an iterator
     */
    public Iterator<AgentListItem> iterator() {
        // This is the backing list's own iterator, so remove() on it deletes items from this
        // result.
        return list.iterator();
    }

    /**
     * {@inheritDoc}
     */
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * Returns the number of AgentList items in the request
     * 
     * @return Number of agents
     */
    public int size() {
        return list.size();
    }

    /**
     * Returns property listTruncated. If true the client needs to repeat the call with an increased
     * number of MaxRows, to read the entire list.
     * 
     * @return the listTruncated
     */
    public boolean isListTruncated() {
        return listTruncated;
    }

    /**
     * If set to true generic agents are also delivered in result
     * 
     * @param withGenericAgents
     *            - if true generic agents are delivered as well
     */
    public void withGenericAgents(boolean withGenericAgents) {
        // Has effect only with source jwp, because only createFilter reads it.
        this.withGenericAgents = withGenericAgents;
    }

    /**
     * Set to just get a simple list of agents. This switches the source to prm.
     * 
     * @param b
     *            set to true to get only a simple list of agents.
     */
    @Deprecated
    public void setSimpleList(boolean b) {
        // Passing false does not switch the source back to jwp; once set to true, the source stays
        // prm.
        simpleList = b;
        if (simpleList) {
            src = "prm";
        }
    }

    /**
     * AgentListFilter is used to provide filter properties for the executor list request
     */
    public static class Filter {
        private String nameFilter;
        private String agentVersionFilter;
        private String jclVariantFilter;
        private String hardwareFilter;
        private String softwareFilter;
        private String softwareVersionFilter;
        private String tcpIPAddressFilter;
        private String licenseClassFilter;
        private String licenseCategoryFilter;
        private String rolesFilter;
        private Boolean authenticatedFilter;
        private Boolean linkedToServiceManagerFilter;
        private String netAreaFilter;
        private String mibFilter;
        private Boolean connectedFilter;
        private String zduVersionFilter;
        private String[] hostAttrTypes;
        private String raSolutionNameFilter;
        /**
         * Stays 0 until setMaxRows is called, and store() then sends MaxResults as "0".
         */
        private int maxRows;

        /**
         * Set by store() and used only by addFilter() during that call; every store() overwrites
         * them.
         */
        private XMLDocument doc;
        private Element filter;

        /**
         * Set to filter list to only connected or unconnected agents.
         * 
         * @param connectedFilter
         *            - only connected / unconnected agents will be delivered
         */
        public void setConnectedFilter(Boolean connectedFilter) {
            this.connectedFilter = connectedFilter;
        }

        /**
         * Get filter name
         * 
         * @return filter value
         */
        public String getNameFilter() {
            return nameFilter;
        }

        /**
         * Get filter AgentVersion
         * 
         * @return filter value
         */
        public String getAgentVersionFilter() {
            return agentVersionFilter;
        }

        /**
         * Get filter Hardware
         * 
         * @return filter value
         */
        public String getHardwareFilter() {
            return hardwareFilter;
        }

        /**
         * Get filter Software
         * 
         * @return filter value
         */
        public String getSoftwareFilter() {
            return softwareFilter;
        }

        /**
         * Get filter SoftwareVersion
         * 
         * @return filter value
         */
        public String getSoftwareVersionFilter() {
            return softwareVersionFilter;
        }

        /**
         * Get filter TcpIPAddress
         * 
         * @return filter value
         */
        public String getTcpIPAddressFilter() {
            return tcpIPAddressFilter;
        }

        /**
         * Get filter LicenseClass
         * 
         * @return filter value
         */
        public String getLicenseClassFilter() {
            return licenseClassFilter;
        }

        /**
         * Get filter LicenseCategory
         * 
         * @return filter value
         */
        public String getLicenseCategoryFilter() {
            return licenseCategoryFilter;
        }

        /**
         * Get filter Roles
         * 
         * @return filter value
         */
        public String getRolesFilter() {
            return rolesFilter;
        }

        /**
         * Get filter authenticated
         * 
         * @return filter value
         */
        public Boolean getAuthenticatedFilter() {
            return authenticatedFilter;
        }

        /**
         * Get filter linked to servicemanager
         * 
         * @return filter value
         */
        public Boolean getLinkedToServiceManagerFilter() {
            return linkedToServiceManagerFilter;
        }

        /**
         * Get filter NetArea
         * 
         * @return filter value
         */
        public String getNetAreaFilter() {
            return netAreaFilter;
        }

        /**
         * Get filter MIB
         * 
         * @return filter value
         */
        public String getMibFilter() {
            return mibFilter;
        }

        /**
         * Get filter to get only connected/unconnected to system
         * 
         * @return filter value
         */
        public Boolean getConnectedFilter() {
            return connectedFilter;
        }

        /**
         * Get filter ZDU Version
         * 
         * @return filter value
         */
        public String zduVersionFilter() {
            return zduVersionFilter;
        }

        /**
         * Get filter of the JclVariant
         * 
         * @return filter value
         */
        public String getPlatformFilter() {
            // The platform getter and setter use the field that is sent as JclVariantFilter.
            return jclVariantFilter;
        }

        /**
         * Get the types of agent as filter.
         * 
         * @return array of string of agent types.
         */
        public String[] getAgentTypesFilter() {
            // Returns the same array that was passed to setAgentTypesFilter, not a copy.
            return hostAttrTypes;
        }

        /**
         * Get filter RA solution name
         * 
         * @return filter value
         */
        public String getRASolutionNameFilter() {
            return raSolutionNameFilter;
        }

        /**
         * Max rows allowed in reply. If the number of rows exceed max rows, list will be truncated
         * and isListTruncated()will return true.
         * 
         * @param maxRows
         *            - the maximal number of rows.
         */
        public void setMaxRows(int maxRows) {
            // Valid range is 1 to 20000 inclusive; 0 and negative values are rejected.
            if (maxRows <= 0 || maxRows > 20000) {
                throw new IllegalArgumentException("Max rows limit out of range (1-20000):" + maxRows);
            }
            this.maxRows = maxRows;
        }

        /**
         * Filter on name
         * 
         * @param nameFilter
         *            - filter value
         */
        public void setNameFilter(String nameFilter) {
            this.nameFilter = nameFilter;
        }

        /**
         * Filter on AgentVersion
         * 
         * @param agentVersionFilter
         *            - filter value
         */
        public void setAgentVersionFilter(String agentVersionFilter) {
            this.agentVersionFilter = agentVersionFilter;
        }

        /**
         * Filter on JclVariant
         * 
         * @param jclVariantFilter
         *            - filter value
         */
        public void setPlatformFilter(String jclVariantFilter) {
            this.jclVariantFilter = jclVariantFilter;
        }

        /**
         * Filter on Hardware
         * 
         * @param hardwareFilter
         *            - filter value
         */
        public void setHardwareFilter(String hardwareFilter) {
            this.hardwareFilter = hardwareFilter;
        }

        /**
         * Filter on Software
         * 
         * @param softwareFilter
         *            - filter value
         */
        public void setSoftwareFilter(String softwareFilter) {
            this.softwareFilter = softwareFilter;
        }

        /**
         * Filter on SoftwareVersion
         * 
         * @param softwareVersionFilter
         *            - filter value
         */
        public void setSoftwareVersionFilter(String softwareVersionFilter) {
            this.softwareVersionFilter = softwareVersionFilter;
        }

        /**
         * Filter on TcpIPAddress.
         * 
         * @param tcpIPAddressFilter
         *            - filter value
         */
        public void setTcpIPAddressFilter(String tcpIPAddressFilter) {
            this.tcpIPAddressFilter = tcpIPAddressFilter;
        }

        /**
         * Filter on LicenseClass.
         * 
         * @param licenseClassFilter
         *            - filter value
         */
        public void setLicenseClassFilter(String licenseClassFilter) {
            this.licenseClassFilter = licenseClassFilter;
        }

        /**
         * Filter on LicenseCategory.
         * 
         * @param licenseCategoryFilter
         *            - filter value
         */
        public void setLicenseCategoryFilter(String licenseCategoryFilter) {
            this.licenseCategoryFilter = licenseCategoryFilter;
        }

        /**
         * Filter on Roles.
         * 
         * @param rolesFilter
         *            - filter value
         */
        public void setRolesFilter(String rolesFilter) {
            this.rolesFilter = rolesFilter;
        }

        /**
         * Filter agent is authenticated
         * 
         * @param authenticatedFilter
         *            - filter value
         */
        public void setAuthenticatedFilter(Boolean authenticatedFilter) {
            this.authenticatedFilter = authenticatedFilter;
        }

        /**
         * Filter agent is linked to servicemanager
         * 
         * @param linkedToServiceManagerFilter
         *            - filter value
         */
        public void setLinkedToServiceManagerFilter(Boolean linkedToServiceManagerFilter) {
            this.linkedToServiceManagerFilter = linkedToServiceManagerFilter;
        }

        /**
         * Filter on NetArea.
         * 
         * @param netAreaFilter
         *            - filter value
         */
        public void setNetAreaFilter(String netAreaFilter) {
            this.netAreaFilter = netAreaFilter;
        }

        /**
         * Filter on MIB.
         * 
         * @param mibFilter
         *            - filter value
         */
        public void setMibFilter(String mibFilter) {
            this.mibFilter = mibFilter;
        }

        /**
         * Filter on zduVersion
         * 
         * @param zduVersionFilter
         *            - filter value
         */
        public void setzduVersionFilter(String zduVersionFilter) {
            this.zduVersionFilter = zduVersionFilter;
        }

        /**
         * Filter on agent types.
         * 
         * @param types
         *            the agent types to filter
         */
        public void setAgentTypesFilter(String... types) {
            // Keeps the caller's array; changes made to it before store() change what is sent.
            this.hostAttrTypes = types;
        }

        /**
         * Filter on RA solution name.
         * 
         * @param raSolutionNameFilter
         *            - filter value
         */
        public void setRASolutionNameFilter(String raSolutionNameFilter) {
            this.raSolutionNameFilter = raSolutionNameFilter;
        }

        /**
         * Writes one child element per set criterion, in the order below. Null values are skipped
         * by addFilter. HostAttrTypes is written as "" when no types are set.
         */
        void store(XMLDocument doc, Element filter) {
            this.doc = doc;
            this.filter = filter;
            addFilter("MibFilter", mibFilter);
            addFilter("NetAreaFilter", netAreaFilter);
            addFilter("RolesFilter", rolesFilter);
            addFilter("LicenseCategoryFilter", licenseCategoryFilter);
            addFilter("LicenseClassFilter", licenseClassFilter);
            addFilter("TcpIPAddressFilter", tcpIPAddressFilter);
            addFilter("SoftwareVersionFilter", softwareVersionFilter);
            addFilter("SoftwareFilter", softwareFilter);
            addFilter("HardwareFilter", hardwareFilter);
            addFilter("JclVariantFilter", jclVariantFilter);
            addFilter("AgentVersionFilter", agentVersionFilter);
            addFilter("NameFilter", nameFilter);
            addFilter("LinkedToServiceManagerFilter", linkedToServiceManagerFilter);
            addFilter("AuthenticatedFilter", authenticatedFilter);
            addFilter("ConnectedFilter", connectedFilter);
            addFilter("ZDUVersionFilter", zduVersionFilter);
            addFilter("MaxResults", String.valueOf(maxRows));
            addFilter("HostAttrTypes", hostAttrTypes != null ? buildHostTypeFilterString(hostAttrTypes) : "");
            addFilter("RASolutionName", raSolutionNameFilter);
        }

        // joins the types with commas
        private static final String buildHostTypeFilterString(String[] hostAttrTypes) {
            // Example: {"UNIX", "WINDOWS"} gives "UNIX,WINDOWS", with no space, unlike
            // selectedColumns. An empty array gives "".
            StringBuffer bld = new StringBuffer();
            for (String t : hostAttrTypes) {
                bld.append(t).append(",");
            }
            if (bld.length() == 0) {
                return "";
            }
            // Drops the trailing comma added after the last type.
            return bld.substring(0, bld.length() - 1);
        }

        /**
         * Boolean overload: null means the criterion is left out.
         */
        private void addFilter(String tag, Boolean value) {
            if (value == null) {
                return;
            }
            doc.appendTextChild(filter, tag, value);
        }

        void addFilter(String tag, String value) {
            if (value == null) {
                return;
            }
            doc.appendTextChild(filter, tag, value);
        }
    }
}
