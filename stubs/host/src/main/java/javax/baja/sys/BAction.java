// Stand-in for the host framework's action value: added to a component, it becomes a dynamic action
// whose invocation calls invoke(target, parameter). It may hold properties, and its parent is the component.
package javax.baja.sys;

public abstract class BAction extends BStruct
{
  public abstract BValue invoke(BComponent target, BValue parameter) throws Exception;
  public BValue getParameterDefault() { return null; }
  public Type getParameterType() { return null; }
  public Type getReturnType() { return null; }
}
