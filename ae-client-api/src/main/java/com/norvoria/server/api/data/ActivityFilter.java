/*
 * Holds the criteria for an activity search as a plain mutable bean: object name and types, host,
 * user and archive keys each paired with an exclude flag, a timestamp range, run ids, result
 * limits and the fields to return. Every setter stores the reference or value it is given as is;
 * nothing is checked, copied or derived. The only link between members is that a single run id and
 * a list of run ids exclude each other, so whichever setter runs last wins. Unset fields keep Java
 * defaults: null, 0 or false.
 */
package com.norvoria.server.api.data;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityFilter {

	/**
	 * Null until setObjectTypeSet is called; the getter returns the same set object, so a caller
	 * that changes it afterwards also changes this filter.
	 */
	private Set<String> objectTypeSet;
	private String objectName;
	private ClientQueueList clientQueues;
	/**
	 * Exclude flags are stored independently of their values; setting one while its matching value
	 * is null is accepted here without complaint.
	 */
	private boolean excludeObjectName;

	private String periodDescription;
	private boolean excludePeriodDescription;

	private String status;

	private int msgNumber;
	private String msgInsert;

	private Set<String> hostAttrSet;
	private String host;
	private boolean excludeHost;

	private String user;
	private boolean excludeUser;

	private String archiveKey1;
	private boolean excludeArchiveKey1;

	private String archiveKey2;
	private boolean excludeArchiveKey2;

	private boolean archiveKeyAndRelation; // archiveKey1 and archiveKey2
											// (true) or
											// archiveKey1 or archiveKey2
											// (false)

	private long timestampFrom;
	/**
	 * Neither bound is checked against the other, so a From after To is kept as given; both stay 0
	 * when unset.
	 */
	private long timestampTo;

	private int timeFrame;

	private int parentRunId;
	private int topRunId;

	private String zduVersion;

	private int client;

	private boolean treeMode;

	private List<CustomAttributeValues> customAttributes;
	/**
	 * Starts as an empty list, so getExpandRunIds never returns null unless setExpandRunIds is
	 * given null.
	 */
	private List<Integer> expandRunIds = new ArrayList<>();

	/**
	 * Declared as LinkedHashSet rather than Set, so callers must supply an insertion-ordered set
	 * and the order they add fields is the order they are iterated.
	 */
	private LinkedHashSet<String> selectedFields;
	
	/**
	 * Read and written only through getPostEvntSelection and setPostEvntSelection, whose names
	 * differ from the field.
	 */
	private boolean isPostEvntTypeSelcted;
	private String sourceDestHost;
	
	private String alias;

	private int commentFlag;
	
	private int modifyFlag;
	
	private String remoteContextName; 
	private String remoteContextValue;
	
	private boolean includeHistoricalData;
	
	private int maxResults;
	
	private int runID;
	
	private int ohIdnr;
	
	private String groupingType;
	
	private String cauVersion;
	
	/**
	 * Exposed as setSyncObjectNames and getSyncObjectNames rather than under the field's own name.
	 */
	private Set<String> syncObjects;
	
    /**
     * Mutually exclusive with runID: each of the two setters clears the other field.
     */
    private List<Integer> runIDs;
    
	public void setPostEvntSelection(boolean isPostEvntTypeSelcted)
	{
		this.isPostEvntTypeSelcted = isPostEvntTypeSelcted;
	}
	
	public boolean getPostEvntSelection()
	{
		return this.isPostEvntTypeSelcted ;
	}
	
	public String getGroupingType()
	{
		return this.groupingType;
	}
	
	public void setGroupingType(String groupingType)
	{
		this.groupingType = groupingType;
	}

	public String getSourceDestHost() {
		return sourceDestHost;
	}
	
	public void setSourceDestHost(String sourceDestHost) {
		this.sourceDestHost = sourceDestHost;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getCommentFlag() {
		return commentFlag;
	}

	public void setCommentFlag(int commentFlag) {
		this.commentFlag = commentFlag;
	}

	public void setModifyFlag(int modifyFlag)
	{
		this.modifyFlag = modifyFlag;
	}
	
	public int getModifyFlag()
	{
		return this.modifyFlag;
	}

	
	public void setRemoteContextName(String remoteContextName)
	{
		this.remoteContextName = remoteContextName;
	}
	
	public String getRemoteContextName()
	{
		return this.remoteContextName;
	}
	
	public void setRemoteContextValue(String remoteContextValue)
	{
		this.remoteContextValue = remoteContextValue;
	}
	
	public String getRemoteContextValue()
	{
		return this.remoteContextValue;
	}
	
	public int getOhIdnr()
	{
		return this.ohIdnr;
	}
	
	public void setOhIdnr(int ohIdnr)
	{
		this.ohIdnr = ohIdnr;
	}
	
	public int getRunID()
	{
		return this.runID;
	}
	
	/**
	 * Picks the single-run mode by dropping any list set earlier.
	 */
	public void setRunID(int runID)
	{
		// Example: setRunIDs([5, 6]) then setRunID(7) leaves runID 7 and runIDs null.
		this.runIDs = null;
		this.runID = runID;
	}
    public List<Integer> getRunIDs()
    {
        return this.runIDs;
    }
    
    /**
     * Picks the list mode; the stored list is the caller's own object, not a copy made here.
     */
    public void setRunIDs(List<Integer> runIDs)
    {
        // Resets runID to its int default, so setRunID(7) then setRunIDs([5, 6]) leaves runID 0
        // and the list [5, 6].
        this.runID = 0;
        this.runIDs = runIDs;
    }

	
	
	/**
	 * 0 when never set; negative values are stored as given.
	 */
	public int getMaxResults()
	{
		return this.maxResults;
	}
	
	public void setMaxResults(int maxResults)
	{
		this.maxResults = maxResults;
	}
	
	
	/**
	 * @return the selectedFields
	 */
	public LinkedHashSet<String> getSelectedFields() {
		return selectedFields;
	}
	
	public boolean isIncludeHistoricalData()
	{
		return this.includeHistoricalData;
	}
	
	public void setIncludeHistoricalData(boolean includeHistoricalData)
	{
		this.includeHistoricalData = includeHistoricalData;
	}

	/**
	 * @param selectedFields
	 *            the selectedFields to set
	 */
	public void setSelectedFields(LinkedHashSet<String> selectedFields) {
		this.selectedFields = selectedFields;
	}

	public String getObjectName() {
		return objectName;
	}

	public Set<String> getObjectTypeSet() {
		return objectTypeSet;
	}

	/**
	 * Pairs with objectName; the getter uses the is prefix because the field is boolean.
	 */
	public boolean isExcludeObjectName() {
		return excludeObjectName;
	}

	public String getPeriodDescription() {
		return periodDescription;
	}

	public boolean isExcludePeriodDescription() {
		return excludePeriodDescription;
	}

	public String getStatus() {
		return status;
	}

	public int getMsgNumber() {
		return msgNumber;
	}

	public String getMsgInsert() {
		return msgInsert;
	}

	public Set<String> getHostAttrSet() {
		return hostAttrSet;
	}

	public String getHost() {
		return host;
	}

	public boolean isExcludeHost() {
		return excludeHost;
	}

	public String getUser() {
		return user;
	}

	public boolean isExcludeUser() {
		return excludeUser;
	}

	public String getArchiveKey1() {
		return archiveKey1;
	}

	public boolean isExcludeArchiveKey1() {
		return excludeArchiveKey1;
	}

	public String getArchiveKey2() {
		return archiveKey2;
	}

	public boolean isExcludeArchiveKey2() {
		return excludeArchiveKey2;
	}

	/**
	 * True combines the two archive keys with and, false with or, as the field comment states.
	 */
	public boolean isArchiveKeyAndRelation() {
		return archiveKeyAndRelation;
	}

	public long getTimestampFrom() {
		return timestampFrom;
	}

	public long getTimestampTo() {
		return timestampTo;
	}

	public int getTimeFrame() {
		return timeFrame;
	}

	public int getParentRunId() {
		return parentRunId;
	}

	public int getTopRunId() {
		return topRunId;
	}

	public int getClient() {
		return client;
	}

	public List<CustomAttributeValues> getCustomAttributes() {
		return customAttributes;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setObjectTypeSet(Set<String> objectTypeSet) {
		this.objectTypeSet = objectTypeSet;
	}

	public void setExcludeObjectName(boolean excludeObjectName) {
		this.excludeObjectName = excludeObjectName;
	}

	public void setPeriodDescription(String periodDescription) {
		this.periodDescription = periodDescription;
	}

	public void setExcludePeriodDescription(boolean excludePeriodDescription) {
		this.excludePeriodDescription = excludePeriodDescription;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}

	public void setMsgInsert(String msgInsert) {
		this.msgInsert = msgInsert;
	}

	public void setHostAttrSet(Set<String> hostAttrSet) {
		this.hostAttrSet = hostAttrSet;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setExcludeHost(boolean excludeHost) {
		this.excludeHost = excludeHost;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setExcludeUser(boolean excludeUser) {
		this.excludeUser = excludeUser;
	}

	public void setArchiveKey1(String archiveKey1) {
		this.archiveKey1 = archiveKey1;
	}

	public void setExcludeArchiveKey1(boolean excludeArchiveKey1) {
		this.excludeArchiveKey1 = excludeArchiveKey1;
	}

	public void setArchiveKey2(String archiveKey2) {
		this.archiveKey2 = archiveKey2;
	}

	public void setExcludeArchiveKey2(boolean excludeArchiveKey2) {
		this.excludeArchiveKey2 = excludeArchiveKey2;
	}

	public void setArchiveKeyAndRelation(boolean archiveKeyAndRelation) {
		this.archiveKeyAndRelation = archiveKeyAndRelation;
	}

	public void setTimestampFrom(long timestampFrom) {
		this.timestampFrom = timestampFrom;
	}

	public void setTimestampTo(long timestampTo) {
		this.timestampTo = timestampTo;
	}

	public void setTimeFrame(int timeFrame) {
		this.timeFrame = timeFrame;
	}

	public void setParentRunId(int parentRunId) {
		this.parentRunId = parentRunId;
	}

	public void setTopRunId(int topRunId) {
		this.topRunId = topRunId;
	}

	public void setClient(int client) {
		this.client = client;
	}

	public void setCustomAttributes(List<CustomAttributeValues> customAttributes) {
		this.customAttributes = customAttributes;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// StringBuilder.append writes null references as the text null, so unset string and set
		// fields appear as, for example, objectName=null.
		builder.append("ActivityFilter [objectTypeSet=").append(objectTypeSet).append(", objectName=")
				.append(objectName).append(", excludeObjectName=").append(excludeObjectName)
				.append(", periodDescription=").append(periodDescription).append(", excludePeriodDescription=")
				.append(excludePeriodDescription).append(", status=").append(status).append(", msgNumber=")
				.append(msgNumber).append(", msgInsert=").append(msgInsert).append(", hostAttrSet=").append(hostAttrSet)
				.append(", host=").append(host).append(", excludeHost=").append(excludeHost).append(", user=")
				.append(user).append(", excludeUser=").append(excludeUser).append(", archiveKey1=").append(archiveKey1)
				.append(", excludeArchiveKey1=").append(excludeArchiveKey1).append(", archiveKey2=").append(archiveKey2)
				.append(", excludeArchiveKey2=").append(excludeArchiveKey2).append(", archiveKeyAndRelation=")
				.append(archiveKeyAndRelation).append(", timestampFrom=").append(timestampFrom).append(", timestampTo=")
				.append(timestampTo).append(", timeFrame=").append(timeFrame).append(", parentRunId=")
				.append(parentRunId).append(", topRunId=").append(topRunId).append(", customAttributes=")
				.append(customAttributes).append("]");
		return builder.toString();
	}

	public boolean isTreeMode() {
		return treeMode;
	}

	public void setTreeMode(boolean treeMode) {
		this.treeMode = treeMode;
	}

	/**
	 * Returns the live list, so adding ids through the result changes this filter directly.
	 */
	public List<Integer> getExpandRunIds() {
		return expandRunIds;
	}

	public void setExpandRunIds(List<Integer> expandRunIds) {
		this.expandRunIds = expandRunIds;
	}

	/**
	 * @return the clientQueues
	 */
	public ClientQueueList getClientQueues() {
		return clientQueues;
	}

	public void setClientQueues(ClientQueueList clientQueues) {
		this.clientQueues = clientQueues;
	}

	public void setCauVersion(String cauVersion)
	{
		this.cauVersion = cauVersion;
	}
	
	public String getCauVersion()
	{
		return this.cauVersion;
	}
	
	/**
	 * @return the zduVersion
	 */
	public String getZduVersion() {
		return zduVersion;
	}

	/**
	 * @param zduVersion the zduVersion to set
	 */
	public void setZduVersion(String zduVersion) {
		this.zduVersion = zduVersion;
	}
	
	/**
	 * Stores the given set under syncObjects; the getter below hands the same set back.
	 */
	public void setSyncObjectNames(Set<String> syncObjects)
	{
		this.syncObjects = syncObjects;
	}
	
	public Set<String> getSyncObjectNames()
	{
		return this.syncObjects;
	}

	
}
