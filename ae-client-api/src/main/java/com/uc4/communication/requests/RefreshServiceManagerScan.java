package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Starts a ServiceManager scan.
 */
public class RefreshServiceManagerScan extends XMLRequest {
    private final String id;
    /**
     * Set only by the array constructors. The single-item constructors leave it null and use id
     * instead.
     */
    private List<String> idList;

    /**
     * Create a RefreshServiceManagerScan object.
     * 
     * @param item - Item containing ServiceManager information to refresh.
     */
    public RefreshServiceManagerScan(AgentListItem item) {
        id = item.getId();
    }

    /**
     * Create a RefreshServiceManagerScan object.
     * 
     * @param item - Item containing ServiceManager information to refresh.
     */
    public RefreshServiceManagerScan(ServerListItem item) {
        id = item.getId();
    }

    /**
     * Create a RefreshServiceManagerScan object holding a list of ServiceManagers.
     * 
     * @param items - Agents to refresh.
     */
    public RefreshServiceManagerScan(AgentListItem[] items) {
        id = null;
        idList = new ArrayList<>();
        // createRequest reads idList.get(0), so the array passed here must not be empty.
        for (AgentListItem item : items) {
            idList.add(item.getId());
        }
    }

    /**
     * Create a RefreshServiceManagerScan object holding a list of ServiceManagers.
     * 
     * @param items - Servers to refresh.
     */
    public RefreshServiceManagerScan(ServerListItem[] items) {
        id = null;
        idList = new ArrayList<>();
        for (ServerListItem item : items) {
            idList.add(item.getId());
        }
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request,
            ConnectionAttributes attributes) {
        if (idList == null) {
            setRequestParameters(request, id);
        } else {
            // The first ID fills the given request. Each further ID gets a sibling request
            // appended to the same parent. src is set on those siblings explicitly, because only
            // the given request is prepared outside this method.
            setRequestParameters(request, idList.get(0));
            Element rootNode = (Element) request.getParentNode();
            for (int i = 1; i < idList.size(); i++) {
                Element req = doc.createElement("request");
                rootNode.appendChild(req);
                req.setAttribute("src", getSrc());
                setRequestParameters(req, idList.get(i));
            }
        }
    }

    /**
     * Shared, so every request in a multi-item scan carries the same name and grp values.
     */
    private void setRequestParameters(Element req, String id) {
        req.setAttribute("name", "lookup_smgr");
        req.setAttribute("grp", "1");
        req.setAttribute("idnr", id);
    }

    @Override
    protected String getSrc() {
        return "prm";
    }

    /**
     * Returns if request is allowed in client zero. Lookup of ServiceManagers is allowed in client zero.
     */
    @Override
    protected boolean isAllowedInClientZero() {
        // ServiceManager lookups may also run in client zero.
        return true;
    }
}
