/*
 * Presents a Workbench device manager for the Micros network that lists devices in six fixed
 * columns. The constructor builds the column array once. The inner Model returns that same array
 * from makeColumns, and the inner Controller returns an empty array from makeCommands. getNetwork
 * finds the owning network whether the view is showing a device folder or the network itself.
 */
package com.tridium.micros.ui;

import com.tridium.micros.BMicrosDevice;
import com.tridium.micros.BMicrosDeviceFolder;
import com.tridium.micros.BMicrosNetwork;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.gx.BImage;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public final class BMicrosDeviceManager extends BDeviceManager
{

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////    
  
  @Override
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BMicrosDeviceManager.class);

  static Lexicon lex = Lexicon.make(BMicrosDeviceManager.class); 
  
  static BImage stationIcon = BImage.make("module://icons/x16/device.png");
  
  /**
   * Returns the folder's network when the current value is a device folder, and the value itself
   * when it is a network. Any other current value, including none, gives null.
   */
  public BMicrosNetwork getNetwork() {
    BObject o = getCurrentValue();
    if (o instanceof BMicrosDeviceFolder) return (BMicrosNetwork)((BMicrosDeviceFolder)o).getNetwork();                                      
    if (o instanceof BMicrosNetwork) return (BMicrosNetwork)o;    
    return null;    
  }    


  /**
   * makeColumns returns the cols field filled here, so this has to run before the model asks for
   * its columns.
   */
  public BMicrosDeviceManager() { initColumns(); }

  protected MgrModel makeModel()        { return new Model(this); }
  protected MgrController makeController() { return new Controller(this); }


  /////////////////////////////////////////////////////////////////
// Columns
/////////////////////////////////////////////////////////////////

  class Model extends DeviceModel
  {    
    Model(BDeviceManager owner) { super(owner); }
    protected MgrColumn[] makeColumns() { return cols; }
  }
  
  class Controller extends DeviceController
  {
    Controller(BDeviceManager owner) { super(owner); }
    protected MgrController.IMgrCommand[] makeCommands() { return new MgrController.IMgrCommand[0]; }

  }  
  
  MgrColumn colName;
  MgrColumn colType;
  MgrColumn colDeviceExts;
  MgrColumn colStatus;
  MgrColumn colEnabled;
  MgrColumn colHealth;

  MgrColumn[] cols;     

  private final void initColumns()
  {
    colName = new MgrColumn.Name(); 
    colType = new MgrColumn.Type();
    // The column is built from a new BMicrosDevice instance, not from any device already shown in
    // the view.
    colDeviceExts = new DeviceExtsColumn(new BMicrosDevice()); 
    colStatus = new MgrColumn.Prop(BDevice.status);
    colEnabled = new MgrColumn.Prop(BDevice.enabled, 3);
    colHealth = new MgrColumn.Prop(BDevice.health, 0); 
    
    
    // The array order is the column order that the model reports.
    this.cols = new MgrColumn[] {colName, colType, colDeviceExts, colStatus, colEnabled, colHealth };
  }
}
