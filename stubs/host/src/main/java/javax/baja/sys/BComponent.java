// Stand-in for the host framework's component: a complex with dynamic slots, children, actions, topics
// and a running lifecycle (started, descendantsStarted, stopped) driven from the station root.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;
import javax.baja.naming.BOrd;
import javax.baja.util.IFuture;

public class BComponent extends BComplex implements BINavNode
{
  public static final Type TYPE = Sys.loadType(BComponent.class);
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////
// Lifecycle
////////////////////////////////////////////////////////////////

  public final boolean isRunning() { return running; }
  /** Mounted: placed in a component tree (it has a parent). */
  public boolean isMounted() { return getParent() != null; }

  /** Starts this component and its subtree: started() top-down, then descendantsStarted(). */
  public final void start()
  {
    if (running) return;
    running = true;
    try { starting(); started(); } catch (Exception e) { logCallback("started", e); }
    for (BComponent c : getChildComponents()) c.start();
    try { descendantsStarted(); running(); } catch (Exception e) { logCallback("descendantsStarted", e); }
  }

  /** Stops this component and its subtree. */
  public final void stop()
  {
    if (!running) return;
    try { stopping(); stopped(); } catch (Exception e) { logCallback("stopped", e); }
    for (BComponent c : getChildComponents()) c.stop();
    try { descendantsStopped(); } catch (Exception e) { logCallback("descendantsStopped", e); }
    running = false;
  }

  private void logCallback(String what, Exception e)
  {
    javax.baja.log.Log.getLog("sys.engine").error(what + " failed: " + getSlotPath(), e);
  }

