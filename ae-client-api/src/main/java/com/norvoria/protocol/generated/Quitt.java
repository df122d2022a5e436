package com.norvoria.protocol.generated;

import com.norvoria.network.api.MessageBuffer;
import com.norvoria.protocol.Message;

/**
 * QUITT: the server's acknowledgement of a native request, carrying a message number and insert.
 * Body: message number (int32), insert length (u16), insert bytes.
 */
public class Quitt extends Message {

  private short version = 1;
  private int msgnr;
  private String msgInsert = "";

  @Override
  public short version() {
    return version;
  }

  @Override
  public String getMessageName() {
    return "QUITT";
  }

  @Override
  public String routine() {
    return "UCGUIX_R";
  }

  @Override
  public int size() {
    return 6 + msgInsert.getBytes(MessageBuffer.getCharset()).length;
  }

  @Override
  public void write(MessageBuffer buffer) {
    int length = size() - 6;
    buffer.putInt(msgnr);
    buffer.putShort((short) length);
    buffer.putString(msgInsert, length);
  }

  @Override
  public void read(short version, MessageBuffer buffer) {
    this.version = version;
    msgnr = buffer.getInt();
    msgInsert = buffer.getString(buffer.getUnsignedShort());
  }

  public int getMsgnr() {
    return msgnr;
  }

  public String getMsgInsert() {
    return msgInsert;
  }
}
