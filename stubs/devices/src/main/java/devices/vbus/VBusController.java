// Stand-in for a VBus solar/heating controller (005): holds the payload of one or more bus devices and writes their data frames to a serial stream, a socket on 127.0.0.1.
package devices.vbus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A VBus controller broadcasts, it does not answer: every period it writes one packet per device
 * that it holds. A packet is the sync byte 0xAA, a header (destination, source, protocol 0x10,
 * command 0x0100, frame count, checksum) and frames of four data bytes, a septett byte that holds
 * their top bits, and a checksum. Every byte after the sync byte stays below 0x80.
 */
public class VBusController
{
  public static final int SYNC = 0xAA;
  public static final int DESTINATION = 0x0010;
  public static final int PROTOCOL = 0x10;
  public static final int COMMAND_DATA = 0x0100;

  /** One device on the bus: its source address and the payload that its frames carry. */
  public static class Device
  {
    private final int address;
    private final byte[] payload;

    public Device(int address, int frames)
    {
      this.address = address;
      this.payload = new byte[frames * 4];
    }

    public int getAddress() { return address; }

    /** Sets one payload byte. */
    public synchronized Device setByte(int offset, int value)
    {
      payload[offset] = (byte)value;
      return this;
    }

    /** Sets a little-endian 16-bit word at a payload offset. */
    public synchronized Device setWord(int offset, int value)
    {
      payload[offset] = (byte)value;
      payload[offset + 1] = (byte)(value >> 8);
      return this;
    }

    /** Sets a little-endian 32-bit value at a payload offset. */
    public synchronized Device setLong(int offset, long value)
    {
      for (int i = 0; i < 4; i++)
        payload[offset + i] = (byte)(value >> (8 * i));
      return this;
    }

    /** The whole packet as it goes on the line. */
    public synchronized byte[] packet()
    {
      int frames = payload.length / 4;
      byte[] p = new byte[10 + frames * 6];
      p[0] = (byte)SYNC;
      p[1] = (byte)(DESTINATION & 0x7f);
      p[2] = (byte)((DESTINATION >> 8) & 0x7f);
      p[3] = (byte)(address & 0x7f);
      p[4] = (byte)((address >> 8) & 0x7f);
      p[5] = (byte)PROTOCOL;
      p[6] = (byte)(COMMAND_DATA & 0x7f);
      p[7] = (byte)((COMMAND_DATA >> 8) & 0x7f);
      p[8] = (byte)frames;
      p[9] = checksum(p, 1, 8);
      for (int f = 0; f < frames; f++)
      {
        int pos = 10 + f * 6;
        int septett = 0;
        for (int i = 0; i < 4; i++)
        {
          int b = payload[f * 4 + i] & 0xff;
          if (b > 0x7f) septett |= 1 << i;
          p[pos + i] = (byte)(b & 0x7f);
        }
        p[pos + 4] = (byte)septett;
        p[pos + 5] = checksum(p, pos, 5);
      }
      return p;
    }
  }

  /** The VBus checksum: the inverted sum of the bytes, low seven bits. */
  public static byte checksum(byte[] b, int off, int len)
  {
    int sum = 0;
    for (int i = off; i < off + len; i++) sum += b[i];
    return (byte)(~sum & 0x7f);
  }

  private final List<Device> devices = new CopyOnWriteArrayList<Device>();
  private ServerSocket server;
  private volatile Socket line;
  private volatile boolean running;
  private Thread thread;

  /** Adds a device with this source address and this many frames of payload. */
  public Device add(int address, int frames)
  {
    Device d = new Device(address, frames);
    devices.add(d);
    return d;
  }

  /**
   * Listens on 127.0.0.1 (port 0 picks a free one) for the serial line. Once the line is connected,
   * the packets of all devices are written every periodMillis; 0 writes only on sendAll.
   */
  public int start(int port, final long periodMillis) throws IOException
  {
    server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
    running = true;
    thread = new Thread("VBusController:" + server.getLocalPort())
    {
      public void run()
      {
        while (running)
        {
          try
          {
            Socket s = server.accept();
            synchronized (VBusController.this) { line = s; VBusController.this.notifyAll(); }
            while (running && !s.isClosed())
            {
              if (periodMillis <= 0) { Thread.sleep(100); continue; }
              sendAll();
              Thread.sleep(periodMillis);
            }
          }
          catch (Exception e)
          {
            // the line was closed; wait for the next one
          }
        }
      }
    };
    thread.setDaemon(true);
    thread.start();
    return server.getLocalPort();
  }

  public int getPort() { return server.getLocalPort(); }

  /** Waits until the serial line is connected. */
  public synchronized boolean awaitLine(long millis) throws InterruptedException
  {
    long end = System.currentTimeMillis() + millis;
    while (line == null && System.currentTimeMillis() < end) wait(50);
    return line != null;
  }

  /** Writes one packet of every device to the line. */
  public void sendAll() throws IOException
  {
    for (Device d : devices) write(d.packet());
  }

  /** Writes raw bytes to the line. */
  public synchronized void write(byte[] bytes) throws IOException
  {
    Socket s = line;
    if (s == null) throw new IOException("serial line not connected");
    OutputStream out = s.getOutputStream();
    out.write(bytes);
    out.flush();
  }

  public void stop()
  {
    running = false;
    try { if (line != null) line.close(); } catch (IOException e) {}
    try { if (server != null) server.close(); } catch (IOException e) {}
    line = null;
  }
}
