/*
 * Builds a request that writes a work process's settings back to the server. The constructor
 * copies the current trace flags, logging, limit and cache values, plus copies of the XML
 * elements, from an already answered GetWPProperties request, which the caller must therefore run
 * first. The setters and setWPTraceOptions change those copies and raise the dirty flag, and
 * createRequest then assembles the XML from them. WPProperties and WPTrace are copied without
 * children, so createRequest rebuilds their contents from the fields, while WPDetail and WPOptions
 * are sent back exactly as they were read.
 */
package com.uc4.communication.requests;

import com.uc4.api.TraceOptions;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.systemoverview.WPTraceOptions;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

public class SetWPProperties extends XMLRequest
{
  private final UC4ObjectName wpName;
  /**
   * One slot per trace flag index, 0 to 15. setWPTraceOptions indexes it directly by
   * TraceFlag.getIndex(), so an index outside that range throws ArrayIndexOutOfBoundsException.
   */
  private int[] traceFlags = new int[16];
  private String triggerText;
  private int maxTraceSize;
  private String traceType;
  /**
   * Holds every key and value from the properties request's agent property iterator, copied at
   * construction.
   */
  private Map<String, String> serverDetails;
  /**
   * setWPTraceOptions sets this only when a value actually differs, but every other setter sets it
   * unconditionally. When it is true, createRequest adds dirty="1" to the WPProperties element.
   */
  private boolean wpTraceDirty;
  private int loggingMb;
  private int loggingDays;
  private int reservedApiUsers;
  private int minEventInterval;
  private int lastUse;
  private long scriptCache;
  private long varaCache;
  private long mqmemCache;
  private long objectCache;
  private long userCache;
  /**
   * Copies made in the constructor that still belong to the GetWPProperties document until
   * createRequest adopts them.
   */
  private Element WPTrace;
  private Element WPProperties;
  private Element WPOptions;
  private Element WPDetail;

