/*
 * Workbench point manager for a BACnet device whose points come from an EDE configuration.
 * Discover asks the user for a configuration, stamps it with the viewed device's instance number,
 * submits a point discovery job through the EDE service and hands that job to the learn side. When
 * a discovered row is added, the learn side turns it into a control point with a BACnet proxy
 * extension aimed at the row's object, property and array index, and gives it the row's facets.
 * getDevice ties the two together by walking up from the loaded value.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnetEde.BEdeConfig;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.job.BJob;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;

/**
 * Point manager of a BACnet device whose points are discovered from an EDE file
 * (see EdePointLearn and BPointDiscoveryJob).
 */
public class BEdeBacnetPointManager
  extends BPointManager
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdeBacnetPointManager.class);

  protected MgrController makeController() { return new Controller(this); }
  protected MgrLearn makeLearn() { return new Learn(this); }

  /** The device whose points are viewed. */
  public BBacnetDevice getDevice()
  {
    // The parent chain is walked from the loaded value, so the manager finds its device whether it
    // is loaded on the device itself or on a component below it; a value that is not a BComplex,
    // or a chain with no BBacnetDevice, gives null.
    BObject v = getCurrentValue();
    for (BComplex c = v instanceof BComplex ? (BComplex)v : null; c != null; c = c.getParent())
      if (c instanceof BBacnetDevice) return (BBacnetDevice)c;
    return null;
  }

  class Learn
    extends EdePointLearn
  {
    Learn(BEdeBacnetPointManager manager) { super(manager); }

    public void toRow(Object dis, MgrEditRow row)
    {
      // Escaping turns characters not allowed in a slot name into an escaped form, so any EDE
      // object name can become the point's name.
      row.setName(SlotPath.escape(lr(dis).getObjectName()));
      BBacnetProxyExt ext = new BBacnetProxyExt();
      ext.setObjectId(lr(dis).getObjectId());
      // Object id, property id and array index together name the single BACnet value the new
      // point's proxy extension reads.
      ext.setPropertyId(BBacnetPropertyIdentifier.make(lr(dis).getPropertyIdentifier()));
      ext.setPropertyArrayIndex(lr(dis).getPropertyArrayIndex());
      ((BControlPoint)row.getTarget()).setProxyExt(ext);
      // The facets cell is saved to the new point over its default facets.
      for (MgrColumn c : row.getColumns())
        if (c instanceof MgrColumn.PropPath && ((MgrColumn.PropPath)c).getPath()[0] == BControlPoint.facets) row.setCell(c, lr(dis).getFacets());
    }
  }

  class Controller
    extends PointController
  {
    Controller(BEdeBacnetPointManager manager) { super(manager); }

    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      // The base discovery runs first, and the licence check comes before any dialog is shown, so
      // a failing check ends discovery without asking for a configuration.
      super.doDiscover(cx);
      BWbEdeService.checkLicense();
      BEdeConfigSelector content = new BEdeConfigSelector();
      // Only a dialog result of 1 goes on to start a job; any other result returns null with no
      // job.
      if (BDialog.open(getManager(), "EDE Point Discovery", content, 3) == 1)
      {
        BEdeConfig config = content.getSelectedConfig();
        if (config == null)
          throw new BajaRuntimeException("No configuration selected. Please select a configuration to process EDE.");
        BBacnetDevice device = getDevice();
        // The job takes the points of the viewed device's instance.
        config.setDeviceObjInstance(device.getConfig().getDeviceObject().getObjectId().getInstanceNumber());
        // The service returns an ord; resolving it gives the job, which is registered for
        // component events and handed to the learn side so its rows can be shown.
        BJob job = (BJob)BWbEdeService.getService().submitPointDiscovery(config, device, cx).get();
        registerForComponentEvents(job);
        getLearn().setJob(job);
      }
      return null;
    }
  }
}
