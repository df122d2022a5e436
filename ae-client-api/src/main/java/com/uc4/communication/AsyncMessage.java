package com.uc4.communication;

import com.uc4.api.MessageBox;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A message the AE sends unasked: the first {@code message} of an {@code asyncmsg} or
 * {@code asyncmessagebox} element.
 */
public class AsyncMessage extends MessageBox {

  public AsyncMessage(Document document, ConnectionAttributes session) {
    super(Integer.parseInt(message(document).getAttribute("nr")), message(document).getAttribute("insert"), session.getTranslator());
  }

  private static Element message(Document document) {
    Element box = (Element) document.getElementsByTagName("asyncmsg").item(0);
    if (box == null || box.getElementsByTagName("message").getLength() == 0) {
      box = (Element) document.getElementsByTagName("asyncmessagebox").item(0);
    }
    return (Element) box.getElementsByTagName("message").item(0);
  }
}
