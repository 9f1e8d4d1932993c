// Stand-in for a KNXnet/IP interface (tunnelling server): UDP on 127.0.0.1, answers search, description, connect, tunnelling, connection state and disconnect; holds group addresses and their values.
package devices.knx;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A KNXnet/IP interface on loopback, written from the frames that the 003 driver builds and parses:
 * 6-byte header (0x06, 0x10, service type, total length), 8-byte HPAIs, DIBs, CRI/CRD, the 4-byte
 * connection header and cEMI L_Data frames with group value read/response/write APDUs.
 * A tunnelling request is acknowledged; an L_Data.req is confirmed with an L_Data.con, a group read
 * is answered with an L_Data.ind GroupValue_Response from the value held, a group write stores it.
 */
public final class KnxIpInterface implements Runnable
{
  public static final int INDIVIDUAL_ADDRESS = 0x11FF;   // 1.1.255, handed to tunnel clients
  public static final int RESPONDER_ADDRESS = 0x110A;    // 1.1.10, the bus device that answers reads

  private final DatagramSocket socket;
  private final Thread thread;
  private final Map<Integer, Channel> channels = new HashMap<Integer, Channel>();
  private final Map<Integer, byte[]> groups = new HashMap<Integer, byte[]>();
  private final Map<Integer, Boolean> small = new HashMap<Integer, Boolean>();
  private final List<String> log = new ArrayList<String>();
  private volatile boolean silent;
  private volatile boolean refuseConnect;
  private int nextChannelId = 1;

  private static final class Channel
  {
    int id;
    InetSocketAddress control, data;
    int txSeq, lastRxSeq = -1;
  }

  /** Opens the interface on 127.0.0.1 at the given port (0 = any free port) and starts answering. */
  public KnxIpInterface(int port) throws SocketException
  {
    socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
    thread = new Thread(this, "KnxIpInterface:" + socket.getLocalPort());
    thread.setDaemon(true);
    thread.start();
  }

  public int getPort() { return socket.getLocalPort(); }

  public void close() { socket.close(); }

  /** A silent interface reads and drops every frame. */
  public void setSilent(boolean v) { silent = v; }

  /** A refusing interface answers connect requests with E_NO_MORE_CONNECTIONS. */
  public void setRefuseConnect(boolean v) { refuseConnect = v; }

  /** Holds a group value of up to 6 bits (sent inside the APCI octet). */
  public synchronized void setSmallValue(int groupAddress, int value)
  {
    groups.put(groupAddress, new byte[] { (byte) (value & 0x3F) });
    small.put(groupAddress, Boolean.TRUE);
  }

  /** Holds a group value of whole octets (sent after the APCI octet). */
  public synchronized void setValue(int groupAddress, byte[] value)
  {
    groups.put(groupAddress, value.clone());
    small.put(groupAddress, Boolean.FALSE);
  }

  public synchronized byte[] getValue(int groupAddress)
  {
    byte[] v = groups.get(groupAddress);
    return v == null ? null : v.clone();
  }

  public synchronized int getChannelCount() { return channels.size(); }

  /** Names of the services received, in order (e.g. "search", "connect", "tunnel:read"). */
  public synchronized List<String> getLog() { return new ArrayList<String>(log); }

  /** Sends a group value write from the bus device to every connected tunnel client. */
  public synchronized void sendGroupWrite(int groupAddress, byte[] value, boolean smallValue)
  {
    if (smallValue) setSmallValue(groupAddress, value[0]); else setValue(groupAddress, value);
    for (Channel c : channels.values())
      sendTunnelRequest(c, lData(0x29, RESPONDER_ADDRESS, groupAddress, 0x080, groupAddress));
  }

  public void run()
  {
    byte[] buf = new byte[512];
    while (!socket.isClosed())
    {
      DatagramPacket p = new DatagramPacket(buf, buf.length);
      try { socket.receive(p); }
      catch (Exception e) { return; }
      if (silent || p.getLength() < 6 || buf[0] != 6 || buf[1] != 0x10) continue;
      try { handle(p.getData(), p.getLength(), (InetSocketAddress) p.getSocketAddress()); }
      catch (Exception e) { e.printStackTrace(); }
    }
  }

