package com.norvoria.protocol;

import com.norvoria.network.api.MessageBuffer;

/**
 * The server data a server sends first on every connection (native key 65). Layout: server type,
 * server name, system name and server version, each a u8 length and the bytes; the load count as
 * int32; a u8 count of known CPs, each a u8 length and {@code host:port}.
 */
public class ServerData {

  private String serverType;
  private String serverName;
  private String systemName;
  private String serverVersion;
  private int count;
  private String[] knownCPs;

  /** Reads exactly the bytes of the layout above. */
  public void read(MessageBuffer buffer) {
    serverType = readString(buffer);
    serverName = readString(buffer);
    systemName = readString(buffer);
    serverVersion = readString(buffer);
    count = buffer.getInt();
    knownCPs = new String[buffer.getUnsignedByte()];
    for (int i = 0; i < knownCPs.length; i++) {
      knownCPs[i] = readString(buffer);
    }
  }

  private static String readString(MessageBuffer buffer) {
    return buffer.getString(buffer.getUnsignedByte());
  }

  /** @return {@code CP} or {@code JCP} */
  public String getServerType() {
    return serverType;
  }

  public String getServerName() {
    return serverName;
  }

  public String getSystemName() {
    return systemName;
  }

  public String getServerVersion() {
    return serverVersion;
  }

  /** @return the server's load number; 1 or less is best */
  public int getCount() {
    return count;
  }

  /** @return the other CPs as {@code host:port} */
  public String[] getKnownCPs() {
    return knownCPs;
  }
}
