package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.ObjectAuthorizations;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/*
 *  To get all properties of a UC4 object.
 */
public class GetObjectProperties extends XMLRequest {

	private static final int TYPE_NORMAL_WF = 0;

	private static final int TYPE_APPLICATION_WF = 1;

	private static final int TYPE_COMPONENT_WF = 2;

	private UC4ObjectName name;
	private String homeFolder;
	private String homeFolderId;
	private String objectType;

	private String title;
	private UC4UserName createdByUser;
	private UC4UserName lastModifiedByUser;
	private UC4UserName lastUsedByUser;
	private DateTime createdDate;
	private DateTime lastModifiedDate;
	private int modificationCount;
	private DateTime lastUsedDate;
	private int usageCount;
	private String archiveKey1;
	private String archiveKey2;
	private UC4UserName openByUser;
	private DateTime openSince;
	private int oh_idnr;
	private int estimatedRuntime;
	private ObjectAuthorizations authorizations;
	private String subtype;
	private String platform;

	private String applicationName;
	private String workflowName;
	private String componentName;
	private int type;

	/**
	 * Sets the name of the object for which the properties are returned.
	 *
	 * @param name
	 */
	public GetObjectProperties(UC4ObjectName name)
	{
		checkUC4ObjectName(name);
		this.name = name;
	}

	/**
	 * @return Returns the id of the object as a string.
	 */
	public String getID()
	{
		// For a request built by name this is "0" until the response supplies the id.
		return Integer.toString(oh_idnr);
	}
	
	/**
	 * Sets the ID of the object for which the properties are returned.
	 *
	 * @param id
	 */
	public GetObjectProperties(int id)
	{
		checkID(id);
		this.oh_idnr = id;
		this.name = null; // to identify the different constructors
	}

	/**
	 * Creates the request.
	 */
	protected void createRequest(XMLDocument request, Element requestElement, ConnectionAttributes attr)
	{
		requestElement.setAttribute("name", "getobjproperties");
		if(name == null) requestElement.setAttribute("idnr", Integer.toString(this.oh_idnr));
		else requestElement.setAttribute("objectName", name.getName());
	}

	/**
	 * Returns the source of the request.
	 */
	protected String getSrc()
	{
		return "oh";
	}

	/**
	 * Handles the content element.
	 */
	protected void handleContent(XMLDocument response, ConnectionAttributes attr)
	{
		Element contentElement = response.getDocumentElement();

		objectType = cleanUpOType( response.getNodeValue(contentElement, "OType") );
		homeFolder = response.getNodeValue(contentElement, "HomeFolderPath");
		homeFolderId = response.getNodeValue(contentElement, "HomeFolderPathId");
		title = response.getNodeValue(contentElement, "Title");
		// SKIP_NAME_CHECK prefix skips the object name check
		name = new UC4ObjectName("SKIP_NAME_CHECK" + response.getNodeValue(contentElement, "Name") );
		createdByUser = new UC4UserName( response.getNodeValue(contentElement, "CrUser") );
		lastModifiedByUser = new UC4UserName( response.getNodeValue(contentElement, "ModUser"));
		lastUsedByUser = new UC4UserName( response.getNodeValue(contentElement, "LastUser"));
		createdDate = new DateTime( response.getNodeValue(contentElement, "CrDate"), attr.getSessionTimeZone());
		lastModifiedDate = new DateTime( response.getNodeValue(contentElement, "ModDate"), attr.getSessionTimeZone());
		modificationCount = response.getNodeValueInt(contentElement, "ModCnt");
		lastUsedDate = new DateTime( response.getNodeValue(contentElement, "LastDate"), attr.getSessionTimeZone());
		usageCount = response.getNodeValueInt(contentElement, "LastCnt");
		archiveKey1 = response.getNodeValue(contentElement, "ArchiveKey1");
		archiveKey2 = response.getNodeValue(contentElement, "ArchiveKey2");
		openByUser = new UC4UserName( response.getNodeValue(contentElement, "OpenUser"));
		openSince = new DateTime( response.getNodeValue(contentElement, "OpenDate"), attr.getSessionTimeZone());
		estimatedRuntime = response.getNodeValueInt(contentElement, "Ert");

		applicationName = response.getNodeValue(contentElement, "AppName");
		workflowName = response.getNodeValue(contentElement, "WFName");
		componentName = response.getNodeValue(contentElement, "ComponentName");
		// The flags are checked in the order N, A, C and each set flag overwrites type, so if
		// several are set the last one wins. With none set, type keeps its default 0, which is
		// TYPE_NORMAL_WF.
		if(response.getNodeValueInt(contentElement, "WFTypeN") != 0) type = TYPE_NORMAL_WF;
		if(response.getNodeValueInt(contentElement, "WFTypeA") != 0) type = TYPE_APPLICATION_WF;
		if(response.getNodeValueInt(contentElement, "WFTypeC") != 0) type = TYPE_COMPONENT_WF;
		// oh_idnr is still 0 only when the request was built by name. It is then filled from
		// OBJPROPERTIES and stays 0 if that element is missing. An empty idnr attribute makes
		// parseInt throw.
		if(oh_idnr == 0)
		{
			Element objProperty = (Element) contentElement.getElementsByTagName("OBJPROPERTIES").item(0);
			if(objProperty != null)
			{
				oh_idnr = Integer.parseInt(objProperty.getAttribute("idnr"));
			}
		}
		this.authorizations = new Helper().createObjAuthorization(response);
		subtype = response.getNodeValue(contentElement, "SubType");
		// Empty strings are turned into null so that getSubType and getPlatform keep their
		// documented "null if none" result.
		if("".equals(subtype)) subtype = null;

		platform = response.getNodeValue(contentElement, "HOSTAttrTypeDst");
		if("".equals(platform)) platform = null;
	}

