package com.uc4.communication;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The kicks of a notification: {@code <kick name="..."/>} elements, passed to listeners by name.
 */
class Kick {

  private final String[] names;

  Kick(Document document) {
    NodeList kicks = document.getElementsByTagName("kick");
    names = new String[kicks.getLength()];
    for (int i = 0; i < names.length; i++) {
      names[i] = ((Element) kicks.item(i)).getAttribute("name");
    }
  }

  void sendKickTo(INotificationListener listener) {
    for (String name : names) {
      listener.kick(name);
    }
  }
}
