/*
 * Discovers BACnet devices from a chosen EDE configuration rather than from the live network, and
 * shows them in a learn table with an added key name column. Controller.doDiscover asks the user
 * for a configuration and submits a device discovery job through the EDE workbench service. It
 * then stores the job in the manager's job field, registers for its component events and hands it
 * to the job bar and the learn pane. handleComponentEvent waits for that job to complete, then
 * Learn.jobComplete fills the learn table from the job's discovery device children. When
 * discovered rows are added, Model.addInstances gives each new device the EDE record's key name as
 * its display name.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnet.job.BDiscoveryDevice;
import com.tridium.bacnet.ui.device.BBacnetDeviceManager;
import com.tridium.bacnet.ui.device.BacnetDeviceController;
import com.tridium.bacnet.ui.device.BacnetDeviceLearn;
import com.tridium.bacnet.ui.device.BacnetDeviceModel;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.jobs.BDeviceDiscoveryJob;
import com.tridium.bacnetEde.jobs.BEdeDiscoveryDevice;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.BFormat;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.tool.WbServiceManager;

/**
 * BEdeBacnetDeviceManager
 *
 */
public class BEdeBacnetDeviceManager
    extends BBacnetDeviceManager
{

  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdeBacnetDeviceManager.class);

  /**
   * These factories replace the base manager's model, controller and learn with the inner EDE
   * classes, so adding, discovering and learning all go through the code below.
   */
  protected MgrModel makeModel() { return new Model(this); }
  protected MgrController makeController() { return new Controller(this); }
  protected MgrLearn makeLearn() { return new Learn(this); }

  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Discover
  ///////////////////////////////////////////////////////////////////////////

  public void started()
    throws Exception
  {
    super.started();

    // The EDE workbench service is started here if it is not already running, because doDiscover
    // later gets that service to submit the discovery job.
    WbServiceManager manager = BWbEdeService.getManager();
    if (!manager.isRunning(BWbEdeService.TYPE.getTypeInfo()))
    {
      manager.start(BWbEdeService.TYPE.getTypeInfo());
    }


  }
  public void handleComponentEvent(BComponentEvent e)
  {

    // Only events whose source is a device discovery job are acted on; events from any other
    // component pass through this method with no effect.
    if (e.getSourceComponent().getType().is(BDeviceDiscoveryJob.TYPE))
    {
      BJob job = (BJob)e.getSourceComponent();
      // On completion the learn pane is flagged and then given the job, so its rows are filled
      // from the job's results.
      if (job.getJobState().isComplete())
      {
        ((Learn)getLearn()).setJobComplete(true);
        bacLearn().jobComplete(job);
      }
    }
  }

  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  MgrColumn colKeyname  = new MgrColumn.PropPath(new Property[]{BEdeDiscoveryDevice.EdeRecord, BEdeRecord.keyName});

  /**
   * Assigned by Controller.doDiscover; while it is null, updateCommands enables discover and
   * disables cancel.
   */
  BJob job;
