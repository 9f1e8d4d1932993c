/*
 * Shared helpers for KNX counter actions on numeric points. Each helper builds a BStatusNumeric
 * and sends it through the proxy's setWriteValueAndWrite with the flag set to true. Reset writes
 * zero, preset writes the given number, and increment and decrement apply a delta to the point's
 * current out value. No helper clamps the result; the subclasses check min and max first and
 * choose preset or step.
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxNumericProxyExt;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Abstract superclass for counter actions
 *
 */
abstract class BKnxCounterAction
  extends BKnxAction
{
  /////////////////////////////////////////////////////////
  // BAction overrides:
  /////////////////////////////////////////////////////////

  public final Type getControlPointType()
  {
    // invokeCheck tests the target against this type, so only numeric points and their subtypes
    // get past it.
    return BNumericPoint.TYPE;
  }

  /**
   * The single-argument constructor is used, so the written zero carries that constructor's
   * default status rather than the point's current one.
   */
  static protected final void doCounterReset( BKnxProxyExt proxy, Context context )
  {
    BKnxProxyExt.log.trace("resetCount");
    BStatusNumeric writeValue = new BStatusNumeric( 0.0d );
    ((BKnxNumericProxyExt)proxy).setWriteValueAndWrite( writeValue, true );
  }
  static protected final void doCounterPreset( BKnxProxyExt proxy, BValue parameter, Context context )
  {
    BKnxProxyExt.log.trace("presetCount");
    // The parameter must be a BDouble, and the proxy must be a numeric proxy extension; otherwise
    // the casts here throw ClassCastException.
    double presetValue = ((BDouble)parameter).getNumeric();
    BStatusNumeric writeValue = new BStatusNumeric( presetValue );
    ((BKnxNumericProxyExt)proxy).setWriteValueAndWrite( writeValue, true );
  }
  static protected final void doCounterIncrement( BKnxProxyExt proxy, BValue parameter, Context context )
  {
    BKnxProxyExt.log.trace("incrementCount");
    double delta = ((BDouble)parameter).getNumeric();

    // Grab current (reliable) value of the knx group first:
    //
    BStatusNumeric currentStatusNum = (BStatusNumeric)proxy.getParentPoint().getOutStatusValue();
    // The step starts from the point's out value, not from any pending write value.
    double currentValue = currentStatusNum.getNumeric();

    // For example, with a current value of 7 and a delta of 3, this writes 10 and keeps the out
    // value's status.
    BStatusNumeric writeValue = new BStatusNumeric( currentValue + delta, currentStatusNum.getStatus() );
    ((BKnxNumericProxyExt)proxy).setWriteValueAndWrite( writeValue, true );
  }
  static protected final void doCounterDecrement( BKnxProxyExt proxy, BValue parameter, Context context )
  {
    BKnxProxyExt.log.trace("decrementCount");
    double delta = ((BDouble)parameter).getNumeric();

    // Grab current (reliable) value of the knx group first:
    //
    BStatusNumeric currentStatusNum = (BStatusNumeric)proxy.getParentPoint().getOutStatusValue();
    double currentValue = currentStatusNum.getNumeric();

    // For example, with a current value of 7 and a delta of 3, this writes 4 and keeps the out
    // value's status.
    BStatusNumeric writeValue = new BStatusNumeric( currentValue - delta, currentStatusNum.getStatus() );
    ((BKnxNumericProxyExt)proxy).setWriteValueAndWrite( writeValue, true );
  }

//region 1 Fox

/*+ ------------ BEGIN BFox GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /**
   * @return <code>BKnxCounterAction</code> type.
   */
  public Type getType() { return TYPE; }

  /** The <code>Type</code> constant. */
  public static final Type TYPE = Sys.loadType(BKnxCounterAction.class);
/*+ ------------ END BFox GENERATED CODE -------------- +*/
//endregion
}
