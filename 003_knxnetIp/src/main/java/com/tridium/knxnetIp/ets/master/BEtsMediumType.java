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
 * Component built from a MediumType element; every attribute is stored as a string, including the
 * numeric ones, and it has no children.
 */
public final class BEtsMediumType
  extends BEtsImportableComponent
{
////////////////////////////////////////////////////////////////
// Property "mediumTypeId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mediumTypeId} property.
   */
  public static final Property mediumTypeId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code mediumTypeId} property.
   */
  public final String getMediumTypeId() { return getString(mediumTypeId); }
  
  /**
   * Set the {@code mediumTypeId} property.
   */
  public final void setMediumTypeId(String v) { setString(mediumTypeId, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "number"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code number} property.
   */
  public static final Property number = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code number} property.
   */
  public final String getNumber() { return getString(number); }
  
  /**
   * Set the {@code number} property.
   */
  public final void setNumber(String v) { setString(number, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "mediumTypeName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mediumTypeName} property.
   */
  public static final Property mediumTypeName = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code mediumTypeName} property.
   */
  public final String getMediumTypeName() { return getString(mediumTypeName); }
  
  /**
   * Set the {@code mediumTypeName} property.
   */
  public final void setMediumTypeName(String v) { setString(mediumTypeName, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "text"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code text} property.
   */
  public static final Property text = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code text} property.
   */
  public final String getText() { return getString(text); }
  
  /**
   * Set the {@code text} property.
   */
  public final void setText(String v) { setString(text, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "domainAddressLength"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code domainAddressLength} property.
   */
  public static final Property domainAddressLength = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code domainAddressLength} property.
   */
  public final String getDomainAddressLength() { return getString(domainAddressLength); }
  
  /**
   * Set the {@code domainAddressLength} property.
   */
  public final void setDomainAddressLength(String v) { setString(domainAddressLength, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Type for com.tridium.knxnetIp.ets.master.BEtsMediumType
   */
  public static final Type TYPE = Sys.loadType(BEtsMediumType.class);
  
  /**
   * @return The Type for this object.
   */
  public Type getType() { return TYPE; }

  /**
   * Names mediumTypeId as the identifier; MaskVersion refers to this Id through MediumTypeRefId
   * and OtherMediumTypeRefId.
   */
  public String getIdPropertyName() { return mediumTypeId.getName(); }
  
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
   * Number and DomainAddressLength are typed xs_unsignedShort but land in String slots, so code
   * reading them must parse the text itself. None of these specs passes the true flag the sibling
   * classes use for optional attributes.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    {
      XmlPropertyImportSpec.make( mediumTypeId, "MediumType", "Id", BEtsAttributeTypeEnum.xs_ID ),
      XmlPropertyImportSpec.make( number, "MediumType", "Number", BEtsAttributeTypeEnum.xs_unsignedShort ),
      XmlPropertyImportSpec.make( mediumTypeName, "MediumType", "Name", BEtsAttributeTypeEnum.knx_String255_t ),
      XmlPropertyImportSpec.make( text, "MediumType", "Text", BEtsAttributeTypeEnum.xs_string ),
      XmlPropertyImportSpec.make( domainAddressLength, "MediumType", "DomainAddressLength", BEtsAttributeTypeEnum.xs_unsignedShort ),
    };
}
