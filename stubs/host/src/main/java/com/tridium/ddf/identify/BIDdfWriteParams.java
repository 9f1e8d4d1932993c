// Stand-in for the host framework's ddf write parameters: name the request that writes a point.
package com.tridium.ddf.identify;

import javax.baja.sys.BInterface;
import javax.baja.sys.Type;

public interface BIDdfWriteParams extends BInterface
{
  Type getWriteRequestType();
}
