// Stand-in for the host framework's serial port parameters of a ddf serial communicator. No serial port is
// opened here: the port named P is a TCP client socket to 127.0.0.1 at the port that the system property
// "serial.P" gives (e.g. -Dserial.COM1=10007). Baud rate and the like are kept and not used.
package com.tridium.ddfSerial.comm;

import java.io.IOException;
import java.net.Socket;

import javax.baja.sys.BComponent;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfSerialHelper extends BStruct
{
  public static final Property portName = newProperty(0, "COM1", null);
  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }

  public static final Property baudRate = newProperty(0, 9600, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfSerialHelper.class);

  public void setSerialHelperParent(BComponent parent) { this.parent = parent; }

  /** Opens the port: the stream that stands for it. A port with no setting, or that refuses, fails. */
  public Socket openPort() throws IOException { return com.tridium.basicdriver.serial.BSerialHelper.open(getPortName()); }

  private BComponent parent;
}
