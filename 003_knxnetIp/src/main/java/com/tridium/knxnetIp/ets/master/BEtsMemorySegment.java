package com.tridium.knxnetIp.ets.master;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component built from a MemorySegment element plus the attributes of its Location element; it has
 * no identifier and no children.
 */
public final class BEtsMemorySegment
  extends BEtsImportableComponent
{

////////////////////////////////////////////////////////////////
// Property "memoryType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code memoryType} property.
   */
  public static final Property memoryType = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code memoryType} property.
   */
  public final String getMemoryType() { return getString(memoryType); }
  
  /**
   * Set the {@code memoryType} property.
   */
  public final void setMemoryType(String v) { setString(memoryType, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "length"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code length} property.
   */
  public static final Property length = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the {@code length} property.
   */
  public final int getLength() { return getInt(length); }
  
  /**
   * Set the {@code length} property.
   */
  public final void setLength(int v) { setInt(length, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "addressSpace"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code addressSpace} property.
   */
  public static final Property addressSpace = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code addressSpace} property.
   */
  public final String getAddressSpace() { return getString(addressSpace); }
  
  /**
   * Set the {@code addressSpace} property.
   */
  public final void setAddressSpace(String v) { setString(addressSpace, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "startAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code startAddress} property.
   */
  public static final Property startAddress = newProperty(Flags.READONLY, -1, null);
  
  /**
   * Get the {@code startAddress} property.
   */
  public final int getStartAddress() { return getInt(startAddress); }
  
  /**
   * Set the {@code startAddress} property.
   */
  public final void setStartAddress(int v) { setInt(startAddress, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Type for com.tridium.knxnetIp.ets.master.BEtsMemorySegment
   */
  public static final Type TYPE = Sys.loadType(BEtsMemorySegment.class);
  
  /**
   * @return The Type for this object.
   */
  public Type getType() { return TYPE; }

  /**
   * Returns an empty name because a memory segment carries no Id attribute.
   */
  public String getIdPropertyName() { return ""; }
  
  /**
   * @return The xml element strings used by this importable object for
   * its properties.
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  
  /**
   * @return The xml element string used by this importable object for
   * its child. 
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
  
  /**
   * The last two specs name Location instead of MemorySegment, so AddressSpace and StartAddress
   * come from that element. startAddress defaults to -1, so it stays -1 when no StartAddress is
   * read. Both Length and StartAddress are typed xs_unsignedInt but are held in int slots.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    { 
      XmlPropertyImportSpec.make( memoryType, "MemorySegment", "MemoryType", BEtsAttributeTypeEnum.xs_string ),
      XmlPropertyImportSpec.make( length, "MemorySegment", "Length", BEtsAttributeTypeEnum.xs_unsignedInt ),
      XmlPropertyImportSpec.make( addressSpace, "Location", "AddressSpace", BEtsAttributeTypeEnum.xs_string ),
      XmlPropertyImportSpec.make( startAddress, "Location", "StartAddress", BEtsAttributeTypeEnum.xs_unsignedInt ),
    };
}
