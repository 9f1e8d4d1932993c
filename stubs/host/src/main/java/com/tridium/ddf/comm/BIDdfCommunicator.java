// Stand-in for the host framework's ddf communicator interface: what the network and the requests use of it.
package com.tridium.ddf.comm;

import com.tridium.ddf.comm.defaultComm.BDdfTransactionMgr;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfCommunicator extends BInterface
{
  Type TYPE = Sys.loadType(BIDdfCommunicator.class);

  BDdfTransactionMgr getDdfTransactionMgr();
  void startCommunicator() throws Exception;
  void stopCommunicator();
}
