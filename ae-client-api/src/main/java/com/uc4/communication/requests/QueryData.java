package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Request for generic data.
 */
public class QueryData extends XMLRequest implements Iterable<QueryData.Row> {
  /**
   * Every factory method below sends this request name.
   */
  private final static String LIST_REQUEST = "getlist";

  private final String requestName;
  private final String src;
  /**
   * May be null. Each entry becomes one attribute on the request element, so keys must be valid
   * XML attribute names.
   */
  private final Map<String, String> attributes;
  private List<Row> data;

  /**
   * Creates a request with a specific name, source and options.
   * 
   * @param requestName - Name of the request.
   * @param src - Request source.
   * @param attributes - Optional source arguments.
   */
  public QueryData(String requestName, String src, Map<String, String> attributes) {
    // Only the name and source are required. A null attribute map adds no extra attributes.
    if (requestName == null) {
      throw new IllegalArgumentException("Request name is missing");
    }
    if (src == null) {
      throw new IllegalArgumentException("Source is missing");
    }
    this.requestName = requestName;
    this.src = src;
    // The map is kept by reference, so later changes to the caller's map change the request that
    // createRequest builds.
    this.attributes = attributes;
  }

  /**
   * Creates a HostType list request.
   * 
   * @return the request.
   */
  public static QueryData createHostTypeList() {
    return new QueryData(LIST_REQUEST, "hosttypes", null);
  }

  /**
   * Creates a HostType list request.
   * 
   * @param agentType - the agent type (ESCP, SAP, ...)
   * @return the request.
   */
  public static QueryData createHostTypeList(final String agentType) {
    Map<String, String> args = new HashMap<>(1);
    // A null agent type is sent as an empty param.
    args.put("param", toNonNullString(agentType));
    return new QueryData(LIST_REQUEST, "hosttypes", args);
  }

  /**
   * Creates a login type list request.
   * 
   * @return the request.
   */
  public static QueryData createLoginTypeList() {
    return new QueryData(LIST_REQUEST, "logintypes", null);
  }

  /**
   * Creates a host roles list request.
   * 
   * @return the request.
   */
  public static QueryData createHostRoleList() {
    return new QueryData(LIST_REQUEST, "hostroles", null);
  }

  /**
   * Creates a parent workflow list request.
   * 
   * @param wfName - the workflow name
   * @return the request.
   */
  public static QueryData createParentWorkflowList(String wfName) {
    Map<String, String> args = new HashMap<>(1);
    // Unlike the other factories, wfName is stored unchanged, even when it is null.
    args.put("param", wfName);
    return new QueryData(LIST_REQUEST, "parentwf", args);
  }

  /**
   * Creates a report type list request.
   * 
   * @return the request.
   */
  public static QueryData createReportTypeList() {
    return new QueryData(LIST_REQUEST, "rtype", null);
  }

  /**
   * Creates a host list request.
   * 
   * @param type - the host type filter, {@code null} means '*'
   * @return the request.
   */
  public static QueryData createHostList(final String type) {
    String t = type;
    if (t == null) {
      // A null type filter is sent as "*".
      t = "*";
    }
    Map<String, String> args = new HashMap<>(1);
    args.put("type", t);
    return new QueryData(LIST_REQUEST, "host", args);
  }

  /**
   * Creates a client list request.
   * 
   * @return the request.
   */
  public static QueryData createClientList() {
    return new QueryData(LIST_REQUEST, "clnt", null);
  }

  /**
   * Creates a DB connection list request.
   * 
   * @return the request.
   */
  public static QueryData createDBConnList() {
    return new QueryData(LIST_REQUEST, "conn.sql", null);
  }

  /**
   * Creates a filter set list request.
   * 
   * @return the request.
   */
  public static QueryData createFilterList() {
    Map<String, String> args = new HashMap<>(1);
    args.put("type", "OUTPUT");
    return new QueryData(LIST_REQUEST, "filter", args);
  }

  /**
   * Creates a license list request.
   * 
   * @return the request.
   */
  public static QueryData createLicenseList() {
    return new QueryData(LIST_REQUEST, "lic", null);
  }

  /**
   * Creates a Object list request.
   * 
   * @return the request.
   * @param type - the type filter (filters to objects with the type given, may be empty)
   */
  public static QueryData createObjectList(final String type) {
    Map<String, String> args = new HashMap<>(1);
    // Null becomes "*". An empty string is sent as it is.
    if (type == null) {
      args.put("type", "*");
    }
    else {
      args.put("type", type);
    }

    return new QueryData(LIST_REQUEST, "oh", args);
  }

