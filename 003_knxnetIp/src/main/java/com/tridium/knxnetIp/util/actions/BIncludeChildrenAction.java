/*
 * Sets the trace flag on every traceable below the target, at any depth.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIncludeChildrenAction
 * Include all children of the target.
 */
public final class BIncludeChildrenAction
    extends BTraceablesAction
{
////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BIncludeChildrenAction.class);

  public BIncludeChildrenAction()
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
    // Unlike the other actions, this walks from the target rather than from its device network.
    // The target itself is therefore never visited and its flag stays as it was. Non-traceable
    // components in between are still descended into.
    iterateTraceables(target);
    return null;
  }

  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    traceable.setIncludeInTrace(true);
    // Returning true lets the walk reach grandchildren and deeper levels.
    return true;
  }
}
