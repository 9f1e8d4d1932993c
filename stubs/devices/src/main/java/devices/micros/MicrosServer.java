// Stand-in for the MICROS interface server that 004_micros links to: on 127.0.0.1 it asks the driver
// for a link (LS), answers link activation (LA), link status (LS) and database requests (DR -> DS,
// the guest records it holds, DE), and sends guest check-in, check-out and room change records.
package devices.micros;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MicrosServer
{
  public static final int STX = 0x02, ETX = 0x03;

  /** Listens on 127.0.0.1 (port 0 picks a free one); returns the port. */
  public synchronized int start(int port) throws IOException
  {
    server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::acceptLoop, "MicrosServer");
    t.setDaemon(true);
    t.start();
    return server.getLocalPort();
  }

  public synchronized void stop() throws IOException
  {
    if (server != null) server.close();
    if (client != null) client.close();
  }

  /** Guest with this reservation number in the room; sent at once when the link is up. */
  public void checkIn(String room, int reservation) throws IOException
  {
    synchronized (this) { rooms.put(room, reservation); }
    if (linkActive) send("GI|RN" + room + "|G#" + reservation + "|");
  }

  public void checkOut(String room) throws IOException
  {
    synchronized (this) { rooms.remove(room); }
    if (linkActive) send("GO|RN" + room + "|");
  }

  /** The guest moves from one room to another. */
  public void roomChange(String from, String to, int reservation) throws IOException
  {
    synchronized (this) { rooms.remove(from); rooms.put(to, reservation); }
    if (linkActive) send("GC|RN" + to + "|G#" + reservation + "|RO" + from + "|");
  }

  /** The server ends the link. */
  public void linkEnd() throws IOException { linkActive = false; send("LE|" + stamp()); }

  /** A refused database request gets no answer. */
  public void setSyncRefused(boolean refused) { syncRefused = refused; }

  public boolean isConnected() { Socket c = client; return c != null && !c.isClosed(); }
  /** Every frame the driver sent, in order. */
  public synchronized List<String> received() { return new ArrayList<String>(received); }

  private void acceptLoop()
  {
    while (!server.isClosed())
    {
      try (Socket s = server.accept())
      {
        synchronized (this) { client = s; out = s.getOutputStream(); }
        linkActive = false;
        send("LS|" + stamp());
        InputStream in = s.getInputStream();
        ByteArrayOutputStream frame = null;
        for (int b; (b = in.read()) >= 0; )
        {
          if (b == STX) frame = new ByteArrayOutputStream();
          else if (b == ETX && frame != null) { handle(new String(frame.toByteArray(), "ISO-8859-1")); frame = null; }
          else if (frame != null) frame.write(b);
        }
      }
      catch (IOException e) { }
      linkActive = false;
    }
  }

  private void handle(String f) throws IOException
  {
    synchronized (this) { received.add(f); }
    String type = f.length() >= 2 ? f.substring(0, 2) : "";
    switch (type)
    {
      case "LA": linkActive = true; send("LA|" + stamp()); break;
      case "LS": send((linkActive ? "LA|" : "LS|") + stamp()); break;
      case "LE": linkActive = false; break;
      case "DR":
        if (syncRefused) break;
        send("DS|" + stamp());
        Map<String, Integer> copy;
        synchronized (this) { copy = new TreeMap<String, Integer>(rooms); }
        for (Map.Entry<String, Integer> e : copy.entrySet()) send("GI|RN" + e.getKey() + "|G#" + e.getValue() + "|");
        send("DE|" + stamp());
        break;
      default: break;
    }
  }

  private static String stamp()
  {
    LocalDateTime n = LocalDateTime.now();
    return String.format("DA%02d%02d%02d|TI%02d%02d%02d|", n.getYear() % 100, n.getMonthValue(), n.getDayOfMonth(), n.getHour(), n.getMinute(), n.getSecond());
  }

  private synchronized void send(String frame) throws IOException
  {
    if (out == null) return;
    out.write(STX);
    out.write(frame.getBytes("ISO-8859-1"));
    out.write(ETX);
    out.flush();
  }

  private ServerSocket server;
  private Socket client;
  private OutputStream out;
  private volatile boolean linkActive, syncRefused;
  private final Map<String, Integer> rooms = new TreeMap<String, Integer>();
  private final List<String> received = new ArrayList<String>();
}
