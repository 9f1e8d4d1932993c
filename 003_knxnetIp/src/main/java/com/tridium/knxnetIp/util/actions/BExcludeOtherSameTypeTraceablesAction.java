/*
 * Clears the trace flag on every traceable in the target's device network whose type equals the
 * target's type, skipping the target itself. Traceables of other types are not touched.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExcludeOtherSameTypeTraceablesAction is used to
 * exclude all other containers of the same type as the target.
 *
 */
public final class BExcludeOtherSameTypeTraceablesAction extends BTraceablesAction
{
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExcludeOtherSameTypeTraceablesAction.class);

  public BExcludeOtherSameTypeTraceablesAction()
  {
  }

  public final BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    this.target = target;
    this.targetType = target.getType();
    iterateAllTraceables(target);
    return null;
  }

  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    if (!traceable.equals(target))
    {
      // Compares against the Type captured in invoke, so invoke must run before the walk reaches
      // this point.
      if (traceable.getType().equals(targetType))
        traceable.setIncludeInTrace(false);
    }
    return true;
  }

  private BComponent target;
  private Type targetType;
}
