package com.tridium.bacnetEde;

import com.tridium.bacnetEde.util.CSVReader;

import java.io.IOException;
import java.util.Hashtable;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Cursor;
import javax.baja.sys.Property;
import javax.baja.units.BUnit;

/**
 * Cursor implementation for iterating and reading records in the parsed 
 * comma-seperated EDE file object records
 *  
 */
public class EdeCursor
  implements Cursor
{  

  ////////////////////////////////////////////////////////////////
  // BEdeRecord Table Columns
  ////////////////////////////////////////////////////////////////
  
  private static Property[] recordProps = 
  {
    BEdeRecord.keyName,
    BEdeRecord.deviceObjInstant,
    BEdeRecord.objectName,
    BEdeRecord.objectType,
    BEdeRecord.objInstance,
    BEdeRecord.description,
    BEdeRecord.presentValueDefault,
    BEdeRecord.minPresentValue,
    BEdeRecord.maxPresentValue,
    BEdeRecord.settable,
    BEdeRecord.cov,
    BEdeRecord.hiLimit,
    BEdeRecord.lowLimit,
    BEdeRecord.stateTextRange,
    BEdeRecord.units,
    BEdeRecord.vendorSpecificAddress
  };

  public static final String HEADER_ROW_PROJ_NAME = "PROJECT_NAME";
  public static final String HEADER_ROW_VERSION = "VERSION_OF_REFERENCEFILE";
  public static final String HEADER_ROW_TIMESTAMP = "TIMESTAMP_OF_LAST_CHANGE";
  public static final String HEADER_ROW_AUTHOR = "AUTHOR_OF_LAST_CHANGE";
  public static final String HEADER_ROW_LAYOUT = "VERSION_OF_LAYOUT";
  public static final String HEADER_ROW_RESOURCES = "LIMITED_RESOURCES";

  ////////////////////////////////////////////////////////////////
  //  Fields
  ////////////////////////////////////////////////////////////////

  private Hashtable stateTextLookup;
  /**
   * Stored but never read; units are resolved through BBacnetEngineeringUnits.
   */
  private Hashtable unitsLookup;
  
  /**
   * One record instance is reused and overwritten on every row, so callers must copy what get()
   * returns to keep it.
   */
  private BEdeRecord record;
  
  private CSVReader reader;
  
  ////////////////////////////////////////////////////////////////
  // Cursor
  ////////////////////////////////////////////////////////////////

  public Context getContext() { return null; }

  
  /**
   * Move the Cursor to the next child component. This method will always 
   * return false.
   * @return false
   */
  public boolean nextComponent() 
  { 
    return false;
  }

  /**
   * Move the Cursor to the next component class. This method will always 
   * return false.
   */
  public boolean next(Class cls) 
  { 
    return false;
  }

  /**
   * Move the Cursor to the next record by setting the Cursor's current 
   * record. This method will return false if the end of the CSV file is 
   * reached.
   */
  public boolean next()  
  { 
    // Without a reader there is nothing to iterate.
    if (reader == null)
    {
      return false;
    }
    
    try
    {
      String[] currentLine = null;
      // Comment and header rows are skipped; the first empty row is treated as end of file.
      do 
      {
        currentLine = reader.readLine();
        
        if ((currentLine == null) || (currentLine.length == 0))  
        {
          // EOFile
          return false;
        }
      }
      while (skipLine(currentLine));
      
      // non-empty EDE line, break into record 
      parseRecord(currentLine);
      
      return true;
    }
    catch (Exception e)
    {
      // Any read or parse error, such as a missing required value, is passed on to the caller
      // with its cause.
      throw new BajaRuntimeException("Failed to read EDE record: " + e.getMessage(), e);
    }
  }

  /**
   * Skips non-device rows; the record is left holding the first device row found.
   */
  public boolean nextDevice()
  {
    boolean deviceFound = false;
 
    if (reader == null)
    {
      return false;
    }
    
    try
    {
      String[] currentLine = null;
      while (! deviceFound)
      {
        currentLine = reader.readLine();
        
        if ((currentLine == null) || (currentLine.length == 0))  
        {
          // EOFile
          return deviceFound;
        }
        
        if (skipLine(currentLine))
        {
          continue;
        }
        
        // non-empty EDE line, break into record 
        parseRecord(currentLine);
        
        deviceFound = record.isDevice();
      }
    }
    catch (IOException ioe)
    {
      // Only IOException is caught here; parse errors propagate to the caller.
      System.out.println(ioe.getStackTrace());
      return false;
    }    
    
    return deviceFound;
  }
  
  private final boolean skipLine(String[] line)
  {
    if ((line != null) && (line.length > 0))
    {
      // Upper-casing makes the header match case-insensitive, so "project_name" is skipped too.
      String val = line[0].toUpperCase();
      boolean skip = false;
      
      if (val.startsWith(BEdeReader.COMMENT_LINE) ||
        // skip version lines also
        val.startsWith(HEADER_ROW_PROJ_NAME) ||
        val.startsWith(HEADER_ROW_AUTHOR) ||
        val.startsWith(HEADER_ROW_VERSION) ||
        val.startsWith(HEADER_ROW_TIMESTAMP) ||
        val.startsWith(HEADER_ROW_RESOURCES) ||
        val.startsWith(HEADER_ROW_LAYOUT)
        )
      {
        skip = true;
      }
      
      return skip;
      
    }   
    return false;
  }
  
  
  /**
   * BObject get()
   * @return the current record as a BObject.
   */
  public BObject get()  
  { 
    return record;  
  }
  
  /**
   * Parses out a BEdeRecord from the passed in values for each column
   * 
   * @param cols array holding String value for each column
   */
  private final void parseRecord(String[] cols)
  {
    // An empty row leaves the previous record values unchanged.
    if ((cols == null) || (cols.length == 0))
    {
      // nothing to parse
      return;
    }
    
    // A row with fewer than 16 columns throws ArrayIndexOutOfBoundsException here.
    for (int i = 0; i < recordProps.length; i++)
    {
      // KEY should be required value, the 1st five columns of EDE
      boolean required = false;
      
      // FIXME hard-coded value here
      if (i < 5)
      {
        required = true;
      }
      
      parseRecordVal(cols[i], recordProps[i], required);
    }
  }
  
  /**
   * Parse out the value as specified by the passed in String.
   * 
   * @param val String to parse value from
   * @param prop record property to parse from
   * @param required - specify if required, if it is then IF NULL THROW Exception
   *        otherwise it has a default value if null and is ok to ignore
   */

  private final void parseRecordVal(String val, Property prop,
    boolean required)
  {
    // A blank optional cell resets the property to its default, so no values are carried over from
    // the previous row.
    if ((val == null) || (val.equals("")))
    {
      if (required)
      {
        throw new BajaRuntimeException("Required value missing for EDE property type: " +
          prop.getDefaultDisplayName(null));
      }
      else //use default val
      {
        // use default value
        record.set(prop, prop.getDefaultValue());
      }
      
      return;
    }
    else if (prop.getType().is(BInteger.TYPE))
    {
      // A non-numeric cell throws from the make call, which next() passes on to the caller.
      record.set(prop, BInteger.make(val));
    }
    else if (prop.getType().is(BDouble.TYPE))
    {
      record.set(prop, BDouble.make(val));
    }
    else if (prop.getType().is(BBoolean.TYPE))
    {
      // should be just "Y" or "N"
      BBoolean boolVal = (val.toLowerCase().equals("y") ? BBoolean.TRUE : 
        BBoolean.FALSE);
      
      record.set(prop, boolVal);
    }
    else if (prop.getType().is(BString.TYPE))
    {
      record.set(prop, BString.make(val));
    }
    else if (prop.getType().is(BBacnetObjectType.TYPE)) 
    {
      try
      {
        int ordinal = Integer.parseInt(val);
        BBacnetObjectType objType = BBacnetObjectType.make(ordinal);
        record.set(prop, objType);
      } 
      catch (Exception e)
      {
        // failed to find any match within the defined object types
        throw new BajaRuntimeException("Bacnet Object Type not found for row: "+
          val + " reason: " + e.getMessage());
      }
    }
    else if (prop.getType().is(BEnumRange.TYPE))
    {
      // The raw cell text is the key, so it must match the state text file's first column exactly.
      BEnumRange range = (BEnumRange) stateTextLookup.get(val);
      
      if (range == null)
      {
        // no StateText found mapped to this ID value
        range = BEnumRange.NULL; 
      }
      
      record.set(prop, range);
    }
    else if (prop == BEdeRecord.units)
    {
      // use niagara Facets object to hold the units name value
      int ordinal = Integer.parseInt(val);
      BUnit niagaraUnits = BBacnetEngineeringUnits.getNiagaraUnits(ordinal);
      
      if (niagaraUnits != null)
      {
        BFacets map = BFacets.make("units", niagaraUnits);
        record.setUnits(map);
      }
      else // unknown number mapped as unit value
      {
        record.setUnits(BFacets.DEFAULT);
      }

    }
  }
  
  ////////////////////////////////////////////////////////////////
  // Constructor 
  ////////////////////////////////////////////////////////////////
  
  private final void initialize()
  {
    record = new BEdeRecord();
  }
  
  
  /**
   * Constructor.
   * 
   */
  public EdeCursor(CSVReader reader, 
                   Hashtable stateTexts, 
                                 Hashtable units)
  {
    initialize();

    stateTextLookup = stateTexts;
    unitsLookup = units;
    
    this.reader = reader;
    
  } 

}
