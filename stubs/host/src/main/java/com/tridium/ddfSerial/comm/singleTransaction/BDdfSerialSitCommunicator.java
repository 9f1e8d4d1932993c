// Stand-in for the host framework's ddf serial communicator that runs one transaction at a time: its line
// is the serial port of its port parameters, opened when first used and again after it failed.
package com.tridium.ddfSerial.comm.singleTransaction;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfTransmitter;
import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;
import com.tridium.ddfSerial.comm.BDdfSerialHelper;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfSerialSitCommunicator extends BDdfCommunicator
{
  public static final Property serialPortParameters = newProperty(0, new BDdfSerialHelper(), null);
  public BDdfSerialHelper getSerialPortParameters() { return (BDdfSerialHelper)get(serialPortParameters); }

  public static final Property transmitter = newProperty(0, new BDdfTransmitter(), null);
  public static final Property transactionManager = newProperty(0, new BDdfSingleTransactionMgr(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfSerialSitCommunicator.class);

  public int readByte() throws Exception { return open().getInputStream().read(); }

  public void writeBytes(byte[] bytes) throws Exception
  {
    OutputStream out = open().getOutputStream();
    out.write(bytes);
    out.flush();
  }

  protected void closeLine() { lineFailed(); }

  protected synchronized void lineFailed()
  {
    if (port != null) try { port.close(); } catch (Exception e) { }
    port = null;
  }

  private synchronized Socket open() throws Exception
  {
    if (port == null) port = getSerialPortParameters().openPort();
    return port;
  }

  private Socket port;
}
