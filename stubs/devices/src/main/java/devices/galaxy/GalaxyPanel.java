// Stand-in for the intruder-alarm panel of 001_honeywellGalaxy: answers the driver's frames on 127.0.0.1 (TCP and a serial byte stream) from the state it holds and sends SIA events to the driver's event server.
package devices.galaxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A frame is a header byte (0x40 | payload length), a block code, the payload and a checksum
 * (0xFF XORed with every byte before it). Commands come in CONTROL ('C') and EXTEND ('X') blocks
 * as text, "SA", "SB", "OR", "VN", "TD", "UR", "ZS", some with a '*' and binary data after it;
 * the logon is a PIN ('?') block "pin*1". Answers: CONFIG ('@') to a good logon, POS ACK ('8') to
 * a command that changes state, the same block code and command text followed by '*' and data to
 * a status request, CONFIG "9" to a command the panel rejects, REJECT ('9') to a bad frame.
 * An SIA event is three blocks, ID ('#'), NEW EVENT ('N') and ASCII ('A'), each acknowledged.
 */
public class GalaxyPanel
{
  public static final int ZONES = 528, GROUPS = 32, OUTPUTS = 260;

  static final int ACK = '8', REJECT = '9', CONTROL = 'C', NEW_EVENT = 'N', CONFIG = '@', PIN = '?', ID = '#', ASCII = 'A', EXTEND = 'X';
  static final String BLOCK_CODES = "089CNO@?#AX";

  /** Zone status bits, numbered as in the zone status requests "ZS<bit>0<zone group>". */
  public static final int BIT_OPEN_OR_CLOSED = 0, BIT_ALARM = 1, BIT_OPEN = 2, BIT_CIRCUIT = 3, BIT_LOW_OR_HIGH = 4, BIT_OMITTED = 5, BIT_MASK = 6, BIT_FAULT = 7;
  static final int STATE_BITS = 0xFF & ~(1 << BIT_ALARM) & ~(1 << BIT_OMITTED);

  /** The state of a zone: its digit in a single-zone status answer and its status bits. */
  public enum ZoneState
  {
    TAMPER('0', 0x09), RESISTANCE_FAULT('1', 0x10), CLOSED('2', 0x00), OPEN('4', 0x05), MASK('6', 0x41), FAULT('8', 0x81);
    final char digit;
    final int bits;
    ZoneState(char digit, int bits) { this.digit = digit; this.bits = bits; }
  }

  /** A user record as the panel holds it; the fields follow the record's order on the wire. */
  public static final class User
  {
    public int groupMapLow, groupChoice, levelAndDuress, menu, timeSchedule, dualCode;
    public String code = "", name = "";
    public int tempCodeDuration;
    /** Twelve decimal digits, six BCD bytes on the wire. */
    public long tag;
    public int tagLink, tagLinkKeypad, groupMapHigh, tagAttributes, accessTemplate;

    public User() {}
    public User(String name, String code, int groupMapLow) { this.name = name; this.code = code; this.groupMapLow = groupMapLow; }

    byte[] encode()
    {
      ByteList b = new ByteList();
      b.add(groupMapLow >> 8).add(groupMapLow).add(groupChoice).add(levelAndDuress).add(menu).add(timeSchedule).add(dualCode);
      b.add(code.length() + 1).add(code).add(0).add(name.length() + 1).add(name).add(0).add(tempCodeDuration);
      String digits = String.format("%012d", tag);
      for (int i = 0; i < 12; i += 2)
        b.add((digits.charAt(i) - '0') << 4 | (digits.charAt(i + 1) - '0'));
      return b.add(tagLink).add(tagLinkKeypad).add(groupMapHigh >> 8).add(groupMapHigh).add(tagAttributes).add(accessTemplate).toArray();
    }

