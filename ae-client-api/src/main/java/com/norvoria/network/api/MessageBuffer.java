package com.norvoria.network.api;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the fields of a native message on a heap {@link ByteBuffer}, big-endian.
 * Strings use one charset for the whole process, set after login.
 */
public class MessageBuffer {

  private static volatile Charset charset = StandardCharsets.UTF_8;

  private final ByteBuffer buffer;

  /** Position where the current message head starts */
  private int startOffset;

  /**
   * Wraps the buffer without copying; reading and writing move its position.
   * 
   * @param buffer heap buffer
   */
  public MessageBuffer(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  public static void setCharset(Charset newCharset) {
    charset = newCharset;
  }

  public static Charset getCharset() {
    return charset;
  }

  public ByteBuffer backingBuffer() {
    return buffer;
  }

  /** @return the absolute position in the backing buffer */
  public int position() {
    return buffer.position();
  }

  /** Records where a message head starts; the position does not move. */
  public void setStartOffset(int offset) {
    startOffset = offset;
  }

  public boolean hasRemaining() {
    return buffer.hasRemaining();
  }

  public byte getByte() {
    return buffer.get();
  }

  public int getUnsignedByte() {
    return buffer.get() & 0xFF;
  }

  public int getUnsignedShort() {
    return buffer.getShort() & 0xFFFF;
  }

  public int getInt() {
    return buffer.getInt();
  }

  /** Reads exactly {@code length} bytes as text. */
  public String getString(int length) {
    byte[] bytes = new byte[length];
    buffer.get(bytes);
    return new String(bytes, charset);
  }

  public void skip(int length) {
    buffer.position(buffer.position() + length);
  }

  public void putByte(byte b) {
    buffer.put(b);
  }

  public void putShort(short s) {
    buffer.putShort(s);
  }

  public void putInt(int i) {
    buffer.putInt(i);
  }

  /** Writes exactly {@code length} bytes: the text, cut off or padded with spaces. */
  public void putString(String s, int length) {
    byte[] bytes = s.getBytes(charset);
    int n = Math.min(bytes.length, length);
    buffer.put(bytes, 0, n);
    for (; n < length; n++) {
      buffer.put((byte) ' ');
    }
  }
}
