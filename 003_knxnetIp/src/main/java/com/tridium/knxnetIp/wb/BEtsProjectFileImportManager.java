/*
 * Provides a workbench manager that lists imported ETS project files and offers an import command
 * instead of device learning. When a value loads, it first runs the data-definition check dialog,
 * then refreshes the commands; doLoadValueAsync performs the base load. The controller enables
 * import only when discovery is enabled and the data definitions report good integrity, and on
 * import moves the discover pane to the top before passing control to
 * ImportEtsProjectFilesController. The learn part has no columns or rows, and the model shows
 * properties of BImportedEtsProjectFile.
 */
package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.ui.BCheckDataDefsDialog;
import com.tridium.knxnetIp.ui.ICheckDataDefsDialogClient;
import com.tridium.knxnetIp.util.CatchAll;

import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public final class BEtsProjectFileImportManager
  extends BAbstractManager
  implements IImportEtsProjectFilesManager, ICheckDataDefsDialogClient
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEtsProjectFileImportManager.class);
  private final static Log log = Log.getLog(TYPE.getModule().getModuleName() + ".etsProjectFileImportManager");
  
  private static final Lexicon lex = Lexicon.make(TYPE.getModule().getModuleName());
  
  ////////////////////////////////////////////////////////////////
  // Methods
  ////////////////////////////////////////////////////////////////

  public final void deactivated()
  {
    super.deactivated();
    EtsProjectFileImportLearn l = (EtsProjectFileImportLearn)getLearn();
    if (l != null)
    {
      BJob j = l.getJob();
      if (j != null)
      {
        if (j.getJobState().isRunning())
        {
          j.cancel();
        }
        j.dispose();
      }
    }
  }
  
  protected final MgrController makeController()
  {
    return new EtsProjectFileImportController(this);
  }

  protected final MgrLearn makeLearn()
  {
    return new EtsProjectFileImportLearn(this);
  }

  protected final MgrModel makeModel() 
  { 
    return new EtsProjectFileImportModel(this);
  }

  /**
   * Left empty because this manager has no discovered rows.
   */
  public final void clearDiscoveredRows()
  {
  }
 
  /**
   * Runs the data-definition check through BCheckDataDefsDialog with this manager as its client,
   * and times it when trace logging is on.
   */
  public final void doLoadValue(BObject value, Context cx)
  {
        try
        {
          long start = System.currentTimeMillis();
          BCheckDataDefsDialog.doCheckDataDefs(this, value, cx);
          if (log.isTraceOn())
          {
            System.out.println("BEtsProjectFileImportManager.doLoadValue(...)" + 
              " Total: " + (System.currentTimeMillis() - start));
          }
            
          // Refreshes commands after the check so the import command reflects the current
          // data-definition integrity.
          EtsProjectFileImportController c = (EtsProjectFileImportController)getController();
          c.updateCommands(); 
        }
        catch (Throwable t)
        {
          // Any Throwable, including errors, is passed to CatchAll instead of leaving this method.
          CatchAll.throwable(t);
        }
  }
  
  /**
   * No KNX network is tied to this manager, so null is returned.
   */
  public final BKnxNetwork getNetwork()
  {
    return null;
  }
  
  /**
   * Performs the base class load, which doLoadValue skips; elapsed time is printed when trace
   * logging is on.
   */
  public final void doLoadValueAsync(BObject value, Context cx)
  {
    long start = System.currentTimeMillis();
    super.doLoadValue(value, cx);
    if (log.isTraceOn())
    {
      System.out.println("BEtsProjectFileImportManager.doLoadValueAsync: " + 
        (System.currentTimeMillis() - start));
    }
  }

  ////////////////////////////////////////////////////////////////
  // EtsProjectFileImportController 
  ////////////////////////////////////////////////////////////////
  
  final class EtsProjectFileImportController
    extends MgrController
  {
    final BEtsProjectFileImportManager owner;
    public EtsProjectFileImportController(BEtsProjectFileImportManager owner)
    {
      super(owner);
      this.owner = owner;
      
      importCommand = new ImportCommand(owner);
      importCommand.setFlags(7);
    }

    /**
     * Only two commands are shown: import and the inherited cancel.
     */
    protected final IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[] {
        importCommand,
        cancel,
      };
    }

    public final CommandArtifact doImport(Context cx)
      throws Exception
    {
      // If the top slot is empty, the discover pane is moved from the left side of the split pane
      // into the top slot, so it is there before the import starts.
      BWidget w = ((BEdgePane)getManager().getContent()).getTop();
      if (w == null || w instanceof BNullWidget)
      {
        // move the discover pane from the split pane's left side to the top
        w = ((BEdgePane)getManager().getContent()).getCenter();
        if (w instanceof BSplitPane)
        {
          // Assumes the split pane's first widget is an edge pane whose top is a border pane;
          // other layouts throw a ClassCastException.
          BEdgePane leftPane = (BEdgePane)((BSplitPane)w).getWidget1();
          BBorderPane discoverPane = (BBorderPane)leftPane.getTop();
          leftPane.setTop(new BNullWidget());
          ((BEdgePane)getManager().getContent()).setTop(discoverPane);
        }
      }

      // The import itself is done by ImportEtsProjectFilesController with this manager and a fixed
      // title.
      ImportEtsProjectFilesController ctlr = new ImportEtsProjectFilesController();
      CommandArtifact ca =
        ctlr.doImport(getManager(), "Import an ETS project file", true, cx); 
      
      
      
      return ca;
    }

    public final void updateCommands()
    {
      super.updateCommands();
      // Import needs both an enabled discover command and good data-definition integrity; for
      // example, if integrity is bad, import stays disabled even while discover is enabled.
      boolean enable = discover.isEnabled() &&
        BKnxWbService.getService().getKnxDataDefs().isDataIntegrityGood(false);
      
      importCommand.setEnabled(enable);
    }
    
    final class ImportCommand
      extends MgrCommand
    {
      final EtsProjectFileImportController owner;
      ImportCommand(BWidget target)
      {
        super(target, lex, "import");
        owner = EtsProjectFileImportController.this;
      }
      public final CommandArtifact doInvoke()
        throws Exception
      {
        // Invoked without a context, so doImport passes null on to the import controller.
        return owner.doImport(null);
      }
    }

    public final MgrController.MgrCommand importCommand;
  }
  
  ////////////////////////////////////////////////////////////////
  // EtsProjectFileImportLearn
  ////////////////////////////////////////////////////////////////
  
  class EtsProjectFileImportLearn
    extends MgrLearn
  {
    final BEtsProjectFileImportManager owner;
    public EtsProjectFileImportLearn(BEtsProjectFileImportManager owner)
    {
      super(owner);
      this.owner = owner;
    }

    public void jobComplete(BJob job)
    {
      super.jobComplete(job);
    }

    protected MgrColumn[] makeColumns()
    {
      // No learn columns, since this manager does no discovery.
      return new MgrColumn[]{};
    }

    public MgrTypeInfo[] toTypes(Object jobOb) 
      throws Exception
    {
      // Returns null because no learn job produces types here.
      return null;
    }

    public void toRow(Object jobOb, MgrEditRow row) 
      throws Exception
    {
    }
  }

  ////////////////////////////////////////////////////////////////
  // EtsProjectFileImportModel
  ////////////////////////////////////////////////////////////////
  
  class EtsProjectFileImportModel
    extends MgrModel
  {
    final BEtsProjectFileImportManager owner;
    public EtsProjectFileImportModel(BEtsProjectFileImportManager owner)
    {
      super(owner);
      this.owner = owner;
    }

    /**
     * One row per imported ETS project file, showing its name and its verification, import and
     * group-address details.
     */
    protected MgrColumn[] makeColumns()
    {
      return new MgrColumn[]
      {
        new MgrColumn.Name(), 
        new MgrColumn.Prop(BImportedEtsProjectFile.checkForSourceFileChanges, 2),
        new MgrColumn.Prop(BImportedEtsProjectFile.lastVerifiedTime, 2),
        new MgrColumn.Prop(BImportedEtsProjectFile.lastVerificationResult),
        new MgrColumn.Prop(BImportedEtsProjectFile.importState),
        new MgrColumn.Prop(BImportedEtsProjectFile.lastImportedFileModificationTime),
        new MgrColumn.Prop(BImportedEtsProjectFile.etsNamespace),
        new MgrColumn.Prop(BImportedEtsProjectFile.groupAddressStyle),
        new MgrColumn.Prop(BImportedEtsProjectFile.groupAddressCount),
        new MgrColumn.Prop(BImportedEtsProjectFile.maxGroupDepth),
      };
    }
  }
}