    static User decode(byte[] p, int i)
    {
      User u = new User();
      u.groupMapLow = u8(p, i) << 8 | u8(p, i + 1); i += 2;
      u.groupChoice = u8(p, i++); u.levelAndDuress = u8(p, i++); u.menu = u8(p, i++); u.timeSchedule = u8(p, i++); u.dualCode = u8(p, i++);
      int n = u8(p, i);
      u.code = n == 0 ? "" : latin1(p, i + 1, n - 1); i += 1 + n;
      n = u8(p, i);
      u.name = n == 0 ? "" : latin1(p, i + 1, n - 1); i += 1 + n;
      u.tempCodeDuration = u8(p, i++);
      long tag = 0;
      for (int k = 0; k < 6; k++, i++) tag = tag * 100 + (u8(p, i) >> 4) * 10 + (u8(p, i) & 15);
      u.tag = tag;
      u.tagLink = u8(p, i++); u.tagLinkKeypad = u8(p, i++);
      u.groupMapHigh = u8(p, i) << 8 | u8(p, i + 1); i += 2;
      u.tagAttributes = u8(p, i++); u.accessTemplate = u8(p, i);
      return u;
    }
  }

////////////////////////////////////////////////////////////////
// State
////////////////////////////////////////////////////////////////

  private final int[] zones = new int[ZONES + 1];
  private final int[] groupSet = new int[GROUPS + 1];     // 0 unset, 1 set, 2 part set
  private final int[] groupAlarm = new int[GROUPS + 1];   // 0 normal, 1 alarm, 2 reset required
  private final boolean[] outputs = new boolean[OUTPUTS + 1];
  private final Map<Integer, User> users = new TreeMap<>();
  private final Set<String> unsupported = new CopyOnWriteArraySet<>();
  private String version = "V1.00 STAND-IN";
  private String pin = "543210";
  private LocalDateTime clockBase = LocalDateTime.now();
  private long clockSetAt = System.nanoTime();

  private final List<ServerSocket> servers = new CopyOnWriteArrayList<>();
  private final List<Link> links = new CopyOnWriteArrayList<>();
  private final Map<String, Socket> eventSockets = new HashMap<>();

  public GalaxyPanel()
  {
    users.put(1, new User("USER 001", "1234", 1));
  }

  public synchronized void setZone(int zone, ZoneState s) { zones[zone] = zones[zone] & ~STATE_BITS | s.bits; }
  public synchronized ZoneState getZone(int zone)
  {
    for (ZoneState s : ZoneState.values())
      if (s.bits == (zones[zone] & STATE_BITS)) return s;
    return null;
  }
  public synchronized void setZoneBit(int zone, int bit, boolean on) { zones[zone] = on ? zones[zone] | 1 << bit : zones[zone] & ~(1 << bit); }
  public synchronized boolean getZoneBit(int zone, int bit) { return (zones[zone] >> bit & 1) != 0; }
  public synchronized void setGroupSet(int group, int state) { groupSet[group] = state; }
  public synchronized int getGroupSet(int group) { return groupSet[group]; }
  /** 0 unset, 1 set, 2 part set, 3 ready to set: what the panel answers to "SA92". */
  public synchronized int getGroupReady(int group) { return groupSet[group] != 0 ? groupSet[group] : 3; }
  public synchronized void setOutput(int output, boolean on) { outputs[output] = on; }
  public synchronized boolean getOutput(int output) { return outputs[output]; }
  public synchronized void putUser(int number, User u) { users.put(number, u); }
  public synchronized User getUser(int number) { return users.get(number); }
  public synchronized void setVersion(String v) { version = v; }
  public synchronized String getVersion() { return version; }
  public synchronized void setTime(LocalDateTime t) { clockBase = t; clockSetAt = System.nanoTime(); }
  public synchronized LocalDateTime getTime() { return clockBase.plusNanos(System.nanoTime() - clockSetAt).truncatedTo(ChronoUnit.SECONDS); }
  /** Commands (text prefixes such as "VN" or "TD") that the panel rejects from now on. */
  public void setUnsupported(String... commands) { unsupported.clear(); unsupported.addAll(Arrays.asList(commands)); }

////////////////////////////////////////////////////////////////
// Start, stop
////////////////////////////////////////////////////////////////

