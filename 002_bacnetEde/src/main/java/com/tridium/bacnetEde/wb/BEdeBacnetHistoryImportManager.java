/*
 * Discovers trend logs from a chosen EDE configuration for one BACnet device, and turns them into
 * history import rows. Controller.doDiscover asks for a configuration, writes the device object's
 * instance number into it, submits a history import discovery job through the EDE service and
 * hands the job to the learn pane. Learn.jobComplete then lists the job's discovery log children.
 * Learn.toRow and toTypes map each log to a row and to its import type, and isExisting pairs logs
 * with existing imports by object id. The columns both Learn and Model use are built once in
 * initFields, when the manager is constructed.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnet.history.BBacnetHistoryDeviceExt;
import com.tridium.bacnet.history.BBacnetHistoryImport;
import com.tridium.bacnet.history.BBacnetTrendLogMultipleImport;
import com.tridium.bacnet.ui.history.TrendLogLearn;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.jobs.BEdeDiscoveryLog;
import com.tridium.driver.util.StringUtil;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.driver.ui.history.ArchiveManagerController;
import javax.baja.driver.ui.history.BHistoryImportManager;
import javax.baja.driver.ui.history.ImportModel;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.timezone.BTimeZone;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;
import javax.baja.util.Array;
import javax.baja.util.BTypeSpec;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BEdeBacnetHistoryImportManager
 *
 */
