// Stand-in for the host framework's workbench editor: a widget that loads a value into a content widget.
package javax.baja.workbench;

import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWbEditor
  extends BWidget
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWbEditor.class);

  public BWidget getContent()
  {
    Object w = get("content");
    return w instanceof BWidget ? (BWidget)w : null;
  }

  public void setContent(BWidget content)
  {
    if (get("content") != null) remove("content");
    if (content != null) add("content", content);
  }

  public BObject getCurrentValue() { return currentValue; }
  protected void setCurrentValue(BObject value) { currentValue = value; }
  public Context getCurrentContext() { return currentContext; }
  protected void setCurrentContext(Context cx) { currentContext = cx; }

  public boolean isModified() { return modified; }
  public void setModified() { modified = true; }
  protected void clearModified() { modified = false; }

  public BWbShell getWbShell()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent())
      if (p instanceof BWbShell) return (BWbShell)p;
    return null;
  }

  public void deactivated() {}

  private BObject currentValue;
  private Context currentContext;
  private boolean modified;
}
