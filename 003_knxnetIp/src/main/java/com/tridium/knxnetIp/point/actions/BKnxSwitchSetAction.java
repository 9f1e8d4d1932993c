/*
 * Sets a KNX switch point to a boolean supplied by the caller: getParameterType declares the
 * argument type, and invoke takes the proxy extension from the inherited invokeCheck result and
 * passes it, along with the argument, to doSwitchSet.
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxSwitchSetAction 'SwitchSet action'.
 *
 */

public final class BKnxSwitchSetAction extends BKnxSwitchAction {
	//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	//@formatter:off

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Baja type handle that getType returns for every instance.
   */
  public static final Type TYPE = Sys.loadType(BKnxSwitchSetAction.class);

	//@formatter:on
	//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	/////////////////////////////////////////////////////////////////
	// Methods
	////////////////////////////////////////////////////////////////

	@Override
	public Type getParameterType() {
		// Declares a BBoolean argument, so the caller supplies the on or off value that invoke
		// receives as arg.
		return BBoolean.TYPE;
	}

	/**
	 * The argument is passed to doSwitchSet as received; a cast failure on the proxy extension
	 * throws ClassCastException.
	 */
	@Override
	public BValue invoke(BComponent target, BValue arg) throws Exception {
		BKnxProxyExt pointExt = (BKnxProxyExt)invokeCheck(target, arg).getProxyExt();
		doSwitchSet(pointExt, arg, null);
		return null;
	}
}
