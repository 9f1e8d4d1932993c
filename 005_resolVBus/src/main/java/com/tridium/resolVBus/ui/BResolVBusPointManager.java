/*
 * Workbench point manager for this driver, built like the device manager: the constructor fills
 * the column fields and the cols array once, and the inner Model returns that array. Most columns
 * are PropPath columns that step from a control point into its proxy extension before reading a
 * slot, and one of them reaches the driver's own index property.
 */
package com.tridium.resolVBus.ui;

import com.tridium.resolVBus.point.BResolVBusProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

/**
 * BPointManager Extension.
 *
 */
public class BResolVBusPointManager
  extends BPointManager
{   

  /*-
  class BResolVBusPointManager
  {
  }
  -*/ 

////////////////////////////////////////////////////////////////
// MgrTypeManager
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; } 

  /**
   * Built from BResolVBusDeviceManager's class, so both managers draw on one lexicon.
   */
  static Lexicon lex = Lexicon.make(BResolVBusDeviceManager.class);

  protected MgrModel makeModel()      { return new Model(this); } 
  protected MgrController makeController() { return new Controller(this); }

////////////////////////////////////////////////////////////////
// Model
////////////////////////////////////////////////////////////////
  
  class Model
    extends PointModel
  {
    Model(BPointManager mgr)
    {
      super(mgr);
    }
   
    /**
     * Returns the shared cols array itself; its order is set in initColumns.
     */
    protected MgrColumn[] makeColumns() 
    { 
      return cols;
    }
  }                     

  class Controller 
  extends PointController
  {   
    Controller(BPointManager mgr) {super(mgr); }
  }

////////////////////////////////////////////////////////////////
// Columns
////////////////////////////////////////////////////////////////                                   
  
  MgrColumn colPath;
  MgrColumn colName;
  MgrColumn colType;    
  MgrColumn colToString;
  MgrColumn colEnabled;     
  MgrColumn colFacets;
  MgrColumn colTuning;
  MgrColumn colDeviceFacets;       
  MgrColumn colConversion;
  MgrColumn colFaultCause;
  MgrColumn colReadValue;
  MgrColumn colWriteValue; 
  MgrColumn colIndex; 
  
  MgrColumn[] cols;                 
  
  private final void initColumns()                     
  {
    colPath        = new MgrColumn.Path(2);
    colName        = new MgrColumn.Name(); 
    colType        = new MgrColumn.Type();      
    // Column showing the point's string form under the label "Out"; the 0 is its flags argument.
    colToString    = new MgrColumn.ToString("Out", 0); 
    // Property chain: first BControlPoint.proxyExt on the point, then BProxyExt.enabled on the
    // extension that step yields.
    colEnabled     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.enabled},  3); 
    // Only one step: facets are read from the control point itself, not from its proxy extension.
    colFacets      = new MgrColumn.PropPath(new Property[] { BControlPoint.facets }, 3); 
    colTuning      = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.tuningPolicyName}, 1); 
    colDeviceFacets     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.deviceFacets } , 3);
    colConversion     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.conversion } , 3);
    colFaultCause     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.faultCause } , 2);
    colReadValue     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.readValue } , 2); 
    colWriteValue     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BProxyExt.writeValue } , 2);
    // Reads the driver-specific index slot from the proxy extension; on a BResolVBusProxyExt it
    // defaults to 9.
    colIndex     = new MgrColumn.PropPath(new Property[] { BControlPoint.proxyExt, BResolVBusProxyExt.index } , 1);    

    // Array order is display order: index follows the Out text column, ahead of the generic
    // proxy-extension columns.
    cols = new MgrColumn[]
      { 
       colPath,
       colName,
       colType,
       colToString,
       colIndex,
       colEnabled,
       colFacets,
       colTuning,
       colDeviceFacets,
       colConversion,
       colFaultCause,
       colReadValue,
       colWriteValue,

      };
  }

  public BResolVBusPointManager()
  {             
    super();
    // cols is null until initColumns runs here after super(), and makeColumns returns it as is.
    initColumns();
   }  
  
  ///////////////////////////////////////////////////////////////
  // Fox
  ///////////////////////////////////////////////////////////////  

  public static final Type TYPE = Sys.loadType(BResolVBusPointManager.class);
}
