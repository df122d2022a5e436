package com.norvoria.protocol;

import com.norvoria.network.api.MessageBuffer;

/**
 * Head of a native message, 16 bytes: message name (8 bytes, space padded), version (int16),
 * client (int16), user idnr (int32).
 */
public class Headm {

  private String message = "";
  private short version;
  private short i2Mandant;
  private int i4UsrIdNr;

  public void setVersion(short version) {
    this.version = version;
  }

  public short getVersion() {
    return version;
  }

  public void setI2Mandant(short client) {
    this.i2Mandant = client;
  }

  public void setI4UsrIdNr(int userIdnr) {
    this.i4UsrIdNr = userIdnr;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /** @return the message name without padding */
  public String getMessage() {
    return message;
  }

  public int size() {
    return 16;
  }

  public void write(MessageBuffer buffer) {
    buffer.putString(message, 8);
    buffer.putShort(version);
    buffer.putShort(i2Mandant);
    buffer.putInt(i4UsrIdNr);
  }

  public void read(MessageBuffer buffer) {
    message = buffer.getString(8).trim();
    version = (short) buffer.getUnsignedShort();
    i2Mandant = (short) buffer.getUnsignedShort();
    i4UsrIdNr = buffer.getInt();
  }
}
