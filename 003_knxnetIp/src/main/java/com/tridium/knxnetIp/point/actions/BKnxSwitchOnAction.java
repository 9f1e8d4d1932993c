/*
 * Runs a switch-on on a KNX point: the target and argument go through the inherited invokeCheck,
 * and the proxy extension of its result is handed to the inherited doSwitchOn.
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxSwitchOnAction 'SwitchOn action'.
 *
 */

public final class BKnxSwitchOnAction extends BKnxSwitchAction {
	//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	//@formatter:off

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Baja type handle that getType returns for every instance.
   */
  public static final Type TYPE = Sys.loadType(BKnxSwitchOnAction.class);

	//@formatter:on
	//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/////////////////////////////////////////////////////////////////
	// Methods
	/////////////////////////////////////////////////////////////////

	@Override
	public BValue invoke(BComponent target, BValue arg) throws Exception {
		// The cast throws ClassCastException if the point's proxy extension is not a BKnxProxyExt.
		BKnxProxyExt pointExt = (BKnxProxyExt)invokeCheck(target, arg).getProxyExt();
		doSwitchOn(pointExt, null);
		// The action yields no value to the caller.
		return null;
	}
}
