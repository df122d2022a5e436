package com.uc4.api.objects;

import com.uc4.api.prompt.CheckListElement;
import com.uc4.api.prompt.ComboElement;
import com.uc4.api.prompt.LabelElement;
import com.uc4.api.prompt.RadioGroupElement;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Makes the prompt elements of a prompt set's XUI readpanel.
 */
public final class PromptElementFactory {

	private PromptElementFactory() {
	}

	/**
	 * @param panel the readpanel: its element children but {@code properties} are the elements; label,
	 *        combo, checklist and radiogroup give their classes, any other a plain PromptElement
	 * @param withoutLabels whether to leave the labels out
	 * @return the elements in the panel's order
	 */
	public static List<PromptElement> loadPromptElements(Element panel, boolean withoutLabels) {
		List<PromptElement> list = new LinkedList<PromptElement>();
		for (Node n = panel.getFirstChild(); n != null; n = n.getNextSibling()) {
			String tag = n.getNodeName();
			if (!(n instanceof Element) || tag.equals("properties") || withoutLabels && tag.equals("label")) {
				continue;
			}
			Element e = (Element) n;
			list.add(tag.equals("label") ? new LabelElement(e) : tag.equals("combo") ? new ComboElement(e)
					: tag.equals("checklist") ? new CheckListElement(e)
					: tag.equals("radiogroup") ? new RadioGroupElement(e) : new PromptElement(e));
		}
		return list;
	}
}