  /** The host's own work at start, before started(): what a subclass's started() can't skip. */
  protected void starting() throws Exception {}
  /** The host's own work once the subtree has started, and before stopped(). */
  protected void running() throws Exception {}
  protected void stopping() throws Exception {}
  public void started() throws Exception {}
  public void descendantsStarted() throws Exception {}
  public void stopped() throws Exception {}
  public void descendantsStopped() throws Exception {}
  public void stationStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property property, Context cx) {}
  public void added(Property property, Context cx) {}
  public void removed(Property property, BValue oldValue, Context cx) {}
  public void renamed(Property property, String oldName, Context cx) {}
  public void reordered(Context cx) {}
  public void fired(Topic topic, BValue event, Context cx) {}
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {}
  public void checkRemove(Property property, Context cx) {}
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }
  /**
   * Here this only mirrors the running flag, while the real class reports whether any subscriber
   * is currently attached to the component.
   */
  public boolean isSubscribed() { return running; }
  /**
   * Both lease methods have empty bodies in this stub, whereas the real class subscribes the
   * component, and its subtree to the given depth, for a short lease time.
   */
  public void lease() {}
  public void lease(int depth) {}

  void valueReplaced(Property p, BValue old, BValue v, Context cx)
  {
    if (!running) return;
    if (old instanceof BComponent && old != v) ((BComponent)old).stop();
    if (v instanceof BComponent) ((BComponent)v).start();
  }

  /** changed() is called running or not: handlers that need the station check isRunning() themselves. */
  void propertyChanged(Property p, Context cx)
  {
    changed(p, cx);
  }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  /** Sets the display name of a slot (shown in place of its name). */
  public void setDisplayName(Slot slot, javax.baja.util.BFormat format, Context cx) { if (slot != null) { if (format == null) displayNames.remove(slot.getName()); else displayNames.put(slot.getName(), format); } }
  public javax.baja.util.BFormat getDisplayNameFormat(Slot slot) { return slot == null ? null : displayNames.get(slot.getName()); }
  private final java.util.Map<String, javax.baja.util.BFormat> displayNames = new java.util.concurrent.ConcurrentHashMap<String, javax.baja.util.BFormat>();
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }
  public Property add(String name, BValue value, int flags, Context cx) { return add(name, value, flags, null, cx); }
  public Property add(String name, BValue value, int flags, BFacets facets, Context cx)
  {
    checkAdd(name, value, flags, facets, cx);
    if (value instanceof BComponent && (!isChildLegal((BComponent)value) || !((BComponent)value).isParentLegal(this)))
      throw new BajaRuntimeException("Illegal child " + value.getType() + " for " + getType());
    if (value instanceof BComplex && ((BComplex)value).parent != null) value = value.newCopy(true);
    Slot slot;
    synchronized (this)
    {
      name = uniqueName(name, value);
      if (entry(name) != null) throw new DuplicateSlotException(name);
      if (value instanceof BAction)
      {
        Action a = new DynamicAction(flags, (BAction)value, facets);
        a.name = name;
        entries().add(new Entry(a, value, flags, facets));
        ((BComplex)value).parent = this;
        // The property that holds the action value, by which the slot's display name is set.
        Property holder = new Property(flags, value, facets);
        holder.name = name;
        return holder;
      }
      Property p = new Property(flags, value, facets);
      p.name = name;
      entries().add(new Entry(p, value, flags, facets));
      if (value instanceof BComplex) { ((BComplex)value).parent = this; ((BComplex)value).propInParent = p; }
      slot = p;
    }
    Property p = (Property)slot;
    if (running)
    {
      if (value instanceof BComponent) ((BComponent)value).start();
      added(p, cx);
    }
    return p;
  }

  private String uniqueName(String name, BValue value)
  {
    if (name == null) name = value.getType().getTypeName() + "?";
    if (!name.endsWith("?")) return name;
    String base = name.substring(0, name.length() - 1);
    if (entry(base) == null) return base;
    for (int i = 1; ; i++) if (entry(base + i) == null) return base + i;
  }

  public void remove(String name) { Slot s = getSlot(name); if (s != null) remove(s, null); }
  public void remove(String name, Context cx) { Slot s = getSlot(name); if (s != null) remove(s, cx); }
  public void remove(Property p) { remove(p, null); }
  public void remove(Property p, Context cx) { remove((Slot)p, cx); }
  public void remove(BComplex child) { if (child.parent == this) remove(child.propInParent, null); }
  void remove(Slot s, Context cx)
  {
    if (s instanceof Property) checkRemove((Property)s, cx);
    Entry e;
    synchronized (this)
    {
      e = entry(s);
      if (e == null) throw new NoSuchSlotException(String.valueOf(s));
      if (e.slot.frozen) throw new BajaRuntimeException("Cannot remove frozen slot " + s);
      entries().remove(e);
    }
    if (e.value instanceof BComponent && running) ((BComponent)e.value).stop();
    if (e.value instanceof BComplex) ((BComplex)e.value).parent = null;
    if (running && s instanceof Property) removed((Property)s, e.value, cx);
  }

  public void rename(Property p, String newName) { rename(p, newName, null); }
  public void rename(Property p, String newName, Context cx)
  {
    String old = p.name;
    if (old.equals(newName)) return;
    synchronized (this)
    {
      if (p.frozen) throw new BajaRuntimeException("Cannot rename frozen slot " + old);
      if (entry(newName) != null) throw new DuplicateSlotException(newName);
      p.name = newName;
    }
    if (running) renamed(p, old, cx);
  }

  public void removeAll() { removeAll(null); }
  public void removeAll(Context cx) { for (Property p : getDynamicPropertiesArray()) remove(p, cx); }

  public BComponent[] getChildComponents()
  {
    List<BComponent> r = new ArrayList<BComponent>();
    for (Property p : getPropertiesArray()) { BValue v = get(p); if (v instanceof BComponent) r.add((BComponent)v); }
    return r.toArray(new BComponent[r.size()]);
  }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls)
  {
    List<T> r = new ArrayList<T>();
    for (Property p : getPropertiesArray()) { BValue v = get(p); if (cls.isInstance(v)) r.add((T)v); }
    return r.toArray((T[])java.lang.reflect.Array.newInstance(cls, r.size()));
  }

  /** The first component of the given type in this subtree (this one included). */
  public BComponent find(Type type)
  {
    if (getType().is(type)) return this;
    for (BComponent c : getChildComponents()) { BComponent f = c.find(type); if (f != null) return f; }
    return null;
  }

