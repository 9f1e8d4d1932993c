// Stand-in for the host framework's manager controller: the commands of a manager (new, edit, discover, add,
// match, cancel, learn mode) and what they do; no user here, so the prompts answer as cancelled.
package javax.baja.workbench.mgr;

import java.util.ArrayList;

import javax.baja.job.BJob;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.util.Lexicon;

public class MgrController
{
  public MgrController(BAbstractManager manager)
  {
    this.manager = manager;
    newCommand = new MgrCommand(manager, "new") { public CommandArtifact doInvoke() throws Exception { return doNew(null); } };
    edit = new MgrCommand(manager, "edit") { public CommandArtifact doInvoke() throws Exception { return doEdit(null); } };
    discover = new MgrCommand(manager, "discover") { public CommandArtifact doInvoke() throws Exception { return doDiscover(null); } };
    add = new MgrCommand(manager, "add") { public CommandArtifact doInvoke() throws Exception { return doAdd(null); } };
    match = new MgrCommand(manager, "match") { public CommandArtifact doInvoke() throws Exception { return doMatch(null); } };
    cancel = new MgrCommand(manager, "cancel") { public CommandArtifact doInvoke() throws Exception { return doCancel(null); } };
    learnMode = new MgrToggleCommand(manager, "learnMode");
  }

  public BAbstractManager getManager() { return manager; }

  /** A command of a manager (in its tool bar, menu or action bar, as its flags say). */
  public static interface IMgrCommand
  {
    public String getName();
    public int getFlags();
    public void setFlags(int flags);
  }

  public static class MgrCommand
    extends Command
    implements IMgrCommand
  {
    public MgrCommand(BWidget owner, Lexicon lex, String name)
    {
      super(owner, lex.get(name + ".label", name), null, null, lex.get(name + ".description", null));
      this.name = name;
    }

    public MgrCommand(BWidget owner, String name)
    {
      super(owner, name);
      this.name = name;
    }

    public String getName() { return name; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }

    private final String name;
    private int flags = 3;
  }

  public static class MgrToggleCommand
    extends ToggleCommand
    implements IMgrCommand
  {
    public MgrToggleCommand(BWidget owner, String name)
    {
      super(owner, name);
      this.name = name;
    }

    public String getName() { return name; }
    public int getFlags() { return flags; }
    public void setFlags(int flags) { this.flags = flags; }

    private final String name;
    private int flags = 3;
  }

  public static IMgrCommand[] append(IMgrCommand[] a, IMgrCommand[] b)
  {
    IMgrCommand[] r = new IMgrCommand[a.length + b.length];
    System.arraycopy(a, 0, r, 0, a.length);
    System.arraycopy(b, 0, r, a.length, b.length);
    return r;
  }

  protected IMgrCommand[] makeCommands()
  {
    ArrayList<IMgrCommand> r = new ArrayList<IMgrCommand>();
    r.add(newCommand);
    r.add(edit);
    if (manager.getLearn() != null)
    {
      r.add(learnMode);
      r.add(discover);
      r.add(cancel);
      r.add(add);
      r.add(match);
    }
    return r.toArray(new IMgrCommand[r.size()]);
  }

  public synchronized IMgrCommand[] getCommands()
  {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  /** Enables the learn commands as the learn part and its job allow. */
  public void updateCommands()
  {
    MgrLearn learn = manager.getLearn();
    BJob job = learn == null ? null : learn.getJob();
    boolean running = job != null && job.getJobState().isRunning();
    discover.setEnabled(learn != null && !running);
    cancel.setEnabled(running);
    add.setEnabled(learn != null && learn.getRoots().length > 0);
    match.setEnabled(learn != null && learn.getRoots().length > 0);
  }

  public MgrEdit makeEdit(String title) { return new MgrEdit(manager, title); }

  /** Asks for the type and count of new components; no user here, so the prompt is cancelled (null). */
  public MgrEdit promptForNew(Context cx)
    throws Exception
  {
    MgrTypeInfo[] types = manager.getModel().getNewTypes();
    if (types.length == 0) return null;
    if (BDialog.open(manager, "New", types[0].getDisplayName(), BDialog.OK_CANCEL) != BDialog.OK) return null;
    MgrEdit edit = makeEdit("New");
    edit.addRow(manager.getModel().newInstance(types[0]), null, types);
    return edit;
  }

  public CommandArtifact doNew(Context cx)
    throws Exception
  {
    MgrEdit edit = promptForNew(cx);
    return edit == null ? null : edit.commit(cx);
  }

  public CommandArtifact doEdit(Context cx) throws Exception { return null; }

  /** Turns learn mode on; the subclasses start the discovery. */
  public CommandArtifact doDiscover(Context cx)
    throws Exception
  {
    learnMode.setSelected(true);
    return null;
  }

  /** Adds a new component for each discovery, as its first type, with the cells the learn part fills in. */
  public CommandArtifact doAdd(Context cx)
    throws Exception
  {
    MgrLearn learn = manager.getLearn();
    if (learn == null) return null;
    Object[] discoveries = selectedDiscoveries != null ? selectedDiscoveries : new Object[0];
    MgrEdit edit = makeEdit("Add");
    for (int i = 0; i < discoveries.length; i++)
    {
      MgrTypeInfo[] types = learn.toTypes(discoveries[i]);
      if (types == null || types.length == 0) continue;
      MgrEditRow row = edit.addRow(manager.getModel().newInstance(types[0]), discoveries[i], types);
      learn.toRow(discoveries[i], row);
    }
    return edit.getRows().length == 0 ? null : edit.commit(cx);
  }

  public CommandArtifact doMatch(Context cx) throws Exception { return null; }

  /** Cancels the learn job. */
  public CommandArtifact doCancel(Context cx)
    throws Exception
  {
    MgrLearn learn = manager.getLearn();
    BJob job = learn == null ? null : learn.getJob();
    if (job != null && job.getJobState().isRunning()) job.cancel();
    return null;
  }

  public final MgrCommand newCommand;
  public final MgrCommand edit;
  public final MgrCommand discover;
  public final MgrCommand add;
  public final MgrCommand match;
  public final MgrCommand cancel;
  public final MgrToggleCommand learnMode;

  private final BAbstractManager manager;
  private IMgrCommand[] commands;
  private Object[] selectedDiscoveries;
}