/*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Learn
  ///////////////////////////////////////////////////////////////////////////

  public class Learn
    extends BacnetDeviceLearn
  {
    public Learn(BBacnetDeviceManager manager)
    {
      super(manager);
    }
    public boolean getJobComplete(){return jobComplete;};
    public void setJobComplete(boolean complete){jobComplete = complete;};

    public void jobComplete(BJob job)
    {
      if (job instanceof BDeviceDiscoveryJob)
      {
        // The job's children are loaded one level deep before getChildren reads the discovered
        // devices from it.
        job.lease(1);
        BDiscoveryDevice[] lastLearn = (BDiscoveryDevice[])job.getChildren(BDiscoveryDevice.class);
        updateRoots(lastLearn);
      }
    }
    protected MgrColumn[] makeColumns()
    {
      // The key name column goes after every base column; with 5 base columns the array has 6
      // entries and the key name sits at index 5.
      MgrColumn [] bacnetNetworkCols = super.makeColumns();
      MgrColumn[] newCols = new MgrColumn[bacnetNetworkCols.length + 1];

      System.arraycopy(bacnetNetworkCols, 0, newCols, 0 ,bacnetNetworkCols.length);
      newCols[bacnetNetworkCols.length] = colKeyname;

      return newCols;
    }
  }


  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Model
  ///////////////////////////////////////////////////////////////////////////

  public class Model
      extends BacnetDeviceModel
  {
    public Model(BBacnetDeviceManager manager) { super(manager); }

    public CommandArtifact addInstances(MgrEditRow[] rows, Context cx)
      throws Exception
    {
      CommandArtifact ret = super.addInstances(rows, cx);

      // With no rows, only the base add runs and the display name pass is skipped.
      if (rows.length > 0)
      {
        BComponent parent = (BComponent)getManager().getCurrentValue();

        parent.lease();

        for (int i = 0; i < rows.length; i++)
        {
          BEdeDiscoveryDevice disc =
            (BEdeDiscoveryDevice)rows[i].getDiscovery();


          BEdeRecord record = disc.getEdeRecord();
          String objectName =  record.getObjectName();
          // The added device is looked up by the escaped EDE object name. If no child has that
          // name, or the child is not a BDevice, that row's display name is left as it is.
          String slotName   =  SlotPath.escape(objectName);
          BValue instance   =  parent.get(slotName);

          if (instance != null && instance.getType().is(BDevice.TYPE))
          {
            BDevice dev = (BDevice)instance;
            Property propertyInParent = dev.getPropertyInParent();


            String keyName      =  record.getKeyName();

            // The key name from the EDE record becomes the display name of the device's slot in
            // the parent.
            parent.setDisplayName(propertyInParent,
                                  BFormat.make(keyName),
                                  cx );
          }
        }
      }
      return ret;
    }
  }


  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Controller
  ///////////////////////////////////////////////////////////////////////////

  private class Controller
    extends BacnetDeviceController
  {
    public Controller(BBacnetDeviceManager manager) { super(manager); }

    public void updateCommands()
    {
      // Cancel is enabled only while a job runs, and discover only when no job exists or the last
      // one has stopped.
      cancel.setEnabled(job != null && job.getJobState().isRunning());
      discover.setEnabled(job == null || !job.getJobState().isRunning());
    }
    protected IMgrCommand[] makeCommands()
    {
      return new IMgrCommand[]
      {
        newCommand,
        edit,
        learnMode, discover, cancel,
        add,
      };
    }

    /** Make action bar buttons and menu items. */
    public BWidget makeActionBar()
    {
      IMgrCommand[] cmds = makeCommands();
      return makeActionPane(cmds);
    }

    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      // Learn mode is switched on and the license is checked before the configuration dialog
      // opens.
      learnMode.setSelected(true);
      BWbEdeService.checkLicense();
      BEdeConfigSelector content = new BEdeConfigSelector();
      int result = BDialog.open(getManager(),
                                "EDE Device Discovery",
                                content,
                                3);
      // Only a dialog result of 1 submits a job; any other result returns null with nothing
      // submitted.
      if (result == 1)
      {
        try
        {
          BEdeConfig config = content.getSelectedConfig();
          // A missing selection throws here, and the catch below wraps it again in a
          // BajaRuntimeException.
          if(config == null)
            throw new BajaRuntimeException("No configuration selected. Please select a configuration to process EDE.");
          
          BBacnetNetwork network = BEdeBacnetDeviceManager.this.getNetwork();
          BWbEdeService service = BWbEdeService.getService();
          BOrd jobOrd = service.submitDeviceDiscovery(config, network, cx);
          // The new job is kept in the manager's job field, so updateCommands sees it.
          job = (BJob)jobOrd.get();
          job.lease();
          // Registering for the job's component events is what lets handleComponentEvent see the
          // job complete.
          BEdeBacnetDeviceManager.this.registerForComponentEvents(job);
          BEdeBacnetDeviceManager.this.getJobBar().load(job);
          BEdeBacnetDeviceManager.this.getLearn().setJob(job);
        }
        catch (Exception e)
        {
          throw new BajaRuntimeException(e);
        }
      }
      return null;
    }

  }
}
