package com.tridium.knxnetIp.wb;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 class BImportEtsProjectFileOptions
{
 properties
{
  modifiers:
  facets:
  flags:
  runtime:
}
  loadFromFile : boolean=true
  sourceFileOrd : BOrd=BOrd.NULL
  nameInCache : String=""
 actions
{
}
}
*/
public class BImportEtsProjectFileOptions extends BStruct
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
// BOOLEAN Property "loadFromFile"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>loadFromFile</code> property.
 * Whether to load the data from a file, or from a cache
 */
  public static final Property loadFromFile = newProperty(0, true, null);

/**
 * Get the <code>loadFromFile</code> property.
 * Whether to load the data from a file, or from a cache
 * @see com.tridium.knxnetIp.wb.BImportEtsProjectFileOptions#loadFromFile
 */
public boolean getLoadFromFile() { return getBoolean(loadFromFile); }

/**
 * Set the <code>loadFromFile</code> property.
 * Whether to load the data from a file, or from a cache
 * @see com.tridium.knxnetIp.wb.BImportEtsProjectFileOptions#loadFromFile
 */
public void setLoadFromFile(boolean v) { setBoolean(loadFromFile, v, null); }

  ////////////////////////////////////////////////////////////////
// BOrd Property "sourceFileOrd"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>sourceFileOrd</code> property.
   * ORD to the file if loading from a file
   */
  public static final Property sourceFileOrd = newProperty(0, BOrd.NULL, null);

/**
 * Get the <code>sourceFileOrd</code> property.
 * ORD to the file if loading from a file
 * @see com.tridium.knxnetIp.wb.BImportEtsProjectFileOptions#sourceFileOrd
 */
  public BOrd getSourceFileOrd() { return (BOrd)get(sourceFileOrd); }

  /**
   * Set the <code>sourceFileOrd</code> property.
   * ORD to the file if loading from a file
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFileOptions#sourceFileOrd
   */
  public void setSourceFileOrd(BOrd v) { set(sourceFileOrd, v, null); }

  ////////////////////////////////////////////////////////////////
// BString Property "nameInCache"
////////////////////////////////////////////////////////////////

/**
 * Slot for the <code>nameInCache</code> property.
 * The name to use for the cached data
 */
  public static final Property nameInCache = newProperty(0, "", null);

/**
 * Get the <code>nameInCache</code> property.
 * The name to use for the cached data
 * @see com.tridium.knxnetIp.wb.BImportEtsProjectFileOptions#nameInCache
 */
public String getNameInCache() { return getString(nameInCache); }

/**
 * Set the <code>nameInCache</code> property.
 * The name to use for the cached data
 * @see com.tridium.knxnetIp.wb.BImportEtsProjectFileOptions#nameInCache
 */
public void setNameInCache(String v) { setString(nameInCache, v, null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
////////////////////////////////////////////////////////////////
// Type Management
////////////////////////////////////////////////////////////////

  /** Type for instances of this class. */
  public static final Type TYPE = Sys.loadType(BImportEtsProjectFileOptions.class);

  /** Get the type for instances of this Object. */
  public Type getType() { return TYPE; }

  /**
   * The text depends on loadFromFile. For example, true with ORD "local:|file:/a.knxproj" and
   * cache name "x" gives: Import data from file "local:|file:/a.knxproj" into cache with name "x".
   * False gives: Load data from cache "x".
   */
  public String toDebugString()
  {
    StringBuffer sb = new StringBuffer();
    
    if (getLoadFromFile())
    {
      sb.append("Import data from file \"");
      sb.append(getSourceFileOrd().toString());
      sb.append("\" into cache with name \"");
    }
    else
    {
      sb.append("Load data from cache \"");
    }
    
    // The cache name is appended in both branches, so the output always ends with the quoted name,
    // which is "" when it is unset.
    sb.append(getNameInCache());
    sb.append("\"");
    return sb.toString();
  }


}