  /** Listens for the driver's TCP connection on 127.0.0.1 (port 0 picks a free one); returns the port. */
  public int start(int port) throws IOException { return listen(port, false); }

  /** Listens on 127.0.0.1 for the serial line: the socket carries the bytes a serial port would. */
  public int startSerial(int port) throws IOException { return listen(port, true); }

  public void stop()
  {
    for (ServerSocket s : servers) close(s);
    servers.clear();
    for (Link l : links) close(l.socket);
    synchronized (eventSockets)
    {
      for (Socket s : eventSockets.values()) close(s);
      eventSockets.clear();
    }
  }

  private int listen(int port, final boolean serial) throws IOException
  {
    final ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
    servers.add(server);
    daemon(() -> {
      try
      {
        while (true)
        {
          Link l = new Link(server.accept(), serial);
          links.add(l);
          daemon(l, "galaxy-panel-link");
        }
      }
      catch (IOException closed) { }
    }, "galaxy-panel-" + server.getLocalPort());
    return server.getLocalPort();
  }

////////////////////////////////////////////////////////////////
// SIA events
////////////////////////////////////////////////////////////////

  /**
   * Sends one SIA event to the driver's event server at host:port, over a connection kept open
   * between events: an ID block with the account digits, a NEW EVENT block "ti<hh:mm>/ri<group>/
   * <code><four-digit zone>" (no zone when zone is 0) and an ASCII block with the text. Returns the
   * block code answered to each block, e.g. "888" when all three were acknowledged.
   */
  public String sendSiaEvent(String host, int port, String account, String code, int zone, int group, String text) throws IOException
  {
    return sendSiaEvent(host, port, account, eventText(code, zone, group), text);
  }

  /** As above, with the NEW EVENT block's text given whole. */
  public String sendSiaEvent(String host, int port, String account, String event, String text) throws IOException
  {
    if (!java.net.InetAddress.getByName(host).isLoopbackAddress()) throw new IOException("the panel stand-in sends on loopback only: " + host);
    String key = host + ":" + port;
    synchronized (eventSockets)
    {
      Socket s = eventSockets.get(key);
      if (s == null || s.isClosed())
      {
        s = new Socket();
        s.connect(new InetSocketAddress(host, port), 5000);
        s.setSoTimeout(5000);
        eventSockets.put(key, s);
      }
      StringBuilder answers = new StringBuilder();
      try
      {
        for (byte[] f : siaFrames(account, event, text))
        {
          s.getOutputStream().write(f);
          s.getOutputStream().flush();
          byte[] reply = readFrame(s.getInputStream());
          answers.append(reply == null ? '-' : (char)reply[1]);
        }
      }
      catch (IOException e)
      {
        close(s);
        eventSockets.remove(key);
        throw e;
      }
      return answers.toString();
    }
  }

  /** Sends the three blocks of an SIA event unprompted down the serial line (the last one connected), and returns the answers. */
  public String sendSiaEventOnSerial(String account, String code, int zone, int group, String text) throws IOException, InterruptedException
  {
    Link l = null;
    for (Link k : links) if (k.serial) l = k;
    if (l == null) throw new IOException("serial line not connected");
    l.replies.clear();
    StringBuilder answers = new StringBuilder();
    for (byte[] f : siaFrames(account, eventText(code, zone, group), text))
    {
      l.send(f);
      Integer reply = l.replies.poll(5, TimeUnit.SECONDS);
      answers.append(reply == null ? '-' : (char)reply.intValue());
    }
    return answers.toString();
  }

