package com.tridium.micros.point;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BAction;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosSetAction is a special action added to Micros driver points that
 * passes a boolean value to the point's BMicrosProxyExt.
 *
 */
public final class BMicrosSetAction
  extends BAction
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type for this class
   */
  public static final Type TYPE = Sys.loadType(BMicrosSetAction.class);

  /**
   * False is the value the set action offers by default.
   */
  @Override
  public BValue getParameterDefault() { return BBoolean.make(false); }

  @Override
  public Type getParameterType() { return BBoolean.TYPE; }

  @Override
  public Type getReturnType() { return null; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   * Invoke the action. Reports the boolean parameter as the
   * current value of the target point's proxy extension.
   *
   * @param target Target component.
   * @return null.
   */
  public BValue invoke( BComponent target, BValue parameter )
    throws Exception
  {
    // Expects the target to be a control point whose proxy is a BMicrosProxyExt; anything else
    // throws ClassCastException.
    BControlPoint point = (BControlPoint)target;
    BMicrosProxyExt proxy = (BMicrosProxyExt)point.getProxyExt();
    BBoolean removeMarker = (BBoolean)parameter;
    // Publishes the value through readOk as if it had been read, since the proxy is write-only and
    // never polls.
    proxy.readOk( new BStatusBoolean( removeMarker.getBoolean() ) );
    return null;
  }

}
