/*
 * Defines a named enumeration whose BEnumValueDef children give its ordinals and tags, and it may
 * sit only under BKnxDataDefs. BKnxDataDefs finds it by enum id through getEnumDef. getEnumRange
 * turns the children into a BEnumRange. calcDataIntegrity adds the id, the name and then the
 * definition's own child content to the integrity digest.
 */
package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnumDef
 */
public final class BEnumDef extends BKnxImportableComponent
  implements IDataIntegrity
{
  /**
   * BKnxDataDefs.getEnumDef matches this exactly against the prefix plus a number, so enum 5 is
   * found only when this value is "DEE.5".
   */
  public static final Property enumId = newProperty(Flags.READONLY, "", null);
  public String getEnumId() { return getString(enumId); }  
  public void setEnumId(String v) { setString(enumId, v, null); }

  public static final Property enumName = newProperty(Flags.READONLY, "", null);
  public String getEnumName() { return getString(enumName); }  
  public void setEnumName(String v) { setString(enumName, v, null); }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  public BEnumDef() {}

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumDef.class);  
  
  ////////////////////////////////////////////////////////////////
  // IParentChild Legal
  ////////////////////////////////////////////////////////////////
  public boolean isParentLegal(BComponent v) { return (v instanceof BKnxDataDefs); }
  public boolean isChildLegal(BComponent v) { return (v instanceof BEnumValueDef); }	
  
  ////////////////////////////////////////////////////////////////
  // Constants
  ////////////////////////////////////////////////////////////////
  public static final String DATA_ENCODING_ENUM_ID_PREFIX= "DEE.";
  
  ////////////////////////////////////////////////////////////////
  // IDataIntegrity
  ////////////////////////////////////////////////////////////////
  public void calcDataIntegrity(DataIntegrityCalculator dic)
  {
    dic.update(getEnumId());
    dic.update(getEnumName());
    dic.update(this); // Include the enum value definitions in the signature.    
  }
  
  public BEnumRange getEnumRange()
  {     
    // Children come back in slot order, so the range lists its values in that order. With no value
    // children, both arrays are empty.
    final BEnumValueDef[] valueDefs = (BEnumValueDef[])getChildren(BEnumValueDef.class);  
    final int[] numbers = new int[valueDefs.length];
    final String[] labels = new String[valueDefs.length];
   
    for (int i = 0; i < valueDefs.length; i++) 
    {
      BEnumValueDef valueDef = valueDefs[i];
      // Slots are loaded before the ordinal and tag are read, since they may not be loaded yet.
      valueDef.loadSlots();
      numbers[i] = valueDef.getOrdinal();
      // Tags are escaped with SlotPath.escape, so a tag holding characters not legal in a slot
      // name becomes an escaped label rather than its raw text.
      labels[i] = SlotPath.escape(valueDef.getTag());
    }
   
    return BEnumRange.make(numbers, labels);
  }
}
