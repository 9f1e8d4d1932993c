// Stand-in for the host framework's basic driver receiver: its thread reads messages with receive()
// and hands each to the comm.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.io.InputStream;

public abstract class CommReceiver implements Runnable
{
  /** Reads one message from the input stream; null when none came. */
  protected abstract ReceivedMessage receive() throws Exception;

  /** Called before a request is sent, so the receiver can prepare for its answer. */
  public void initReceiveState(Message msg) { }

  public void run()
  {
    while (isAlive())
    {
      try
      {
        ReceivedMessage m = receive();
        if (m != null && comm != null) comm.received(m);
      }
      catch (InterruptedException e) { if (!isAlive()) return; }
      catch (Exception e)
      {
        if (!isAlive()) return;
        if (comm != null) comm.getNetwork().getLog().error("receive failed", e);
        try { Thread.sleep(100); } catch (InterruptedException x) { return; }
      }
    }
  }

  public boolean isAlive() { return alive; }
  public void setAlive(boolean b) { alive = b; }
  public void setInputStream(InputStream in) { this.in = in; }
  public InputStream getInputStream() { return in; }
  public Comm getComm() { return comm; }
  void setComm(Comm c) { comm = c; }

  private volatile boolean alive;
  private InputStream in;
  private Comm comm;
}