  private synchronized void handle(byte[] b, int len, InetSocketAddress from) throws Exception
  {
    int service = u16(b, 2);
    switch (service)
    {
      case 0x0201: // search request: HPAI of the discovery end point
        log.add("search");
        send(frame(0x0202, concat(hpai(), deviceInfoDib(), servicesDib())), hpaiAt(b, 6, from));
        break;
      case 0x0203: // description request: HPAI of the control end point
        log.add("description");
        send(frame(0x0204, concat(deviceInfoDib(), servicesDib())), hpaiAt(b, 6, from));
        break;
      case 0x0205: // connect request: control HPAI, data HPAI, CRI
      {
        log.add("connect");
        InetSocketAddress control = hpaiAt(b, 6, from), data = hpaiAt(b, 14, from);
        // Only the connection type is checked here; the tunnelling layer byte after it is ignored,
        // whereas a real server refuses a layer it does not support.
        int criType = b[23] & 0xFF;
        int status = refuseConnect ? 0x24 : criType != 4 ? 0x22 : 0;
        if (status != 0) { send(frame(0x0206, new byte[] { 0, (byte) status }), control); break; }
        Channel c = new Channel();
        c.id = nextChannelId++;
        c.control = control;
        c.data = data;
        // Channels here never expire; a real server drops a connection after 120 seconds without a
        // connection state request.
        channels.put(c.id, c);
        send(frame(0x0206, concat(new byte[] { (byte) c.id, 0 }, hpai(),
          new byte[] { 4, 4, (byte) (INDIVIDUAL_ADDRESS >> 8), (byte) INDIVIDUAL_ADDRESS })), control);
        break;
      }
      case 0x0207: // connection state request: channel, reserved, control HPAI
      {
        log.add("connectionState");
        int id = b[6] & 0xFF;
        send(frame(0x0208, new byte[] { (byte) id, (byte) (channels.containsKey(id) ? 0 : 0x21) }), hpaiAt(b, 8, from));
        break;
      }
      case 0x0209: // disconnect request: channel, reserved, control HPAI
      {
        log.add("disconnect");
        int id = b[6] & 0xFF;
        boolean known = channels.remove(id) != null;
        send(frame(0x020A, new byte[] { (byte) id, (byte) (known ? 0 : 0x21) }), hpaiAt(b, 8, from));
        break;
      }
      case 0x020A: // disconnect response to our own request: nothing to do
        break;
      case 0x0420: // tunnelling request: connection header, cEMI
      {
        int id = b[7] & 0xFF, seq = b[8] & 0xFF;
        Channel c = channels.get(id);
        if (c == null) break;
        send(frame(0x0421, new byte[] { 4, (byte) id, (byte) seq, 0 }), c.data);
        // Any sequence number is acknowledged here and processed unless it repeats the last one; a
        // KNXnet/IP tunnelling server drops, without an ack, a request whose number is neither the
        // expected one nor the one before it.
        if (seq == c.lastRxSeq) break; // repeated request: acked again, not processed again
        c.lastRxSeq = seq;
        tunnelled(c, b, 10, len);
        break;
      }
      // Acks are not tracked, so this stub never repeats a request and a missing ack never ends
      // the connection; in the standard the sender repeats once and then disconnects.
      case 0x0421: // tunnelling ack for a request we sent
        break;
      default:
        log.add("unknown:" + Integer.toHexString(service));
    }
  }

  /** Handles a cEMI message from a tunnel client. */
  private void tunnelled(Channel c, byte[] b, int at, int len)
  {
    int code = b[at] & 0xFF;
    if (code != 0x11) { log.add("tunnel:code" + Integer.toHexString(code)); return; }
    int p = at + 2 + (b[at + 1] & 0xFF);                 // after additional info
    int ctrl2 = b[p + 1] & 0xFF;
    int dest = u16(b, p + 4);
    int npduLength = b[p + 6] & 0xFF;
    int apci = ((b[p + 7] & 0x03) << 8) | (b[p + 8] & 0xFF);
    // confirm the request: same frame, message code L_Data.con, confirm flag clear
    byte[] con = new byte[len - at];
    System.arraycopy(b, at, con, 0, con.length);
    con[0] = 0x2E;
    con[2 + (b[at + 1] & 0xFF)] &= (byte) 0xFE;
    if (u16(con, 4 + (b[at + 1] & 0xFF)) == 0) { con[4 + (b[at + 1] & 0xFF)] = (byte) (INDIVIDUAL_ADDRESS >> 8); con[5 + (b[at + 1] & 0xFF)] = (byte) INDIVIDUAL_ADDRESS; }
    sendTunnelRequest(c, con);
    if ((ctrl2 & 0x80) == 0) { log.add("tunnel:individual"); return; }
    switch (apci & 0x3C0)
    {
      case 0x000: // group value read: answer from the value held
        log.add("tunnel:read");
        if (groups.containsKey(dest))
          sendTunnelRequest(c, lData(0x29, RESPONDER_ADDRESS, dest, 0x040, dest));
        break;
      case 0x080: // group value write: hold the value
        log.add("tunnel:write");
        if (npduLength == 1) { groups.put(dest, new byte[] { (byte) (apci & 0x3F) }); small.put(dest, Boolean.TRUE); }
        else
        {
          byte[] v = new byte[npduLength - 1];
          System.arraycopy(b, p + 9, v, 0, v.length);
          groups.put(dest, v);
          small.put(dest, Boolean.FALSE);
        }
        break;
      default:
        log.add("tunnel:apci" + Integer.toHexString(apci));
    }
  }

