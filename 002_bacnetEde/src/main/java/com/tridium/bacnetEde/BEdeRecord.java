/*
 * Holds one parsed EDE row as Baja properties, and classifies the row by its BACnet object type.
 * EdeCursor keeps a single instance and overwrites it for each row it reads. It fills the
 * properties in its own column order, not the order declared here. The first five columns (key,
 * device instance, object name, object type, object instance) must be non-empty, and an empty cell
 * in any later column resets that property to its default. The cursor's get() returns this same
 * object, so a record kept across next() calls changes under the caller.
 */
package com.tridium.bacnetEde;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * EDE record struct that holds the values of a single row of an EDE file.
 *  
 */
public class BEdeRecord
  extends BStruct 
{
  ////////////////////////////////////////////////////////////////
  //  KeyName - EDE
  ////////////////////////////////////////////////////////////////

  public static final Property keyName = newProperty(0, "", null);
  
  /**
   * Column 0, required; the cursor also checks this cell first, and skips the whole row when it
   * starts with "#" or a header-row name.
   */
  public String getKeyName() { return getString(keyName); }
  
  public void setKeyName(String v) { setString(keyName, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Object Name
  ////////////////////////////////////////////////////////////////

  public static final Property objectName = newProperty(0, "", null);
  
  /**
   * Column 2, required; stored as the raw cell text.
   */
  public String getObjectName() { return getString(objectName); }
  
  public void setObjectName(String v) { setString(objectName, v, null);}

  ////////////////////////////////////////////////////////////////
  // Parent Device Object Instant
  ////////////////////////////////////////////////////////////////

  public static final Property deviceObjInstant = newProperty(0, -1, null);
  
  /**
   * Column 1, required; parsed with BInteger.make, so a non-numeric cell makes next() throw.
   */
  public int getDeviceObjInstant() { return getInt(deviceObjInstant); }
  
  public void setDeviceObjInstant(int v) { setInt(deviceObjInstant, v, null);}

  ////////////////////////////////////////////////////////////////
  // Object Instant
  ////////////////////////////////////////////////////////////////

  public static final Property objInstance = newProperty(0, -1, null);
  
  /**
   * Column 4, required, and parsed as an integer like the device instance.
   */
  public int getObjInstance() { return getInt(objInstance); }
  
  public void setObjInstance(int v) { setInt(objInstance, v, null); }

  ////////////////////////////////////////////////////////////////
  // BACnetObject Type
  ////////////////////////////////////////////////////////////////

  public static final Property objectType = newProperty(0, 
    BBacnetObjectType.DEFAULT, null);
  
  /**
   * Column 3, required; the cell is an integer ordinal passed to BBacnetObjectType.make, and a
   * non-numeric or unmatched value is rethrown as "Bacnet Object Type not found".
   */
  public BBacnetObjectType getObjectType() 
  { 
    return (BBacnetObjectType) get(objectType); 
  }
  
  public void setObjectType(BBacnetObjectType v) 
  { 
    set(objectType, v, null); 
  }

  ////////////////////////////////////////////////////////////////
  // Description
  ////////////////////////////////////////////////////////////////

  public static final Property description = newProperty(0, "", null);
  
  /**
   * Column 5, optional; an empty cell resets it to the empty string.
   */
  public String getDescription() { return getString(description); }
  
  public void setDescription(String v) { setString(description, v, null);}

  ////////////////////////////////////////////////////////////////
  // PresentValue
  ////////////////////////////////////////////////////////////////

  public static final Property presentValueDefault = newProperty(0, "", null);
  
  /**
   * Column 6, kept as the raw cell text with no numeric parsing.
   */
  public String getPresentValueDefault() 
  { 
    return getString(presentValueDefault); 
  }
  
  public void setPresentValueDefault(String v) 
  { 
    setString(presentValueDefault, v, null);  
  }

  ////////////////////////////////////////////////////////////////
  // Min Present Value
  ////////////////////////////////////////////////////////////////

  public static final Property minPresentValue = newProperty(0, 
    Double.NaN, null);
  
  /**
   * Column 7; parsed with BDouble.make, and an empty cell leaves NaN, so an absent value stays
   * distinct from 0.
   */
  public double getMinPresentValue() 
  { 
    return getDouble(minPresentValue); 
  }
  
  public void setMinPresentValue(double v) 
  { 
    setDouble(minPresentValue, v, null); 
  }

  ////////////////////////////////////////////////////////////////
  // Max Present Value
  ////////////////////////////////////////////////////////////////

  public static final Property maxPresentValue = newProperty(0, 
    Double.NaN, null);
  
  /**
   * Column 8, handled like the minimum.
   */
  public double getMaxPresentValue() 
  { 
    return getDouble(maxPresentValue); 
  }
  
  public void setMaxPresentValue(double v) 
  { 
    setDouble(maxPresentValue, v, null); 
  }

  ////////////////////////////////////////////////////////////////
  // Settable
  ////////////////////////////////////////////////////////////////

  public static final Property settable = newProperty(0, false, null);
  
  /**
   * Column 9; "Y" or "y" gives true, any other non-empty text such as "N" or "yes" gives false,
   * and an empty cell gives the default false.
   */
  public boolean getSettable() { return getBoolean(settable); }
  
  public void setSettable(boolean v) { setBoolean(settable, v, null); }

  ////////////////////////////////////////////////////////////////
  // COV
  ////////////////////////////////////////////////////////////////

  public static final Property cov = newProperty(0, false, null);
  
  /**
   * Column 10, read with the same Y rule as settable.
   */
  public boolean getCov() { return getBoolean(cov); }
  
  public void setCov(boolean v) { setBoolean(cov, v, null); }

  ////////////////////////////////////////////////////////////////
  // LowLimit
  ////////////////////////////////////////////////////////////////

  public static final Property lowLimit = newProperty(0, Double.NaN, null);
  
  /**
   * Column 12; the cursor reads hiLimit from column 11, so in the file the low limit comes after
   * the high limit.
   */
  public double getLowLimit() { return getDouble(lowLimit); }
  
  public void setLowLimit(double v) { setDouble(lowLimit, v, null); }

  ////////////////////////////////////////////////////////////////
  // HiLimit
  ////////////////////////////////////////////////////////////////

  public static final Property hiLimit = newProperty(0, Double.NaN, null);
  
  /**
   * Column 11; NaN when the cell is empty.
   */
  public double getHiLimit() { return getDouble(hiLimit); }
  
  public void setHiLimit(double v) { setDouble(hiLimit, v, null); }

  ////////////////////////////////////////////////////////////////
  // State Text Range
  ////////////////////////////////////////////////////////////////

  public static final Property stateTextRange = newProperty(0, 
    BEnumRange.DEFAULT, null);
  
  /**
   * Column 13; the cell is an ID looked up in the reader's state-text table, which is keyed by the
   * first column of the state-text file. An ID missing from that table gives BEnumRange.NULL, and
   * an empty cell gives BEnumRange.DEFAULT.
   */
  public BEnumRange getStateTextRange() 
  { 
    return (BEnumRange) get(stateTextRange); 
  }
  
  public void setStateTextRange(BEnumRange v) 
  { 
    set(stateTextRange, v, null);  
  }

  ////////////////////////////////////////////////////////////////
  // Units
  ////////////////////////////////////////////////////////////////

  public static final Property units = newProperty(0, BFacets.DEFAULT, null);
  
  /**
   * Column 14; the cell is an integer engineering-units ordinal converted by
   * BBacnetEngineeringUnits.getNiagaraUnits and stored under the "units" facet key, or
   * BFacets.DEFAULT when no Niagara unit matches.
   */
  public BFacets getUnits() { return (BFacets)get(units);}
  
  public void setUnits(BFacets v) { set(units, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Virtual Address
  ////////////////////////////////////////////////////////////////

  public static final Property vendorSpecificAddress = newProperty(0, "", null);
  
  /**
   * Column 15, the last column the cursor reads; stored as raw text.
   */
  public String getVendorSpecificAddress()
  {
   return getString(vendorSpecificAddress); 
  }
  
  public void setVendorSpecificAddress(String v) 
  { 
    setString(vendorSpecificAddress, v, null); 
  }
  
  
  /////////////////////////////////////////////////////////////
  // Convenience Methods
  ////////////////////////////////////////////////////////////

  public boolean isDevice() 
  { 
    // True only when column 3 gave the device object type; nextDevice() uses this to skip ahead to
    // device rows.
    boolean val = false;
    
    BBacnetObjectType objType = getObjectType();
    if (objType == BBacnetObjectType.device) 
    {
      val = true;
    }  
    
    return val;
  } 

  /**
   * Counts a type as a point unless it is one of the eleven listed non-point types, so an analog
   * input gives true while a schedule or trend log gives false.
   */
  public boolean isPoint()
  {
    BBacnetObjectType objType = getObjectType();

    // if BACnet ObjectType is NOT one of the ff, then it is a Point
    boolean isntpoint = ((objType == BBacnetObjectType.calendar) || 
      (objType == BBacnetObjectType.device) ||
      (objType == BBacnetObjectType.eventLog) ||
      (objType == BBacnetObjectType.file) ||
      (objType == BBacnetObjectType.loop) ||
      (objType == BBacnetObjectType.group) ||
      (objType == BBacnetObjectType.trendLog) ||
      (objType == BBacnetObjectType.schedule) ||
      (objType == BBacnetObjectType.notificationClass) ||
      (objType == BBacnetObjectType.program) ||
      (objType == BBacnetObjectType.pulseConverter));

    return (! isntpoint);
  }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  
  public static final Type TYPE = Sys.loadType(BEdeRecord.class);
}
