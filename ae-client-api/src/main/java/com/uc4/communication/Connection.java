package com.uc4.communication;

import com.norvoria.network.api.MessageBuffer;
import com.norvoria.network.api.Protocol;
import com.norvoria.protocol.Headm;
import com.norvoria.protocol.Message;
import com.norvoria.protocol.ServerData;
import com.uc4.UCVersion;
import com.uc4.api.Form;
import com.uc4.api.MessageBox;
import com.uc4.api.Template;
import com.uc4.communication.requests.CreateObject;
import com.uc4.communication.requests.CreateSession;
import com.uc4.communication.requests.GetSessionTZ;
import com.uc4.communication.requests.XMLRequest;
import com.uc4.jgssapi.GssHelper;
import com.uc4.jgssapi.Manager;
import com.uc4.keymgr.GUIKeyManager;
import com.uc4.keymgr.LogonParameter;
import com.uc4.translate.MessageFactory;
import com.uc4.util.Encoding;
import com.uc4.util.Maxim;
import com.uc4.util.NATDocument;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.XMLDocument;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.SocketChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.MessageProp;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The Connection class opens a new connection with the given hostname and port. All the
 * incoming/outgoing documents containing information from the client/UC4 Automation Server are
 * processed using a send and receive process.
 */
public class Connection implements AEConnection, Closeable {

  private static final String ASCII = "US-ASCII";

  private static final int SIGNATURE_READ_TIMEOUT = 60; // seconds allowed for
                                                        // reading the server
                                                        // data message

  private final boolean encryption;

  private SocketChannel cp; // provides a selectable channel for stream-oriented
                            // listening sockets
  private ByteBuffer headerBuffer;

  private ServerData server_data;

  private Transformer xformer;
  private DocumentBuilder builder;

  volatile ConnectionAttributes sessioninfo;

  private int requestNumber;

  /** Received documents by request id, waiting to be picked up */
  private HashMap<String, XMLDocument> reveivedDocuments;

  /** Used to call the result immediately when received */
  private HashMap<String, IResponseHandler> resultListener;

  private IOException backgroundException;

  /** List for all activated notification listeners */
  private List<INotificationListener> notificationListener;

  /** List for all activated kick event listeners */
  private List<IKickEventListener> kickEventListeners;

  private AtomicReference<TraceListener> listenerRef = new AtomicReference<TraceListener>();

  private volatile Transformer traceTransformer;

  /** Thread receiving the messages from the CP */
  protected volatile Thread backgroundThread;
  /** Agent name if login was executed as agent */
  private String agentName;
  /** Used for multi-threading. */
  protected Object lock = new Object();

  /** Set during the establishment of an encrypted session */
  private volatile GSSContext context;

  private AtomicBoolean contextReady = new AtomicBoolean(false);
  private BlockingQueue<ByteBuffer> gssInitMessage = new ArrayBlockingQueue<ByteBuffer>(1);

  /** Quality of protection values */
  private static final MessageProp messageProperties = new MessageProp(3, true);

  private GSSCredential credential;

  private int timeout;

  private boolean disableNativeMessageTracing;

  private ExecutorService service = Executors.newCachedThreadPool();
  private InetSocketAddress cpAddress;

  /**
   * A connection with a Control Process (or a JCP). Intern class, never called by the client.
   * 
   * @param cpAddress to which the connection should be created.
   * @param encryption if encryption should be enabled
   * @param skipVersionCheck skip the server version check
   * @throws IOException thrown if something goes wrong
   */
  protected Connection(final InetSocketAddress cpAddress, final boolean encryption, final boolean skipVersionCheck) throws IOException {
    this(cpAddress, encryption, skipVersionCheck, null);
  }

  /**
   * A connection with a Control Process (or a JCP). Intern class, never called by the client.
   * 
   * @param cpAddressEndpoint endpoint to which the connection should be created.
   * @param encryption if encryption should be enabled
   * @param skipVersionCheck skip the server version check
   * @param debugAndTraceListener listener receiving the connect trace, may be null
   * @throws IOException thrown if something goes wrong
   */
  protected Connection(InetSocketAddress cpAddressEndpoint, boolean encryption, boolean skipVersionCheck,
      DebugAndTraceListener debugAndTraceListener) throws IOException {
    this.encryption = encryption;
    headerBuffer = ByteBuffer.allocateDirect(48);

    listenerRef.set(debugAndTraceListener);

    /** try resolve an IPv4 address */
    ConnectTracingStopwatch sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Getting IP address for %s",
        cpAddressEndpoint.getHostString());
    InetAddress[] allIP = InetAddress.getAllByName(cpAddressEndpoint.getHostString());
    if (allIP.length > 0) {
      InetAddress ipv4 = null;
      for (InetAddress ip : allIP) {
        if (ip instanceof Inet4Address) {
          ipv4 = ip;
          break;
        }
      }
      if (ipv4 == null) {
        ipv4 = allIP[0];
      }
      cpAddressEndpoint = new InetSocketAddress(ipv4, cpAddressEndpoint.getPort());
    }
    sw.logFinished();

    this.cpAddress = cpAddressEndpoint;

    /** open a socket to the CP */
    Timer timer = null;
    try {
      sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Opening socket to %s", cpAddressEndpoint);
      this.cp = SocketChannel.open(cpAddressEndpoint);
      sw.logFinished();
    } catch (IOException e) {
      throw new ConnectionException(e, cpAddressEndpoint);
    }

