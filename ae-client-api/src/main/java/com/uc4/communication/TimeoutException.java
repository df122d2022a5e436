package com.uc4.communication;

import java.io.IOException;

/**
 * No reply came within the connection's timeout.
 */
public class TimeoutException extends IOException {

  private static final long serialVersionUID = 1L;

  public TimeoutException(long elapsedMillis) {
    super("No reply after " + elapsedMillis + " ms");
  }
}
