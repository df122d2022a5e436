package com.uc4.communication;

import com.uc4.communication.requests.CreateObject;
import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Creates a folder with a name of the AE's choice in the folder of a {@link CreateObject}; the
 * first step of creating a FOLD object.
 * <p>
 * Request: {@code <request src="oh" name="createfolder" contentid="{parent folder id}"/>}<br>
 * Reply: {@code <FOLDER idnr="{new folder id}"/>}, or a message box.
 * </p>
 */
class CreateFolder extends XMLRequest {

  private final String parentId;
  private String id;

  CreateFolder(CreateObject co) {
    parentId = co.getFolder().getId();
  }

  @Override
  protected String getSrc() {
    return "oh";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
    req.setAttribute("name", "createfolder");
    req.setAttribute("contentid", parentId);
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
    id = ((Element) doc.getElementsByTagName("FOLDER").item(0)).getAttribute("idnr");
  }

  @Override
  protected boolean isAllowedInClientZero() {
    return true;
  }

  /** @return the id of the new folder */
  String getId() {
    return id;
  }
}
