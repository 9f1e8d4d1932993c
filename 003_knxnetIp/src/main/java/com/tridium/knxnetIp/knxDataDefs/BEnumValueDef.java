/*
 * Describes one value of an enumeration: an ordinal, a tag used as its label, and a bus value, all
 * read-only. It is a leaf that may sit under an enum definition or a data value type definition.
 * Its three values and then its own content feed the integrity digest.
 */
package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEnumValueDef
 */
public final class BEnumValueDef extends BKnxImportableComponent
  implements IDataIntegrity
{
  /**
   * Becomes the number of this value in BEnumDef.getEnumRange. It is paired with the escaped tag
   * at the same index.
   */
  public static final Property ordinal = newProperty(Flags.READONLY, BInteger.DEFAULT, null);
  public int getOrdinal() { return getInt(ordinal); }  
  public void setOrdinal(int v) { setInt(ordinal, v, null); }

  public static final Property tag = newProperty(Flags.READONLY, "", null);
  public String getTag() { return getString(tag); }  
  public void setTag(String v) { setString(tag, v, null); }

  public static final Property busValue = newProperty(Flags.READONLY, "", null);
  public String getBusValue() { return getString(busValue); }  
  public void setBusValue(String v) { setString(busValue, v, null); }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  public BEnumValueDef() {}

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumValueDef.class);  
  
  ////////////////////////////////////////////////////////////////
  // IParentChild Legal
  ////////////////////////////////////////////////////////////////
  public boolean isParentLegal(BComponent v) 
  { 
    // Either an enum definition or a data value type definition.
    return (v instanceof BEnumDef || v instanceof BDataValueTypeDef);     
  }
  
  public boolean isChildLegal(BComponent v) { return false; }  
  
  ////////////////////////////////////////////////////////////////
  // IDataIntegrity
  ////////////////////////////////////////////////////////////////
  public void calcDataIntegrity(DataIntegrityCalculator dic)
  {
    // The ordinal is digested as decimal text, so ordinal 3 contributes "3". The order of ordinal,
    // tag and bus value must stay fixed to keep stored signatures matching.
    dic.update(Integer.toString(getOrdinal()));
    dic.update(getTag());
    dic.update(getBusValue());
    dic.update(this);    
  }
}
