// Stand-in for the host framework's root of all typed objects.
package javax.baja.sys;

public abstract class BObject
{
  public static final Type TYPE = Sys.loadType(BObject.class);
  public Type getType() { return Sys.loadType(getClass()); }

  public BComponent asComponent() { return (BComponent)this; }
  public BComplex asComplex() { return (BComplex)this; }
  public BValue asValue() { return (BValue)this; }
  public boolean isValue() { return this instanceof BValue; }

  public String toString() { return toString(null); }
  public String toString(Context cx) { return super.toString(); }
  public String getTypeDisplayName(Context cx) { return getType().getDisplayName(cx); }
  public String toDebugString() { return getType() + " " + toString(null); }
  public BIcon getIcon() { return BIcon.std("object.png"); }
  /**
   * In this stub the list is always empty, whereas the framework's real objects list the agents
   * registered for their type.
   */
  public javax.baja.agent.AgentList getAgents(Context cx) { return new javax.baja.agent.AgentList(); }
  public javax.baja.agent.AgentList getAgents() { return getAgents(null); }
}
