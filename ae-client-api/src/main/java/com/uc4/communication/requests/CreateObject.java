package com.uc4.communication.requests;

import com.uc4.api.MessageBox;
import com.uc4.api.Template;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Creates an object from a template in a folder. A FOLD object is created by the connection in
 * three folder requests instead.
 * <p>
 * Request: {@code <request src="oh" name="createobject" objectName="{name}" template="{template name}" contentid="{folder id}" title="{title}"/>}<br>
 * Reply: empty, or a message box.
 * </p>
 */
public class CreateObject extends XMLRequest {

	private final UC4ObjectName name;
	private final Template template;
	private final IFolder folder;
	private String title = "";

	public CreateObject(UC4ObjectName name, Template template, IFolder folder) {
		checkUC4ObjectName(name);
		this.name = name;
		this.template = template;
		this.folder = folder;
	}

	public UC4ObjectName getName() {
		return name;
	}

	public Template getTemplate() {
		return template;
	}

	public IFolder getFolder() {
		return folder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Public, so that the connection can hand over the box of a folder request. */
	@Override
	public void setMessageBox(MessageBox bx) {
		super.setMessageBox(bx);
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "createobject");
		req.setAttribute("objectName", name.getName());
		req.setAttribute("template", template.getTemplateName());
		req.setAttribute("contentid", folder.getId());
		req.setAttribute("title", title);
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
