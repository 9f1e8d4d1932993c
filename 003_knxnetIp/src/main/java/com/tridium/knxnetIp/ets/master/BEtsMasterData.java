package com.tridium.knxnetIp.ets.master;

import com.tridium.knxnetIp.knxDataDefs.BKnxImportableComponent;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the namespace, version and signature strings for master data. Unlike the other classes
 * here, it extends BKnxImportableComponent and declares no import specs of its own. All three
 * slots are read-only and default to "".
 */
public final class BEtsMasterData
  extends BKnxImportableComponent
{

////////////////////////////////////////////////////////////////
// Property "xmlNameSpace"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xmlNameSpace} property.
   */
  public static final Property xmlNameSpace = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code xmlNameSpace} property.
   */
  public final String getXmlNameSpace() { return getString(xmlNameSpace); }
  
  /**
   * Set the {@code xmlNameSpace} property.
   */
  public final void setXmlNameSpace(String v) { setString(xmlNameSpace, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "version"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code version} property.
   */
  public static final Property version = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code version} property.
   */
  public final String getVersion() { return getString(version); }
  
  /**
   * Set the {@code version} property.
   */
  public final void setVersion(String v) { setString(version, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "signature"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code signature} property.
   */
  public static final Property signature = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code signature} property.
   */
  public final String getSignature() { return getString(signature); }
  
  /**
   * Set the {@code signature} property.
   */
  public final void setSignature(String v) { setString(signature, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Type for com.tridium.knxnetIp.ets.master.BEtsMasterData
   */
  public static final Type TYPE = Sys.loadType(BEtsMasterData.class);

  /**
   * @return The Type for this object.
   */
  public Type getType() { return TYPE; }
}
