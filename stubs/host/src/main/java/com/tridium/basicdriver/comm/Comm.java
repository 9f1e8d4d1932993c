// Stand-in for the host framework's basic driver comm: opens the line (started), runs the receiver,
// sends requests and waits for their answers; unsolicited messages go to the network's handler.
package com.tridium.basicdriver.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;

import javax.baja.sys.BRelTime;

public abstract class Comm
{
  public Comm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    this.network = network;
    this.receiver = receiver;
    this.transmitter = transmitter;
    receiver.setComm(this);
    transmitter.setComm(this);
  }

  /** Opens the line and starts receiving; true when it is open. */
  protected abstract boolean started() throws Exception;
  protected abstract void stopped() throws Exception;

  public final synchronized void start() throws Exception { active = started(); }
  public final synchronized void stop() throws Exception { active = false; stopped(); }
  public boolean isCommActive() { return active; }

  public BBasicNetwork getNetwork() { return network; }
  public CommReceiver getCommReceiver() { return receiver; }
  public CommTransmitter getCommTransmitter() { return transmitter; }

  /**
   * Sends the message; where an answer is expected, waits up to replyTimer for it, sending again up to
   * retries times. Returns the response (message.toResponse of the answer), or null.
   */
  public Message transmit(Message message, BRelTime replyTimer, int retries)
  {
    synchronized (sendLock)
    {
      for (int attempt = 0; attempt <= Math.max(0, retries); attempt++)
      {
        ReceivedMessage answer;
        synchronized (this) { pending = message; answered = null; }
        try
        {
          receiver.initReceiveState(message);
          transmitter.transmit(message);
          if (!message.getResponseExpected()) return null;
          synchronized (this)
          {
            long end = System.currentTimeMillis() + replyTimer.getMillis();
            while (answered == null && System.currentTimeMillis() < end) wait(Math.max(1, end - System.currentTimeMillis()));
            answer = answered;
          }
        }
        catch (InterruptedException e) { return null; }
        catch (Exception e)
        {
          network.getLog().error("transmit failed: " + message.toDebugString(), e);
          return null;
        }
        finally { synchronized (this) { pending = null; } }
        if (answer != null) return message.toResponse(answer);
      }
      return null;
    }
  }

  /** A message came off the line: the answer to the pending request, or unsolicited. */
  public void received(ReceivedMessage m)
  {
    synchronized (this)
    {
      if (pending != null && pending.getResponseExpected() && !m.isUnsolicited() && answered == null)
      {
        answered = m;
        notifyAll();
        return;
      }
    }
    BBasicUnsolicitedReceive h = network.getUnsolicitedReceiveHandler();
    if (h != null) h.receive(m);
  }

  private final BBasicNetwork network;
  private final CommReceiver receiver;
  private final CommTransmitter transmitter;
  private final Object sendLock = new Object();
  private Message pending;
  private ReceivedMessage answered;
  private volatile boolean active;
}
