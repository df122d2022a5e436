package com.uc4.communication.requests;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ITaskItem;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.prompt.LabelElement;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Gets available values for a given prompt variable which can be used to initialize a combo box for example.
 */
public class PromptInputHelp extends XMLRequest {
  private final String variableName;
  private final UC4ObjectName promptSet;
  private final int filterColumn;
  private final String filter;
  private final int idnr;

  private String[] header;
  private List<String[]> rowsList;

  /**
   * Only the first constructor sets names and content; the other constructors leave both null, so
   * getSrc returns "oh" and createRequest sends an empty dyntree.
   */
  private TaskPromptSetNames names = null;
  private TaskPromptSetContent[] content = null;

  private boolean multiselect;

  /**
   * @param variable - The name of the prompt variable
   * @param promptSet - The name of the prompt set
   * @param idnr - The ID number of the task
   * @param filterValue - The filter value, {@code null} means '*'
   * @param filterColumn - The filter column (0-999)
   * @param names - field names list
   * @param content - field values
   */
  public PromptInputHelp(String variable, UC4ObjectName promptSet, int idnr, String filterValue, int filterColumn,
          TaskPromptSetNames names, TaskPromptSetContent... content) {
    checkID(idnr);
    // The name must be 1 to 32 characters, counted before encoding. A null name fails with
    // NullPointerException here, not IllegalArgumentException.
    if (variable.length() > 32 || variable.length() == 0) {
      throw new IllegalArgumentException("Variable has invalid length (1-32):" + variable.length());
    }
    checkUC4ObjectName(promptSet);
    String f = filterValue;
    if (f == null) {
      f = "*";
    }

    if (filterColumn < 0 || filterColumn > 999) {
      throw new IllegalArgumentException("Invalid filter column (0-999):" + filterColumn);
    }

    this.idnr = idnr;
    this.promptSet = promptSet;
    // Stored encoded, because createRequest compares it with each element's encoded variable name
    // to pick the one that gets msgnr 0.
    this.variableName = PromptVariableEncoder.encodeVariableName(variable);
    this.filter = f;
    this.filterColumn = filterColumn;

    this.names = names;
    this.content = content;
  }


  /**
   * Create prompt input help.
   * 
   * @param variable - The name of the prompt variable
   * @param promptSet - The name of the prompt set
   * @param filterValue - The filter value, {@code null} means '*'
   * @param filterColumn - The filter column (0-999)
   */
  @Deprecated
  public PromptInputHelp(String variable, UC4ObjectName promptSet, String filterValue, int filterColumn) {
    if (variable.length() > 32 || variable.length() == 0) {
      throw new IllegalArgumentException("Variable has invalid length (1-32):" + variable.length());
    }
    checkUC4ObjectName(promptSet);
    String filter = filterValue;
    if (filter == null) {
      filter = "*";
    }

    if (filterColumn < 0 || filterColumn > 999) {
      throw new IllegalArgumentException("Invalid filter column (0-999):" + filterColumn);
    }

    this.variableName = PromptVariableEncoder.encodeVariableName(variable);
    this.promptSet = promptSet;
    this.filter = filter;
    this.filterColumn = filterColumn;
    // This constructor always sends idnr 0 and does not call checkID.
    this.idnr = 0;

  }

  /**
   * Create prompt input help for a given object.
   * 
   * @param variable - The name of the prompt variable
   * @param promptSet - The name of the prompt set
   * @param filterValue - The filter value, {@code null} means '*'
   * @param filterColumn - The filter column (0-999)
   * @param object - The object providing the ID number
   */
  public PromptInputHelp(String variable, UC4ObjectName promptSet, String filterValue, int filterColumn,
          UC4Object object) {
    // Unlike the first two constructors, the variable name length is not checked here.
    checkUC4ObjectName(promptSet);
    String filter = filterValue;
    if (filter == null) {
      filter = "*";
    }

    if (filterColumn < 0 || filterColumn > 999) {
      throw new IllegalArgumentException("Invalid filter column (0-999):" + filterColumn);
    }

    this.variableName = PromptVariableEncoder.encodeVariableName(variable);
    this.promptSet = promptSet;
    this.filter = filter;
    this.filterColumn = filterColumn;
    // getIdnr returns text, so a non-numeric value throws NumberFormatException before checkID
    // runs.
    this.idnr = Integer.parseInt(object.getIdnr());
    checkID(idnr);

  }

