// Stand-in for the host framework's basic driver transmitter: writes a message, framed by the start
// and end hooks, to the output stream.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;

import java.io.OutputStream;

public class CommTransmitter
{
  public void setOutputStream(OutputStream out) { this.out = out; }
  public OutputStream getOutputStream() { return out; }
  void setComm(Comm c) { comm = c; }

  public void writeBytesStart(OutputStream out) throws Exception { }
  public void writeBytesEnd(OutputStream out) throws Exception { }

  public void transmit(Message msg) throws Exception
  {
    OutputStream o = getOutputStream();
    if (o == null) throw new java.io.IOException("not open");
    synchronized (this)
    {
      writeBytesStart(o);
      msg.write(o);
      writeBytesEnd(o);
      o.flush();
    }
  }

  private OutputStream out;
  private Comm comm;
}
