/*
 * Adds the six traceable-action slots to, or strips all traceable-action slots from, each
 * traceable in the device network that is or contains the target. doCheckActions builds a
 * throwaway instance, sets its add/remove flag and invokes it. invoke hands the walk to the base
 * class, which calls doIteration on each traceable it meets. In add mode, checkAction adds a copy
 * of a prototype only where no action of that type exists yet, so repeated runs add nothing twice.
 */
package com.tridium.knxnetIp.util.actions;

import com.tridium.knxnetIp.util.BIIncludeInTrace;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BAction;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Adds the traceables actions to, or removes them from, every
 * traceable in the network.
 */
public final class BCheckTraceablesActionsAction
    extends BTraceablesAction
{
////////////////////////////////////////////////////////////////
// Static
////////////////////////////////////////////////////////////////
  public static final Type TYPE = Sys.loadType(BCheckTraceablesActionsAction.class);

////////////////////////////////////////////////////////////////
// Baja Overrides
////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Action Handling
////////////////////////////////////////////////////////////////
  public BValue invoke(BComponent target, BValue arg)
    throws Exception
  {
    iterateAllTraceables(target);
    return null;
  }

  /**
   * Returns true in both modes so the walk also reaches traceables nested below this one.
   */
  protected final boolean doIteration(BIIncludeInTrace traceable)
  {
    if (addNotRemove)
    {
      for (int i = 0; i < traceablesActions.length; i++)
        checkAction(traceable, traceablesActions[i]);
      return true;
    }
    else
    {
      SlotCursor c = ((BComplex)traceable).getActions();
      // next(Class) stops only on action slots whose value is a BTraceablesAction; the class
      // object is loaded once from its array descriptor into the shared static cache and then
      // reused.
      while ((c.next(traceablesActionClass != null ? traceablesActionClass : (traceablesActionClass=loadClass("[Lcom.tridium.knxnetIp.util.actions.BTraceablesAction;", false)))))
        ((BComponent)traceable).remove((c.action()).getName());
      return true;
    }
  }

  /**
   * Matches by exact action type, not by slot name, so a renamed slot still counts as present.
   * When none matches, the slot name comes from the escaped type display name, and the display
   * name is a lexicon format keyed by the type name.
   */
  private static final void checkAction(BIIncludeInTrace traceable, BTraceablesAction checkAction)
  {
    BAction actn = null;
    SlotCursor c = ((BComplex)traceable).getActions();
    while (c.next())
    {
      if (c.get() instanceof BAction && ((BAction)c.get()).getType().equals(checkAction.getType()))
      {
        actn = (BAction)c.get();
        break;
      }
    }
    if (actn == null)
    {
      String actionName = SlotPath.escape(checkAction.getTypeDisplayName(null));
      String tip = new StringBuffer().append("%lexicon(knxnetIp:").append(checkAction.getType().getTypeName()).append(")%").toString();
      // A copy is added because the prototypes are shared statics used for every traceable.
      Property actionProperty = ((BComponent)traceable).add(actionName, checkAction.newCopy(), 2);
      ((BComponent)traceable).setDisplayName(actionProperty, BFormat.make(tip), null);
    }
  }

////////////////////////////////////////////////////////////////
// Convenience
////////////////////////////////////////////////////////////////
  public static final void doCheckActions(BComponent targetIt, boolean addIt)
    throws Exception
  {
    BCheckTraceablesActionsAction act =
      new BCheckTraceablesActionsAction();

    // The flag defaults to false, so invoking a new instance directly, without this method,
    // removes the actions.
    act.addNotRemove = addIt;

    act.invoke(targetIt, null);
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  private       boolean            addNotRemove;
  /**
   * Prototypes of the actions to add; checkAction only copies them and never attaches them.
   */
  private static final BTraceablesAction[] traceablesActions = new BTraceablesAction[] { new BIncludeAllOtherTraceablesAction(),
                                                                                         new BExcludeAllOtherTraceablesAction(),
                                                                                         new BIncludeChildrenAction(),
                                                                                         new BExcludeAllButChildrenAction(),
                                                                                         new BIncludeOtherSameTypeTraceablesAction(),
                                                                                         new BExcludeOtherSameTypeTraceablesAction() };

  /**
   * Returns the element class of an array descriptor when explicit is false; a missing class
   * surfaces as NoClassDefFoundError.
   */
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
