package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Deletes a folder.
 * <p>
 * Request: {@code <request src="oh" name="deleteobject" contentid="{parent folder id}" idnr="{folder id}"/>}<br>
 * Reply: empty, or a message box.
 * </p>
 */
class DeleteFolder extends XMLRequest {

  private final String id;
  private final String parentId;

  DeleteFolder(String id, String parentId) {
    this.id = id;
    this.parentId = parentId;
  }

  @Override
  protected String getSrc() {
    return "oh";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
    req.setAttribute("name", "deleteobject");
    req.setAttribute("contentid", parentId);
    req.setAttribute("idnr", id);
  }

  @Override
  protected boolean isAllowedInClientZero() {
    return true;
  }
}
