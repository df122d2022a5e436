package com.uc4.communication;

import com.uc4.util.XMLDocument;

import java.io.IOException;

/**
 * Receives the reply to a request sent with {@link AEConnection#sendRequest}.
 */
public interface IResponseHandler {

  void handleResponse(XMLDocument response, ConnectionAttributes session);

  /** The connection broke before the reply came. */
  void handleIOException(IOException e);
}
