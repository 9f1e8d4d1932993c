// Stand-in for the host framework's ddf network with one communicator: the communicator (the slot named
// "communicator") is started once the network has started and passed its licence check.
package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfCommNetwork extends BDdfNetwork
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfCommNetwork.class);

  public BIDdfCommunicator getDdfCommunicator()
  {
    Object c = get("communicator");
    return c instanceof BIDdfCommunicator ? (BIDdfCommunicator)c : null;
  }

  public void started() throws Exception
  {
    super.started();
    // A network that the licence check (or anything else) faulted does not communicate.
    if (isFatalFault() || getDdfCommunicator() == null) return;
    getDdfCommunicator().startCommunicator();
  }

  public void stopped() throws Exception
  {
    if (getDdfCommunicator() != null) getDdfCommunicator().stopCommunicator();
    super.stopped();
  }
}
