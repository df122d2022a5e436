package com.norvoria.network.api;

import java.nio.ByteBuffer;

/**
 * Creates the buffers of native messages.
 */
public final class Protocol {

  private Protocol() {
  }

  /**
   * @param size content size
   * @return a buffer over a new heap array of exactly {@code size} bytes, without the 48-byte
   *         transport header that the connection adds
   */
  public static MessageBuffer createWithoutHeader(int size) {
    return new MessageBuffer(ByteBuffer.allocate(size));
  }
}
