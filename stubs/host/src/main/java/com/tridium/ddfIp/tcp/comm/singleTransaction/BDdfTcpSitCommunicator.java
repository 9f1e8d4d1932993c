// Stand-in for the host framework's ddf TCP communicator that runs one transaction at a time.
package com.tridium.ddfIp.tcp.comm.singleTransaction;

import com.tridium.ddf.comm.singleTransaction.BDdfSingleTransactionMgr;
import com.tridium.ddfIp.tcp.comm.BDdfTcpCommunicator;
import com.tridium.ddfIp.tcp.comm.BDdfTcpTransmitter;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDdfTcpSitCommunicator extends BDdfTcpCommunicator
{
  public static final Property transmitter = newProperty(0, new BDdfTcpTransmitter(), null);
  public static final Property transactionManager = newProperty(0, new BDdfSingleTransactionMgr(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfTcpSitCommunicator.class);
}
