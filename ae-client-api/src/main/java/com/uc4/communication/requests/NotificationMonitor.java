package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.CalendarCondition;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.translate.Message;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Class used by the {@link com.uc4.communication.Connection#request(XMLRequest)} 
 * 
 * <p>&lt;eh&gt; function call.</p>
 * 
 * <p>With this function NotificationMonitor objects can be requested</p>
 * 
 * @see com.uc4.communication.requests Requests package guide for an explanation of Requests.
 *
 */
public class NotificationMonitor extends XMLRequest implements Iterable<NotificationMonitor.CallStatus> {
    
    
    /**
     * The value is taken from the name of the CALLM element's parent, using the map in
     * handleSingleContent.
     */
    public enum Type {
        ALERT, REQUEST, MESSAGE, MAIL
    }

    /**
     * runID 0 marks a request built from a list of IDs. handleContent branches on that value.
     */
    private int runID;
    private String type;
    private String priority;
    private DateTime startTime;
    private DateTime escalation;
    private String subject;
    private String message;
    /**
     * Only the single-ID constructor fills this list. In list mode it stays empty and the per-ID
     * results are kept in notificationMonitorList instead.
     */
    private List<NotificationMonitor.CallStatus> statusList;
    private boolean comment;
    private Type notificationType;

    private int statusCode;
    private int parentRunID;
    
    private List<Integer> idnrList;
    private ArrayList<NotificationMonitor> notificationMonitorList;

    /**
     * Creates an instance of NotificationMonitor with the given runID
     * 
     * @param runID runID of the requested NotificationMonitor
     */
    public NotificationMonitor(int runID) {
        super();
        checkID(runID);
        this.runID = runID;
        this.statusList = new LinkedList<NotificationMonitor.CallStatus>();
    }
    
    /**
     * Creates a list of NotificationMonitor objects within a single {@code <eh>} call with the given runIDs
     * 
     * @param idnrList list of runIDs
     */
    public NotificationMonitor(List<Integer> idnrList) {
        super();
        runID = 0;
        
        // The IDs are copied after each one passes checkID. The list must not be empty, because
        // createRequest reads element 0.
        this.idnrList = new ArrayList<Integer>();
        for (int id : idnrList) {
            checkID(id);
            this.idnrList.add(id);
        }
        
        this.notificationMonitorList = new ArrayList<NotificationMonitor>(); 
        this.statusList = new LinkedList<NotificationMonitor.CallStatus>();
    }

    public int getRunID() {
        return runID;
    }

    public int getParentRunID() {
        return parentRunID;
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes cAtts) {
        if (idnrList == null) {  
            setRequestParameters(request, runID);
        } else {
            setRequestParameters(request, idnrList.get(0));
            // All requests of one call carry grp="1". The additional ones also get src set
            // explicitly.
            request.setAttribute("grp", "1");
            
            Element root = (Element)request.getParentNode();           
            for (int i = 1; i < idnrList.size(); i++) {          //start with 1, because 0 was set in the initial call
                Element addRequest = doc.createElement("request");
                root.appendChild(addRequest);
    
                addRequest.setAttribute("src", getSrc());
                addRequest.setAttribute("grp", "1");
                setRequestParameters(addRequest, idnrList.get(i));
            }
        }
    }
    
    private void setRequestParameters(Element request, int idnr) {
        request.setAttribute("name", "getmonitor");
        request.setAttribute("idnr", Integer.toString(idnr));
    }
    

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes cAtts) {
        // In list mode every CALLM element becomes its own monitor, in document order, which need
        // not match the order of idnrList.
        NodeList callElements = doc.getElementsByTagName("CALLM");
        int length = callElements.getLength();
        
        if (runID == 0) {
            for (int i = 0; i < length; i++) {
                Element callElement = (Element)callElements.item(i);
                // The monitor's ID comes from the element's idnr attribute, with -1 when the
                // attribute is missing.
                NotificationMonitor newMonitor = new NotificationMonitor(doc.getIntAttributeValue(callElement, "idnr", -1));                
                handleSingleContent(doc, cAtts, callElement, newMonitor);
                notificationMonitorList.add(newMonitor);
            }
        } else {
            // Single mode reads only the first CALLM element and expects at least one to be
            // present.
            Element callElement = (Element) callElements.item(0);
            handleSingleContent(doc, cAtts, callElement, this);
        }
    }
    
    /**
     * After the information has been loaded from the UC4 server this method returns the status code.
     * 
     * @return the status code of this notification monitor
     */
    public int getStatusCode() {
        return statusCode;
    }
    
    /**
     * After the information has been loaded from the UC4 server this method returns the notification type.
     * 
     * @return the notification type of the returned notification monitor
     */    
    public Type getNotificationType() {
        return notificationType;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns if the
     * notification monitor has a comment or not.
     * 
     * @return {@code true} if this monitor has a comment, otherwise {@code false}
     */      
    public boolean hasComment() {
        return comment;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns the escalation date time.
     * 
     * @return the escalation date time of this notification monitor
     */    
    public DateTime getEscalation() {
        return escalation;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns the type text.
     * 
     * @return the type text of the notification monitor
     */    
    public String getTypeText() {
        return type;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns the priority.
     * 
     * @return the priority of the notification monitor
     */    
    public String getPriority() {
        return priority;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns the start date time.
     * 
     * @return the start date time of the notification monitor
     */    
    public DateTime getStartTime() {
        return startTime;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns the subject of the notification.
     * 
     * @return the subject of the notification
     */
    public String getSubject() {
        return subject;
    }

    /**
     * After the information has been loaded from the UC4 server this method returns the message of the notification.
     * 
     * @return the message of the notification
     */    
    public String getMessage() {
        return message;
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    /**
     * <p>Notifications can be send to many recipients based on a given {@link CalendarCondition}. This
     * call status then represents the status of a single recipient.</p>
     * 
     *
     */
    public static final class CallStatus {
        private final String statusText;
        private final String state;
        private final String type;
        private final String recipient;
        private final CalendarCondition calendar;
        private final int statusCode;
        
        CallStatus(Element node, com.uc4.translate.Message translator) {
            // The recipient row stores its fields in positional attributes v0 to v5.
            this.statusText = node.getAttribute("v3");
            this.state = node.getAttribute("v4");
            this.type =  node.getAttribute("v5");
            this.recipient = node.getAttribute("v0");
            this.calendar = new CalendarCondition(new UC4ObjectName("SKIP_NAME_CHECK" + node.getAttribute("v1")), node.getAttribute("v2"));
            
            // The code is found by mapping the status text (v3) back through the session
            // translator, limited by the two bounds passed.
            this.statusCode = translator.reverse(getStatusText(), 1000, 2000);
        }
        
        /**
         * The state of this recipient
         * 
         * @return the state
         */
        public final String getStatus() {
            return state;
        }
        
        /**
         * The status text of this recipient
         * 
         * @return Status text
         */
        public final String getStatusText() {
            return statusText;
        }
        
        /**
         * The status code translated back from the status text.
         * 
         * @return StatusCode code of the status
         */
        public final int getStatusCode() {
            return statusCode;
        }
        
        /**
         * This calendar condition is the reason why this recipient is notified
         *
         * @return CalendarCondition reason why notification
         */
        public CalendarCondition getCalendar() {return calendar;}
        
        /**
         * Gets the contact information of the notification
         * 
         * @return Contact used in this case
         */
        public String getRecipient() {return recipient;}
        
        /**
         * The resource name of the type of connector
         * 
         * @return String resource name
         */
        public String getIcon() {return type;}
    }
    
    public Iterator<NotificationMonitor.CallStatus> iterator() {
        return new NoRemoveIterator<NotificationMonitor.CallStatus>(statusList.iterator());
    }
    
    /**
     * Returns the number of contacts this notification was sent to so far
     * 
     * @return number of contacts this notification was sent to
     */
    public int size() {
        return statusList.size();
    }
    
    /**
     * Returns list of NotificationMonitor. Every NotificationMonitor objects represent a unique notification
     * which was requested within one {@code <eh>} call.
     *  
     * @return list of NotificationMonitor, {@code null} if this request was created for a single runID
     */
    public List<NotificationMonitor> getNotificationMonitors() {
        return notificationMonitorList;
    }

    private void handleSingleContent(XMLDocument doc, ConnectionAttributes cAtts, Element callElement, NotificationMonitor monitor) {
        String callType = callElement.getParentNode().getNodeName();
        // Parent element names not in this map leave the notification type null.
        Map<String, Type> typeMap = new HashMap<String, NotificationMonitor.Type>();
        typeMap.put("CALL_M_0", Type.REQUEST);
        typeMap.put("CALL_M_1", Type.MESSAGE);
        typeMap.put("CALL_M_2", Type.ALERT);
        typeMap.put("CALL_M_XX", Type.MAIL);
        
        monitor.setNotificationType(typeMap.get(callType));
        // eoi_status and parent default to -1 when the attribute is missing.
        monitor.setStatusCode(doc.getIntAttributeValue(callElement, "eoi_status", -1));
            
        monitor.setComment(doc.getBooleanAttributeValue(callElement, "cmt"));
        monitor.setType(doc.getNodeValue(callElement, "Type")); 
        monitor.setPriority(doc.getNodeValue(callElement, "Priority"));
        // Both start time and escalation are read in the session time zone.
        monitor.setStartTime(new DateTime(doc.getNodeValue(callElement, "StartTime"), cAtts.getSessionTimeZone()));
        monitor.setEscalation(new DateTime(doc.getNodeValue(callElement, "Escalation"), cAtts.getSessionTimeZone()));
        monitor.setParentRunID(doc.getIntAttributeValue(callElement, "parent", -1));
        monitor.setSubject(doc.getNodeValue(callElement, "Subject"));
        monitor.setMessage(doc.getNodeValue(callElement, "Message"));

        // Rows are appended to monitor's list, which is not cleared first, so handling content twice
        // doubles the list.
        monitor.setStatusList(cAtts, callElement);
    }

    
    private void setNotificationType(Type notificationType) {
        this.notificationType = notificationType;
    }

    private void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    private void setComment(boolean comment) {
        this.comment = comment;
    }

    private void setType(String type) {
        this.type = type;
    }

    private void setPriority(String priority) {
        this.priority = priority;
    }

    private void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    private void setEscalation(DateTime escalation) {
        this.escalation = escalation;
    }

    private void setParentRunID(int parentRunID) {
        this.parentRunID = parentRunID;
    }

    private void setSubject(String subject) {
        this.subject = subject;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setStatusList(ConnectionAttributes cAtts, Element callElement) {
        // The first CallMonitor descendant is used and must be present. Every row below it becomes
        // one CallStatus, in document order.
        Element callMonitor = (Element)callElement.getElementsByTagName("CallMonitor").item(0);
        NodeList nl = callMonitor.getElementsByTagName("row");
        int length = nl.getLength();
        for (int i = 0; i < length; i++) {
            Element row = (Element)nl.item(i);
            statusList.add(new CallStatus(row, cAtts.getTranslator()));
        }
    }
}
