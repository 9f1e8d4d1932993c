// Stand-in for the host framework's ddf response interface.
package com.tridium.ddf.comm.rsp;

import javax.baja.sys.BInterface;

public interface BIDdfResponse extends BInterface
{
}
