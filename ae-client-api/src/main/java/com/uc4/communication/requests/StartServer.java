/*
 * Builds start_server requests for one named server or a list of servers. Each constructor checks
 * every name against a 38-character limit, so an invalid name fails before anything is sent. With
 * a list, createRequest fills the given request element with the first name and adds one sibling
 * request per further name.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class StartServer extends XMLRequest
{
  private String name;
  /**
   * Only the list constructor sets this, and createRequest treats null as the single-name case.
   */
  private List<String> names;

  public StartServer(String name)
  {
    checkServerNameLength(name);
    this.name = name;
  }

  public StartServer(List<ServerListItem> serverList)
  {
    if (serverList.isEmpty())
    {
      throw new IllegalArgumentException("At least one server is required");
    }
    names = new ArrayList<>();
    for (ServerListItem item : serverList)
    {
      String serverName = item.getName();
      checkServerNameLength(serverName);
      names.add(serverName);
    }
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attributes)
  {
    if (names == null)
    {
      setRequestAttributes(request, name);
    }
    else
    {
      setRequestAttributes(request, names.get(0));
      // Extra requests are appended to the given request's parent, each with its own src
      // attribute, so a list of three servers yields three request elements: the original plus two
      // siblings.
      Element parent = (Element) request.getParentNode();
      for (int i = 1; i < names.size(); i++)
      {
        request = doc.createElement("request");
        parent.appendChild(request);
        request.setAttribute("src", getSrc());
        setRequestAttributes(request, names.get(i));
      }
    }
  }

  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }

  @Override
  protected String getSrc()
  {
    return "prm";
  }

  private void setRequestAttributes(Element request, String name)
  {
    request.setAttribute("name", "start_server");
    request.setAttribute("objectName", name);
  }

  private void checkServerNameLength(String serverName)
  {
    // A 39-character name throws; 38 or fewer passes.
    if (serverName.length() > 38)
      throw new IllegalArgumentException("Server name too long (38):" + serverName.length());
  }
}
