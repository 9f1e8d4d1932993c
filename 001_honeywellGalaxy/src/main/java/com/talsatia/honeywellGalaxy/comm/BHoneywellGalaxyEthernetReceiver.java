package com.talsatia.honeywellGalaxy.comm;

import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.DdfFacets;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddfIp.tcp.comm.BDdfTcpReceiver;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * TCP receiver for the Galaxy panels. Framing and checking are handed to ProtocolHandler, with
 * this receiver passed as the context.
 */
public class BHoneywellGalaxyEthernetReceiver
	extends BDdfTcpReceiver
{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------- +*/

	//////////////////////////////////////////////////////////////// 
	// Property "responseTimeout"
	//////////////////////////////////////////////////////////////// 

	/**
	 * Slot for the <i>responseTimeout</i> property.
	 * Extend the timeout as required
	 */
	public static final Property responseTimeout = newProperty(0, BRelTime.makeSeconds(10),
			DdfFacets.combine(
					IDdfFacetConst.MGR_INCLUDE,
					BFacets.make(
							BFacets.SHOW_MILLISECONDS, BBoolean.TRUE),
					BFacets.make(BFacets.MIN, BRelTime.make(0))));

	/**
	 * Get the <i>responseTimeout</i> property.
	 * Extend the timeout as required
	 */
	public BRelTime getResponseTimeout() {
		// The response timeout defaults to 10 seconds. The MIN facet bars negative values, but
		// zero is allowed.
		return (BRelTime)get(responseTimeout);
	}

	/**
	 * Set the <i>responseTimeout</i> property.
	 * Extend the timeout as required
	 */
	public void setResponseTimeout(BRelTime v) {
		set(responseTimeout, v, null);
	}

	//region Type

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys
			.loadType(BHoneywellGalaxyEthernetReceiver.class);

	//endregion Type

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	//-----------------------------------------------------------------------------------------------
	// Implemented methods
	//-----------------------------------------------------------------------------------------------
	public int isStartOfFrame (IDdfDataFrame frame)   { return ProtocolHandler.isStartOfFrame(this, frame); }
	/**
	 * These are called by the framework on received bytes. isStartOfFrame returns an int offset
	 * rather than a flag, so its meaning follows the framework contract.
	 */
	public boolean isCompleteFrame (IDdfDataFrame frame) { return ProtocolHandler.isCompleteFrame(this, frame); }
	public boolean checkFrame (IDdfDataFrame frame)      { return ProtocolHandler.checkFrame(this, frame); }
}