  private String eventText(String code, int zone, int group)
  {
    LocalDateTime t = getTime();
    return String.format("ti%02d:%02d/ri%02d/%s%s", t.getHour(), t.getMinute(), group, code, zone > 0 ? String.valueOf(fourDigitZone(zone)) : "");
  }

  private static byte[][] siaFrames(String account, String event, String text)
  {
    return new byte[][] { frame(ID, bytes(account)), frame(NEW_EVENT, bytes(event)), frame(ASCII, bytes(text)) };
  }

////////////////////////////////////////////////////////////////
// Answers
////////////////////////////////////////////////////////////////

  /** One connection from the driver, TCP or serial line. */
  private final class Link implements Runnable
  {
    final Socket socket;
    final boolean serial;
    final BlockingQueue<Integer> replies = new LinkedBlockingQueue<>();

    Link(Socket socket, boolean serial) { this.socket = socket; this.serial = serial; }

    synchronized void send(byte[] f) throws IOException
    {
      socket.getOutputStream().write(f);
      socket.getOutputStream().flush();
    }

    public void run()
    {
      try
      {
        InputStream in = socket.getInputStream();
        byte[] f;
        while ((f = readFrame(in)) != null)
        {
          if (!checksumOk(f)) { send(frame(REJECT, null)); continue; }
          if (f[1] == ACK || f[1] == REJECT) { replies.offer((int)f[1]); continue; }
          send(answer(f));
        }
      }
      catch (IOException closed) { }
      finally
      {
        links.remove(this);
        close(socket);
      }
    }
  }

  private byte[] answer(byte[] f)
  {
    byte[] p = Arrays.copyOfRange(f, 2, f.length - 1);
    String text = latin1(p, 0, p.length);
    int bc = f[1];
    if (bc == PIN)
    {
      String pin;
      synchronized (this) { pin = this.pin; }
      if (text.equals(pin + "*1")) return frame(CONFIG, null);
      return text.equals(pin + "*0") ? frame(ACK, null) : frame(REJECT, null);
    }
    if (bc != CONTROL && bc != EXTEND) return frame(REJECT, null);
    int star = text.indexOf('*');
    String head = star < 0 ? text : text.substring(0, star);
    for (String u : unsupported)
      if (head.startsWith(u)) return frame(CONFIG, bytes("9"));
    byte[] data = star < 0 ? null : Arrays.copyOfRange(p, star + 1, p.length);
    byte[] reply;
    try
    {
      synchronized (this) { reply = command(bc, head.substring(0, Math.min(2, head.length())), head.length() > 2 ? head.substring(2) : "", data); }
    }
    catch (RuntimeException badArgument)
    {
      reply = null;
    }
    return reply != null ? reply : frame(CONFIG, bytes("9"));
  }

