/*
 * Sets the trace flag on every traceable in the target's device network whose type equals the
 * target's type; other traceables are left as they are.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIncludeOtherSameTypeTraceablesAction is used to
 * include all containers of the same type as the target.
 */
public final class BIncludeOtherSameTypeTraceablesAction
    extends BTraceablesAction
{
////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BIncludeOtherSameTypeTraceablesAction.class);

  public BIncludeOtherSameTypeTraceablesAction()
  {
  }

////////////////////////////////////////////////////////////////
// BObject:: Type/Slot access
////////////////////////////////////////////////////////////////
  public final Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// BTraceablesAction:: Iteration implementation
////////////////////////////////////////////////////////////////

  public final BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    // Captured before the walk because doIteration sees only each traceable. There is no check
    // against the target, so a traceable target inside the network gets its own flag set too.
    this.targetType = target.getType();
    iterateAllTraceables(target);
    return null;
  }

  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    if (traceable.getType().equals(targetType))
      traceable.setIncludeInTrace(true);
    // Always true, so matches nested under non-matching traceables are still reached.
    return true;
  }

  private Type targetType;
}
