/*
 * Decrements a KNX numeric counter point by a double argument, clamped to the point's min and max
 * facets. invoke first runs invokeCheck, which makes sure the point is running, is numeric, has an
 * enabled KNX proxy and received a BDouble. If the result would leave the facet range, it presets
 * the counter to the violated bound; otherwise it calls doCounterDecrement. getFacets gives the
 * argument prompt the point's units and precision.
 */
package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Decrements the counter point.
 *
 */
public final class BKnxCounterDecrementAction
  extends BKnxCounterAction
{
  /////////////////////////////////////////////////////////
  // BAction overrides:
  /////////////////////////////////////////////////////////


  /**
   * Returns the facets of this action based on point facets.
   */
  public final BFacets getFacets()
  {
    // Any failure, such as a missing parent or a parent that is not a control point, falls to the
    // catch and yields empty facets.
    try
    {
      BControlPoint p = (BControlPoint)getParent();
      BFacets pf = p.getSlotFacets( p.getOutProperty() );
      BUnit units = null;
      int precision = 0;
      if( pf != null )
      {
        units = (BUnit)pf.getFacet( BFacets.UNITS );
        // A units facet that is present but set to the null unit makes the action return empty
        // facets rather than numeric facets.
        if( (units != null) && units.isNull() )
        {
          return BFacets.NULL;
        }
        // If no precision facet is set, 0 decimal places are used.
        precision = pf.geti( BFacets.PRECISION, 0 );
      }
      return BFacets.makeNumeric( units, precision );
    }
    catch( Exception e )
    {
      return BFacets.NULL;
    }
  }

  public final Type getParameterType()
  {
    return BDouble.TYPE;
  }

  public final BValue invoke( BComponent target, BValue arg )
    throws Exception
  {
    BNumericPoint pt = (BNumericPoint)invokeCheck( target, arg );

    BFacets facets = pt.getSlotFacets( pt.getOutProperty() );
    // An absent MIN or MAX facet becomes an infinity, so that side of the range never clamps.
    double min = facets.getd( BFacets.MIN, Double.NEGATIVE_INFINITY );
    double max = facets.getd( BFacets.MAX, Double.POSITIVE_INFINITY );
    double delta = ((BINumeric)arg).getNumeric();
    double current = pt.getNumeric();

    // For example, with min 0, current 3 and delta 5, the result would be -2, so the counter is
    // preset to 0. A negative delta can instead push past max; for example, max 10, current 8 and
    // delta -5 presets to 10.
    if( current - delta < min )
    {
      doCounterPreset( (BKnxProxyExt)pt.getProxyExt(), BDouble.make( min ), null );
    }
    else if( current - delta > max )
    {
      doCounterPreset( (BKnxProxyExt)pt.getProxyExt(), BDouble.make( max ), null );
    }
    else
    {
      // The decrement helper re-reads the current value from the point's out status, not from the
      // value read here.
      doCounterDecrement( (BKnxProxyExt)pt.getProxyExt(), arg, null );
    }
    return null;
  }

//region 1 Fox

/*+ ------------ BEGIN BFox GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /**
   * @return <code>BKnxCounterDecrementAction</code> type.
   */
  public final Type getType() { return TYPE; }

  /** The <code>Type</code> constant. */
  public static final Type TYPE = Sys.loadType(BKnxCounterDecrementAction.class);
/*+ ------------ END BFox GENERATED CODE -------------- +*/
//endregion
}