  /** Runs one command on the panel's state; null when the panel rejects it. */
  private byte[] command(int bc, String cmd, String arg, byte[] data)
  {
    String echo = cmd + arg + "*";
    if (bc == CONTROL && cmd.equals("SA"))
    {
      if (data == null)
      {
        int[] state = arg.isEmpty() ? groupSet : arg.equals("91") ? groupAlarm : null;
        StringBuilder b = new StringBuilder(echo);
        for (int g = 1; g <= GROUPS; g++) b.append(state != null ? state[g] : getGroupReady(g));
        return arg.isEmpty() || arg.equals("91") || arg.equals("92") ? frame(bc, bytes(b.toString())) : null;
      }
      int value = Integer.parseInt(latin1(data, 0, data.length));
      if (arg.isEmpty())
        for (int g = 1; g <= GROUPS; g++) setGroup(g, value);
      else
        setGroup(Integer.parseInt(arg), value);
      return frame(ACK, null);
    }
    if (bc == CONTROL && cmd.equals("SB") && data != null)
    {
      int zone = zoneIndex(Integer.parseInt(arg));
      int mode = Integer.parseInt(latin1(data, 0, data.length));
      if (zone < 1 || mode > 1) return null;
      setZoneBit(zone, BIT_OMITTED, mode == 1);
      return frame(ACK, null);
    }
    if (bc == CONTROL && cmd.equals("OR"))
    {
      int first = (Integer.parseInt(arg) - 1000) * 128;
      if (first < 0 || first >= OUTPUTS) return null;
      if (data == null)
      {
        byte[] map = new byte[(OUTPUTS - first + 7) / 8];
        for (int o = first + 1; o <= OUTPUTS; o++)
          if (outputs[o]) map[(o - first - 1) / 8] |= 1 << (o - first - 1) % 8;
        return frame(bc, concat(bytes(echo), map));
      }
      // each byte covers four outputs: the high nibble says which change, the low nibble their new state
      for (int i = 0; i < data.length; i++)
        for (int k = 0; k < 4; k++)
          if ((data[i] >> (4 + k) & 1) != 0 && first + i * 4 + k + 1 <= OUTPUTS)
            outputs[first + i * 4 + k + 1] = (data[i] >> k & 1) != 0;
      return frame(ACK, null);
    }
    if (bc != EXTEND) return null;
    switch (cmd)
    {
      case "VN":
        return frame(bc, bytes("VN*" + version));
      case "TD":
        if (data == null)
        {
          LocalDateTime t = getTime();
          return frame(bc, concat(bytes("TD*"), new byte[] { (byte)t.getHour(), (byte)t.getMinute(), (byte)t.getDayOfMonth(),
            (byte)t.getMonthValue(), (byte)(t.getYear() >> 8), (byte)t.getYear(), (byte)t.getSecond() }));
        }
        setTime(LocalDateTime.of(u8(data, 4) << 8 | u8(data, 5), u8(data, 3), u8(data, 2), u8(data, 0), u8(data, 1), u8(data, 6)));
        return frame(ACK, null);
      case "UR":
        int number = Integer.parseInt(arg);
        if (data == null)
          return users.containsKey(number) ? frame(bc, concat(bytes(echo), users.get(number).encode())) : null;
        users.put(number, User.decode(data, 0));
        return frame(ACK, null);
      case "ZS":
        return zoneCommand(bc, arg, data);
      default:
        return null;
    }
  }

  private byte[] zoneCommand(int bc, String arg, byte[] data)
  {
    String echo = "ZS" + arg + "*";
    if (data == null && arg.length() <= 3)
    {
      // "ZS<bit>0<zone group>": one status bit of every zone of group 1 (zones 1-272) or 2 (273-528)
      int code = Integer.parseInt(arg), bit = code / 100, first = (code % 100 - 1) * 272;
      if (bit > 7 || first < 0) return null;
      byte[] map = new byte[code % 100 == 1 ? 34 : 32];
      for (int i = 0; i < map.length * 8; i++)
        if (first + i + 1 <= ZONES && getZoneBit(first + i + 1, bit)) map[i / 8] |= 1 << i % 8;
      return frame(bc, concat(bytes(echo), map));
    }
    int zone = zoneIndex(Integer.parseInt(arg));
    if (zone < 1) return null;
    if (data == null)
    {
      ZoneState s = getZone(zone);
      return frame(bc, bytes(echo + (s == null ? ZoneState.CLOSED : s).digit));
    }
    int option = data[0] - '0';
    if (data.length == 1 && option >= 0 && option <= 3) return frame(ACK, null);   // soak test / part set on or off
    if (data.length < 5) return null;
    // force off, force on, force on-off (ends closed), force tamper
    ZoneState[] forced = { ZoneState.CLOSED, ZoneState.OPEN, ZoneState.CLOSED, ZoneState.TAMPER };
    if (option < 4 || option > 7) return null;
    setZone(zone, forced[option - 4]);
    return frame(ACK, null);
  }

