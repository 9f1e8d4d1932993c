// Stand-in for the host framework's serial port settings: a port name that maps to a byte stream, a
// TCP socket to 127.0.0.1:N where N is the system property "serial.<portName>".
package com.tridium.basicdriver.serial;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

import javax.baja.sys.*;

public class BSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "COM1", null);
  public static final Type TYPE = Sys.loadType(BSerialHelper.class);
  public Type getType() { return TYPE; }

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }

  /** Opens the port; a port with no mapping, or nobody on the other end, fails as a missing port. */
  public Socket open() throws IOException { return open(getPortName()); }

  /** Opens the port of that name (the ddf serial communicators' ports map the same way). */
  public static Socket open(String portName) throws IOException
  {
    // Reaches a TCP socket named by a system property, unlike the host framework, which opens a
    // serial port.
    String n = System.getProperty("serial." + portName);
    if (n == null) throw new IOException("no such serial port: " + portName);
    return new Socket(InetAddress.getByName("127.0.0.1"), Integer.parseInt(n.trim()));
  }

  /**
   * A serial line does not end: at the end of the socket's stream the reader waits until the port
   * is closed, then fails.
   */
  public static InputStream lineInput(final Socket s) throws IOException
  {
    final InputStream in = s.getInputStream();
    return new InputStream()
    {
      public int read() throws IOException
      {
        int b = in.read();
        if (b >= 0) return b;
        while (!s.isClosed())
        {
          try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        throw new IOException("serial port closed");
      }
    };
  }
}
