package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Request to quit a task.
 */
public class QuitTask extends XMLRequest {
  private String idnr;
  private List<Integer> idnrList;

  /**
   * Create a quit task request
   * 
   * @param idnr - ID number of the task
   */
  public QuitTask(int idnr) {
    checkID(idnr);
    this.idnr = Integer.toString(idnr);
  }

  /**
   * Create a quit task request for several tasks
   * 
   * @param idnrs - an array with ID numbers of the tasks
   */
  public QuitTask(int[] idnrs) {
    // An empty array is rejected. Every ID must pass checkID.
    if (idnrs.length == 0) {
      throw new IllegalArgumentException("At least one runId is required");
    }
    idnrList = new ArrayList<>();
    for (int i : idnrs) {
      checkID(i);
      idnrList.add(Integer.valueOf(i));
    }
  }

  @Override
  protected String getSrc() {
    return "eh";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes cc) {
    request.setAttribute("name", "quittask");
    // Exactly one of idnr and idnrList is set, depending on the constructor used.
    if (idnrList == null) {
      request.setAttribute("idnr", this.idnr);
    }
    else {
      // The first ID goes into the given request. Each further ID gets its own sibling request
      // under the same parent, with name and src set explicitly. For example, {5, 7, 9} gives
      // three quittask requests.
      request.setAttribute("idnr", Integer.toString(idnrList.get(0)));
      Element rootNode = (Element) request.getParentNode();
      for (int i = 1; i < idnrList.size(); i++) {
        Element req = doc.createElement("request");
        rootNode.appendChild(req);
        req.setAttribute("name", "quittask");
        req.setAttribute("src", getSrc());
        req.setAttribute("idnr", Integer.toString(idnrList.get(i)));
      }

    }
  }

}
