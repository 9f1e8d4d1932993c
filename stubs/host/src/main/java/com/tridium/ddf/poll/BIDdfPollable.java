// Stand-in for the host framework's ddf pollable: what the ddf poll scheduler polls through a read request.
package com.tridium.ddf.poll;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BIDdfReadRequest;

import javax.baja.driver.util.BIPollable;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfPollable extends BIPollable
{
  Type TYPE = Sys.loadType(BIDdfPollable.class);

  BIDdfReadRequest makePollRequest();
  BIDdfCommunicator getDdfCommunicator();
}
