package com.uc4.communication.requests;

import com.uc4.api.objects.CockpitControl;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A Cockpit monitor refresh request updates the values of a given cockpit monitor.
 */
public class RefreshCockpitMonitor extends XMLRequest {

  private CockpitMonitorDefiniton def;
  private Map<Integer, String> values;

  /**
   * Creates a Cockpit monitor refresh request.
   * 
   * @param def - the Cockpit monitor definition to fill with values.
   */
  public RefreshCockpitMonitor(CockpitMonitorDefiniton def) {
    this.def = def;
  }

  @Override
  protected String getSrc() {
    return "eh";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request,
          ConnectionAttributes cc) {
    request.setAttribute("name", "refreshmonitor");
    request.setAttribute("src", getSrc());
    // The monitor ID is sent both as ah_idnr and as idnr.
    request.setAttribute("ah_idnr", Integer.toString(def.getIdnr()));
    request.setAttribute("idnr", Integer.toString(def.getIdnr()));
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes cc) {
    // The base handling runs first, before the control values are read.
    super.handleContent(doc, cc);
    NodeList values = doc.getElementsByTagName("control");
    int len = values.getLength();
    this.values = new HashMap<>();
    for (int i = 0; i < len; i++) {
      Element e = (Element) values.item(i);
      // A control without Lnr is stored under 0. A later control with the same number replaces an
      // earlier one.
      int id = doc.getIntAttributeValue(e, "Lnr", 0);
      this.values.put(Integer.valueOf(id), e.getAttribute("value"));
    }
  }

  /**
   * Returns a value defined by the given element.
   * 
   * @param field - the cockpit field containing a element id
   * @return the value defined by the given element or null
   */
  public String getValue(CockpitControl field) {
    String v = null;
    // A value is returned only when the field equals the definition's control with the same ID. It
    // is null otherwise, or when the response had no such control. Before a response is handled,
    // values is null and this throws NullPointerException.
    CockpitControl orig = def.design().getControl(field.getId());
    if (field.equals(orig)) {
      v = values.get(Integer.valueOf(field.getId()));
    }
    return v;
  }

}
