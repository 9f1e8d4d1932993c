// Stand-in for the host framework's basic driver serial comm: opens the network's serial port, runs
// the receiver on it, and passes on only the messages that the receiver found whole.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.ReceivedMessage;

import java.net.Socket;

public class SerialComm extends Comm
{
  public SerialComm(BBasicNetwork network, CommReceiver receiver)
  {
    super(network, receiver, new CommTransmitter());
  }

  protected boolean started() throws Exception
  {
    port = ((BSerialNetwork)getNetwork()).getSerialPortConfig().open();
    getCommReceiver().setInputStream(BSerialHelper.lineInput(port));
    getCommTransmitter().setOutputStream(port.getOutputStream());
    getCommReceiver().setAlive(true);
    rxThread = new Thread(getCommReceiver(), "SerialRcv:" + getNetwork().getName());
    rxThread.setDaemon(true);
    rxThread.start();
    return true;
  }

  protected void stopped() throws Exception
  {
    getCommReceiver().setAlive(false);
    if (port != null) port.close();
    if (rxThread != null) rxThread.interrupt();
    port = null;
    rxThread = null;
  }

  /** An unsolicited message that the receiver did not find whole (line error, checksum) is dropped. */
  public void received(ReceivedMessage m)
  {
    if (m.isUnsolicited() && !m.getSuccessfulResponse())
    {
      getNetwork().getLog().trace("dropped: " + m.toDebugString());
      return;
    }
    super.received(m);
  }

  private Socket port;
  private Thread rxThread;
}