  /**
   * Create prompt input help for a given task.
   * 
   * @param variable - The name of the prompt variable
   * @param promptSet - The name of the prompt set
   * @param filterValue - The filter value, {@code null} means '*'
   * @param filterColumn - The filter column (0-999)
   * @param task - The task providing the ID number
   */
  public PromptInputHelp(String variable, UC4ObjectName promptSet, String filterValue, int filterColumn, ITaskItem task) {
    checkUC4ObjectName(promptSet);
    String filter = filterValue;
    if (filter == null) {
      filter = "*";
    }

    if (filterColumn < 0 || filterColumn > 999) {
      throw new IllegalArgumentException("Invalid filter column (0-999):" + filterColumn);
    }

    this.variableName = PromptVariableEncoder.encodeVariableName(variable);
    this.promptSet = promptSet;
    this.filter = filter;
    this.filterColumn = filterColumn;
    // A non-numeric ID throws NumberFormatException.
    this.idnr = Integer.parseInt(task.getIdnr());

  }

  @Override
  protected String getSrc() {
    // "eh" only when both names and content are non-null. With the first constructor and no
    // content arguments, content is an empty array, not null, so the source is still "eh" if names
    // is set.
    if (names != null && content != null) {
      return "eh";
    }
    else {
      return "oh";
    }
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attributes) {

    request.setAttribute("idnr", Integer.toString(this.idnr));
    request.setAttribute("name", "getpromptinputassistance");
    request.setAttribute("promptname", this.variableName);
    request.setAttribute("promptset", this.promptSet.getName());
    // The prompt value is always sent empty.
    request.setAttribute("promptvalue", "");
    request.setAttribute("filtercolumn", Integer.toString(this.filterColumn));
    request.setAttribute("filter", this.filter);

    // Null content sends an empty dyntree. An empty content array sends a pstree with cnt "0" and
    // no nodes.
    if (content == null) {
      Element dyntree = doc.createElement("dyntree");
      request.appendChild(dyntree);
    }
    else {
      Element pstree = doc.createElement("pstree");
      request.appendChild(pstree);
      // cnt equals the number of node children appended below, one per prompt set.
      pstree.setAttribute("cnt", Integer.toString(content.length));
      for (TaskPromptSetContent p : content) {
        Element node = doc.createElement("node");
        pstree.appendChild(node);
        node.setAttribute("content", "1");
        node.setAttribute("id", p.getPromptSetName().getName());
        node.setAttribute("name", p.getPromptSetName().getName());
        node.setAttribute("type", "PROMPTSET");

        Element promptSet = doc.createElement("PROMPTSET");
        node.appendChild(promptSet);
        promptSet.setAttribute("client", attributes.getClient());
        promptSet.setAttribute("idnr", p.getPromptSetID());
        promptSet.setAttribute("name", p.getPromptSetName().getName());
        promptSet.setAttribute("ontop", "1");
        promptSet.setAttribute("src", "eh");
        promptSet.setAttribute("system", attributes.getSystemName());

        Element promptBox = doc.createElement("PRPTBOX");
        promptSet.appendChild(promptBox);
        promptBox.setAttribute("promptset", p.getPromptSetName().getName());
        promptBox.setAttribute("prptmode", "0");
        promptBox.setAttribute("promptvalue", "");
        promptBox.setAttribute("promptname", this.variableName);

        for (PromptElement e : p) {
          //do not add labels to request
          if (e instanceof LabelElement) {
            continue;
          }
          // The encoded name becomes an XML element name, so it must be a valid one or
          // createElement throws a DOMException.
          final String varName = PromptVariableEncoder.encodeVariableName(e.getVariable());
          Element variable = doc.createElement(varName);
          promptBox.appendChild(variable);
          variable.setAttribute("ReadFromTable", "EPUD");
          variable.setAttribute("msginsert", "");
          variable.setAttribute("altview", "");
          // msgnr 0 marks the variable this request asks about. Every other variable gets -1.
          if (varName.equals(this.variableName)) {
            variable.setAttribute("msgnr", "0");
          }
          else {
            variable.setAttribute("msgnr", "-1");
          }
          variable.setAttribute("haslist", e.hasList() ? "1" : "0");
          variable.appendChild(doc.createTextNode(e.getValue()));
        }
      }
    }
  }