	/**
	 * Keeps the text before the first underscore unless the underscore is at position 0, then
	 * upper-cases and trims. For example "jobs_win" becomes "JOBS" and "_x" becomes "_X". A null
	 * src throws NullPointerException.
	 */
	private static String cleanUpOType(String src)
	{
		String result = src;
		int index = src.indexOf('_');
		if(index > 0) result = src.substring(0,index);
		return result.toUpperCase().trim();
	}

	/**
	 * Gets the home folder of the object.
	 *
	 * @return home folder of the object.
	 */
	public String getHomeFolder()
	{
		return homeFolder;
	}
	/**
	 * Checks whether the workflow is a component workflow.
	 *
	 * @return True if the workflow is component workflow, otherwise false.
	 */
	public boolean isComponentWorkflow(){
		return type == TYPE_COMPONENT_WF;
	}
	/**
	 * Returns the name of the application of which this workflow is part of or null if the workflow isn't part of an application.
	 * @return application name
	 */
	public String getApplicationName(){
		// Application and component workflows both return the name; only a normal workflow returns
		// null.
		if(type == TYPE_NORMAL_WF) return null;
		return applicationName;
	}
	/**
	 * Returns the workflow name or null if the workflow isn't an application workflow.
	 * @return workflow name
	 */
	public String getWorkflowName(){
		if(type != TYPE_APPLICATION_WF) return null;
		return workflowName;
	}

	/**
	 * Checks whether the workflow is an application workflow.
	 *
	 * @return True if the workflow is an application workflow, otherwise false.
	 */
	public boolean isApplicationWorkflow(){
		return type == TYPE_APPLICATION_WF;
	}
	/**
	 * Returns the component name or null if the workflow isn't a component workflow.
	 * @return component name
	 */
	public String getComponentName(){
		if(type != TYPE_COMPONENT_WF) return null;
		return componentName;
	}

	/**
	 * Checks whether the workflow is an normal workflow.
	 *
	 * @return True if the workflow is an normal workflow, otherwise false.
	 */
	public boolean isNormalWorkflow(){
		return type == TYPE_NORMAL_WF;
	}
	/**
	 * Gets the folder ID of home folder the object.
	 *
	 * @return folder ID of home folder of the object.
	 */
	public int getHomeFolderId()
	{
		// Throws NumberFormatException if HomeFolderPathId was empty or not numeric, or if no
		// response has been handled yet.
		return Integer.parseInt(homeFolderId);
	}

