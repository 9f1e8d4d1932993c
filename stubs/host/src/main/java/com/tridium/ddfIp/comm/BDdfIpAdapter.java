// Stand-in for the host framework's ddf IP adapter: the local network adapter that a socket may be made from.
package com.tridium.ddfIp.comm;

import javax.baja.sys.BStruct;

public class BDdfIpAdapter extends BStruct
{
}
