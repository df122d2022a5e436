package com.norvoria.protocol;

import com.norvoria.network.api.MessageBuffer;

/**
 * A native message body that follows a {@link Headm}. Subclasses live in
 * {@code com.norvoria.protocol.generated}, are named after the message ({@code QUITT} ->
 * {@code Quitt}) and have a public no-argument constructor.
 */
public abstract class Message {

  /** @return the format version written in the head */
  public abstract short version();

  /** @return the message name written in the head, e.g. {@code QUITT} */
  public abstract String getMessageName();

  /** @return the routine (8 characters at most) that the message is addressed to */
  public abstract String routine();

  /** @return the number of bytes {@link #write(MessageBuffer)} writes */
  public abstract int size();

  public abstract void write(MessageBuffer buffer);

  public abstract void read(short version, MessageBuffer buffer);
}