  /**
   * Creates a code object list for FT request.
   * 
   * @return the request.
   */
  public static QueryData createCodeListForFT() {
    Map<String, String> args = new HashMap<>();
    args.put("param", "fts");
    // Written by createRequest as an attribute named src; getSrc still returns "objects".
    args.put("src", "oh");
    args.put("type", "CODE");
    return new QueryData(LIST_REQUEST, "objects", args);
  }

  /**
   * Creates a host object list for FT request.
   * 
   * @return the request.
   */
  public static QueryData createHOSTListForFT() {
    Map<String, String> args = new HashMap<>();
    args.put("param", "r");
    args.put("src", "host");
    args.put("type", "*noerp");
    return new QueryData(LIST_REQUEST, "objects", args);
  }

  /**
   * Creates a forecast status list request.
   * 
   * @return the request.
   */
  public static QueryData createForecastList() {
    Map<String, String> args = new HashMap<>(1);
    args.put("type", "FCASTSTATES");
    return new QueryData(LIST_REQUEST, "msglib", args);
  }

  /**
   * Creates a status list request.
   * 
   * @return the request.
   */
  public static QueryData createStatusList() {
    return new QueryData(LIST_REQUEST, "zutyp", null);
  }

  /**
   * Creates a status list request that ignores user return codes.
   * 
   * @return the request.
   */
  public static QueryData createStatusListWithoutUserReturnCodes() {
    Map<String, String> args = new HashMap<>(1);
    args.put("ignoreUserReturnCodes", "1");
    return new QueryData(LIST_REQUEST, "zutyp", args);
  }

  /**
   * Lists all objects including extended info.
   * 
   * @param type - type filter (empty is also allowed)
   * @return a new QueryData instance
   */
  public static QueryData createExtendedObjectList(final String type) {
    Map<String, String> args = new HashMap<>(1);
    if (type == null) {
      args.put("type", "*");
    }
    else {
      args.put("type", type);
    }
    args.put("extended", "1");

    return new QueryData(LIST_REQUEST, "objects", args);
  }

  /**
   * Creates an object list request.
   * 
   * @param type - type filter (empty is also allowed)
   * @param startstate - optional start state for complex objects.
   * @param extendedFilter - optional filter.
   * @param right - the right to check (only one at a time!)
   * @return a new QueryData instance
   */
  public static QueryData createObjectList(final String type, final String startstate, final String extendedFilter,
          final String right) {
    // Unlike the one-argument createObjectList, this variant rejects a null type instead of using
    // "*".
    if (type == null) {
      throw new IllegalArgumentException("ObjectType must not be null!");
    }

    if (right != null) {
      // At most one character. Null or empty is allowed and is sent as an empty param.
      if (right.length() > 1) {
        throw new IllegalArgumentException("Only one right at a time: '" + right + "'!");
      }
    }

    Map<String, String> args = new HashMap<>(1);
    args.put("type", type);
    args.put("subtype", toNonNullString(startstate));
    args.put("filter", toNonNullString(extendedFilter));
    args.put("param", toNonNullString(right));
    return new QueryData(LIST_REQUEST, "objects", args);

  }

  /**
   * Creates a group criteria list request.
   * 
   * @return a new QueryData instance
   */
  public static QueryData createGroupCriteriaList() {
    return new QueryData(LIST_REQUEST, "activity_grouping", null);
  }

  private static String toNonNullString(String s) {
    if (s == null) {
      return "";
    }
    return s;
  }

  /**
   * List all possible object types.
   * 
   * @return a new QueryData instance
   */
  public static QueryData createObjectTypeList() {
    return new QueryData(LIST_REQUEST, "otype", null);
  }

  /**
   * List all possible object types.
   * 
   * @param param - additional parameter. Leads to a different list
   * @param right - right to check
   * @return a new QueryData instance
   */
  public static QueryData createObjectTypeList(final String param, final String right) {
    Map<String, String> arg = new HashMap<>(1);
    arg.put("param", toNonNullString(param));
    // Here the right goes under the key "r"; createObjectList sends it as "param".
    arg.put("r", toNonNullString(right));
    return new QueryData(LIST_REQUEST, "otype", arg);
  }

  /**
   * List all executable object types. Additionally, giving the GUI's display names
   * 
   * @return a new QueryData instance
   */
  public static QueryData createExecutableDisplayTypeList() {
    Map<String, String> arg = new HashMap<>(1);
    arg.put("param", "dnames");
    arg.put("type", "x");
    return new QueryData(LIST_REQUEST, "otype", arg);

  }

  /**
   * List all executable object types.
   * 
   * @return a new QueryData instance
   */
  public static QueryData createExecutableObjectTypeList() {
    Map<String, String> arg = new HashMap<>(1);
    arg.put("type", "x");
    return new QueryData(LIST_REQUEST, "otype", arg);
  }

