package com.uc4.communication;

import com.uc4.api.Form;

import java.io.IOException;
import java.util.List;

/**
 * Receives what the AE sends unasked.
 */
public interface INotificationListener {

  /** @param name the name of a kick (a notice that something changed) */
  void kick(String name);

  void asyncMessage(AsyncMessage message);

  /** A form to fill in. */
  void read(Form form);

  /** The activation messages of a task. */
  void activationMessages(int runId, String name, List<String> messages);

  /** The connection broke. */
  void handleIOException(IOException e);
}
