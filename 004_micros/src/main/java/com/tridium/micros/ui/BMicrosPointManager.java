/*
 * Presents a Workbench point manager for Micros proxy points, with fourteen fixed columns that the
 * constructor builds and the inner Model returns. The Model limits the types offered for new
 * points to those added by addBooleanPointTypes. The Controller gives every row of the new-point
 * edit the default name Room. Most columns follow a property path from the control point into its
 * proxy extension, and two of them reach properties declared only on BMicrosProxyExt.
 */
package com.tridium.micros.ui;

import com.tridium.micros.point.BMicrosProxyExt;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public final class BMicrosPointManager extends BPointManager
{

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////    
  
  @Override
  public Type getType() { return TYPE; } 
  public static final Type TYPE = Sys.loadType(BMicrosPointManager.class);

  static Lexicon lex = Lexicon.make(BMicrosDeviceManager.class); 

  
  public BMicrosPointManager() { initColumns(); }

  protected MgrModel makeModel()        { return new Model(this); }
  protected MgrController makeController() { return new Controller(this); }

  ///////////////////////////////////////////////////////////////////////////
// Model
  ///////////////////////////////////////////////////////////////////////////

  class Model extends PointModel
  {
    Model(BPointManager owner) { super(owner); }
    protected MgrColumn[] makeColumns() { return cols; }

    /**
     * Collects the candidate types into a raw list and copies them into a typed array. Only the
     * boolean point types from addBooleanPointTypes are offered, and an empty list gives a
     * zero-length array.
     */
    public MgrTypeInfo[] getNewTypes()
    {
      ArrayList cbl = new ArrayList();
      addBooleanPointTypes(cbl, false);
      return (MgrTypeInfo[])cbl.toArray(new MgrTypeInfo[cbl.size()]);
    }
  }
  
  class Controller extends PointController
  {
    Controller(BPointManager owner) { super(owner); }
    /**
     * Lets the superclass build the edit and returns a null result unchanged. Otherwise it sets
     * Room as the default name on each row, so every new point starts out named Room.
     */
    public MgrEdit promptForNew(Context cx) throws Exception
    {
      MgrEdit ed = super.promptForNew(cx);
      if (ed == null) return ed;
      MgrEditRow[] rows = ed.getRows();
      for(int i=0, size=rows.length; i<size; ++i)
        rows[i].setDefaultName("Room");
      return ed;
    }
  }  
  
  ///////////////////////////////////////////////////////////////////////////
// Columns
  ///////////////////////////////////////////////////////////////////////////
  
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
  MgrColumn colRoomNumber;
  MgrColumn colAutoName;             
  
  MgrColumn[] cols;     

  private final void initColumns()
  {    
    colPath = new MgrColumn.Path(2);  
    colName = new MgrColumn.Name();
    colType = new MgrColumn.Type();   
    colToString = new MgrColumn.ToString("Out", 0);    
    // Each PropPath walks its listed properties in turn, here from the point to its proxyExt and
    // then to the extension's enabled flag. The trailing number is passed to MgrColumn unchanged.
    colEnabled = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.enabled }, 3);         
    colFacets = new MgrColumn.PropPath(
        new Property[] { BControlPoint.facets }, 3);    
    colTuning = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.tuningPolicyName }, 2);                 
    colDeviceFacets = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.deviceFacets }, 3);  
    colConversion = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.conversion }, 3);  
    colFaultCause = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.faultCause }, 2);   
    colReadValue = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.readValue }, 2 );
    colWriteValue = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BProxyExt.writeValue }, 2 );  
    // This path and the next one read properties declared on BMicrosProxyExt rather than
    // BProxyExt, so they belong to points whose proxyExt is a BMicrosProxyExt.
    colRoomNumber = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BMicrosProxyExt.roomNumber }, 1 );
    colAutoName = new MgrColumn.PropPath(
        new Property[] { BControlPoint.proxyExt, BMicrosProxyExt.autoGenerateName }, 1 );          
    
    // The array order is the display order. The two Micros-specific columns sit right after Out,
    // ahead of the generic proxy extension columns.
    this.cols = new MgrColumn[] {colPath, colName, colType, 
                                 colToString, colAutoName, colRoomNumber, colEnabled, colFacets, colTuning,  
                                 colDeviceFacets, colConversion, colFaultCause, colReadValue, colWriteValue };
  } 

}
