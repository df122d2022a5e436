package com.uc4.communication;

/**
 * A trace listener that also receives the steps of connecting.
 */
public interface DebugAndTraceListener extends TraceListener {

  void messageDebug(String message);
}