  public SetWPProperties(GetWPProperties propertiesRequest)
  {
    wpName = propertiesRequest.getWPName();
    maxTraceSize = propertiesRequest.getMaxTraceSize();
    triggerText = propertiesRequest.getTriggerText();
    traceType = propertiesRequest.getTraceType();
    loggingMb = propertiesRequest.number("intLogSize");
    loggingDays = propertiesRequest.number("intLogDaySize");
    reservedApiUsers = propertiesRequest.number("intAPIUser");
    minEventInterval = propertiesRequest.number("intEventInterval");
    lastUse = propertiesRequest.number("intLastUsed");
    // The cache sizes are read as text and parsed as long, unlike the int values above, so null or
    // non-numeric text throws NumberFormatException here.
    scriptCache = Long.parseLong(propertiesRequest.text("intScriptCache"));
    varaCache = Long.parseLong(propertiesRequest.text("intVaraCache"));
    mqmemCache = Long.parseLong(propertiesRequest.text("intMQMEMCache"));
    objectCache = Long.parseLong(propertiesRequest.text("intObjectCache"));
    userCache = Long.parseLong(propertiesRequest.text("intUserCache"));
    for (int i = 0; i < 16; i++)
    {
      traceFlags[i] = propertiesRequest.getTraceFlag(i);
    }
    serverDetails = new HashMap<>();
    Iterator<String> iterator = propertiesRequest.agentPropertyKeyIterator();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      serverDetails.put(key, propertiesRequest.getWPProperty(key));
    }
    // Starts clean, so isDirty reports false until a setter is called.
    this.wpTraceDirty = false;
    // cloneNode(false) keeps the element name and attributes but drops the children, because the
    // flags and values are re-added from fields in createRequest. The deep cloneNode(true) copies
    // of WPDetail and WPOptions keep all their children, because nothing here edits them.
    WPTrace = (Element) propertiesRequest.getWPTraceElement().cloneNode(false);
    WPProperties = (Element) propertiesRequest.getWPPropertiesElement().cloneNode(false);
    WPDetail = (Element) propertiesRequest.getWPDetailElement().cloneNode(true);
    WPOptions = (Element) propertiesRequest.getOptionsElement().cloneNode(true);
  }

  @Override
  protected String getSrc()
  {
    return "prm";
  }

  @Override
  protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes attributes)
  {
    checkSystemOverviewPrivilege(attributes);
    request.setAttribute("name", "setproperties_wp");
    request.setAttribute("objectName", wpName.getName());
    // adoptNode moves the clone into this request's document. Without it, appendChild would throw
    // a WRONG_DOCUMENT_ERR DOMException.
    request.getOwnerDocument().adoptNode(WPProperties);
    if (wpTraceDirty)
      WPProperties.setAttribute("dirty", "1");
    request.getOwnerDocument().adoptNode(WPTrace);
    request.appendChild(WPProperties);
    WPProperties.appendChild(WPTrace);
    // Writes the 16 flags in index order as <int value=...> children of the trace element, so each
    // element's position carries the flag index; for example, traceFlags[3]=2 becomes the fourth
    // int with value 2.
    for (int i = 0; i < 16; i++)
    {
      Element trcFlag = request.getOwnerDocument().createElement("int");
      trcFlag.setAttribute("value", "" + traceFlags[i]);
      WPTrace.appendChild(trcFlag);
    }
    Element e_txtTrcType = request.getOwnerDocument().createElement("txtTrcType");
    e_txtTrcType.setTextContent(traceType);
    WPProperties.appendChild(e_txtTrcType);
    Element e_txtTrcTrigger = request.getOwnerDocument().createElement("txtTrcTrigger");
    e_txtTrcTrigger.setTextContent(triggerText);
    WPProperties.appendChild(e_txtTrcTrigger);
    Element e_intTrcMaxSize = request.getOwnerDocument().createElement("intTrcMaxSize");
    e_intTrcMaxSize.setTextContent(String.format("%d", maxTraceSize));
    WPProperties.appendChild(e_intTrcMaxSize);
    // Each remaining value goes as text content of an element named like the one the constructor
    // read it from, so a value no setter touched is sent back unchanged.
    Element e_intLogSize = request.getOwnerDocument().createElement("intLogSize");
    e_intLogSize.setTextContent(String.valueOf(loggingMb));
    WPProperties.appendChild(e_intLogSize);
    Element e_intLogDaySize = request.getOwnerDocument().createElement("intLogDaySize");
    e_intLogDaySize.setTextContent(String.valueOf(loggingDays));
    WPProperties.appendChild(e_intLogDaySize);
    Element e_intAPIUser = request.getOwnerDocument().createElement("intAPIUser");
    e_intAPIUser.setTextContent(String.valueOf(reservedApiUsers));
    WPProperties.appendChild(e_intAPIUser);
    Element e_intsEvtInt = request.getOwnerDocument().createElement("intEventInterval");
    e_intsEvtInt.setTextContent(String.valueOf(minEventInterval));
    WPProperties.appendChild(e_intsEvtInt);
    Element e_intLastUse = request.getOwnerDocument().createElement("intLastUsed");
    e_intLastUse.setTextContent(String.valueOf(lastUse));
    WPProperties.appendChild(e_intLastUse);
    Element e_intScriptCache = request.getOwnerDocument().createElement("intScriptCache");
    e_intScriptCache.setTextContent(String.valueOf(scriptCache));
    WPProperties.appendChild(e_intScriptCache);
    Element e_intVaraCache = request.getOwnerDocument().createElement("intVaraCache");
    e_intVaraCache.setTextContent(String.valueOf(varaCache));
    WPProperties.appendChild(e_intVaraCache);
    Element e_intMQMEMCache = request.getOwnerDocument().createElement("intMQMEMCache");
    e_intMQMEMCache.setTextContent(String.valueOf(mqmemCache));
    WPProperties.appendChild(e_intMQMEMCache);
    Element e_intObjectCache = request.getOwnerDocument().createElement("intObjectCache");
    e_intObjectCache.setTextContent(String.valueOf(objectCache));
    WPProperties.appendChild(e_intObjectCache);
    Element e_intUserCache = request.getOwnerDocument().createElement("intUserCache");
    e_intUserCache.setTextContent(String.valueOf(userCache));
    WPProperties.appendChild(e_intUserCache);
    request.getOwnerDocument().adoptNode(WPDetail);
    WPProperties.appendChild(WPDetail);
    request.getOwnerDocument().adoptNode(WPOptions);
    WPProperties.appendChild(WPOptions);
  }

  @Override
  protected boolean isAllowedInClientZero()
  {
    return true;
  }

  /**
   * Overwrites a stored trace setting and raises the dirty flag only on a difference, so passing
   * back unchanged options leaves isDirty false.
   */
  public void setWPTraceOptions(WPTraceOptions options)
  {
    TraceOptions.TraceFlag[] wpTFs = options.getTraceFlags();
    for (int i = 0; i < wpTFs.length; i++)
    {
      int flag = wpTFs[i].getIndex();
      int value = wpTFs[i].getValue();
      if (traceFlags[flag] != value)
      {
        wpTraceDirty = true;
        traceFlags[flag] = value;
      }
    }
    if (maxTraceSize != options.getMaxTraceSize())
    {
      maxTraceSize = options.getMaxTraceSize();
      wpTraceDirty = true;
    }
    if (triggerText.compareTo(options.getTriggerText()) != 0)
    {
      triggerText = options.getTriggerText();
      wpTraceDirty = true;
    }
    String type;
    // Any trace type other than FILE_TRACE maps to MEMORY.
    if (options.getTraceType() == TraceOptions.TraceType.FILE_TRACE)
      type = "FILE";
    else
      type = "MEMORY";
    // The comparison ignores case: a stored "file" against FILE_TRACE gives 0, so traceType keeps
    // its stored spelling and the flag stays unchanged.
    if (type.compareToIgnoreCase(traceType) != 0)
    {
      traceType = type;
      wpTraceDirty = true;
    }
  }

  /**
   * True once setWPTraceOptions changed a value, or once any other setter was called, even with
   * the value already stored.
   */
  public boolean isDirty()
  {
    return wpTraceDirty;
  }

  public void setLoggingMb(int loggingMb)
  {
    // Accepts 0 to Short.MAX_VALUE (32767), as do setLoggingDays and setReservedApiUsers; for
    // example, 40000 throws before the field or the dirty flag changes.
    if ((loggingMb < 0) || (loggingMb > Short.MAX_VALUE))
      throw new IllegalArgumentException("Logging Mb value out of range (0-" + Short.MAX_VALUE + "):" + loggingMb);
    this.loggingMb = loggingMb;
    wpTraceDirty = true;
  }

  public void setLoggingDays(int loggingDays)
  {
    if ((loggingDays < 0) || (loggingDays > Short.MAX_VALUE))
      throw new IllegalArgumentException("Logging days value out of range (0-" + Short.MAX_VALUE + "):" + loggingDays);
    this.loggingDays = loggingDays;
    wpTraceDirty = true;
  }

  public void setReservedApiUsers(int reservedApiUsers)
  {
    if ((reservedApiUsers < 0) || (reservedApiUsers > Short.MAX_VALUE))
      throw new IllegalArgumentException("Reserved API users value out of range (0-" + Short.MAX_VALUE + "):" + reservedApiUsers);
    this.reservedApiUsers = reservedApiUsers;
    wpTraceDirty = true;
  }

  public void setMinEventInterval(int minEventInterval)
  {
    // The upper bound here is 9999, and setLastUse allows only 0 to 10.
    if ((minEventInterval < 0) || (minEventInterval > 9999))
      throw new IllegalArgumentException("minimum event interval value out of range (0-" + 9999 + "):" + minEventInterval);
    this.minEventInterval = minEventInterval;
    wpTraceDirty = true;
  }

  public void setLastUse(int lastUse)
  {
    if ((lastUse < 0) || (lastUse > 10))
      throw new IllegalArgumentException("last use value out of range (0-" + 10 + "):" + lastUse);
    this.lastUse = lastUse;
    wpTraceDirty = true;
  }

  public void setScriptCache(long scriptCache)
  {
    // Zero and any positive long are accepted; only negatives throw, leaving the field as it was.
    // The other cache setters follow the same rule.
    if (scriptCache < 0)
      throw new IllegalArgumentException("Script Cache value is always positive:" + scriptCache);
    this.scriptCache = scriptCache;
    wpTraceDirty = true;
  }

  public void setVaraCache(long varaCache)
  {
    if (varaCache < 0)
      throw new IllegalArgumentException("Vara Cache value is always positive:" + varaCache);
    this.varaCache = varaCache;
    wpTraceDirty = true;
  }

  public void setMqmemCache(long mqmemCache)
  {
    if (mqmemCache < 0)
      throw new IllegalArgumentException("MQMEM Cache value is always positive:" + mqmemCache);
    this.mqmemCache = mqmemCache;
    wpTraceDirty = true;
  }

  public void setObjectCache(long objectCache)
  {
    if (objectCache < 0)
      throw new IllegalArgumentException("Object Cache value is always positive:" + objectCache);
    this.objectCache = objectCache;
    wpTraceDirty = true;
  }

  public void setUserCache(long userCache)
  {
    if (userCache < 0)
      throw new IllegalArgumentException("User Cache value is always positive:" + userCache);
    this.userCache = userCache;
    wpTraceDirty = true;
  }
}