////////////////////////////////////////////////////////////////
// Actions and topics
////////////////////////////////////////////////////////////////

  public final BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** Invokes the action: an async action is posted, any other runs now through doInvoke. */
  public BValue invoke(Action action, BValue arg, Context cx)
  {
    if ((getFlags(action) & Flags.ASYNC) != 0) { post(action, arg, cx); return null; }
    return doInvoke(action, arg, cx);
  }

  /** Runs the action now: a dynamic action value's invoke, or this component's doName method. */
  public BValue doInvoke(Action action, BValue arg, Context cx)
  {
    if (arg == null && action.getParameterDefault() != null) arg = action.getParameterDefault().newCopy();
    try
    {
      if (action instanceof DynamicAction) return ((DynamicAction)action).value.invoke(this, arg);
      String n = "do" + Character.toUpperCase(action.getName().charAt(0)) + action.getName().substring(1);
      for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
      {
        for (Method m : c.getDeclaredMethods())
        {
          if (!m.getName().equals(n)) continue;
          Class<?>[] ps = m.getParameterTypes();
          Object[] args;
          if (ps.length == 0) args = new Object[0];
          else if (ps.length == 1 && !Context.class.equals(ps[0])) args = new Object[] { arg };
          else if (ps.length == 1) args = new Object[] { cx };
          else if (ps.length == 2) args = new Object[] { arg, cx };
          else continue;
          m.setAccessible(true);
          Object r = m.invoke(this, args);
          return r instanceof BValue ? (BValue)r : null;
        }
      }
      throw new ActionInvokeException("No method " + n + " on " + getType());
    }
    catch (InvocationTargetException e)
    {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new ActionInvokeException(t);
    }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new ActionInvokeException(e); }
  }

  /** Runs the action later, on the station's engine thread. */
  public IFuture post(Action action, BValue arg, Context cx)
  {
    javax.baja.util.Invocation inv = new javax.baja.util.Invocation(this, action, arg, cx);
    ENGINE.post(inv);
    return inv;
  }

  public void fire(Topic topic, BValue event, Context cx)
  {
    if (running) fired(topic, event, cx);
    java.util.List<java.util.function.Consumer<BComponentEvent>> l = eventListeners;
    if (!l.isEmpty())
    {
      BComponentEvent e = new BComponentEvent(BComponentEvent.TOPIC_FIRED, this, topic, event);
      for (java.util.function.Consumer<BComponentEvent> c : l) c.accept(e);
    }
  }

  /** The host's component event subscription, as a workbench view uses it: the listener gets the topics this component fires. */
  public void addComponentEventListener(java.util.function.Consumer<BComponentEvent> listener) { eventListeners.add(listener); }
  public void removeComponentEventListener(java.util.function.Consumer<BComponentEvent> listener) { eventListeners.remove(listener); }
  private final java.util.List<java.util.function.Consumer<BComponentEvent>> eventListeners = new java.util.concurrent.CopyOnWriteArrayList<java.util.function.Consumer<BComponentEvent>>();

  /** The station's engine thread that runs posted actions. */
  public static final javax.baja.util.Worker ENGINE = javax.baja.util.Worker.startNew("Engine");

////////////////////////////////////////////////////////////////
// Navigation and naming
////////////////////////////////////////////////////////////////

  public BINavNode[] getNavChildren() { BComponent[] c = getChildComponents(); BINavNode[] r = new BINavNode[c.length]; System.arraycopy(c, 0, r, 0, c.length); return r; }
  public BOrd getNavOrd() { return getOrdInSession(); }
  public BOrd getOrdInSession() { javax.baja.naming.SlotPath p = getSlotPath(); return p == null ? BOrd.NULL : BOrd.make("station:|" + p); }
  public BOrd getAbsoluteOrd() { return getOrdInSession(); }
  /**
   * The handle ord here is just the slot-path ord, whereas the real class makes an ord from the
   * component's handle in its space.
   */
  public BOrd getHandleOrd() { return getOrdInSession(); }
  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(getType().getModuleName()); }

  /** Writes this component's diagnostic page: its slots and their values. */
  public void spy(javax.baja.spy.SpyWriter out) throws Exception
  {
    out.startProps(getType().toString());
    for (Property p : getPropertiesArray()) out.prop(p.getName(), String.valueOf(get(p)));
    out.endProps();
  }

  public String toString(Context cx)
  {
    javax.baja.naming.SlotPath p = getSlotPath();
    return p != null ? p.toString() : getType().toString();
  }

  /** The component and its property values, for traces. */
  public String toDebugString()
  {
    StringBuilder sb = new StringBuilder(toString()).append(" {");
    for (Property p : getPropertiesArray()) sb.append(' ').append(p.getName()).append('=').append(get(p));
    return sb.append(" }").toString();
  }

  private volatile boolean running;
}