  /** A standard L_Data frame to a group address with a group value APDU carrying the held value. */
  private byte[] lData(int code, int source, int dest, int apci, int valueOf)
  {
    byte[] v = groups.get(valueOf);
    boolean inApci = Boolean.TRUE.equals(small.get(valueOf));
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    o.write(code);
    o.write(0);                       // no additional info
    o.write(0xBC);                    // standard frame, do not repeat, broadcast, low priority
    o.write(0xE0);                    // group address, hop count 6
    o.write(source >> 8); o.write(source);
    o.write(dest >> 8); o.write(dest);
    o.write(inApci ? 1 : 1 + v.length);
    o.write((apci >> 8) & 0x03);
    o.write((apci & 0xC0) | (inApci ? v[0] & 0x3F : 0));
    if (!inApci) o.write(v, 0, v.length);
    return o.toByteArray();
  }

  private void sendTunnelRequest(Channel c, byte[] cemi)
  {
    byte[] hdr = { 4, (byte) c.id, (byte) c.txSeq, 0 };
    c.txSeq = (c.txSeq + 1) & 0xFF;
    send(frame(0x0420, concat(hdr, cemi)), c.data);
  }

  private void send(byte[] frame, InetSocketAddress to)
  {
    if (to == null || !to.getAddress().isLoopbackAddress()) return; // loopback only
    try { socket.send(new DatagramPacket(frame, frame.length, to)); }
    catch (Exception e) { if (!socket.isClosed()) e.printStackTrace(); }
  }

  private byte[] hpai()
  {
    byte[] ip = socket.getLocalAddress().getAddress();
    int port = socket.getLocalPort();
    return new byte[] { 8, 1, ip[0], ip[1], ip[2], ip[3], (byte) (port >> 8), (byte) port };
  }

  /** An HPAI from the frame; a 0.0.0.0:0 HPAI (route back) means the sender's address. */
  private static InetSocketAddress hpaiAt(byte[] b, int at, InetSocketAddress from) throws Exception
  {
    byte[] ip = { b[at + 2], b[at + 3], b[at + 4], b[at + 5] };
    int port = u16(b, at + 6);
    InetAddress a = InetAddress.getByAddress(ip);
    if (a.isAnyLocalAddress() || port == 0) return from;
    return new InetSocketAddress(a, port);
  }

  private static byte[] deviceInfoDib()
  {
    byte[] d = new byte[54];
    d[0] = 54; d[1] = 1; d[2] = 0x02;                        // length, device info, medium TP1
    d[4] = (byte) (INDIVIDUAL_ADDRESS >> 8); d[5] = (byte) INDIVIDUAL_ADDRESS;
    d[6] = 0; d[7] = 0x11;                                   // project 1, installation 1
    byte[] serial = { 0x00, 0x4B, 0x4E, 0x58, 0x00, 0x01 };
    System.arraycopy(serial, 0, d, 8, 6);
    byte[] mcast = { (byte) 224, 0, 23, 12 };
    System.arraycopy(mcast, 0, d, 14, 4);
    byte[] mac = { 0x02, 0x00, 0x00, 0x00, 0x00, 0x01 };
    System.arraycopy(mac, 0, d, 18, 6);
    byte[] name = "KNX IP stand-in".getBytes();
    System.arraycopy(name, 0, d, 24, name.length);
    return d;
  }

  private static byte[] servicesDib()
  {
    return new byte[] { 8, 2, 2, 1, 3, 1, 4, 1 };  // core, device management, tunnelling: version 1
  }

  private static byte[] frame(int service, byte[] body)
  {
    int n = 6 + body.length;
    return concat(new byte[] { 6, 0x10, (byte) (service >> 8), (byte) service, (byte) (n >> 8), (byte) n }, body);
  }

  private static byte[] concat(byte[]... parts)
  {
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    for (byte[] p : parts) o.write(p, 0, p.length);
    return o.toByteArray();
  }

  private static int u16(byte[] b, int at) { return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF); }
}