  @Override
  protected void handleContent(XMLDocument doc, ConnectionAttributes attributes) {
    // Falls back to "available" when there is no "list" element. If neither exists, listElement
    // stays null and attributesToArray throws NullPointerException.
    Element listElement = (Element) doc.getElementsByTagName("list").item(0);
    if (listElement == null) {
      listElement = (Element) doc.getElementsByTagName("available").item(0);
    }
    Element assistant = (Element) doc.getElementsByTagName("assistant").item(0);
    // True only when an assistant element exists and its multiselect attribute is exactly "1".
    multiselect = assistant != null && "1".equals(assistant.getAttribute("multiselect"));

    header = attributesToArray(listElement);
    // getElementsByTagName finds row elements at any depth below the list, in document order.
    NodeList rows = listElement.getElementsByTagName("row");
    int length = rows.getLength();
    rowsList = new ArrayList<>(length);

    for (int i = 0; i < length; i++) {
      Element row = (Element) rows.item(i);
      rowsList.add(attributesToArray(row));
    }
  }

  /**
   * Returns whether multiselection is allowed.
   * 
   * @return {@code true} if multiselection is allowed otherwise {@code false}.
   */
  public boolean isMultiselect() {
    return multiselect;
  }

  /**
   * Returns the length of assistance values.
   * 
   * @return the length of assistance values
   */
  public int size() {
    // rowsList is set only by handleContent, so this needs a handled response.
    return rowsList.size();
  }

  /**
   * Returns the assistance at the specified position.
   * 
   * @param i - index of the assistance to return
   * @return the assistance at the specified position
   */
  public String[] getRow(int i) {
    return rowsList.get(i);
  }

  /**
   * Returns the column names.
   * 
   * @return the column names or {@code null} if not available
   */
  public String[] getColumnNames() {
    if (header == null) {
      return null;
    }
    // Returns a copy, so callers cannot change the stored header.
    return Arrays.copyOf(header, header.length);
  }

  /**
   * Extracts all values of an element into an array. Cares about a proper order.
   * 
   * @param elem - Element to handle
   * @return values as array
   */
  private static String[] attributesToArray(Element elem) {
    // DOM does not define the order of a NamedNodeMap, so the values are sorted by the column
    // number in each attribute name.
    NamedNodeMap attributes = elem.getAttributes();
    List<ColumnData> list = new ArrayList<>(attributes.getLength());

    for (int i = 0; i < attributes.getLength(); i++) {
      Node item = attributes.item(i);
      list.add(new ColumnData(item));
    }

    // Sort by the column number encoded in the attribute name
    Collections.sort(list);
    String[] values = new String[list.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = list.get(i).getValue();

    }

    return values;
  }

  private static class ColumnData implements Comparable<ColumnData> {
    private final Integer col;
    private final String value;

    ColumnData(final Node node) {
      // The first character of the attribute name is dropped and the rest is parsed as a decimal
      // number. For example "c12" gives 12, and "c10" sorts after "c9", unlike plain string order.
      // A non-numeric rest throws NumberFormatException.
      col = Integer.parseInt(node.getNodeName().substring(1), 10);
      value = node.getNodeValue();
    }

    @Override
    public int compareTo(final ColumnData o) {
      // Collections.sort is stable, so attributes with the same number keep their map order.
      return col.compareTo(o.col);
    }

    @Override
    public int hashCode() {
      // Equality and hash use only the column number, consistent with compareTo.
      final int prime = 31;
      int result = 1;
      result = prime * result + (col == null ? 0 : col.hashCode());
      return result;
    }

    @Override
    public boolean equals(final Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      final ColumnData other = (ColumnData) obj;
      if (col == null) {
        if (other.col != null)
          return false;
      }
      else if (!col.equals(other.col))
        return false;
      return true;
    }

    String getValue() {
      return value;
    }
  }

}
