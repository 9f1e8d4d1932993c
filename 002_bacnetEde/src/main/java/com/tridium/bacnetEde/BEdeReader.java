package com.tridium.bacnetEde;

import com.tridium.bacnetEde.util.CSVReader;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.baja.bacnet.enums.BBacnetEngineeringUnits;
import javax.baja.collection.BICollection;
import javax.baja.collection.BIList;
import javax.baja.collection.BITable;
import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Cursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.util.IFilter;

/**
 * Generic reader for BACnet EDE <code>.csv</code> files.
 *  
 */
public class BEdeReader
  extends BObject
  implements BICollection
{
  
  /**
   * COMMENT_LINE marks rows that the units, state text and EDE parsers all skip.
   */
  public static final Type TYPE = Sys.loadType(BEdeReader.class);
  public static final String COMMENT_LINE = "#";
  
  public static final Log log = Log.getLog("EdeReader");

//////////////////////////////////////////////////////////////////////////
// Fields 
//////////////////////////////////////////////////////////////////////////

   
  private BIFile edeCsv;
  private BIFile unitsCsv;
  private BIFile stateTextsCsv;
  
  /**
   * Only one character is kept because CSVReader takes a char; the first character of the
   * configured string wins.
   */
  private char delimiter; 
  
  // table holds all needed State Texts mapped by ID specified in EDE file
  private Hashtable stateTextTable;
  
  // table holds all the Units needed for the EDE objects
  // mapped by unit description found in the EDE units file 
  private Hashtable unitsTable;
  
  
  private BAbsTime timeLastUsed;
  private CSVReader reader;
  
  ////////////////////////////////////////////////////////////////
  //  
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public BAbsTime getTimeLastUsed() { return timeLastUsed; }

  /**
   * Closes only the reader from the last cursor() call, since each call replaces it; an
   * IOException is rethrown unchecked.
   */
  public void close()
  {
    try 
    {
      if (reader != null)
        reader.close();
    } 
    catch (IOException ioe) 
    { 
      throw new BajaRuntimeException(ioe); 
    } 
    
  }

  /**
   * Every call opens a new CSVReader on the EDE file, so a new cursor starts from the first row;
   * the previous reader is no longer reachable from close().
   */
  public Cursor cursor()
  {
    // update time last used
    timeLastUsed = BAbsTime.now(); 
    
    // If the constructor bailed on an unresolved path, edeCsv may be null here.
    reader = new CSVReader(edeCsv, delimiter);
    return new EdeCursor(reader, stateTextTable, unitsTable);
  }

  ////////////////////////////////////////////////////////////////
  // BICollection   
  ////////////////////////////////////////////////////////////////
   
  // not supported, returns null
  public BIList toList() throws UnsupportedOperationException
  {
    return null;
  }

  // not supported, returns null
  public BITable toTable() throws UnsupportedOperationException
  {
    return null;
  }

  public BICollection filter(IFilter filter)
  {
    // not supported, returns null
    return null;
  }

  
  ////////////////////////////////////////////////////////////////
  // Parsing Methods
  ////////////////////////////////////////////////////////////////

  /**
   * Builds the state text and units lookup tables from the 
   * stateTextsCsv and unitsCsv fields of this object
   */
  private final void parseEDE()
  {
    // Both tables must be filled before cursor() is called, because EdeCursor looks values up in
    // them while parsing rows.
    buildStateTextMap();
    buildUnitsTable();
  }
  
  
  /**
   * Build the Unit Table from the specified units file. 
   * 
   * Example file:
   * <pre>
   *   45;cubic feet per minute;
   *   46;cubic feet per second;
   *   47;u.s. gallons per second;
   * </pre>
   */
  private final void buildUnitsTable()
  {
    // Parse Units table if identified
    if (unitsCsv == null)
    {
      // A missing units file leaves the table empty rather than failing.
      return;
    } 
    
    // use CSVReader to parse through the units file
    CSVReader reader = new CSVReader(unitsCsv, delimiter);
    
    String text = "";
    String[] readline = null;
    try
    {
      // stop at end of file or at the first empty line
      while ((readline = reader.readLine()) != null && readline.length > 0)
      {
        text = readline[0];
        // Only the first column is tested, so "#" must start the row to mark a comment.
        if (text.startsWith(COMMENT_LINE))  continue;
        
        // have a readable line, parse its contents
        
        // map the items in this row to a key value pair
        
        // first item on row is the engineering unit ID number
        int unitsKey = Integer.parseInt(text);
        // Column 0 must parse as an integer, so a "45;cubic feet per minute;" row maps "cubic feet
        // per minute" to unit 45; a non-numeric first column throws NumberFormatException.
        BBacnetEngineeringUnits unit = 
          BBacnetEngineeringUnits.make(unitsKey);
        
        // second item on each row is the english conversion for the ID
        text = readline[1];
        // A repeated description overwrites the earlier unit; a row with only one column fails at
        // readline[1].
        unitsTable.put(text, unit);        
      }
    } 
    catch (IOException ioe) { throw new BajaRuntimeException(ioe); } 
  }

  /**
   * Build the Multi-State Text Table from the specified multistate text file.
   * 
   * Example file:
   * <pre>
   *   KEY_NAME;BACNET_INSTANT;STATE_1;STATE_2;STATE_3;STATE_4;STATE_5;STATE_6;STATE_7
   *   0;0;Unused
   *   1;5;LocalAutoOff;LocalAuto;Off;Running
   *   2;6;Auto;Hand;Off
   *   3;2;Minute;Hour 0;Hour 13;Hour 0-12;Hour 1-13
   * </pre>
   */
  private final void buildStateTextMap()
  {
    // An optional file; when absent, every state text lookup in EdeCursor falls back to
    // BEnumRange.NULL.
    if (stateTextsCsv == null)
      return;
    
    // use CSVReader to parse through multistate.csv
    CSVReader reader = new CSVReader(stateTextsCsv, delimiter);
    
    // variable for the text parsed from the field
    String textId = "";
    String[] readLine = null;
    String val = "";
    try
    {
      // stop at end of file or at the first empty line
      while ((readLine = reader.readLine()) != null && readLine.length > 0)
      {
        // Keys stay strings, so "1" and "01" are different IDs; a repeated ID replaces the earlier
        // range.
        textId = readLine[0];
        
        // skip comments
        if (textId.startsWith(COMMENT_LINE))  continue;
        
        // have a readable line, parse its contents
        
        // map the multistate items in this row to a key value pair
        List stateTextVals = new LinkedList();
        
        // start iterating at 1, 0 is the state text Id #
        for (int col = 1; col < readLine.length; col++)
        {
          // Column 1 is included too, so for "1;5;LocalAutoOff;LocalAuto" the range is "5",
          // "LocalAutoOff", "LocalAuto".
          val = readLine[col];
          // escape out any special chars for EnumRange
          val = SlotPath.escape(val);
          // Blank trailing cells such as "0;0;Unused;;" are dropped, so the range has no empty
          // tags.
          if (!val.equals("")) 
          {
            // add to list, if not an empty value
            stateTextVals.add(val);
          }
        }
        
        // The tag order follows the column order and sets each tag's ordinal.
        String[] tags = (String[]) stateTextVals.toArray(new String[0]);
        
        // create Niagara Enum Range for these state texts
        BEnumRange range = BEnumRange.make(tags);
        
        // now have key by Value, map to the state text enum range
        stateTextTable.put(textId, range);
      }
    } 
    catch (IOException ioe) { throw new BajaRuntimeException(ioe); } 
  }

  private final void dumpUnits()
  {    
    Set keySet = unitsTable.keySet();
    for (Iterator it = keySet.iterator(); it.hasNext();)
    {
      String key = (String) it.next();
      BBacnetEngineeringUnits units = 
        (BBacnetEngineeringUnits) unitsTable.get(key);
      System.out.println(units);
    }
  }

   private final void dumpStateTexts()
  {    
    Set keySet = stateTextTable.keySet();
    for (Iterator it = keySet.iterator(); it.hasNext();)
    {
      String key = (String) it.next();
      BEnumRange range = (BEnumRange) stateTextTable.get(key);
      System.out.println(range);
    }
  }

  ////////////////////////////////////////////////////////////////
  // Construction
  ////////////////////////////////////////////////////////////////

  private final void initialize()
  { 
    // The comma default holds unless the config supplies a non-empty delimiter.
    delimiter = ',';
    
    stateTextTable = new Hashtable();
    unitsTable = new Hashtable();

    timeLastUsed = BAbsTime.now();    
  }


  /**
   * Constructor.
   * 
   * @param config configuration object specifying the following:
   * 
   *  <pre>
   *         stateTextCsv - .csv with comm separated Bacnet State Texts
   *         edeCsv - standard comma-separated EDE file
   *         unitsCsv - dictionary of Bacnet Engineering Units 
   *         delimiter - specifies value delimiter (often ",")
   * </pre>
   * 
   */
  public BEdeReader(BEdeConfig config)
  {
    // The tables must exist before parseEDE fills them, even when the path checks below fail.
    initialize();
    
    BOrd edePath = config.getEdePath();
    BOrd unitsPath = config.getUnitsPath();
    BOrd stateTextsPath = config.getStateTextsPath();
    String delimiter = config.getDelimiter();
    
    if (delimiter != null && delimiter.length() > 0) 
    {
      this.delimiter = delimiter.charAt(0);    
    }
    
    try
    { 
      // Both the EDE and the units paths are required; a missing one throws a
      // BajaRuntimeException, which the catch below does not handle.
      if ((edePath != null) && (edePath != BOrd.DEFAULT) &&
          (unitsPath != null) && (unitsPath != BOrd.DEFAULT))
      {
        edeCsv = (BIFile) edePath.get();
        unitsCsv = (BIFile) unitsPath.get();
      } 
      else
      { 
        // not likely that file path can be read from elsewhere, so bail
        throw new BajaRuntimeException("Invalid File Path. " + 
          "File Path needed for target EDE file.");
      } 
      
      // The state text file is optional and read only when its path is set.
      if ((stateTextsPath != null) && (stateTextsPath != BOrd.DEFAULT))
      { 
        stateTextsCsv = (BIFile) stateTextsPath.get();
      } 
    } 
    catch (UnresolvedException ue)
    {
      // The notification is built but only the log entry is emitted below.
      BNotification note = new BNotification();
      note.add("title", BString.make("Invalid File Path"));
      note.add("message", 
               BString.make("Failed to resolve file path: " + 
                            ue.getMessage()));
      
      log.error("Failed to parse EDE files", ue);

      // Returning here skips parseEDE, so both lookup tables stay empty.
      return;
    } 
    
    // now that files have been resolved, build the lookup tables
    parseEDE();
  } 
}
