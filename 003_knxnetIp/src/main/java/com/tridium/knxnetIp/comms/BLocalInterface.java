package com.tridium.knxnetIp.comms;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLocalInterface contains the BKnxInstallation objects that are associated with this local
 * interface.
 */
public final class BLocalInterface
  extends BAbstractLocalInterface
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	@Override
	public final Type getType() {
		// Only the type is declared here. All interface behaviour, such as ids, adapter and
		// status, is inherited from BAbstractLocalInterface.
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BLocalInterface.class);

} // end class BLocalInterface
