/*
 * Writes a BACnet export table, together with the local device that holds it, as a delimited text
 * file laid out in EDE-style columns. The exporter's properties supply the header values and the
 * field delimiter. export resolves the table from the operation, then writes the header rows, one
 * device row and one row per export object, in that order. The device row stores the device
 * instance number in a field that every later object row repeats. Rows for control points are
 * finished by helpers that print straight to the writer, reading fallback, facets, writability and
 * out-of-range alarm limits; other objects get empty trailing fields.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import java.io.IOException;
import java.io.PrintWriter;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.BPointExtension;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.file.BExporter;
import javax.baja.file.ExportOp;
import javax.baja.file.types.text.BCsvFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.registry.TypeInfo;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * BLocalDeviceToEde creates CSV file for BACnet local device obj export property
 * for EDE conversion.
 */
public class BLocalDeviceToEde
  extends BExporter
{
  /*-
    class BLocalDeviceToEde
    {
      properties
      {
        projectName : String
        versionOfReferenceFile : String
        timestampOfLastChange : AbsTime
        authorOfDocument : String
        versionOfLayout : String
        limitedResources: String
        fileDelimiter: String
      }
    }
  -*/

  /*+ projectName_defaultValue="" +*/
  /**
   * @see #projectName
   */
  public static final Property projectName = newProperty(0, "",null);
  
  /**
   * Get the <code>projectName</code> property.
   * @see #projectName
   */
  public String getProjectName() { return getString(projectName); }
  
  /**
   * Set the <code>projectName</code> property.
   * @see #projectName
   */
  public void setProjectName(String v) { setString(projectName, v,null); }

  /*+ versionOfReferenceFile_defaultValue="" +*/
  /**
   * @see #versionOfReferenceFile
   */
  public static final Property versionOfReferenceFile = newProperty(0, "",null);
  
  /**
   * Get the <code>versionOfReferenceFile</code> property.
   * @see #versionOfReferenceFile
   */
  public String getVersionOfReferenceFile() { return getString(versionOfReferenceFile); }
  
  /**
   * Set the <code>versionOfReferenceFile</code> property.
   * @see #versionOfReferenceFile
   */
  public void setVersionOfReferenceFile(String v) { setString(versionOfReferenceFile, v,null); }

  /*+ timestampOfLastChange_defaultValue=BAbsTime.now() +*/
  /**
   * @see #timestampOfLastChange
   */
  public static final Property timestampOfLastChange = newProperty(Flags.READONLY, BAbsTime.now(),null);
  
  /**
   * Get the <code>timestampOfLastChange</code> property.
   * @see #timestampOfLastChange
   */
  public BAbsTime getTimestampOfLastChange() { return (BAbsTime)get(timestampOfLastChange); }
  
  /**
   * Set the <code>timestampOfLastChange</code> property.
   * @see #timestampOfLastChange
   */
  public void setTimestampOfLastChange(BAbsTime v) { set(timestampOfLastChange, v,null); }

  /*+ authorOfDocument_defaultValue="" +*/
  /**
   * @see #authorOfDocument
   */
  public static final Property authorOfDocument = newProperty(0, "",null);
  
  /**
   * Get the <code>authorOfDocument</code> property.
   * @see #authorOfDocument
   */
  public String getAuthorOfDocument() { return getString(authorOfDocument); }
  
  /**
   * Set the <code>authorOfDocument</code> property.
   * @see #authorOfDocument
   */
  public void setAuthorOfDocument(String v) { setString(authorOfDocument, v,null); }

  /*+ versionOfLayout_defaultValue="2.1" +*/
  /**
   * @see #versionOfLayout
   */
  public static final Property versionOfLayout = newProperty(0, "2.1",null);
  
  /**
   * Get the <code>versionOfLayout</code> property.
   * @see #versionOfLayout
   */
  public String getVersionOfLayout() { return getString(versionOfLayout); }
  
  /**
   * Set the <code>versionOfLayout</code> property.
   * @see #versionOfLayout
   */
  public void setVersionOfLayout(String v) { setString(versionOfLayout, v,null); }
  
  /*+ limitedResources_defaultValue="" +*/
  /**
   * @see #limitedResources
   */
  public static final Property limitedResources = newProperty(0, "",null);
  
  /**
   * Get the <code>limitedResources</code> property.
   * @see #limitedResources
   */
  public String getLimitedResources() { return getString(limitedResources); }
  
  /**
   * Set the <code>limitedResources</code> property.
   * @see #limitedResources
   */
  public void setLimitedResources(String v) { setString(limitedResources, v,null); }
  
  /*+ fileDelimiter_defaultValue="," +*/
  /**
   * @see #fileDelimiter
   */
  public static final Property fileDelimiter = newProperty(0, ",",null);
  
  /**
   * Get the <code>fileDelimiter</code> property.
   * @see #fileDelimiter
   */
  public String getFileDelimiter() { return getString(fileDelimiter); }
  
  /**
   * Set the <code>fileDelimiter</code> property.
   * @see #fileDelimiter
   */
  public void setFileDelimiter(String v) { setString(fileDelimiter,
                                                    v,null); }
  
//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLocalDeviceToEde.class);

//////////////////////////////////////////////////////////////////
// Icon
//////////////////////////////////////////////////////////////////

  @Override
  public BIcon getIcon() { return icon; }
  private static final BIcon icon = BIcon.make("module://bacnetEDE/res/EDE.png");

//////////////////////////////////////////////////////////////////
// BExporter
//////////////////////////////////////////////////////////////////

  @Override
  public TypeInfo getFileType() {
      // Declares the output as a CSV file type, which pairs with the "csv" extension below.
      return BCsvFile.TYPE.getTypeInfo();
  }
  
  @Override
  public String getFileExtension() {
      return "csv";
  }

  /**
   * Each run resets delim from the current property and deviceInstanceNumber from the current
   * device, so state from an earlier export does not leak into this one.
   */
  @Override
  public void export(ExportOp op) throws Exception
  {
    // The license check comes first, ahead of any writing.
    BWbEdeService.checkLicense();
    
    // Each writer helper flushes after its rows, so output reaches the operation's stream without
    // this wrapper being closed.
    PrintWriter out = new PrintWriter(op.getOutputStream());
    
    // The exported object must be a BACnet export table; any other object fails this cast with a
    // ClassCastException.
    BBacnetExportTable exportTable = (BBacnetExportTable)op.get();
    // Leases the table to a depth of 3 before its children and their targets are read.
    exportTable.lease(3);
    
    // Copied into a field before any row is built, because makeHeaderRow, quote and every row
    // writer read it from there.
    delim = getFileDelimiter();
    
    // The table's parent is taken to be the local BACnet device; writeDevice casts it and fails if
    // it is anything else.
    BComplex exportParent = (BComplex)exportTable.getParent();
    writeHeader(out);
    // Must run before writeObjects, because it sets deviceInstanceNumber, which each object row
    // prints in its second field.
    writeDevice((BLocalBacnetDevice)exportParent, out);
    writeObjects(exportTable, out);
  }

  /**
   * Write the header (comments) to the file.
   */
  private final void writeHeader(PrintWriter out) throws IOException
  {
    out.print(makeHeaderRow(HEADER_ROW_PROJ_NAME,           getProjectName()));
    out.print(makeHeaderRow(HEADER_ROW_VERSION,             getVersionOfReferenceFile()));
    // Uses the current time at export, not the timestampOfLastChange property.
    out.print(makeHeaderRow(HEADER_ROW_TIMESTAMP,           BAbsTime.now().toString(null)));
    out.print(makeHeaderRow(HEADER_ROW_AUTHOR,              getAuthorOfDocument()));
    out.print(makeHeaderRow(HEADER_ROW_LAYOUT,              getVersionOfLayout()));
    out.print(makeHeaderRow(HEADER_ROW_RESOURCES,           getLimitedResources()));
    // This column-name row is a fixed string that always uses commas, whatever fileDelimiter
    // holds; println ends it.
    out.print(HEADER_ROW_COLS);
    out.println();
    out.flush();
  }
  
  /**
   * Pads label and value with TOTAL_COLS minus 2 more delimiters. With delimiter "," and value
   * "Demo", the project row is "PROJECT_NAME,Demo," followed by 14 commas and a newline.
   */
  private final String makeHeaderRow(String label, String val)
  {
    String nullField = "";
    
    // Write empty fields if necessary to make # of cols correct.
    for (int i=2; i<TOTAL_COLS; i++) { nullField += delim; }
     
    // Ends with '\n' directly, while device and object rows end with println, which uses the
    // platform line separator.
    String ret = label + delim + val + delim + nullField + '\n';
    return ret;
  }

  /**
   * Write the row corresponding to the device
   */
  private final void writeDevice(BLocalBacnetDevice device, PrintWriter out) throws IOException
  {
    final int objectType = BBacnetObjectType.DEVICE;
    // Kept in a field so writeObjects can repeat it on every object row.
    deviceInstanceNumber = device.getObjectId().getInstanceNumber();
    final int objInstanceNumber = deviceInstanceNumber;
    // The key name is the display name and the object name is the slot name; both pass through
    // quote because either may contain the delimiter.
    final String keyName = device.getDisplayName(null);
    final String objectName = device.getName();
    final String description = device.getDescription();
    
    out.print(quote(keyName) + delim);
    out.print(objInstanceNumber + delim);         // device instance number
    out.print(quote(objectName) + delim);         // obj name
    out.print(objectType + delim);                // obj type
    out.print(objInstanceNumber + delim);         // obj instance 
    out.print(quote(description) + delim);         // description
    // A device row leaves present-value default, min and max empty.
    out.print(delim + delim + delim);              // present value default, min, max
    // A device row is always written as not commandable and not supporting COV.
    out.print("N" + delim
              +   'N' + delim);                    // commandable, supports COV
    out.print(delim + delim);                      // hi-limit, low-limit
    out.print(delim);                              // state-text-ref
    out.print(delim);                              // unit code
    // Every field, including the last, is followed by a delimiter; object rows follow the same
    // pattern.
    out.print(delim);                              // vendor-specific address

    out.println();
    out.flush();
  }
  
  /**
   * Write a row in the CSV file corresponding to every BacnetExportObject in the table.
   */
  private final void writeObjects(BBacnetExportTable t, PrintWriter out) throws IOException
  {
    // Visits only children that implement the export-object interface, in child order.
    BIBacnetExportObject[] objects = (BIBacnetExportObject[])t.getChildren(BIBacnetExportObject.class);
    for (int i=0; i<objects.length; i++)
    {
      BIBacnetExportObject o = objects[i];
      
      // Rows need component slots such as the display name and description, so a non-component
      // export object is logged and gets no row at all.
      if (!o.getType().is(BComponent.TYPE))
      {
        log.error("Found BacnetExportObject type that is not a BComponent: " + o.toString());
        continue;
      }
      
      BComponent com = (BComponent)o;
      // key name
      final String keyName = com.getDisplayName(null);
      
      out.print(quote(keyName) + delim);             // keyname of item
      
      // Holds -1 if writeDevice has not run first.
      out.print(deviceInstanceNumber + delim);       // device instance #
      
      // obj name
      final String objectName = o.getObjectName();
      out.print(quote(objectName) + delim);
      
      // obj type
      final BBacnetObjectIdentifier id = o.getObjectId();
      // The object type is written as its numeric value, not as a name.
      final int objectType = id.getObjectType();
      out.print(objectType + delim);
      
      // obj instance
      final int instanceNumber = id.getInstanceNumber();
      out.print(instanceNumber + delim);
      
      // description
      String desc = "";
      // Export objects without a description slot keep an empty description instead of failing the
      // export.
      try
      {
        desc = com.get("description").toString();
      }
      catch(NoSuchSlotException nse) {}
      out.print(quote(desc) + delim);                         
      
      BOrd objectOrd = o.getObjectOrd();
      BObject objectPoint = null;
      
      // Resolved relative to the table; a null result or a target that is not a control point
      // takes the else branch.
      objectPoint = (BObject)objectOrd.get(t);
      if (objectPoint != null && objectPoint.getType().is(BControlPoint.TYPE))
      {
        // exportControlPoint prints the 10 remaining fields straight to out and returns an empty
        // string, so printing its result adds nothing.
        String point = exportControlPoint(objectPoint, out);
    
        out.print(point);
        out.println();
        out.flush();
      }
      else
      {
        // Ten delimiters leave present-value default, min, max, commandable, COV, hi-limit,
        // low-limit, state-text reference, unit code and vendor address empty, matching the 10
        // fields a control point writes.
        for (int i2=0; i2<10; i2++) { out.print(delim); }
        out.println();
        out.flush();
      }

    } // end 'for'
  }

  /**
   * Quotes a field that holds the delimiter or a quote, doubling its quotes, the way CSVReader reads it.
   */
  private final String quote(String field)
  {
    // With delimiter ",", Fan 1 is returned unchanged, while Fan "A",1 becomes "Fan ""A"",1", so a
    // reader keeps it as one field with its quotes.
    if (field.indexOf(delim) < 0 && field.indexOf('"') < 0) return field;
    return '"' + field.replace("\"", "\"\"") + '"';
  }

  /**
   * Export contents of control point. 
   */
  private final String exportControlPoint(BObject objectPoint, PrintWriter out)
  {
    StringBuffer sb = new StringBuffer();
    BControlPoint point = (BControlPoint)objectPoint;
    BAbstractProxyExt proxyExt = (BAbstractProxyExt)point.getProxyExt();
    
    try
    {
      // The default present value is the fallback slot's unwrapped value. A null slot value, or
      // any exception while reading or casting it, leaves the field empty so the columns stay
      // aligned.
      BValue val = point.get("fallback");
      if (val != null)
      {
        val = ((BStatusValue)val).getValueValue();
        out.print(val.toString() + delim);                   // default present value
      }
      else
        out.print(delim);                   // no fallback: empty default present value
    }
    catch(Exception e)
    {
      out.print(delim);                   // default present value
    }
    
    // Each call yields the facet text plus a delimiter, or only a delimiter when that facet is
    // absent.
    final String minPresentValue = getFacetsValue(proxyExt, "min");
    final String maxPresentValue = getFacetsValue(proxyExt, "max");

    out.print(minPresentValue + maxPresentValue);
    
    // Check if commandable
    if (point.getType().is(BIWritablePoint.TYPE))
      out.print("Y" + delim);
    else
      out.print("N" + delim);
    // The check above marks writable points commandable with Y and all others N; supports-COV is
    // always written as N.
    out.print("N" + delim);

    // Always two fields: the out-of-range alarm limits, or 0.00 defaults.
    final String limits = getLimits(point);
    out.print(limits);
    out.print(delim);                   // state-text-reference
    
    // Units come from the proxy extension's point facets and are turned into a BACnet
    // engineering-unit number.
    BFacets pointFacets = proxyExt.getPointFacets();
    final String unitCode = getUnitCode(pointFacets);
    out.print(unitCode);
    // This last delimiter leaves the vendor-specific address empty.
    out.print(delim);                   // vendor-specific address
    
    return sb.toString();
  }

  
  /**
   * Returns the facet's string form followed by a delimiter, only the delimiter when the facet is
   * absent, and an empty string when proxyExt is null. A min facet of 0.0 with "," gives "0.0,".
   */
  private final String getFacetsValue(BAbstractProxyExt proxyExt, String facetKey)
  {
    String ret = "";
    if (proxyExt != null)
    {
      BFacets pointFacets = proxyExt.getPointFacets();
      BObject facetVal = pointFacets.getFacet(facetKey);
      if (facetVal != null)
        ret += facetVal.toString();
      ret += delim;
    }
    return ret;
  }
  
  
  /**
   * Convert the point facets to an EDE engineering unit ordinal.
   */
  private final String getUnitCode(BFacets facets)
  {
    // Starting with just the delimiter gives an empty unit-code field when there are no facets.
    String ret = delim;
    
    if (facets != null)
    {
      // The units facet is cast to BUnit and mapped through BBacnetEngineeringUnits.make; the
      // ordinal of the resulting enum is the unit code.
      BUnit u = (BUnit)facets.getFacet(BFacets.UNITS);
      BBacnetEngineeringUnits engUnit = BBacnetEngineeringUnits.make(u);
      final int ordinal = engUnit.getOrdinal();
      ret = ordinal + delim;
    }
    return ret;
  }

  /**
   * Check control point for BOutOfRangeAlgorithm extension to get hi and low limits.
   */
  private final String getLimits(BControlPoint point)
  {
    String ret = "";
    // Scans extensions in order and stops at the first alarm extension whose offnormal algorithm
    // is out-of-range; alarm extensions that use other algorithms are skipped.
    BPointExtension[] ext = point.getExtensions();
    for (int i=0; i<ext.length; i++)
    {
      BPointExtension e = ext[i];
      if (e.getType().is(BAlarmSourceExt.TYPE))
      {
        BAlarmSourceExt alarmExt = (BAlarmSourceExt)e;
        BOffnormalAlgorithm algo = alarmExt.getOffnormalAlgorithm();
        
        if (algo.getType().is(BOutOfRangeAlgorithm.TYPE))
        {
          BOutOfRangeAlgorithm oora = (BOutOfRangeAlgorithm)algo;
          
          final double hiLimit = oora.getHighLimit();
          final double lowLimit = oora.getLowLimit();
          
          // High comes before low, matching the column names. Doubles use Java's default
          // formatting, so limits of 80 and 10 give "80.0,10.0,".
          ret += hiLimit + delim;
          ret += lowLimit + delim;
        
          break;
        }
      }
    }

    // Put in some default limit values
    if (ret.equals(""))
    {
      // An empty result means no matching alarm extension was found, so both limits fall back to
      // 0.00.
      ret = "0.00" + delim;
      ret += "0.00" + delim;
    }

    return ret;
  }
  
//////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////

  private static final Log log = Log.getLog("BacnetEDEExport");
  public static final Lexicon lex = Lexicon.make(BLocalDeviceToEde.class);

  /**
   * Labels of the six header rows, each written by writeHeader as the first field of its row.
   */
  public static final String HEADER_ROW_PROJ_NAME       = "PROJECT_NAME";
  public static final String HEADER_ROW_VERSION         = "VERSION_OF_REFERENCEFILE";
  public static final String HEADER_ROW_TIMESTAMP       = "TIMESTAMP_OF_LAST_CHANGE";
  public static final String HEADER_ROW_AUTHOR          = "AUTHOR_OF_LAST_CHANGE";
  public static final String HEADER_ROW_LAYOUT          = "VERSION_OF_LAYOUT";
  public static final String HEADER_ROW_RESOURCES       = "LIMITED_RESOURCES";
  /**
   * Names the 16 columns that every data row follows; it begins with # and is always
   * comma-separated.
   */
  public static final String HEADER_ROW_COLS            = "#keyname,device obj.-instance,object-name," +
  "object-type,object-instance,description,present-value-default,min-present-value,max-present-value,commandable," +
  "supports COV,hi-limit,low-limit,state-text-reference,unit-code,vendor-specific-address";
    
  /**
   * Must equal the number of names in HEADER_ROW_COLS, because makeHeaderRow pads header rows from
   * it.
   */
  private static final int TOTAL_COLS = 16;

  /**
   * Set by writeDevice and read by writeObjects; stays -1 until a device row is written.
   */
  private int         deviceInstanceNumber = -1;
  /**
   * Set from fileDelimiter at the start of each export and read by every row builder, so it must
   * be set before any of them runs.
   */
  private String      delim;

}