public class BEdeBacnetHistoryImportManager
    extends BHistoryImportManager
{

  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Type
  ///////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdeBacnetHistoryImportManager.class);

  public MgrController makeController() { return new Controller(this); }

  protected MgrLearn makeLearn() { return new Learn(this); }
  protected ImportModel makeImportModel() { return new Model(this); }

  /**
   * Returns the deviceExt field when it is set; otherwise it casts the manager's current value,
   * which must then be a BACnet history device extension.
   */
  public BBacnetHistoryDeviceExt getDeviceExt()
  {
    return deviceExt != null  ?  deviceExt :
        (BBacnetHistoryDeviceExt)getCurrentValue();
  }

  /**
   * The BACnet device is reached through the history device extension, so it depends on
   * getDeviceExt.
   */
  public BBacnetDevice getDevice(){ return (BBacnetDevice)getDeviceExt().getDevice();}

  /**
   * Each discovered log gets exactly one import type. A trend log multiple object type (27) maps
   * to a trend log multiple import, and every other object type maps to a plain history import.
   */
  protected MgrTypeInfo[] myTypes(Object dis)
  {
     MgrTypeInfo[] types = null;

     // 27 is the trend log multiple object type
     if(((BEdeDiscoveryLog)dis).getObjectId().getObjectType() == 27)
        types = MgrTypeInfo.makeArray(BBacnetTrendLogMultipleImport.TYPE);
     else
        types = MgrTypeInfo.makeArray(BBacnetHistoryImport.TYPE);


    // Any entry whose name matches the default type, ignoring case, is swapped to index 0. The
    // search starts at index 1 because an entry already at index 0 needs no move.
    String defaultType = MgrTypeInfo.make(getDefaultType()).toString();
    if (types.length > 0)
    {
      for (int i = 1; i < types.length; i++)
      {
        if (types[i].toString().equalsIgnoreCase(defaultType))
        {
          //swap default type to be first in list in case there are more than one
          swap(types, 0, i);
          break;
        }
      }
    }

    return types;
  }

  protected Type getDefaultType() { return BBacnetHistoryImport.TYPE; }



  private final void swap(Object[] types, int i, int j)
  {
    Object temp = types[i];
    types[i] = types[j];
    types[j] = temp;
  }

  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Fields
  ///////////////////////////////////////////////////////////////////////////

  private BBacnetHistoryDeviceExt deviceExt;

  /**
   * Supplies the display text for the time zone column built in Model.makeColumns.
   */
  private static Lexicon lexDriver = Lexicon.make("driver");

  /**
   * These columns are created in initFields. Learn.toRow sets cells on these same column objects,
   * and Model.makeColumns places them in the table.
   */
  MgrColumn objectIdCol;

  MgrColumn localHistoryNameFormatCol;

  MgrColumn localHistoryNameCol;

  MgrColumn discHistTypeCol;

  MgrColumn alwaysByTimeCol;
/*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Learn
  ///////////////////////////////////////////////////////////////////////////

  class Learn
    extends TrendLogLearn
  {
    public Learn(BEdeBacnetHistoryImportManager manager) { super(manager); }

    /**
     * A database component counts as existing for a discovered log when the two object ids are
     * equal; the component is cast to a history import first.
     */
    public boolean isExisting(Object dis, BComponent db)
    {
      return  ((BBacnetHistoryImport)db).getObjectId().equals(disc(dis).getObjectId());
    }
    /**
     * Returning true for every pair leaves isExisting as the only test of whether a log and an
     * import belong together.
     */
    public boolean isMatchable(Object dis, BComponent db)
    {
      return true;

    }



    public MgrTypeInfo[] toTypes(Object dis){ return BEdeBacnetHistoryImportManager.this.myTypes(dis); }

    public void toRow(Object dis, MgrEditRow row)
      throws Exception
    {
      // The row's slot name is the log's object name, escaped so that it is a valid slot path
      // name.
      row.setName(SlotPath.escape(disc(dis).getObjectName()));
      row.setCell(BEdeBacnetHistoryImportManager.this.objectIdCol, (disc(dis).getObjectId()));

      // New rows start with the history import's default local history name format.
      BValue fmt = BBacnetHistoryImport.localHistoryNameFormat.getDefaultValue();
      row.setCell(BEdeBacnetHistoryImportManager.this.localHistoryNameFormatCol, fmt);

      // The discovered data type string fills the discovery history type column.
      row.setCell(BEdeBacnetHistoryImportManager.this.discHistTypeCol, (BString.make(disc(dis).getDataType())));
    }

    /** Callback when job completes */
    public void jobComplete(BJob job)
    {
      // The job's discovery log children become the roots of the learn table.
      BEdeDiscoveryLog[] lastLearn = (BEdeDiscoveryLog[])job.getChildren(BEdeDiscoveryLog.class);
      updateRoots(lastLearn);
    }
  }
  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Model
  ///////////////////////////////////////////////////////////////////////////

  class Model
    extends ImportModel
  {
    public Model(BEdeBacnetHistoryImportManager manager){super(manager);}

    protected MgrColumn[] makeColumns()
    {
      // For N base columns the table has N+6. Index 0 keeps the icon and index 1 gets a Type
      // column. Base columns 1..N-1 are copied to indexes 2..N, and then index 2 is overwritten
      // with the object id column. The last five slots start at N+1, so they never overlap the
      // copy. With N=4 that gives 10 columns: the time zone column at 5 and always-by-time at 9.
      MgrColumn[] trendLogLrnModCols = super.makeColumns();
      MgrColumn[] newCols = new MgrColumn[trendLogLrnModCols.length + 6];

      newCols[0] = trendLogLrnModCols[0]; //icon column
      newCols[1] = new MgrColumn.Type();  //type column
      System.arraycopy(trendLogLrnModCols, 1, newCols, 2, trendLogLrnModCols.length - 1);
      newCols[2] = BEdeBacnetHistoryImportManager.this.objectIdCol;
      newCols[newCols.length - 5] = new TimeZoneConfigColumn("timeZone",
                                                             BEdeBacnetHistoryImportManager.lexDriver.getText("HistoryConfig.timeZone"),
                                                             3,
                                                             BTimeZone.DEFAULT);
      newCols[newCols.length - 4] = BEdeBacnetHistoryImportManager.this.localHistoryNameFormatCol;
      newCols[newCols.length - 3] = BEdeBacnetHistoryImportManager.this.localHistoryNameCol;
      newCols[newCols.length - 2] = BEdeBacnetHistoryImportManager.this.discHistTypeCol;
      newCols[newCols.length - 1] = BEdeBacnetHistoryImportManager.this.alwaysByTimeCol;

      return newCols;
    }
    public javax.baja.sys.Type[] getIncludeTypes()
    {
      // Only history import components are listed in the database table.
      return new javax.baja.sys.Type[] { BBacnetHistoryImport.TYPE };
    }

    public MgrTypeInfo[] getNewTypes()
    {
      // The device extension's import types string is split on ';', and each piece is parsed as a
      // type spec; two pieces therefore give two types that can be created new.
      Array ret = new Array(TypeInfo.class);
      BString blist  = BEdeBacnetHistoryImportManager.this.getDeviceExt().getImportTypes();
      String[] infos = StringUtil.getStringArray(blist.getString(), ";");
      for(int i=0; i<infos.length; i++)
        ret.add(BTypeSpec.make(infos[i]).getTypeInfo());
      return MgrTypeInfo.makeArray((TypeInfo[])ret.trim());
    }
  }
  /*
/*
/*///////////////////////////////////////////////////////////////////////////
  // Controller
  ///////////////////////////////////////////////////////////////////////////

  class Controller
      extends ArchiveManagerController
  {
    public Controller(BEdeBacnetHistoryImportManager manager)
    {
      super(manager);
      cancel.setFlags(7);
    }

    public CommandArtifact doDiscover(Context cx)
      throws Exception
    {
      // The base discover runs first, then the license check, and only after that does the
      // configuration dialog open.
      super.doDiscover(cx);
      BWbEdeService.checkLicense();
      BEdeConfigSelector content = new BEdeConfigSelector();
      int result = BDialog.open(getManager(),
                                "EDE File Chooser",
                                content,
                                3);
      if (result == 1)
      {
        BEdeConfig config = content.getSelectedConfig();
        BWbEdeService service = BWbEdeService.getService();
        // A missing selection throws before any device data is read or any job is submitted.
        if(config == null)
          throw new BajaRuntimeException("No configuration selected. Please select a configuration to process EDE.");
        BBacnetDevice device = BEdeBacnetHistoryImportManager.this.getDevice();
        // The device, its config extension and its device object are each leased before the object
        // id is read from the device object.
        device.lease();
        BBacnetConfigDeviceExt deviceConfig = device.getConfig();
        deviceConfig.lease();
        BBacnetDeviceObject deviceObject = deviceConfig.getDeviceObject();
        deviceObject.lease();
        // The device object's instance number is written into the chosen configuration before the
        // job is submitted with it.
        int id = deviceObject.getObjectId().getInstanceNumber();
        config.setDeviceObjInstance(id);
        BOrd jobOrd = service.submitHistoryImportDiscovery(config, device,  cx);
        BJob job = (BJob)jobOrd.get();
        job.lease();
        // Registering for the job's events and setting it on the learn pane lets the table fill
        // when the job completes.
        BEdeBacnetHistoryImportManager.this.registerForComponentEvents(job);
        BEdeBacnetHistoryImportManager.this.getLearn().setJob(job);
      }
      return null;
    }
   }

  /**
   * Shows a string property with slot path escapes removed, so an escaped local history name is
   * displayed in readable form.
   */
  public static class LocalHistoryNameCol extends MgrColumn.Prop
  {
    public LocalHistoryNameCol(Property prop, int flags)
    {
      super(prop.getDefaultDisplayName(null), prop, flags);
      this.prop = prop;
    }

    Property prop;

    public Object get(Object row)
    {
      BComplex complex = (BComplex)row;
      // The property value is read from the row component as a string and then unescaped.
      String val = complex.get(prop).toString();
      return SlotPath.unescape(val);
    }

    public String toDisplayString(Object row, Object value, Context cx)
    {
      String s = value.toString();
      return SlotPath.unescape(s);
    }
  }

  /**
   * Config column that edits the time zone with the time zone selection field editor.
   *
   */
  private static class TimeZoneConfigColumn extends ImportModel.ConfigColumn
    {
      public TimeZoneConfigColumn(String propName, String displayName,
                                  int flags, BValue defaultValue)
      {
        super(propName, displayName, flags,defaultValue);
      }

      /**
       * The editor is built from the first selected row's cell. An existing editor of the same
       * class is reused and reloaded, so the cell does not get a new widget each time.
       */
      public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor) throws Exception
      {
        BValue val   = rows[0].getCell(colIndex);
        // The field editor facet chooses the time zone selection editor for this value.
        BFacets f    = BFacets.make("fieldEditor",  BString.make("driver:TimeZoneSelectionFE"));
        BWbFieldEditor e = BWbFieldEditor.makeFor(val, f);

        if (currentEditor!=null && currentEditor.getClass()==e.getClass())
            e = (BWbFieldEditor)currentEditor;

        e.loadValue(val, f);

        return e;
      }
    }

  private final void initFields()
  {
    objectIdCol = new MgrColumn.Prop(BBacnetHistoryImport.objectId, 1);
    localHistoryNameFormatCol = new MgrColumn.Prop(BBacnetHistoryImport.localHistoryNameFormat, 3);
    localHistoryNameCol = new com.tridium.bacnetEde.wb.BEdeBacnetHistoryImportManager.LocalHistoryNameCol(BBacnetHistoryImport.localHistoryName, 0);
    discHistTypeCol = new MgrColumn.Prop(BBacnetHistoryImport.discoveryHistoryType, 7);
    alwaysByTimeCol = new MgrColumn.Prop(BBacnetHistoryImport.alwaysRequestByReferenceTime, 3);
  }

  /**
   * The columns are created in the constructor, so Learn and Model work with the same column
   * instances.
   */
  public BEdeBacnetHistoryImportManager() { initFields(); }
}
