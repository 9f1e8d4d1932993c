/*
 * Base for actions that walk a device network's component tree and apply doIteration to each
 * BIIncludeInTrace child met on the way. Subclasses call iterateAllTraceables to climb from the
 * target to its enclosing BDeviceNetwork and walk from there. They call iterateTraceables instead
 * to walk only below a given component. In both cases the starting component itself is never
 * passed to doIteration.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BAction;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTraceablesAction is the base class that uses the
 * iterator for the whole tree to hit all BIIncludeInTrace implementing
 * components in the network and do an operation on them.
 */
public abstract class BTraceablesAction extends BAction
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTraceablesAction.class);

  /**
   * These actions take no argument and return no value.
   */
  public final Type getParameterType()
  {
    return null;
  }

  public final BValue getParameterDefault()
  {
    return null;
  }

  public final Type getReturnType()
  {
    return null;
  }

  /**
   * Returning false keeps the walk out of that traceable's children; returning true descends into
   * them.
   */
  abstract boolean doIteration(BIIncludeInTrace traceable);

  protected final void iterateAllTraceables(BComponent target)
  {
    BDeviceNetwork network = getNetwork(target);
    iterateTraceables(network);
  }

  protected final void iterateTraceables(BComponent target)
  {
    BComplex[] kids = (BComplex[])target.getChildren(complexClass != null ? complexClass : (complexClass=loadClass("[Ljavax.baja.sys.BComplex;", false)));
    for (int i = 0; i < kids.length; i++)
    {
      boolean process = true;
      BComplex kid = kids[i];
      if (kid instanceof BIIncludeInTrace)
        process = doIteration((BIIncludeInTrace)kid);

      // Non-component complexes are still offered to doIteration when they are traceable, but they
      // are not descended into.
      if (process && kid instanceof BComponent)
        iterateTraceables((BComponent)kid);
    }
  }

  private final BDeviceNetwork getNetwork(BComponent user)
  {
    if (user instanceof BDeviceNetwork)
      return (BDeviceNetwork)user;

    // With a null target, the search starts from this action's own parent.
    BComplex parent = user != null ? user.getParent() : getParent();
    while (parent != null)
    {
      if (parent instanceof BDeviceNetwork)
        return (BDeviceNetwork)parent;
      parent = parent.getParent();
    }
    // Reached only when no ancestor, at any height, is a BDeviceNetwork.
    return null;
  }

  /**
   * Lazily filled class caches shared by all subclasses through loadClass.
   */
  static Class traceablesActionClass;
  static Class complexClass;

  static Class loadClass(String typeSpecName, boolean explicit)
  {
    try
    {
      Class loaded = Class.forName(typeSpecName);
      if (!explicit)
        loaded = loaded.getComponentType();
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
