// Stand-in for the host framework's file chooser: no user here, so show() returns null as a cancelled chooser does.
package javax.baja.ui.file;

import java.util.ArrayList;

import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

public class BFileChooser
  extends BDialog
{
  public static BFileChooser makeOpen(BWidget owner)
  {
    BFileChooser fc = new BFileChooser();
    fc.owner = owner;
    return fc;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFileChooser.class);

  public void addFilters(IFileFilter[] f) { for (int i = 0; i < f.length; i++) filters.add(f[i]); }
  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }

  public BOrd show()
  {
    // OK_CANCEL includes CANCEL, so the stub's dialog answers CANCEL and this never returns the
    // directory.
    return open(owner, "Open", this, OK_CANCEL) == OK ? currentDirectory : null;
  }

  private BWidget owner;
  private BOrd currentDirectory;
  private final ArrayList<IFileFilter> filters = new ArrayList<IFileFilter>();
}