  /**
   * List all store objects that matches the given filter.
   * <p>
   * This will exclude objects from clients other than client zero.
   * 
   * @param filter - an optional filter to filter for object names.
   * @return a new QueryData instance
   */
  public static QueryData createStoreObjectList(final String filter) {
    Map<String, String> arg = new HashMap<>(4);
    arg.put("type", "STORE");
    arg.put("filter", toNonNullString(filter));
    arg.put("platform", "IA");
    arg.put("clientzero", "1");
    return new QueryData(LIST_REQUEST, "objects", arg);
  }

  /**
   * List all rule objects that matches the given filter.
   * 
   * @param filter - an optional filter to filter for object names.
   * @return a new QueryData instance
   */
  public static QueryData createEventRuleList(final String filter) {
    Map<String, String> arg = new HashMap<>(4);
    arg.put("type", "EVNT");
    arg.put("subtype", "RN");
    arg.put("filter", toNonNullString(filter));
    arg.put("platform", "IA");
    return new QueryData(LIST_REQUEST, "objects", arg);
  }

  /**
   * List all event collector objects that matches the given filter.
   * 
   * @param filter - an optional filter to filter for object names.
   * @return a new QueryData instance
   */
  public static QueryData createEventCollectorList(final String filter) {
    Map<String, String> arg = new HashMap<>(4);
    arg.put("type", "EVNT");
    arg.put("subtype", "ON");
    arg.put("filter", toNonNullString(filter));
    arg.put("platform", "IA");
    return new QueryData(LIST_REQUEST, "objects", arg);
  }

  /**
   * List event definition objects that matches the given filter.
   * 
   * @param filter - an optional filter to filter for object names.
   * @return a new QueryData instance
   */
  public static QueryData createEventDefinitionList(final String filter) {
    Map<String, String> arg = new HashMap<>(4);
    arg.put("type", "VARA");
    arg.put("subtype", "XML");
    arg.put("filter", toNonNullString(filter));
    arg.put("platform", "IA");
    return new QueryData(LIST_REQUEST, "objects", arg);
  }

  @Override
  protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes cc) {
    // The name attribute is set before the map entries, so a map key "name" overwrites it.
    req.setAttribute("name", requestName);
    if (this.attributes != null) {
      // HashMap iteration order is unspecified, so attributes are added in no fixed order.
      Iterator<Map.Entry<String, String>> it = attributes.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, String> e = it.next();
        req.setAttribute(e.getKey(), e.getValue());
      }
    }
  }

  @Override
  protected String getSrc() {
    return src;
  }

  /**
   * Returns the number of columns for each row.
   * 
   * @return the number of columns for each row or {@code -1} if no data are available.
   */
  public int getColumnCount() {
    // Returns -1 both before a response is handled and when the response has no items.
    if (data == null || data.size() == 0) {
      return -1;
    }
    // Only the last row's attribute count is used; other rows are not checked.
    return data.get(data.size() - 1).map.getLength();
  }

  /**
   * Returns the column names.
   * 
   * @return the column names or {@code null} if no data are available.
   */
  public String[] getColumnNames() {
    if (data == null || data.size() == 0) {
      return null;
    }
    final Row dataRow = data.get(data.size() - 1);
    List<String> names = new ArrayList<>(dataRow.map.getLength());
    for (int i = 0, count = dataRow.map.getLength(); i < count; i++) {
      // Names come in NamedNodeMap order, which DOM leaves undefined. They are not sorted.
      names.add(dataRow.map.item(i).getNodeName());
    }
    return names.toArray(new String[dataRow.map.getLength()]);
  }

  public static class Row {

    /**
     * Holds the DOM attribute map of the response element, not a copy of its values.
     */
    NamedNodeMap map;

    Row(final Element el) {
      map = el.getAttributes();
    }

    /**
     * Returns null when the attribute is absent and an empty string when it is present but empty.
     */
    public String getString(String key) {
      final Node namedItem = map.getNamedItem(key);
      if (namedItem == null)
        return null;

      return namedItem.getNodeValue();
    }
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes cc) {
    // Collects itm elements at any depth, in document order.
    NodeList list = doc.getElementsByTagName("itm");
    int length = list.getLength();
    data = new ArrayList<>(list.getLength());

    for (int i = 0; i < length; i++) {
      Element el = (Element) list.item(i);
      data.add(new Row(el));
    }
  }

  @Override
  public Iterator<Row> iterator() {
    // data is null until handleContent runs, so iterating before a response throws
    // NullPointerException.
    return new NoRemoveIterator<>(data.iterator());
  }

  /**
   * Returns the length of list values.
   * 
   * @return the number of list items.
   */
  public int size() {
    // Requires a handled response; data is null before that.
    return data.size();
  }

  /**
   * Returns if request is allowed in client zero.
   */
  @Override
  protected boolean isAllowedInClientZero() {
    return true;
  }
}
