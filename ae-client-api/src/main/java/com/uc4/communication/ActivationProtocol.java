/*
 * Reads an actprint reply once, in the constructor, into a run id, an object name and one
 * translated text per message; the getters only hand these values back.
 */
package com.uc4.communication;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activation messages of a task:
 * {@code <actprint runid="{run id}" name="{object}"><message nr=".." insert=".."/>...</actprint>}.
 */
class ActivationProtocol {

  private final int runID;
  private final String name;
  private final List<String> messages = new ArrayList<String>();

  ActivationProtocol(Document document, com.uc4.translate.Message translator) {
    // The document must hold an actprint element, or the cast result is null and the next line
    // throws NullPointerException; a non-numeric runid throws NumberFormatException.
    Element actprint = (Element) document.getElementsByTagName("actprint").item(0);
    runID = Integer.parseInt(actprint.getAttribute("runid"));
    name = actprint.getAttribute("name");
    NodeList list = actprint.getElementsByTagName("message");
    for (int i = 0; i < list.getLength(); i++) {
      Element message = (Element) list.item(i);
      // Each message adds one entry, in document order, built from its numeric nr and its insert
      // text.
      messages.add(translator.messageWithoutType(Integer.parseInt(message.getAttribute("nr")), message.getAttribute("insert")));
    }
  }

  int getRunID() {
    return runID;
  }

  String getName() {
    return name;
  }

  /** @return the message texts */
  List<String> getMessages() {
    // Hands out the list itself, so a caller's changes show here too.
    return messages;
  }
}
