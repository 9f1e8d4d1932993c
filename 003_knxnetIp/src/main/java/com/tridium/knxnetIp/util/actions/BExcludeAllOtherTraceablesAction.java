/*
 * Clears the trace flag on every traceable in the target's device network except the target, whose
 * flag is left as it is. Unlike the all-but-children variant, the walk continues below the target,
 * so its descendants are cleared too.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExcludeAllOtherTraceablesAction
 *
 */
public final class BExcludeAllOtherTraceablesAction extends BTraceablesAction
{
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExcludeAllOtherTraceablesAction.class);

  public BExcludeAllOtherTraceablesAction()
  {
  }

  public final BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    this.target = target;
    iterateAllTraceables(target);
    return null;
  }

  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    if (!traceable.equals(target))
      traceable.setIncludeInTrace(false);
    return true;
  }

  private BComponent target;
}
