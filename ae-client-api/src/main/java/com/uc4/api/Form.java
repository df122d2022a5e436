package com.uc4.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.uc4.util.NoRemoveIterator;

/**
 * A form the AE asks the user to fill in (a {@code :READ} of a task, sent as the {@code ucread}
 * notification): {@code <ucread idnr="{run id}" acv="{form id}">} with one child per field:
 * {@code label}, {@code text} or {@code pass} ({@link FormItemText}), {@code number},
 * {@code list} (with {@code itm value} children); common attributes {@code id}, {@code uc="1"}
 * (upper case), {@code req="1"} (required).
 */
public class Form implements Iterable<AbstractFormItem> {

	private final Element form;
	private final List<AbstractFormItem> items = new ArrayList<AbstractFormItem>();

	public Form(Document document) {
		form = (Element) document.getElementsByTagName("ucread").item(0);
		for (Node n = form.getFirstChild(); n != null; n = n.getNextSibling()) {
			String tag = n.getNodeName();
			if (n instanceof Element) {
				Element e = (Element) n;
				items.add(tag.equals("label") ? new FormItemLabel(e) : tag.equals("number") ? new FormItemNumber(e)
						: tag.equals("list") ? new FormItemList(e) : new FormItemText(e));
			}
		}
	}

	/** @return the form's id */
	public String getAcv() {
		return form.getAttribute("acv");
	}

	/** @return the run id of the task that asks */
	public String getIdnr() {
		return form.getAttribute("idnr");
	}

	@Override
	public Iterator<AbstractFormItem> iterator() {
		return new NoRemoveIterator<AbstractFormItem>(items.iterator());
	}
}
