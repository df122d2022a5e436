package com.uc4.communication;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * No connection could be opened to the address.
 */
public class ConnectionException extends IOException {

  private static final long serialVersionUID = 1L;

  public ConnectionException(IOException cause, InetSocketAddress address) {
    super("Cannot connect to " + address + ": " + cause.getMessage(), cause);
  }
}
