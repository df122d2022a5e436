package com.uc4.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * Logs in through the real framing against a tiny in-test server.
 */
public class ConnectionTest {

  private static final String SESSION = "0000000000000001";

  /** Server data of wire-protocol.md 1.5: type CP, STANDIN#CP001, AE, 12.1.0, count 1, no CPs. */
  private static final String SERVER_DATA = "A0000032\u0002CP\rSTANDIN#CP001\u0002AE\u000612.1.0\u0000\u0000\u0000\u0001\u0000";

  private static final String[] REPLIES = {
      "<response><loginret session=\"" + SESSION + "\" useridnr=\"1001\" system=\"AE\"><encoding>UTF-8</encoding>"
          + "<token>T</token><user>ADMIN/DEPT</user></loginret></response>",
      "<response><sessionsettings deployment=\"0\" jobplanelse=\"\"><privileges><priv name=\"SYSTEMOVERVIEW\"/></privileges>"
          + "<LOCTIME><TZ>UTC</TZ><SHOW_SECONDS>1</SHOW_SECONDS><TF>HH:mm:ss</TF><CALE_V>1</CALE_V><CALE_H>0</CALE_H>"
          + "<CALE_P>0</CALE_P><FIRSTWEEK>0</FIRSTWEEK></LOCTIME></sessionsettings></response>",
      "<response><sessiontz>UTC</sessiontz></response>" };

  private final List<String> headers = new ArrayList<String>();

  @Test(timeout = 10000)
  public void loginFramesMessages() throws Exception {
    final ServerSocket server = new ServerSocket(0);
    Thread thread = new Thread() {
      @Override
      public void run() {
        try (Socket s = server.accept()) {
          s.setSoTimeout(5000);
          OutputStream out = s.getOutputStream();
          DataInputStream in = new DataInputStream(s.getInputStream());
          out.write(frame("NAT", "                ", SERVER_DATA.getBytes(StandardCharsets.ISO_8859_1)));
          for (String reply : REPLIES) {
            byte[] header = new byte[48];
            in.readFully(header);
            byte[] content = new byte[Integer.parseInt(new String(header, 0, 8, StandardCharsets.US_ASCII)) - 48];
            in.readFully(content);
            headers.add(new String(header, StandardCharsets.US_ASCII) + content.length);
            Matcher m = Pattern.compile("request=\"([^\"]*)\"").matcher(new String(content, StandardCharsets.UTF_8));
            m.find();
            String xml = "<uc-env request=\"" + m.group(1) + "\">" + reply + "</uc-env>";
            out.write(frame("XML", SESSION, xml.getBytes(StandardCharsets.UTF_8)));
          }
          in.read(); // hold the socket open until the client closes it
        } catch (Exception e) {
          headers.add(e.toString());
        }
      }
    };
    thread.start();

    Properties props = new Properties();
    props.setProperty("ENCRYPTION", "NO");
    Connection con = Connection.open("127.0.0.1", server.getLocalPort(), props);
    con.setTimeout(5000);
    assertTrue(con.login(100, "ADMIN", "DEPT", "admin", 'E').isLoginSuccessful());
    con.close();
    thread.join(5000);
    server.close();

    assertEquals(3, headers.size());
    for (int i = 0; i < 3; i++) {
      String h = headers.get(i);
      assertEquals(Integer.parseInt(h.substring(0, 8)) - 48, Integer.parseInt(h.substring(48)));
      assertEquals("UC4:global001XML        ", h.substring(8, 32));
      assertEquals(i == 0 ? "                " : SESSION, h.substring(32, 48));
    }
    assertEquals(SESSION, con.getSessionInfo().getSessionId());
    assertTrue(con.getSessionInfo().hasSystemOverviewPrivilege());
  }

  private static byte[] frame(String type, String session, byte[] content) {
    byte[] header = String.format("%08dUC4:global001%s        %s", 48 + content.length, type, session).getBytes(StandardCharsets.US_ASCII);
    byte[] all = new byte[48 + content.length];
    System.arraycopy(header, 0, all, 0, 48);
    System.arraycopy(content, 0, all, 48, content.length);
    return all;
  }
}
