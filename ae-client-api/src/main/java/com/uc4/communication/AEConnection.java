package com.uc4.communication;

import com.uc4.communication.requests.XMLRequest;

import java.io.Closeable;
import java.io.IOException;

/**
 * A session with the AE that requests are sent through.
 */
public interface AEConnection extends Closeable {

  /** Sends the request and hands the reply to it before returning. */
  void sendRequestAndWait(XMLRequest request) throws IOException, TimeoutException;

  /**
   * Sends the request; the handler gets the reply later.
   * 
   * @return the request id
   */
  String sendRequest(XMLRequest request, IResponseHandler handler) throws IOException;

  ConnectionAttributes getSessionInfo();
}
