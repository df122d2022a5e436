package com.uc4.communication;

import com.uc4.util.XMLDocument;

import java.util.EventObject;

/**
 * A kick notification; its source is the notification document.
 */
public class KickEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  public KickEvent(XMLDocument document) {
    super(document);
  }
}
