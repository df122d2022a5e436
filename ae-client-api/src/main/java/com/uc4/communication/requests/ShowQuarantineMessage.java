/*
 * Asks the server for one quarantined message by its number and keeps the formatted text from the
 * reply for getMessageDump, which returns null until handleContent has run.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ShowQuarantineMessage extends XMLRequest
{
  private int nr;
  private String messageDump;

  public ShowQuarantineMessage(int nr)
  {
    this.nr = nr;
  }

  @Override
  protected String getSrc()
  {
    return "prm";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attributes)
  {
    request.setAttribute("name", "getcrashmsg");
    // The message number is sent in decimal as the idnr attribute.
    request.setAttribute("idnr", Integer.toString(nr));
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes attributes)
  {
    messageDump = doc.getNodeValue(doc.getDocumentElement(), "formatedmsg");
  }

  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }

  public String getMessageDump()
  {
    return messageDump;
  }
}
