package com.uc4.communication;

/**
 * Receives the kicks the AE sends.
 */
public interface IKickEventListener {

  void kickPerformed(KickEvent event);
}
