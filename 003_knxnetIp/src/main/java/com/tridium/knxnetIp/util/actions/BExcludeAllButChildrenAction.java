/*
 * Clears the trace flag on every traceable in the target's device network except the target. The
 * walk stops at the target, so its descendants keep their current flags.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BExcludeAllButChildrenAction
 *
 */
public class BExcludeAllButChildrenAction extends BTraceablesAction
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExcludeAllButChildrenAction.class);

  public BExcludeAllButChildrenAction()
  {
  }

  public BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    // Kept in a field because doIteration receives only the traceable being visited.
    this.target = target;
    iterateAllTraceables(target);
    return null;
  }

  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    if (!traceable.equals(target))
    {
      traceable.setIncludeInTrace(false);
      return true;
    }
    // the target's subtree is left untouched
    return false;
  }

  private BComponent target;
}
