/*
 * Holds one read-only pairing of a com object size with a datapoint subtype id.
 * BKnxDataDefs.getDefaultDatapointTypeForSize scans for these among its children and returns the
 * id of the first size match. Both values also feed the integrity digest of the enclosing data
 * definitions.
 */
package com.tridium.knxnetIp.knxDataDefs;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDefaultDef maps a com object size to its default datapoint subtype id.
 */
public final class BDefaultDef extends BKnxImportableComponent
  implements IDataIntegrity
{
  /**
   * Compared with equals against the requested size, so when two children share a size only the
   * first one found is used.
   */
  public static final Property comObjectSize = 
    newProperty(Flags.READONLY, BKnxComObjectSizeEnum.DEFAULT,  null);
  public BKnxComObjectSizeEnum getComObjectSize() { return (BKnxComObjectSizeEnum)get(comObjectSize); }  
  public void setComObjectSize(BKnxComObjectSizeEnum v) { set(comObjectSize, v, null); }

  public static final Property datapointSubtypeId = newProperty(Flags.READONLY, "", null);
  public String getDatapointSubtypeId() { return getString(datapointSubtypeId); }  
  public void setDatapointSubtypeId(String v) { setString(datapointSubtypeId, v, null); }

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  public BDefaultDef() {}

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDefaultDef.class);
  
  ////////////////////////////////////////////////////////////////
  // IDataIntegrity
  ////////////////////////////////////////////////////////////////
  public void calcDataIntegrity(DataIntegrityCalculator dic)
  {
    // The size goes in as its decimal ordinal and then the id goes in. Swapping these two updates
    // changes the digest, so a signature stored earlier would no longer match.
    dic.update(Integer.toString(getComObjectSize().getOrdinal()));
    dic.update(getDatapointSubtypeId());
  }
}
