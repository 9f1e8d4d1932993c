// Stand-in for the host framework's ddf discovery host: where a discovery job puts what it found.
package com.tridium.ddf.discover;

import javax.baja.util.BFolder;

public interface BIDdfDiscoveryHost
{
  BFolder getDiscoveryFolder();
}
