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
 * Component built from one DownwardCompatibleMask element; it holds only the reference taken from
 * that element's RefId attribute and has no children.
 */
public final class BEtsDownwardCompatibleMask
  extends BEtsImportableComponent
{

////////////////////////////////////////////////////////////////
// Property "refId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code refId} property.
   */
  public static final Property refId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code refId} property.
   */
  public final String getRefId() { return getString(refId); }
  
  /**
   * Set the {@code refId} property.
   */
  public final void setRefId(String v) { setString(refId, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Type for com.tridium.knxnetIp.ets.master.BEtsDownwardCompatibleMask
   */
  public static final Type TYPE = Sys.loadType(BEtsDownwardCompatibleMask.class);
  
  /**
   * @return The Type for this object.
   */
  public Type getType() { return TYPE; }

  /**
   * Names refId as the identifying property, so the value read from RefId is what identifies this
   * object rather than an Id of its own.
   */
  public String getIdPropertyName() { return refId.getName(); }
  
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
   * RefId is typed knx_IDREF, so it is read as a reference to an Id declared elsewhere; the spec
   * passes no trailing flag, unlike the optional attributes in sibling classes.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    { 
      XmlPropertyImportSpec.make( refId, "DownwardCompatibleMask", "RefId", BEtsAttributeTypeEnum.knx_IDREF )
    };
}