  /** 0 unset, 1 set, 2 part set, 3 system reset (clears the alarm), 4 abort set, 5 force set. */
  private void setGroup(int group, int value)
  {
    if (value < 0 || value > 5) throw new IllegalArgumentException("set value " + value);
    if (value == 3) groupAlarm[group] = 0;
    else groupSet[group] = value == 5 ? 1 : value == 4 ? 0 : value;
  }

////////////////////////////////////////////////////////////////
// Zone numbers
////////////////////////////////////////////////////////////////

  /** The four-digit number (bloc, group of eight, zone 1-8) under which the panel reports a zone. */
  public synchronized int fourDigitZone(int zone)
  {
    int n = zone > 16 ? zone - 17 : zone - 1;
    return ((n >> 7) + 1) * 1000 + (n >> 3 & 15) * 10 + (n & 7) + 1;
  }

  /** The zone (1-528) that a four-digit number names, or -1. */
  private int zoneIndex(int z)
  {
    int bloc = z / 1000, group = z % 1000 / 10, bit = z % 10;
    if (bloc < 1 || bloc > 4 || z % 1000 >= 160 || bit < 1 || bit > 8) return -1;
    int n = ((bloc - 1) * 16 + group) * 8 + bit - 1;
    int zone = n < 16 ? n + 1 : n + 17;
    return zone <= ZONES ? zone : -1;
  }

////////////////////////////////////////////////////////////////
// Frames
////////////////////////////////////////////////////////////////

  static byte[] frame(int blockCode, byte[] payload)
  {
    int n = payload == null ? 0 : payload.length;
    byte[] f = new byte[n + 3];
    f[0] = (byte)(0x40 | n);
    f[1] = (byte)blockCode;
    if (n > 0) System.arraycopy(payload, 0, f, 2, n);
    int sum = 0xFF;
    for (int i = 0; i < f.length - 1; i++) sum ^= f[i] & 0xFF;
    f[f.length - 1] = (byte)sum;
    return f;
  }

  static boolean checksumOk(byte[] f)
  {
    int sum = 0xFF;
    for (int i = 0; i < f.length - 1; i++) sum ^= f[i] & 0xFF;
    return (byte)sum == f[f.length - 1];
  }

  /** Reads one frame: skips bytes until a known block code follows a header byte; null at end of stream. */
  static byte[] readFrame(InputStream in) throws IOException
  {
    int h = in.read(), bc = in.read();
    while (bc >= 0 && BLOCK_CODES.indexOf(bc) < 0) { h = bc; bc = in.read(); }
    if (h < 0 || bc < 0) return null;
    byte[] f = new byte[(h & 0x3F) + 3];
    f[0] = (byte)h;
    f[1] = (byte)bc;
    for (int i = 2; i < f.length; i++)
    {
      int b = in.read();
      if (b < 0) return null;
      f[i] = (byte)b;
    }
    return f;
  }

  private static final class ByteList
  {
    private final List<Byte> list = new ArrayList<>();
    ByteList add(int b) { list.add((byte)b); return this; }
    ByteList add(String s) { for (byte b : bytes(s)) list.add(b); return this; }
    byte[] toArray() { byte[] a = new byte[list.size()]; for (int i = 0; i < a.length; i++) a[i] = list.get(i); return a; }
  }

  static int u8(byte[] b, int i) { return b[i] & 0xFF; }
  static byte[] bytes(String s) { return s.getBytes(StandardCharsets.ISO_8859_1); }
  static String latin1(byte[] b, int off, int len) { return new String(b, off, len, StandardCharsets.ISO_8859_1); }
  static byte[] concat(byte[] a, byte[] b) { byte[] c = Arrays.copyOf(a, a.length + b.length); System.arraycopy(b, 0, c, a.length, b.length); return c; }
  private static void close(java.io.Closeable c) { try { c.close(); } catch (IOException ignore) { } }
  private static void daemon(Runnable r, String name) { Thread t = new Thread(r, name); t.setDaemon(true); t.start(); }
}
