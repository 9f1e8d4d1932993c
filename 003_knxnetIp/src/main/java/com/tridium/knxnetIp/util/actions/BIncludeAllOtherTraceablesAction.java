package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIncludeAllOtherTraceablesAction sets the includeInTrace flag
 * to true on all traceables in the network; doIteration always
 * returns true.
 */
public class BIncludeAllOtherTraceablesAction extends BTraceablesAction
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIncludeAllOtherTraceablesAction.class);

  public BIncludeAllOtherTraceablesAction()
  {
  }

  public BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    // The whole network is traversed, so the target itself is included as well.
    iterateAllTraceables(target);
    return null;
  }

  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    // Only sets the flags to true; flags already set are left as they are.
    traceable.setIncludeInTrace(true);
    return true;
  }
}
