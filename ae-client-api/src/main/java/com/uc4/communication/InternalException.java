package com.uc4.communication;

/**
 * A fault inside the client API, e.g. a reply that is no XML.
 */
public class InternalException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public InternalException(String message) {
    super(message);
  }

  public InternalException(Throwable cause) {
    super(cause);
  }
}
