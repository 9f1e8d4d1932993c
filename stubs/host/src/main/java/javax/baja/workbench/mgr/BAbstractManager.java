// Stand-in for the host framework's manager view: a model (the table of components), a controller (its
// commands), a learn part (discovered rows) and a state kept per ord; made lazily by the make* methods.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.workbench.BWbEditor;

public abstract class BAbstractManager
  extends BWbEditor
{
  /** The manager's pane: an edge pane whose center splits the learn side (discovery pane on top of the learn table) from the database table. */
  public BAbstractManager()
  {
    BEdgePane learnSide = new BEdgePane();
    learnSide.setTop(new BBorderPane(new BNullWidget()));
    learnSide.setCenter(new BNullWidget());
    BEdgePane content = new BEdgePane();
    content.setCenter(new BSplitPane(learnSide, new BNullWidget()));
    setContent(content);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  protected abstract MgrModel makeModel();
  protected MgrController makeController() { return new MgrController(this); }
  protected MgrState makeState() { return new MgrState(); }
  protected MgrLearn makeLearn() { return null; }

  public synchronized MgrModel getModel() { if (model == null) model = makeModel(); return model; }
  public synchronized MgrController getController() { if (controller == null) controller = makeController(); return controller; }
  public synchronized MgrState getState() { if (state == null) state = makeState(); return state; }
  public synchronized MgrLearn getLearn() { if (!learnMade) { learn = makeLearn(); learnMade = true; } return learn; }

  /** Restores the state kept for the value that loadValue set, if any was saved. */
  public void doLoadValue(BObject value, Context cx)
  {
    if (stateSaved) getState().restoreForOrd(this);
  }

  /** Sets the value the manager shows (a folder of components) first, as a manager's doLoadValue may ask for it before it calls this class's. */
  public void loadValue(BObject value, Context cx) { setCurrentValue(value); setCurrentContext(cx); doLoadValue(value, cx); }

  public void deactivated()
  {
    getState().saveForOrd(this);
    stateSaved = true;
    for (BComponent c : registered) c.removeComponentEventListener(listener);
    registered.clear();
  }

  /** Subscribes to the events of c (and its descendants to depth); they reach handleComponentEvent. */
  public void registerForComponentEvents(BComponent c) { registerForComponentEvents(c, 0); }
  public void registerForComponentEvents(BComponent c, int depth)
  {
    if (registered.contains(c)) return;
    registered.add(c);
    c.addComponentEventListener(listener);
  }

  public void handleComponentEvent(BComponentEvent event) {}

  private MgrModel model;
  private MgrController controller;
  private MgrState state;
  private MgrLearn learn;
  private boolean learnMade;
  private boolean stateSaved;
  private final java.util.List<BComponent> registered = new java.util.concurrent.CopyOnWriteArrayList<BComponent>();
  private final java.util.function.Consumer<BComponentEvent> listener = new java.util.function.Consumer<BComponentEvent>()
  {
    public void accept(BComponentEvent e) { handleComponentEvent(e); }
  };
}
