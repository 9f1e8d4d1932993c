/*
 * Workbench device manager for this driver. The constructor builds every column once and stores
 * the display set in cols; the inner Model returns that array from makeColumns, so the columns
 * exist only after initColumns has run. Controller adds nothing to DeviceController.
 */
package com.tridium.resolVBus.ui;

import com.tridium.resolVBus.BResolVBusDevice;

import javax.baja.driver.BDevice;
import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.driver.ui.device.DeviceController;
import javax.baja.driver.ui.device.DeviceExtsColumn;
import javax.baja.driver.ui.device.DeviceModel;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

/**
 * BResolVBusDeviceManager.
 *
 */
public class BResolVBusDeviceManager
  extends BDeviceManager
{    
  /*-
  class BResolVBusDeviceManager
  {
  }
  -*/

////////////////////////////////////////////////////////////////
// MgrTypeManager
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  static Lexicon lex = Lexicon.make(BResolVBusDeviceManager.class);

  /**
   * Both factories create inner-class instances bound to this manager, which is how Model reaches
   * the cols field.
   */
  protected MgrModel makeModel()      { return new Model(this); }
  protected MgrController makeController() { return new Controller(this); }

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////
  
  class Model
    extends DeviceModel
  {
    Model(BDeviceManager mgr)
    {
      super(mgr);
    }
   
    /**
     * Hands back the manager's own array, not a copy, so the order set in initColumns is the order
     * the model receives.
     */
    protected MgrColumn[] makeColumns() 
    { 
      return cols;
    }
  }                     

  class Controller
    extends DeviceController
  {   
    Controller(BDeviceManager mgr) {super(mgr); }
  }
 
////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////                                   
  
  MgrColumn colName;
  MgrColumn colType;
  MgrColumn colDeviceExts;
  MgrColumn colStatus;
  MgrColumn colEnabled;
  MgrColumn colHealth;
  MgrColumn colAddress;
  MgrColumn colAddressHex;
  
  MgrColumn[] cols;                 
  
  private final void initColumns()                     
  {
    colName          = new MgrColumn.Name(); 
    colType          = new MgrColumn.Type();  
    // A new BResolVBusDevice is built only to give the column an instance of this driver's device
    // type.
    colDeviceExts    = new DeviceExtsColumn(new BResolVBusDevice());
    colStatus        = new MgrColumn.Prop(BDevice.status);  
    // The trailing int is the flags argument of MgrColumn.Prop; each value is passed through as
    // written.
    colEnabled       = new MgrColumn.Prop(BDevice.enabled, 3);
    colHealth        = new MgrColumn.Prop(BDevice.health, 0); 
    colAddress       = new MgrColumn.Prop(BResolVBusDevice.address, 2);
    colAddressHex    = new MgrColumn.Prop(BResolVBusDevice.addressHex, 1);
 
    // Order here fixes column order: addressHex sits between the device extension column and
    // status.
    cols = new MgrColumn[]
      {
       colName,
       colType,
       colDeviceExts,
       colAddressHex,       
       colStatus,
       colEnabled,
       colHealth
      };
  }

  public BResolVBusDeviceManager()
  {             
    super();
    // Must follow super(); cols stays null until this call, and makeColumns returns whatever cols
    // holds.
    initColumns();
   }  
  
  ///////////////////////////////////////////////////////////////
  // Fox
  //////////////////////////////////////////////////////////////  
  
  public static final Type TYPE = Sys.loadType(BResolVBusDeviceManager.class);


}
