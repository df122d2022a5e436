package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Gives a folder its name and title.
 * <p>
 * Request: {@code <request src="oh" name="renamefolder" contentid="{parent folder id}" idnr="{folder id}"><newname>{name}</newname><newtitle>{title}</newtitle></request>}<br>
 * Reply: empty, or a message box.
 * </p>
 */
class DCRename extends XMLRequest {

  private final String parentId;
  private final String id;
  private final String name;
  private final String title;

  DCRename(String parentId, String id, String name, String title) {
    this.parentId = parentId;
    this.id = id;
    this.name = name;
    this.title = title;
  }

  @Override
  protected String getSrc() {
    return "oh";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
    req.setAttribute("name", "renamefolder");
    req.setAttribute("contentid", parentId);
    req.setAttribute("idnr", id);
    doc.appendTextChild(req, "newname", name);
    doc.appendTextChild(req, "newtitle", title);
  }

  @Override
  protected boolean isAllowedInClientZero() {
    return true;
  }
}