	/**
	 * Gets the "estimated runtime" property of the object.
	 *
	 * @return Estimated runtime of the object.
	 */
	public int getEstimatedRuntime()
	{
		return estimatedRuntime;
	}

	/**
	 * Gets the title of the object.
	 *
	 * @return title of the object.
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Gets the user who created the object.
	 *
	 * @return user who created the object.
	 */
	public UC4UserName getCreatedByUser()
	{
		return createdByUser;
	}

	/**
	 * Gets the name of the object.
	 *
	 * @return name of the object.
	 */
	public UC4ObjectName getName()
	{
		return name;
	}

	/**
	 * Gets the user who last modified the object.
	 *
	 * @return user who last modified the object.
	 */
	public UC4UserName getLastModifiedByUser()
	{
		return lastModifiedByUser;
	}

	/**
	 * Gets the date when the object was created.
	 *
	 * @return Date and time when the object was created.
	 */
	public DateTime getCreatedDate()
	{
		return createdDate;
	}

	/**
	 * Gets the date when the object was last modified.
	 *
	 * @return Date and time when the object was last modified.
	 */
	public DateTime getLastModifiedDate()
	{
		return lastModifiedDate;
	}

	/**
	 * Gets the number of times the object was modified.
	 *
	 * @return Number of changes to this object.
	 */
	public int getModificationCount()
	{
		return modificationCount;
	}

	/**
	 * Gets the user who last used the object.
	 *
	 * @return user who last used the object
	 */
	public UC4UserName getLastUsedByUser()
	{
		return lastUsedByUser;
	}

	/**
	 * Gets the date when the object was last used.
	 *
	 * @return date when the object was last used
	 */
	public DateTime getLastUsedDate()
	{
		return lastUsedDate;
	}

	/**
	 * Gets the number of times the object was used.
	 *
	 * @return number of the object usage.
	 */
	public int getUsageCount()
	{
		return usageCount;
	}

	/**
	 * Gets the first archive key of the object.
	 *
	 * @return Archive key (1) of the object.
	 */
	public String getArchiveKey1()
	{
		return archiveKey1;
	}

	/**
	 * Gets the second archive key of the object.
	 *
	 * @return Archive key (2) of the object.
	 */
	public String getArchiveKey2()
	{
		return archiveKey2;
	}

	/**
	 * Gets the user who opened the object. If no one opened the object, null is returned.
	 *
	 * @return user who opened the object.
	 */
	public UC4UserName getOpenByUser()
	{
		// openByUser and openSince stay null until handleContent runs, so this getter and
		// getOpenSince throw NullPointerException if called earlier. Empty values are reported as
		// null.
		if(openByUser.isEmpty())  return null;
		return openByUser;
	}

	/**
	 * Gets the date when the object was opened.
	 *
	 * @return opening date and time.
	 */
	public DateTime getOpenSince()
	{
		if(openSince.isEmpty()) return null;
		return openSince;
	}

	/**
	 * Gets the object type.
	 * 
	 * @return type of object
	 */
	public String getObjectType()
	{
		return objectType;
	}

	/**
	 * Returns the {@link ObjectAuthorizations authorizations} of the object.
	 * 
	 * @return for the UC4 Object
	 */
	public ObjectAuthorizations getObjectAuthorizations() {
		return authorizations;
	}
	
	/**
	 * Returns the subtype of this object or null if there is no subtype.
	 * @return object subtype
	 */
	public String getSubType(){
		return subtype;
	}
	/**
	 * Returns the platform of this object or null if there is no platform.
	 * 
	 * @return object platform
	 */
	public String getPlatform() {
		return platform;
	}
	
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	/**
	 * Used only to call ObjectFactory.createObjectAuthorizations on the response document.
	 */
	static class Helper extends ObjectFactory {
		ObjectAuthorizations createObjAuthorization(XMLDocument response) {
			return super.createObjectAuthorizations(response);
		}
	}
}
