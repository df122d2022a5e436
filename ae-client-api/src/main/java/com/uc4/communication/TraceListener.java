package com.uc4.communication;

/**
 * Receives the text of every message sent and received.
 */
public interface TraceListener {

  void messageOut(String message);

  void messageIn(String message);
}
