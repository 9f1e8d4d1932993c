/*
 * Holds the settings a BEdeReader is built from: file ords for the EDE, units and state-text CSV
 * files, the field delimiter, a name and a device instance, each stored as a Baja property with a
 * default. The reader's constructor uses only the first character of the delimiter. It requires
 * the EDE and units paths, treats the state-text path as optional, and resolves each path to a
 * BIFile before building its lookup tables.
 */
package com.tridium.bacnetEde;

import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Configuration object for reading in comma-separated standard EDE files
 */
public class BEdeConfig
  extends BStruct
{

  /**
   * Properties start at their declared defaults: an empty name, BOrd.NULL paths, a "," delimiter
   * and an instance of -1.
   */
  public BEdeConfig()
  {     
  }
  
  ////////////////////////////////////////////////////////////////
  // ConfigName
  ////////////////////////////////////////////////////////////////
  
  
  public static final Property configName = newProperty(0, "", null);
  
  public String getConfigName() 
  {
    return getString(configName); 
  }

  public void setConfigName(String v) 
  { 
    setString(configName, v, null); 
  }

  ////////////////////////////////////////////////////////////////
  // Path to Multi-State Text .CSV
  ////////////////////////////////////////////////////////////////
 

  public static final Property stateTextsPath = newProperty(0, BOrd.NULL, 
    BFacets.make("targetType", BString.make("baja:IFile")));
  
  /**
   * Optional; when it is null or BOrd.DEFAULT the reader builds no state-text table, so every
   * non-empty state-text cell in the EDE file resolves to BEnumRange.NULL.
   */
  public BOrd getStateTextsPath() { return (BOrd)get(stateTextsPath); }
  
  public void setStateTextsPath(BOrd v) { set(stateTextsPath, v, null); }

  
  ////////////////////////////////////////////////////////////////
  // Path to EDE .CSV mandatory
  ////////////////////////////////////////////////////////////////
  

  public static final Property edePath = newProperty(0, BOrd.NULL, 
    BFacets.make("targetType", BString.make("baja:IFile")));
  
  /**
   * Required together with the units path; if either is null or BOrd.DEFAULT, the reader
   * constructor throws "Invalid File Path".
   */
  public BOrd getEdePath() { return (BOrd)get(edePath); }
  
  public void setEdePath(BOrd v) { set(edePath, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // Path to referenced Units .CSV mandatory
  ////////////////////////////////////////////////////////////////
  

  public static final Property unitsPath = newProperty(0, BOrd.NULL, 
    BFacets.make("targetType", BString.make("baja:IFile")));
  
  public BOrd getUnitsPath() { return (BOrd)get(unitsPath); }
  
  public void setUnitsPath(BOrd v) { set(unitsPath, v, null); }
  
  
  ////////////////////////////////////////////////////////////////
  // Delimiter character
  ////////////////////////////////////////////////////////////////
  

  public static final Property delimiter = newProperty(0, ",", null);
  
  /**
   * Only the first character is used, so ";;" acts as ";", and an empty string leaves the reader
   * on ','.
   */
  public String getDelimiter() 
  {
    return getString(delimiter); 
  }

  public void setDelimiter(String v) 
  { 
    setString(delimiter, v, null); 
  }
  
    
  ////////////////////////////////////////////////////////////////
  // Virtual Device Instance
  ////////////////////////////////////////////////////////////////
  
  public static final Property deviceObjInstance = newProperty(4, -1, null);
  
  public int getDeviceObjInstance() { return getInt(deviceObjInstance); }
  
  public void setDeviceObjInstance(int v) { setInt(deviceObjInstance, v, null); }
  
  
  
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEdeConfig.class);
  
}
