/*
 * Builds sysstatestop requests that suspend a client: with no argument the session's own client,
 * otherwise one client item or a list of them. The item constructors reject client 0, and the
 * no-argument form is refused when the session itself is in client 0. For explicit items,
 * createRequest first checks clients and the system overview privilege, then writes one request
 * per item, marking list requests with grp="1".
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ClientListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class SuspendClient extends XMLRequest
{
  private final ClientListItem item;
  private List<ClientListItem> itemList = null;

  public SuspendClient()
  {
    item = null;
  }

  public SuspendClient(ClientListItem item)
  {
    if (item.getClient() == 0)
      throw new IllegalArgumentException("Cannot stop client 0");
    this.item = item;
  }

  public SuspendClient(List<ClientListItem> itemList)
  {
    item = null;
    // An empty list leaves itemList null, so with item also null the request behaves like the
    // no-argument form and suspends the session's own client.
    if (!itemList.isEmpty())
    {
      this.itemList = new ArrayList<>();
      for (ClientListItem item : itemList)
      {
        if (item.getClient() == 0)
          throw new IllegalArgumentException("Cannot stop client 0");
        this.itemList.add(item);
      }
    }
  }

  @Override
  protected String getSrc()
  {
    return "eh";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attributes)
  {
    if ((item == null) && (itemList == null))
    {
      // The client number is parsed from the connection's text, so non-numeric text throws
      // NumberFormatException.
      int client = Integer.parseInt(attributes.getClient());
      if (client == 0)
      {
        throw new IllegalArgumentException("Request can not be executed in client zero");
      }
      // In this case the connected user's idnr is sent as the idnr attribute.
      setRequestParameters(request, attributes.getUserIdnr());
    }
    else
    {
      checkClients(attributes);
      checkSystemOverviewPrivilege(attributes);
      if (itemList == null)
      {
        setRequestParameters(request, item == null ? null : item.getId());
      }
      else
      {
        setRequestParameters(request, itemList.get(0).getId());
        request.setAttribute("grp", "1");
        Element parent = (Element) request.getParentNode();

        // Each further item gets its own request element under the same parent, with grp, src and
        // its own idnr set.
        for (int i = 1; i < itemList.size(); i++)
        {
          request = doc.createElement("request");
          parent.appendChild(request);
          request.setAttribute("grp", "1");
          setRequestParameters(request, itemList.get(i).getId());
        }
      }
    }
  }

  private void checkClients(ConnectionAttributes attributes)
  {
    int client = Integer.parseInt(attributes.getClient());
    // A session in client 0 may name any clients. Elsewhere only a single item of the session's
    // own client passes: for example, a session in client 100 naming client 200 throws, and any
    // list of two or more throws.
    if ((item != null) && (client != 0) && (client != item.getClient()))
    {
      throw new IllegalArgumentException("Cannot suspend another client");
    }
    if ((itemList != null) && (client != 0))
    {
      if ((itemList.size() == 1) && (client != itemList.get(0).getClient()))
        throw new IllegalArgumentException("Cannot suspend another client");
      else if (itemList.size() > 1)
        throw new IllegalArgumentException("Cannot suspend multiple clients");

    }
  }

  private void setRequestParameters(Element request, String id)
  {
    request.setAttribute("name", "sysstatestop");
    request.setAttribute("src", getSrc());
    request.setAttribute("idnr", id);
  }

  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }
}