    /** read the server data message and check the server version */
    try {
      timer = scheduleTimeout(cp, SIGNATURE_READ_TIMEOUT);
      cp.configureBlocking(true);
      sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Reading server_data message");
      readMessage();
      sw.logFinished();
      if (!skipVersionCheck && !isValidServerVersion(this.server_data.getServerVersion())) {
        throw new IOException("Different versions on server (" + this.server_data.getServerVersion() + ") and client ("
            + UCVersion.VERSION.substring(0, 5) + ").");
      }
    } catch (IOException e) {
      cp.close();
      throw e;
    } finally {
      cancelTimer(timer);
    }
    /**
     * initialize the transformer used by printXML method
     */
    try {
      initTraceTransformer();
    } catch (Exception e) {
      traceLoginException(debugAndTraceListener, "Problem initializing XML trace transformer for the whole session", e);
    }

  }

  private static Timer scheduleTimeout(final SocketChannel cp, final int timeout) {
    Timer timer = new Timer(true);
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        try {
          cp.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }, timeout * 1000);
    return timer;
  }

  private static void cancelTimer(Timer timer) {
    if (timer != null) {
      timer.cancel();
    }
  }

  private static boolean isValidServerVersion(String version) {
    int majorVersion = Integer.parseInt(version.split("\\.")[0]);
    return majorVersion >= 9 && majorVersion <= 12;
  }

  /**
   * Set the timeout to wait for an event on the connection. If the method has already been called
   * then the old value is overwritten. If a timeout is occurred an exception is thrown. The
   * exception class depends on the call.
   * <p>
   * If the default value (0) is set then the action never time out
   * </p>
   * 
   * @param timeout time to wait for an event in milliseconds
   */
  public void setTimeout(final int timeout) {
    if (timeout < 0) {
      throw new IllegalArgumentException("Timeout cannot < 0:" + timeout);
    }
    this.timeout = timeout;

  }

  /**
   * Returns the timeout which is set for this session in milliseconds.
   * 
   * @return the timeout which is set for this session in milliseconds
   */
  public int getTimeout() {
    return this.timeout;
  }

  /** Initialize this connection object */
  protected void init() throws TransformerConfigurationException, ParserConfigurationException {
    TransformerFactory fac = TransformerFactory.newInstance();
    synchronized (lock) {

      this.sessioninfo = new ConnectionAttributes();
      this.reveivedDocuments = new HashMap<String, XMLDocument>();
      this.notificationListener = new LinkedList<INotificationListener>();
      this.kickEventListeners = new LinkedList<IKickEventListener>();

      this.xformer = fac.newTransformer();
      this.xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      this.builder = SecureXmlParser.newBuilder();
      this.service = Executors.newCachedThreadPool();

    }
    if (this.server_data != null) {

      this.sessioninfo.setSystemName(this.server_data.getSystemName());
    }

  }

  /**
   * Establish a new connection to the CP.
   * 
   * @param hostname Hostname to connect to
   * @param port Port where the Control Process is listening
   * @return Connection with the Control Process
   * @throws IOException
   */
  public static Connection open(final String hostname, final int port) throws IOException {

    return open(hostname, port, null);
  }

  /**
   * Establish a new connection to the CP. All needed information as workflowID, Hostname, ... are
   * found in the properties.
   * 
   * @param hostname Hostname to connect to
   * @param port Port where the Control Process is listening
   * @param properties contains information like workflowID, Hostname, ...
   * @return Connection with the Control Process
   * @throws IOException
   */
  public static Connection open(final String hostname, final int port, final Properties properties) throws IOException {
    return open(hostname, port, properties, null);
  }

  /**
   * Establish a new connection to the CP. All needed information as workflowID, Hostname, ... are
   * found in the properties.
   * 
   * @param hostname Hostname to connect to
   * @param port Port where the Control Process is listening
   * @param properties contains information like workflowID, Hostname, ...
   * @param debugAndTraceListener listener receiving the connect trace, may be null
   * @return Connection with the Control Process
   * @throws IOException
   */
  public static Connection open(final String hostname, final int port, final Properties properties, DebugAndTraceListener debugAndTraceListener)
      throws IOException {
    boolean direct = false;
    boolean encryption = true;
    boolean skipVersionCheck = false;
    long workflowId = 0;
    String agentName = null;
    String remoteId = "";
    String remoteHost = null;
    String passwordType = null;
    boolean disableNativeTracing = false;

    if (properties != null) {
      if (properties.containsKey("WORKFLOW_ID")) {
        workflowId = Long.parseLong(properties.getProperty("WORKFLOW_ID"));
      }
      if (properties.getProperty("DIRECT", "NO").equals("YES")) {
        direct = true;
      }
      if (properties.getProperty("ENCRYPTION", "YES").equals("NO")) {
        encryption = false;
      }
      if (properties.getProperty("SKIP_VERSION_CHECK", "NO").equals("YES")) {
        skipVersionCheck = true;
      }
      if (properties.getProperty("DISABLE_NATIVE_TRACING", "NO").equals("YES")) {
        disableNativeTracing = true;
      }

      agentName = properties.getProperty("AGENTNAME");
      remoteHost = properties.getProperty("HOSTNAME");
      remoteId = properties.getProperty("REMOTE_ID");
      passwordType = properties.getProperty("SECRET_TYPE");

    }
    if (remoteHost == null) {
      try {
        remoteHost = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {
      }
    }

    InetSocketAddress cpAddress = new InetSocketAddress(hostname, port);
    Connection tmpConnection;

    if (direct) {
      ConnectTracingStopwatch sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Opening direct connection to %s", cpAddress);
      tmpConnection = new Connection(cpAddress, encryption, skipVersionCheck);
      sw.logFinished();
    } else {
      ConnectTracingStopwatch sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Opening load balanced connection starting with %s",
          cpAddress);
      tmpConnection = loadBalancing(cpAddress, encryption, skipVersionCheck, debugAndTraceListener);
      sw.logFinished();
    }

    String serverType = tmpConnection.server_data.getServerType().trim();

    if (direct && tmpConnection != null && !tmpConnection.server_data.getServerType().trim().equals("CP")) {
      tmpConnection.close();
      throw new IOException("Connected with a " + serverType + " instead of a CP.");
    }

    try {
      tmpConnection.init();
    } catch (Exception e) {
      throw new InternalException(e);
    }
    ConnectTracingStopwatch sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Creating background thread");
    tmpConnection.backgroundThread = new Thread() {

      @Override
      public void run() {
        try {
          while (!isInterrupted()) {
            tmpConnection.readMessage();

          }
        } catch (AsynchronousCloseException e) {
          /** socket is closed, ignore exception */

        } catch (IOException e) {
          synchronized (tmpConnection.lock) {
            tmpConnection.backgroundException(e);
            tmpConnection.lock.notifyAll();
          }
        } catch (Exception e) {
          synchronized (tmpConnection.lock) {
            tmpConnection.backgroundException((IOException) new IOException("Exception in Receiver Thread (" + e.getClass().getName() + " " + e.getMessage() + ")").initCause(e));
            tmpConnection.lock.notifyAll();
          }
        }
      }
    };
    tmpConnection.backgroundThread.setName("UC4 API Background Thread");
    tmpConnection.backgroundThread.setDaemon(true);
    tmpConnection.backgroundThread.start();

    tmpConnection.agentName = agentName;
    tmpConnection.sessioninfo.setRemoteHost(remoteHost);
    tmpConnection.sessioninfo.setRemoteID(remoteId);
    tmpConnection.sessioninfo.setWFRunID(workflowId);
    tmpConnection.sessioninfo.setPasswordType(passwordType);
    tmpConnection.disableNativeMessageTracing = disableNativeTracing;
    sw.logFinished();
    traceLogin(debugAndTraceListener, "Connected to %s", tmpConnection);
    return tmpConnection;
  }

  private static void traceLogin(DebugAndTraceListener debugAndTraceListener, String s, Object... args) {
    if (debugAndTraceListener == null) {
      return;
    }
    try {
      debugAndTraceListener.messageDebug(String.format(s, args));
    } catch (Exception ex) {
      // ignore
    }
  }

  private static void traceLoginException(DebugAndTraceListener debugAndTraceListener, String message, Throwable e) {
    if (debugAndTraceListener == null) {
      return;
    }

    StringWriter s = new StringWriter();
    PrintWriter p = new PrintWriter(s);
    e.printStackTrace(p);
    p.close();

    traceLogin(debugAndTraceListener, message + " %s", s);

  }

  /**
   * Connect the given hostname and port with a Control Process. Additionally the known CPs are
   * checked for a connection with a lower load number.
   * 
   * @param cpAddress to which the connection should be created
   * @param encryption if encryption should be enabled
   * @param skipVersionCheck skip the server version check
   * @return a connection with a CP
   * @throws IOException
   */
  protected static Connection loadBalancing(final InetSocketAddress cpAddress, final boolean encryption, final boolean skipVersionCheck) throws IOException {
    return loadBalancing(cpAddress, encryption, skipVersionCheck, null);
  }

  /**
   * Connect the given hostname and port with a Control Process. Additionally the known CPs are
   * checked for a connection with a lower load number.
   * 
   * @param cpAddressEndpoint to which the connection should be created
   * @param encryption if encryption should be enabled
   * @param skipVersionCheck skip the server version check
   * @param debugAndTraceListener listener receiving the connect trace, may be null
   * @return a connection with a CP
   * @throws IOException
   */
  protected static Connection loadBalancing(InetSocketAddress cpAddressEndpoint, final boolean encryption, final boolean skipVersionCheck,
      DebugAndTraceListener debugAndTraceListener) throws IOException {
    /** connection with the lowest load number */

    Connection tmpConnection = null;

    /** Establish a connection with a CP or a JCP */
    ConnectTracingStopwatch sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Connecting to %s to get the server list", cpAddressEndpoint);
    tmpConnection = new Connection(cpAddressEndpoint, encryption, skipVersionCheck, debugAndTraceListener);
    sw.logFinished();

    String serverType = tmpConnection.server_data.getServerType().trim();

    if (!serverType.equals("CP") && !serverType.equals("JCP")) {
      tmpConnection.close();

      throw new IOException("Connected with a " + serverType + " instead of a CP.");
    }

    String[] knownCPs = tmpConnection.server_data.getKnownCPs();
    int noOfKnownCPs = knownCPs == null ? 0 : knownCPs.length;

    /** search for a better connection than the first one */
    try {
      LOOP: for (int i = 0; i < noOfKnownCPs; i++) {
        if (tmpConnection.server_data.getCount() <= 1) {
          traceLogin(debugAndTraceListener, "Load number for %s is optimal (%d). Finished search.", tmpConnection.cpAddress,
              tmpConnection.server_data.getCount());
          return tmpConnection;
        }
        String knownCP = knownCPs[i];
        if (knownCP.indexOf(':') != -1) {
          InetSocketAddress knownCPAddress = toSocketAddr(knownCP);

          sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Connecting to %s to check its load number.", knownCPAddress);
          Connection another_tmpConnection;
          try {
            another_tmpConnection = new Connection(knownCPAddress, encryption, skipVersionCheck, debugAndTraceListener);
          } catch (IOException e) {
            traceLoginException(debugAndTraceListener, "Skipping connection due to problem.", e);
            continue LOOP;
          }
          sw.logFinished();

          if (useOtherConnection(tmpConnection, another_tmpConnection)) {
            if (tmpConnection == another_tmpConnection) {
              continue LOOP; // nothing to be done, same connection
            }

            traceLogin(debugAndTraceListener, "New minimum load number on %s: %d", tmpConnection, another_tmpConnection.server_data.getCount());
            // close old
            sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Closing connection previous minimum %s", tmpConnection);
            tmpConnection.close();
            sw.logFinished();

            // set shortest to new
            tmpConnection = another_tmpConnection;

          } else {
            if (tmpConnection == another_tmpConnection) {
              continue LOOP; // nothing to be done, same connection
            }
            sw = ConnectTracingStopwatch.createStarted(debugAndTraceListener, "Closing connection %s because load number %d is not a new minimum.",
                another_tmpConnection, another_tmpConnection.server_data.getCount());
            another_tmpConnection.close();
            sw.logFinished();
          }
        }
      }

    } catch (IOException e2) {
      traceLoginException(debugAndTraceListener, "Skipping connection due to problem.", e2);
    }

    /** only a JCP is available */
    if (tmpConnection.server_data.getServerType().trim().equals("JCP")) {
      tmpConnection.close();
      throw new IOException("Connection with JCP succeeded, but no CPs are available.");
    }
    return tmpConnection;
  }

  private static boolean useOtherConnection(final Connection tmpConnection, final Connection another_tmpConnection) {
    return tmpConnection.server_data.getCount() > another_tmpConnection.server_data.getCount();
  }

  /**
   * Gets a String hostname:port and parse that into an InetsocketAddress
   * 
   * @param cp hostname:port
   * @return the address, or null if the string contains no colon
   */
  private static InetSocketAddress toSocketAddr(final String cp) {
    int idx = cp.lastIndexOf(':');
    if (idx == -1) {
      return null;
    }

    return new InetSocketAddress(cp.substring(0, idx), Integer.parseInt(cp.substring(idx + 1)));
  }

  /**
   * Reads one message from the CP and dispatches it by its protocol type.
   */
  protected void readMessage() throws IOException {

    byte[] sz;

    this.headerBuffer.clear();
    readByteBuffer(this.headerBuffer);

    this.headerBuffer.flip();
    sz = new byte[8];
    this.headerBuffer.get(sz);

    int length;
    try {
      length = Integer.parseInt(new String(sz, ASCII));
    } catch (NumberFormatException e) {
      throw (IOException) new IOException("Invalid message length").initCause(e);
    }
    if (length < 48) {
      throw new IOException("Invalid message length: " + length);
    }

    ByteBuffer content = ByteBuffer.allocate(length - 48);
    readByteBuffer(content);

    content.flip();
    this.headerBuffer.position(21);
    switch (this.headerBuffer.get()) {
    case 'X':
      handleXMLMessage(content);
      break;
    case 'G':
      handleGSSMessage(content);
      break;
    case 'N':
      handleNativeMessage(content);
      break;
    default:
      throw new IOException("Invalid message protcol");
    }
  }

  private void handleXMLMessage(final ByteBuffer content) throws IOException {
    byte[] decrypted = decryptGSSMessage(content);
    Document document = parseData(decrypted);
    dispatchXML(document);
  }

  private byte[] decryptGSSMessage(final ByteBuffer content) throws IOException {
    if (this.contextReady.get()) {
      try {
        byte[] bytes = content.array();
        return this.context.unwrap(bytes, 0, bytes.length, messageProperties);
      } catch (GSSException e) {
        throw (IOException) new IOException("Unable to decrypt GSS message").initCause(e);
      }
    } else {
      return content.array();
    }

  }

  /**
   * Handles a native message: reads the server data or the response to a native request.
   * 
   * @param content message content
   * @throws IOException
   */
  private void handleNativeMessage(final ByteBuffer content) throws IOException {
    byte[] bytes = decryptGSSMessage(content);
    MessageBuffer buffer = new MessageBuffer(ByteBuffer.wrap(bytes));

    printNAT(listenerRef.get(), buffer, false);

    int id = 0;
    while (buffer.hasRemaining()) {
      int key = buffer.getByte() & 0xFF;
      int length = readLengh(key, buffer);
      switch (key) {
      case 2:
        id = buffer.getInt();
        break;
      case 65:
        this.server_data = new ServerData();
        this.server_data.read(buffer);
        break;
      case 255:
      case 254:
        if (!isZippedResponse(buffer)) {
          buffer.setStartOffset(buffer.backingBuffer().position());
          Headm headm = new Headm();
          headm.read(buffer);
          Message msg = loadGeneratedClass(headm.getMessage());
          if (msg != null) {
            msg.read(headm.getVersion(), buffer);
            notifyReceiver(Integer.toString(id), new NATDocument(msg));
          }
        } else {
          Document document = decompress(buffer);
          dispatchXML(document);
        }
        return;
      default:
        buffer.skip(length);
      }
    }
  }

  private static boolean isZippedResponse(final MessageBuffer buffer) {
    int position = buffer.position();
    ByteBuffer bb = buffer.backingBuffer();
    byte b1 = bb.get(position);
    byte b2 = bb.get(position + 1);

    return b1 == 31 && (b2 & 0xFF) == 139;
  }

  private Document decompress(final MessageBuffer buffer) throws IOException {
    byte[] zippedBytes = buffer.backingBuffer().array();

    Inflater decompressor = new Inflater();
    int pos = buffer.position() + 2;
    decompressor.setInput(zippedBytes, pos, zippedBytes.length - pos);

    ByteArrayOutputStream bos = new ByteArrayOutputStream(buffer.backingBuffer().capacity());
    byte[] decompressBuffer = new byte[1024];

    try {
      while (!decompressor.finished()) {
        int decompressedCount = decompressor.inflate(decompressBuffer);
        bos.write(decompressBuffer, 0, decompressedCount);
      }
      bos.close();

      byte[] decompressedData = bos.toByteArray();

      ByteArrayInputStream bis = new ByteArrayInputStream(decompressedData);

      Reader r = new InputStreamReader(bis, this.sessioninfo.getEncoding());
      InputSource source = new InputSource(r);
      return this.builder.parse(source);
    } catch (SAXException e) {
      throw new InternalException(e);
    } catch (DataFormatException e) {
      throw new InternalException(e);
    }
  }

  private static Message loadGeneratedClass(final String messageName) throws IOException {
    String packageName = "com.norvoria.protocol.generated";
    String javaName = convertToJava(messageName);
    String className = packageName + '.' + javaName;
    Message msg = null;

    try {
      Class<?> cls = Class.forName(className);
      msg = (Message) cls.newInstance();
    } catch (Exception e) {
      throw (IOException) new IOException("Cannot load native message class " + className).initCause(e);
    }
    return msg;
  }

  private static String convertToJava(final String messageName) {
    if (messageName == null) {
      return null;
    }

    StringBuilder value = new StringBuilder(messageName.length());
    boolean needToUpper = false;
    for (int i = 0; i < messageName.length(); i++) {
      char c = messageName.charAt(i);
      if (i != 0 && !needToUpper) {
        if (c == '_') {
          needToUpper = true;
        } else {
          value.append(Character.toLowerCase(c));
        }
      } else {
        value.append(Character.toUpperCase(c));
        needToUpper = false;
      }
    }

    return value.toString();
  }

  int readLengh(final int key, final MessageBuffer buffer) throws IOException {
    if (key == 0) {
      throw new IOException("Invalid native message with zero as ID.");
    }
    if (key <= 64) {
      return buffer.getUnsignedByte();
    }

    if (key <= 90) {
      String lengthAsString = buffer.getString(7);
      try {
        return Integer.parseInt(lengthAsString);
      } catch (NumberFormatException e) {
        throw new IOException("Invalid native message, clear text length is not a number. " + e.getMessage());
      }
    }
    if (key <= 254) {
      return buffer.getUnsignedShort();
    }
    return buffer.getInt();
  }

  private void handleGSSMessage(final ByteBuffer content) throws IOException {
    if (!this.contextReady.get()) {
      this.headerBuffer.position(25);
      char c = (char) this.headerBuffer.get();
      if (Character.isDigit(c)) {
        messageProperties.setQOP(c - 48);
        messageProperties.setPrivacy(c != 48);
      }
      if (!this.gssInitMessage.offer(content)) {
        throw new IOException("Unexpected GSS token, there is already a token for readToken()");
      }
    } else {
      throw new IOException("Unexpected GSS message, context is already established");
    }
  }

  private void dispatchXML(final Document document) {
    if (listenerRef.get() != null) {
      printXML(document, false);
    }
    if (handleKicks(document)) {
      return;
    }

    String writerId = document.getDocumentElement().getAttribute("request");
    if (writerId.indexOf('_') != -1) {
      writerId = writerId.substring(writerId.lastIndexOf('_') + 1);
    }

    notifyReceiver(writerId, new XMLDocument(document));
  }

  private void notifyReceiver(final String writerId, final XMLDocument result) {

    synchronized (this.lock) {
      if (this.resultListener == null || !this.resultListener.containsKey(writerId)) {
        this.reveivedDocuments.put(writerId, result);
        this.lock.notifyAll();
        return;
      }

      final IResponseHandler handler = this.resultListener.get(writerId);
      if (handler != null) {
        if (!this.service.isShutdown()) {
          this.service.submit(new Runnable() {

            @Override
            public void run() {
              handler.handleResponse(result, Connection.this.sessioninfo);
            }
          });
        }

      }

      this.resultListener.remove(writerId);
    }
  }

  /**
   * Sends notifications for kick, activation protocol, asynchronous message and form documents.
   * 
   * @param document the received document
   * @return true if the document was handled as a notification
   */
  private boolean handleKicks(final Document document) {
    if (document.getElementsByTagName("kick").getLength() != 0) {
      sendKickEvent(new KickEvent(new XMLDocument(document)));
      sendNotification(new Kick(document));
      return true;
    } else if (document.getElementsByTagName("actprint").getLength() != 0) {
      sendNotification(new ActivationProtocol(document, this.sessioninfo.getTranslator()));
      return true;
    } else if (isAsyncMessage(document)) {
      sendNotification(new AsyncMessage(document, this.sessioninfo));
      return true;

    } else if (document.getElementsByTagName("ucread").getLength() != 0) {

      sendNotification(new Form(document));
      return true;

    } else {
      return false;
    }
  }

  private Document parseData(final byte[] data) {
    try {
      InputSource source = new InputSource(new InputStreamReader(new ByteArrayInputStream(data), this.sessioninfo.getEncoding()));
      return this.builder.parse(source);
    } catch (Exception e) {
      try {
        throw (InternalException) new InternalException("Received document could not be parsed: '" + new String(data, ASCII) + "'").initCause(e);
      } catch (UnsupportedEncodingException e1) {
        throw new InternalException("Received document could not be parsed");
      }
    }
  }

  private void readByteBuffer(final ByteBuffer buffer) throws IOException {

    while (buffer.hasRemaining()) {
      int read = this.cp.read(buffer);
      if (read == -1) {
        throw new IOException("End of stream reading message");
      }

      if (!buffer.hasRemaining()) {
        return;
      }

    }

  }

  /**
   * Checks whether the document contains an asynchronous message.
   * 
   * @param document the received document
   * @return true if the document contains an asynchronous message
   */
  private static boolean isAsyncMessage(final Document document) {
    if (document != null) {
      Element asyncMsg = (Element) document.getElementsByTagName("asyncmsg").item(0);
      if (asyncMsg != null) {

        if (asyncMsg.getElementsByTagName("message").item(0) != null) {
          return true;
        }

      }
      Element msgBox = (Element) document.getElementsByTagName("asyncmessagebox").item(0);
      if (msgBox != null) {

        if (msgBox.getElementsByTagName("message").item(0) != null) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * If the listener vector is not empty, all listener will be notified.
   * 
   * @param o the notification to send
   */
  private void sendNotification(final Object o) {
    synchronized (this.lock) {
      if (this.notificationListener.size() == 0) {
        return;
      }
      for (Iterator<INotificationListener> i = this.notificationListener.iterator(); i.hasNext();) {
        INotificationListener l = i.next();
        try {
          if (o instanceof Kick) {
            ((Kick) o).sendKickTo(l);
          } else if (o instanceof AsyncMessage) {
            l.asyncMessage((AsyncMessage) o);

          } else if (o instanceof Form) {
            l.read((Form) o);

          } else if (o instanceof ActivationProtocol) {
            ActivationProtocol a = (ActivationProtocol) o;
            l.activationMessages(a.getRunID(), a.getName(), a.getMessages());
          }
        } catch (Exception e) {
          backgroundException(this.backgroundException);
          i.remove();
        }
      }
    }
  }

  /**
   * Send a event to all registered {@link IKickEventListener}. If no listeners are registered
   * nothing is done.
   * 
   * @param eventObject the event
   */
  private void sendKickEvent(final KickEvent eventObject) {
    synchronized (this.lock) {
      for (IKickEventListener l : this.kickEventListeners) {
        l.kickPerformed(eventObject);
      }
    }
  }

  /**
   * Add a listener for UC4 notification events.
   * 
   * @param l notification listener
   */
  public void addNotificationListener(final INotificationListener l) {
    synchronized (this.lock) {
      this.notificationListener.add(l);
    }
  }

  /**
   * Remove a listener for UC4 notification events.
   * 
   * @param l notification listener
   */
  public void removeNotificationListener(final INotificationListener l) {
    synchronized (this.lock) {
      this.notificationListener.remove(l);
    }
  }

  /**
   * Add a listener for UC4 kick event messages
   * 
   * @param listener kick event listener
   */
  public void addKickEventListener(final IKickEventListener listener) {
    synchronized (this.lock) {
      this.kickEventListeners.add(listener);
    }

  }

  /**
   * Remove a listener for UC4 kick event messages
   * 
   * @param listener kick event listener
   */
  public void removeKickEventListener(final IKickEventListener listener) {
    synchronized (this.lock) {
      this.kickEventListeners.remove(listener);
    }
  }

  private void send(final XMLRequest request, final String writerId) throws IOException {
    if (this.getBackgroundThread() != null) {
      // Request was sent from receiver thread
      // This leads to deadlock because we wait for data which are
      // read by the receiver thread itself

      if (this.backgroundThread == Thread.currentThread()) {
        throw new IllegalStateException("Cannot send a request from the receiver thread");
      }

      // if the sending is not from the same thread it should
      // be confirmed that the thread is alive
      else if (!this.backgroundThread.isAlive()) {
        if (this.backgroundException != null) {
          throw this.backgroundException;
        } else {
          throw new IOException("Receiver Thread died");
        }
      }
    }

    if (sendNATRequest(request, writerId)) {
      return;
    }

    Document document = this.builder.newDocument();
    request.send(document, this.sessioninfo, writerId);
    StringWriter xml = new StringWriter();

    if (listenerRef.get() != null) {
      printXML(document, true);
    }

    DOMSource source = new DOMSource(document);
    StreamResult result = new StreamResult(xml);
    try {
      this.xformer.transform(source, result);
    } catch (TransformerException e) {
      throw (InternalException) new InternalException("The document cannot not be serialized.").initCause(e);
    }

    send("XML", xml.toString().getBytes(this.sessioninfo.getEncoding()));

  }

  private boolean sendNATRequest(final XMLRequest comeFrom, final String writerId) throws IOException {
    Message m = Helper.createNAT(comeFrom, this.sessioninfo);
    if (m == null) {
      return false;
    }
    Headm h = new Headm();
    h.setVersion(m.version());
    h.setI2Mandant(Short.parseShort(this.sessioninfo.getClient(), 10));
    h.setI4UsrIdNr(Integer.parseInt(this.sessioninfo.getUserIdnr(), 10));
    h.setMessage(m.getMessageName());

    int headerLenght = 19;
    int messageLength = h.size() + m.size();
    int overallLenght = 15 + messageLength + headerLenght;

    MessageBuffer buffer = Protocol.createWithoutHeader(overallLenght);
    // first message
    buffer.putByte((byte) 1); // ENTRY_KEY
    buffer.putByte((byte) 8);
    buffer.putString(m.routine(), 8);
    buffer.putByte((byte) -1);
    buffer.putInt(messageLength);
    buffer.setStartOffset(buffer.position());
    h.write(buffer);
    m.write(buffer);
    // second message
    buffer.putByte((byte) 253);
    buffer.putShort((short) 16);
    buffer.putByte((byte) 1); // ENTRY_KEY
    buffer.putByte((byte) 8);
    buffer.putString("UCGUIX_R", 8);
    buffer.putByte((byte) 2); // ID
    buffer.putByte((byte) 4);
    buffer.putInt(Integer.parseInt(writerId));

    printNAT(listenerRef.get(), buffer, true);

    send("NAT", buffer.backingBuffer().array());

    return true;
  }

  private void printNAT(final TraceListener listener, final MessageBuffer msgBuffer, final boolean isOut) {
    if (this.disableNativeMessageTracing || (listener == null)) {
      return;
    }
    String hexString = bufferToString(msgBuffer.backingBuffer());
    if (isOut) {
      listener.messageOut(hexString);
    } else {
      listener.messageIn(hexString);
    }
  }

  private static String bufferToString(final ByteBuffer buffer) {
    if (buffer == null) {
      return "";
    }

    int oldPosition = buffer.position();

    buffer.clear();

    int currentOffset = 0;
    StringWriter strWriter = new StringWriter(buffer.limit());

    while (buffer.hasRemaining()) {
      // First: write current offset as 8 hex digits with leading 0
      String currentOffsetStr = Integer.toHexString(currentOffset).toUpperCase();
      for (int i = 8 - currentOffsetStr.length(); i > 0; i--) {
        strWriter.write('0');
      }
      strWriter.write(currentOffsetStr);

      /** Current bytes as string (control characters = dot) */
      StringBuilder valuesAsString = new StringBuilder();

      /** Print 16 bytes in 4 groups */
      for (int i = 0; i < 16; i++) {
        if (i % 4 == 0) {
          strWriter.write(' ');
        }

        if (buffer.hasRemaining()) {
          int value = 0xFF & buffer.get();
          // Write hex value with leading 0
          String hex = Integer.toHexString(value).toUpperCase();
          if (hex.length() == 1) {
            strWriter.write('0');
          }
          strWriter.write(hex);

          char curr = (char) value;

          if (Character.isISOControl(curr)) {
            valuesAsString.append('.');
          } else {
            valuesAsString.append(curr);
          }

        } else {
          strWriter.write("  ");
          valuesAsString.append(' ');
        }
      }

      strWriter.write("  >");
      strWriter.write(valuesAsString.toString());
      strWriter.write('<');

      if (buffer.hasRemaining()) {
        strWriter.write("\n");
      }

      currentOffset += 16;
    }

    buffer.position(oldPosition);

    return strWriter.toString();
  }

  /**
   * Simple helper
   * 
   */
  private static class Helper extends XMLRequest {

    @Override
    protected String getSrc() {
      return null;
    }

    public static Message createNAT(final XMLRequest req, final ConnectionAttributes s) {
      return XMLRequest.createNATFor(req, s);
    }

    @Override
    protected void createRequest(final XMLDocument document, final Element request, final ConnectionAttributes session) {
    }

  }

  /**
   * Send a byte array to the CP, encrypted if the GSS context is established.
   * 
   * @param messageType message protocol type
   * @param src message content
   * @throws IOException
   */
  protected void send(final String messageType, final byte[] src) throws IOException {
    if (this.contextReady.get() && this.context != null) {
      try {
        byte[] bytes = this.context.wrap(src, 0, src.length, messageProperties);
        ByteBuffer sb = ByteBuffer.wrap(bytes);
        sb.position(sb.capacity());
        sendToCP(messageType, sb);
      } catch (GSSException e) {
        throw (IOException) new IOException("Error encrypting message").initCause(e);
      }
    } else {
      ByteBuffer bb = ByteBuffer.wrap(src);
      sendToCP(messageType, bb);
    }
  }

  private void sendToCP(final String messageType, final ByteBuffer content) throws IOException {
    ByteBuffer header = ByteBuffer.allocate(48 + content.capacity());
    String messageSize = Integer.toString(content.capacity() + 48);
    int pos = 8 - messageSize.length();
    for (; pos > 0; pos--) {
      header.put((byte) 48);
    }

    header.put(messageSize.getBytes(ASCII));
    header.put("UC4:global001".getBytes(ASCII));
    header.put(messageType.getBytes(ASCII));
    header.put("        ".getBytes(ASCII));
    String sessionId = this.sessioninfo.getSessionId();
    if (sessionId == null) {
      sessionId = "                ";
    }
    header.put(sessionId.getBytes(ASCII));

    content.position(0);
    header.put(content);
    header.flip();
    writeBuffer(header);
  }

  private void writeBuffer(final ByteBuffer header) throws IOException {
    while (header.remaining() > 0) {
      this.cp.write(header);
    }

  }

  private void printXML(final org.w3c.dom.Document document, final boolean isFromClient) {
    TraceListener listener = this.listenerRef.get();
    if (listener == null) {
      return;
    }

    /* Transform the DOM into XML file to be proper displayed */
    if (this.traceTransformer != null) {
      synchronized (this.lock) {
        StringWriter xml = new StringWriter();
        DOMSource source = new DOMSource(document);
        StreamResult result = new StreamResult(xml);

        try {
          this.traceTransformer.transform(source, result);
        } catch (TransformerException e) {
          throw new InternalException(e);
        }

        // request from the client application
        if (isFromClient) {
          listener.messageOut(xml.toString());
        } else {
          listener.messageIn(xml.toString());
        }
      }
    }
  }

  @Override
  public void close() throws IOException {
    this.cp.close();

    this.backgroundThread = null;
    service.shutdown();
    if (contextReady.get()) {
      if (this.context != null) {
        try {
          this.context.dispose();
          this.credential.dispose();
          this.context = null;
          contextReady.set(false);
          this.credential = null;
        } catch (GSSException e) {
          throw (IOException) new IOException("Error disposing GSS objects").initCause(e);
        }
      }
    }

  }

  /**
   * Sends the request to the CP and waits for its response. Requests creating FOLD objects are
   * executed as a sequence of folder requests.
   * 
   * @param request XMLRequest to send
   * @throws IOException
   * @throws {@link TimeoutException} timeout occurred
   */
  @Override
  public void sendRequestAndWait(final XMLRequest request) throws IOException, TimeoutException {
    if (this.sessioninfo.getSessionId() == null && !(request instanceof CreateSession)) {
      throw new IllegalStateException("Not logged in");
    }

    synchronized (this.lock) {
      if (checkCreateFolder(request)) {
        return;
      }
      String writerId = request.getRequestID(Integer.toString(++this.requestNumber));
      try {
        send(request, writerId);
        XMLDocument document = waitForResult(writerId);
        if (this.reveivedDocuments.remove(writerId) == null) {
          throw new InternalException("Cannot remove result from internal map.");
        }
        request.handleResponse(document, this.sessioninfo);

      } catch (InterruptedException e) {
        throw (InternalException) new InternalException("The current thread was interruped.").initCause(e);
      }
    }
  }

  private XMLDocument waitForResult(final String writerId) throws InterruptedException, IOException {
    XMLDocument result = null;
    long startTime = System.currentTimeMillis();
    do {
      this.lock.wait(this.timeout);
      if (this.backgroundException != null) {
        throw this.backgroundException;
      }
      result = this.reveivedDocuments.get(writerId);
      if (this.timeout != 0) {
        long now = System.currentTimeMillis();
        long delaySinceStart = now - startTime;
        if (delaySinceStart >= this.timeout) {
          throw new TimeoutException(delaySinceStart);
        }
      }
    } while (result == null);
    return result;
  }

  private boolean checkCreateFolder(final XMLRequest request) throws IOException {
    if (request instanceof CreateObject) {
      CreateObject co = (CreateObject) request;
      if (co.getTemplate().equals(Template.FOLD)) {
        createFolder(co);
        return true;
      }
    }
    return false;
  }

  private void createFolder(final CreateObject co) throws IOException {
    CreateFolder createRequest = new CreateFolder(co);
    sendRequestAndWait(createRequest);

    if (createRequest.getMessageBox() != null) {
      co.setMessageBox(createRequest.getMessageBox());
      return;
    }

    DCRename renameRequest = new DCRename(co.getFolder().getId(), createRequest.getId(), co.getName().getName(), co.getTitle());
    sendRequestAndWait(renameRequest);

    if (renameRequest.getMessageBox() != null) {
      sendRequestAndWait(new DeleteFolder(createRequest.getId(), co.getFolder().getId()));
      co.setMessageBox(renameRequest.getMessageBox());
      return;
    }
  }

  /**
   * Send {@link XMLRequest} non-blocking
   * 
   * @param request to send
   * @param handler to receive the response
   * @return the request id
   * @throws IOException
   */
  @Override
  public String sendRequest(final XMLRequest request, final IResponseHandler handler) throws IOException {
    synchronized (this.lock) {
      if (this.sessioninfo.getSessionId() == null && !(request instanceof CreateSession)) {
        throw new IllegalStateException("Not logged in");
      }
      if (request instanceof CreateObject) {
        if (((CreateObject) (request)).getTemplate().equals(Template.FOLD)) {
          throw new IllegalArgumentException("Use sendRequestAndWait to create FOLD objects");
        }
      }

      if (this.resultListener == null) {
        this.resultListener = new HashMap<String, IResponseHandler>();
      }
      String writerId = Integer.toString(++this.requestNumber);

      this.resultListener.put(writerId, handler);
      send(request, writerId);
      return writerId;
    }
  }

  /**
   * Logs on with a Single Sign-On configuration
   * 
   * @param config SSO configuration to use
   * @return the CreateSession request with the login result
   * @throws IOException
   */
  public CreateSession login(final SSOConfiguration config) throws IOException {
    String servicePrinciple = config.getServerPrincipal();
    if (config.getSpnegoToken() != null) {
      /* try SPNEGO logon */
      if (servicePrinciple == null) {
        servicePrinciple = "HTTP@" + this.cp.socket().getInetAddress().getHostName();
      }
      if (config.isDebug()) {
        System.out.println("Using service name " + servicePrinciple);
      }
      this.sessioninfo.setSpnegoToken(config.getSpnegoToken());
      return updateUserDepartment(login(config.getClient(), "X", "", null, config.getLanguage(), config.getKicks()));
    }
    /* KERBEROS Logon */
    SingleSignOn sso = new SingleSignOn();

    byte[] apreq;
    if (servicePrinciple != null) {
      // if token for a given principal
      apreq = sso.createToken(config.isDebug(), servicePrinciple);
    } else {
      apreq = sso.createToken(config.isDebug(), this.cp.socket().getInetAddress(), this.server_data.getSystemName());
    }
    this.sessioninfo.setKerberosToken(apreq);

    String clientName = sso.getMyName();
    String[] parts = clientName.split("@");
    String name = parts[0];
    String domain = parts[1];
    return updateUserDepartment(login(config.getClient(), name, domain, null, config.getLanguage(), config.getKicks()));
  }

  private CreateSession updateUserDepartment(final CreateSession login) {
    if (!login.getUserObject().isEmpty()) {
      String[] split = login.getUserObject().toString().split("/");
      this.sessioninfo.setUserName(split[0]);
      this.sessioninfo.setDepartment(split[1]);
    }
    return login;
  }

  /**
   * Create a new session with the UC4 Automation Server.
   * 
   * @param client client number
   * @param name user name
   * @param department user department
   * @param password user password
   * @param language language of the messages
   * @return the CreateSession request with the login result
   * @throws IOException
   */
  public CreateSession login(final int client, final String name, final String department, final String password, final char language) throws IOException {
    return login(client, name, department, password, language, "");

  }

  /**
   * Create a new session with the UC4 Automation Server.
   * 
   * @param client client number
   * @param name user name
   * @param department user department
   * @param rawPassword user password
   * @param language language of the messages
   * @param kicks kicks to register
   * @return the CreateSession request with the login result
   * @throws IOException
   */
  public CreateSession login(final int client, final String name, String department, final String rawPassword, final char language, final String kicks)
      throws IOException {
    if (!this.cp.isConnected()) {
      throw new IllegalStateException("Not connected with the CP Server");
    }
    if (client < 0 || client > 9999) {
      throw new IllegalArgumentException("Client must be between 0 and 9999");
    }

    if (name.length() == 0) {
      throw new IllegalArgumentException("User must not be empty");
    }

    String dept = department == null ? "" : department;
    String password = rawPassword == null ? "" : Maxim.deMaxim(rawPassword);

    String pwType = "F2";
    if (password.length() > 32) {
      if (this.agentName != null) {
        pwType = "F2h";
      } else {
        pwType = "F2u";
      }
    }

    if (!encryptionInit(client, name, dept, password, pwType)) {
      com.uc4.translate.Message t = MessageFactory.newMessage(language);
      return new CreateSession(new MessageBox(3210, "", t));
    }
    this.sessioninfo.setSystemName(this.server_data.getSystemName());
    this.sessioninfo.setClient(String.format("%04d", client));
    this.sessioninfo.setUserName(name);
    this.sessioninfo.setDepartment(dept);
    this.sessioninfo.setPassword(password);
    this.sessioninfo.setLanguage(Character.toString(language));
    this.sessioninfo.setTranslator(MessageFactory.newMessage(language));
    this.sessioninfo.setServerVersion(this.server_data.getServerVersion());
    this.sessioninfo.setAgentName(this.agentName);
    this.sessioninfo.setKicks(kicks);

    return sendLogin(kicks);
  }

  private CreateSession sendLogin(final String kicks) throws IOException {
    CreateSession request = new CreateSession();
    request.setKicks(kicks);
    sendRequestAndWait(request);

    this.sessioninfo.setPassword(null);
    this.sessioninfo.setKerberosToken(null);
    if (request.isLoginSuccessful()) {
      this.sessioninfo.setEncoding(request.getEncoding());
      MessageBuffer.setCharset(Encoding.getCharset());
      this.sessioninfo.setSessionId(request.getSessionID());
      this.sessioninfo.setUserIdnr(request.getUserIdnr());
      this.sessioninfo.setSystemName(request.getSystemName());
      this.sessioninfo.setToken(request.getToken());

      InitSessionSettings init = new InitSessionSettings();
      sendRequestAndWait(init);

      /* Extract user's Privilege */
      this.sessioninfo.setPrivilege(init.getPrivilege());
      this.sessioninfo.setDefaultJobPlanElse(init.getJobPlanDefaultElseAction());
      this.sessioninfo.setDeploymentClient(init.isDeployment());
      this.sessioninfo.setSettings(init.getSettings());

      GetSessionTZ getTz = new GetSessionTZ();
      sendRequestAndWait(getTz);

      if (getTz.getMessageBox() == null) {
        this.sessioninfo.setSessionTimeZone(getTz.getTimeZone());
      } else {
        this.sessioninfo.setSessionTimeZone(TimeZone.getTimeZone("UTC"));
      }

      this.backgroundThread.setName("UC4 System=" + sessioninfo.getSystemName() + ", Client=" + sessioninfo.getClient() + ", User=" + sessioninfo.getUserName()
          + ", SessionID=" + sessioninfo.getSessionId());
    }
    return request;

  }

  private boolean encryptionInit(final int client, final String name, final String department, final String password, final String pwType)
      throws IOException {
    if (!this.encryption) {
      return true;
    }
    String user = name;
    String dept = department;

    SimpleDateFormat tst = new SimpleDateFormat("yyyyMMddHHmmss"); //$NON-NLS-1$
    DecimalFormat df4 = new DecimalFormat("0000"); //$NON-NLS-1$
    String timestamp = tst.format(new Date());
    StringBuilder buffer = new StringBuilder("B0000440");

    if (this.agentName != null) {
      buffer.append("    ");
      dept = "";
      user = this.agentName;
    } else {
      buffer.append(df4.format(client));
    }
    addWithSpaces(buffer, user, 200);
    addWithSpaces(buffer, dept, 200);
    addWithSpaces(buffer, pwType, 8);
    buffer.append(timestamp);
    addWithSpaces(buffer, "", 14);
    ByteBuffer bb = ByteBuffer.wrap(buffer.toString().getBytes(ASCII));
    bb.position(bb.capacity());
    sendToCP("NAT", bb);

    LogonParameter param = new LogonParameter(this.server_data.getServerName(), this.server_data.getSystemName(), this.server_data.getServerVersion(),
        this.server_data.getServerType());
    param.setM_CodingSchema(pwType);
    param.setM_SystemTimestamp(timestamp);

    GSSManager manager = Manager.getInstance(new GUIKeyManager(password, param));
    try {

      this.credential = manager.createCredential(manager.createName("\\" + df4.format(client) + "\\" + dept + "\\" + user, GSSName.NT_USER_NAME),
          GSSCredential.DEFAULT_LIFETIME, GssHelper.STDMECH, GSSCredential.ACCEPT_ONLY);
      this.context = manager.createContext(this.credential);
      byte[] inToken = readToken();
      byte[] outToken = this.context.acceptSecContext(inToken, 0, inToken.length);
      if (outToken != null) {
        sendToken(outToken);
      }
      while (!this.context.isEstablished()) {
        inToken = readToken();
        outToken = this.context.acceptSecContext(inToken, 0, inToken.length);
        if (outToken != null) {
          sendToken(outToken);
        } else {
          break;
        }
      }
      if (!this.context.isEstablished()) {
        this.context.dispose();
        this.credential.dispose();
        this.context = null;
        close();
        return false;
      }
    } catch (GSSException e) {
      throw (IOException) new IOException("Error initializing encryption").initCause(e);
    }
    this.contextReady.set(true);
    return true;

  }

  private void sendToken(final byte[] data) throws IOException {
    ByteBuffer bb = ByteBuffer.wrap(data);
    bb.position(bb.capacity());
    sendToCP("GSS", bb);
  }

  private byte[] readToken() throws IOException {

    ByteBuffer token = null;
    try {
      if (this.timeout != 0) {
        token = this.gssInitMessage.poll(this.timeout, TimeUnit.MILLISECONDS);
      } else {
        token = this.gssInitMessage.take();
      }
    } catch (InterruptedException e) {
      throw (IOException) new IOException("Reading from blocking queue has been interrupted").initCause(e);
    }
    if (token == null) {
      throw new IOException("Read GSS token timed out");
    }
    return token.array();
  }

  private static void addWithSpaces(final StringBuilder buffer, final String string, final int size) {
    buffer.append(string);

    int remainingSpaces = size - string.length();
    for (int idx = 0; idx < remainingSpaces; idx++) {
      buffer.append(' ');
    }
  }

  /**
   * Called by background thread in case of an error.
   * 
   * @param e IOException
   */
  protected void backgroundException(final IOException e) {
    try {
      if (this.notificationListener != null) {
        for (INotificationListener l : this.notificationListener) {
          l.handleIOException(e);
        }
      }
      if (this.resultListener != null) {
        for (IResponseHandler rh : this.resultListener.values()) {
          if (rh != null) {
            rh.handleIOException(e);
          }
        }
      }
    } catch (Exception e2) {
    }

    this.backgroundException = e;
  }

  /**
   * Set a listener which receives a protocol of all send and received messages.
   * 
   * @param listener to set.
   */
  public void setTraceListener(final TraceListener listener) {
    if (listener != null) {
      initTraceTransformer();
    }

    listenerRef.set(listener);
  }

  private void initTraceTransformer() {
    if (this.traceTransformer == null) {
      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = null;

      try {
        transformer = transformerFactory.newTransformer();
      } catch (TransformerConfigurationException e) {
        throw new InternalException(e);
      }
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

      try {
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "3");
      } catch (IllegalArgumentException e) {
        // ignore, the indent amount is optional
      }
      this.traceTransformer = transformer;
    }
  }

  /**
   * @see #setTraceListener(TraceListener)
   * @return set {@link TraceListener}
   */
  public TraceListener getTraceListener() {
    return listenerRef.get();
  }

  /**
   * return the CP address to which a connection exists.
   * 
   * @return the CP address
   */
  public InetSocketAddress getCpAddress() {
    return this.cpAddress;
  }

  /**
   * Set a print writer which receives a protocol of all send and received messages. This method
   * calls {@link #setTraceListener(TraceListener)} internally.
   * 
   * @param w PrintWRiter to set.
   * @param requestTest
   * @deprecated Use {@link #setTraceListener(TraceListener)} instead.
   */
  @Deprecated
  public void setDebug(final java.io.PrintWriter w, final boolean requestTest) {
    if (w == null) {
      setTraceListener(null);
      return;
    }

    setTraceListener(new TraceListener() {

      @Override
      public void messageOut(final String messageContent) {
        w.write("\nSend (" + new Date() + ")\n");
        w.write(messageContent);
        w.flush();
      }

      @Override
      public void messageIn(final String messageContent) {
        w.write("\nReceive (" + new Date() + ")\n");
        w.write(messageContent);
        w.flush();
      }
    });
    this.sessioninfo.setRequesetTest(requestTest);
  }

  /**
   * @see #setDebug(java.io.PrintWriter, boolean)
   * @deprecated only the existence of a trace listener is relevant.
   * @return if a trace listener is set.
   */
  @Deprecated
  public boolean isDebug() {
    /**
     * debug flag is true if a trace listener exists. This method is deprecated because only the
     * existence of a listener should be relevant.
     */
    return listenerRef.get() != null;
  }

  /**
   * @return session information
   */
  @Override
  public ConnectionAttributes getSessionInfo() {
    if (this.sessioninfo == null) {
      return new ConnectionAttributes();
    }
    if (!cp.isConnected()) {
      this.sessioninfo.setValid(false);
    }

    if (this.backgroundThread == null || !this.backgroundThread.isAlive()) {
      this.sessioninfo.setValid(false);
    }

    if (backgroundException != null) {
      this.sessioninfo.setValid(false);
    }

    return this.sessioninfo;
  }

  /**
   * Returns an {@link Iterator} over all Control Processes known by the CP now connected.
   * 
   * @return Iterator over all known CPs. If no CP server data are available null is returned.
   */
  public Iterator<InetSocketAddress> cpIterator() {
    if (this.server_data == null) {
      return null;
    }

    List<InetSocketAddress> cps = new ArrayList<InetSocketAddress>();
    cps.add(new InetSocketAddress(this.cp.socket().getInetAddress(), this.cp.socket().getPort()));

    String[] knownCPs = this.server_data.getKnownCPs();
    if (knownCPs == null) {
      return cps.iterator();
    }

    for (int i = 0; i < knownCPs.length; i++) {
      cps.add(toSocketAddr(knownCPs[i]));
    }

    return cps.iterator();
  }

  /**
   * Get the background thread
   * 
   * @return background thread
   */
  public Thread getBackgroundThread() {
    return backgroundThread;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString() {
    StringBuilder buffy = new StringBuilder();

    if (this.sessioninfo != null) {
      buffy.append("client=");
      buffy.append(this.sessioninfo.getClient());
      buffy.append(" user=");
      buffy.append(this.sessioninfo.getUserName());
      buffy.append(" department=");
      buffy.append(this.sessioninfo.getDepartment());
    } else {
      buffy.append(super.toString());
    }
    buffy.append(" cp=");
    buffy.append(cpAddress);
    return buffy.toString();
  }

}
