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
 * Component built from a MaskVersion element; it keeps the mask's identity, number and medium
 * references, and holds its DownwardCompatibleMask and HawkConfigurationData children.
 */
public final class BEtsMaskVersion
  extends BEtsImportableComponent
{
////////////////////////////////////////////////////////////////
// Property "maskVersionId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maskVersionId} property.
   */
  public static final Property maskVersionId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code maskVersionId} property.
   */
  public final String getMaskVersionId() { return getString(maskVersionId); }
  
  /**
   * Set the {@code maskVersionId} property.
   */
  public final void setMaskVersionId(String v) { setString(maskVersionId, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "maskVersion"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maskVersion} property.
   */
  public static final Property maskVersion = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the {@code maskVersion} property.
   */
  public final int getMaskVersion() { return getInt(maskVersion); }
  
  /**
   * Set the {@code maskVersion} property.
   */
  public final void setMaskVersion(int v) { setInt(maskVersion, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "maskVersionName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code maskVersionName} property.
   */
  public static final Property maskVersionName = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code maskVersionName} property.
   */
  public final String getMaskVersionName() { return getString(maskVersionName); }
  
  /**
   * Set the {@code maskVersionName} property.
   */
  public final void setMaskVersionName(String v) { setString(maskVersionName, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "managementModel"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code managementModel} property.
   */
  public static final Property managementModel = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code managementModel} property.
   */
  public final String getManagementModel() { return getString(managementModel); }
  
  /**
   * Set the {@code managementModel} property.
   */
  public final void setManagementModel(String v) { setString(managementModel, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "mediumTypeRefId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mediumTypeRefId} property.
   */
  public static final Property mediumTypeRefId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code mediumTypeRefId} property.
   */
  public final String getMediumTypeRefId() { return getString(mediumTypeRefId); }
  
  /**
   * Set the {@code mediumTypeRefId} property.
   */
  public final void setMediumTypeRefId(String v) { setString(mediumTypeRefId, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "otherMediumTypeRefId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code otherMediumTypeRefId} property.
   */
  public static final Property otherMediumTypeRefId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code otherMediumTypeRefId} property.
   */
  public final String getOtherMediumTypeRefId() { return getString(otherMediumTypeRefId); }
  
  /**
   * Set the {@code otherMediumTypeRefId} property.
   */
  public final void setOtherMediumTypeRefId(String v) { setString(otherMediumTypeRefId, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "mgmtDescriptior01"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code mgmtDescriptior01} property.
   */
  public static final Property mgmtDescriptior01 = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code mgmtDescriptior01} property.
   */
  public final String getMgmtDescriptior01() { return getString(mgmtDescriptior01); }
  
  /**
   * Set the {@code mgmtDescriptior01} property.
   */
  public final void setMgmtDescriptior01(String v) { setString(mgmtDescriptior01, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Type for com.tridium.knxnetIp.ets.master.BEtsMaskVersion
   */
  public static final Type TYPE = Sys.loadType(BEtsMaskVersion.class);
  
  /**
   * @return The Type for this object.
   */
  public Type getType() { return TYPE; }

  /**
   * Names maskVersionId as the identifier, so the element's Id attribute is what other elements
   * refer to, as DownwardCompatibleMask does through its RefId.
   */
  public String getIdPropertyName() { return maskVersionId.getName(); }
  
  /**
   * @return The xml element strings used by this importable object for
   * its properties.
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  
  /**
   * @return The xml element string used by this importable object for
   * its child. 
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }
  
  /**
   * The slot is spelled mgmtDescriptior01, but the XML attribute it reads is MgmtDescriptor01;
   * renaming either one changes the slot or the attribute that is matched. The maskVersion spec
   * reads an xs_unsignedShort into an int slot whose default is 0. Only OtherMediumTypeRefId and
   * MgmtDescriptor01 carry the true flag that the other optional attributes use.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    { 
      XmlPropertyImportSpec.make( maskVersionId, "MaskVersion", "Id", BEtsAttributeTypeEnum.xs_ID ),
      XmlPropertyImportSpec.make( maskVersion, "MaskVersion", "MaskVersion", BEtsAttributeTypeEnum.xs_unsignedShort ),
      XmlPropertyImportSpec.make( maskVersionName, "MaskVersion", "Name", BEtsAttributeTypeEnum.knx_String255_t ),
      XmlPropertyImportSpec.make( managementModel, "MaskVersion", "ManagementModel", BEtsAttributeTypeEnum.xs_string ),
      XmlPropertyImportSpec.make( mediumTypeRefId, "MaskVersion", "MediumTypeRefId", BEtsAttributeTypeEnum.xs_string ),
      XmlPropertyImportSpec.make( otherMediumTypeRefId, "MaskVersion", "OtherMediumTypeRefId", BEtsAttributeTypeEnum.xs_string, true ),
      XmlPropertyImportSpec.make( mgmtDescriptior01, "MaskVersion", "MgmtDescriptor01", BEtsAttributeTypeEnum.xs_string, true ),
    };
  
  /**
   * DownwardCompatibleMask children are gathered under DownwardCompatibleMasks, while the single
   * HawkConfigurationData spec gives no container name.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
    {
      XmlChildImportSpec.make( "DownwardCompatibleMask"  , BEtsDownwardCompatibleMask.TYPE.getTypeName(), "DownwardCompatibleMasks" ),
      XmlChildImportSpec.make( "HawkConfigurationData", BEtsHawkConfigurationData.TYPE.getTypeName() )
    };
}
