// Stand-in for the host framework's ddf response interface.
package com.tridium.ddf.comm.rsp;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIDdfResponse extends BInterface
{
  Type TYPE = Sys.loadType(BIDdfResponse.class);
}
