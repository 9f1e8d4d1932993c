// Stand-in for the host framework's field editor: loadValue() hands the value to doLoadValue(), saveValue()
// returns what doSaveValue() makes of it; a load failure is kept as the load error.
package javax.baja.workbench.fieldeditor;

import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.CannotSaveException;

public abstract class BWbFieldEditor
  extends BWbEditor
{
  public static final Action setModified = newAction(0, null);
  public static final Topic pluginModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbFieldEditor.class);

  /** The editor for a value: the type named by the "fieldEditor" facet, else B<Name>FE beside the value's class or in its editors package. */
  public static BWbFieldEditor makeFor(BObject value, BFacets facets)
  {
    Object spec = facets == null ? null : facets.get("fieldEditor");
    if (spec != null) return (BWbFieldEditor)Sys.getType(spec.toString()).getInstance();
    for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass())
    {
      String pkg = c.getPackage() == null ? "" : c.getPackage().getName() + ".";
      String[] names = { pkg + c.getSimpleName() + "FE", pkg + "editors." + c.getSimpleName() + "FE", pkg + "ui.editors." + c.getSimpleName() + "FE" };
      for (int i = 0; i < names.length; i++)
      {
        try { return (BWbFieldEditor)Class.forName(names[i]).newInstance(); }
        catch (ClassNotFoundException e) {}
        catch (Exception e) { throw new IllegalStateException("cannot make " + names[i], e); }
      }
    }
    throw new IllegalArgumentException("no field editor for " + value.getType());
  }

  public static BWbFieldEditor makeFor(BObject value) { return makeFor(value, (BFacets)null); }

  /** Edits value in a dialog; no user here, so the dialog is cancelled and null returned, as a cancelled dialog does. */
  public static BObject dialog(BWidget owner, String title, BObject value, BFacets facets)
    throws Exception
  {
    BWbFieldEditor fe = makeFor(value, facets);
    fe.loadValue(value);
    return BDialog.open(owner, title, fe, BDialog.OK_CANCEL) == BDialog.OK ? fe.saveValue() : null;
  }

  public final void loadValue(BObject value) { loadValue(value, (Context)null); }
  public final void loadValue(BObject value, BFacets facets) { loadValue(value, new javax.baja.sys.BasicContext(facets)); }

  public final void loadValue(BObject value, Context cx)
  {
    setCurrentValue(value);
    setCurrentContext(cx);
    loadError = null;
    try
    {
      doLoadValue(value, cx);
    }
    catch (Throwable e)
    {
      loadError = e;
    }
    clearModified();
  }

  public final BObject saveValue()
    throws CannotSaveException, Exception
  {
    return saveValue(getCurrentContext());
  }

  public final BObject saveValue(Context cx)
    throws CannotSaveException, Exception
  {
    BObject v = doSaveValue(getCurrentValue(), cx);
    setCurrentValue(v);
    clearModified();
    return v;
  }

  public Throwable getLoadError() { return loadError; }

  public boolean isReadonly() { return readonly; }
  public final void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  public void setModified()
  {
    super.setModified();
    fire(pluginModified, null, null);
  }

  public void doSetModified() { setModified(); }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}
  protected BObject doSaveValue(BObject value, Context cx) throws CannotSaveException, Exception { return value; }
  protected void doSetReadonly(boolean readonly) {}

  private Throwable loadError;
  private boolean readonly;
}
