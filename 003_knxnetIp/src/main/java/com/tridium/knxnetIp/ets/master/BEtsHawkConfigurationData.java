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
 * Component built from a HawkConfigurationData element; both attributes are optional and its
 * MemorySegment children are gathered under MemorySegments.
 */
public final class BEtsHawkConfigurationData
  extends BEtsImportableComponent
{

////////////////////////////////////////////////////////////////
// Property "legacyVersion"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code legacyVersion} property.
   */
  public static final Property legacyVersion = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code legacyVersion} property.
   */
  public final String getLegacyVersion() { return getString(legacyVersion); }
  
  /**
   * Set the {@code legacyVersion} property.
   */
  public final void setLegacyVersion(String v) { setString(legacyVersion, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "ets3SystemPlugin"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code ets3SystemPlugin} property.
   */
  public static final Property ets3SystemPlugin = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code ets3SystemPlugin} property.
   */
  public final String getEts3SystemPlugin() { return getString(ets3SystemPlugin); }
  
  /**
   * Set the {@code ets3SystemPlugin} property.
   */
  public final void setEts3SystemPlugin(String v) { setString(ets3SystemPlugin, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////
  
  /**
   * Type for com.tridium.knxnetIp.ets.master.BEtsHawkConfigurationData
   */
  public static final Type TYPE = Sys.loadType(BEtsHawkConfigurationData.class);
  
  /**
   * @return The Type for this object.
   */
  public Type getType() { return TYPE; }

  /**
   * Returns an empty name because this element carries no Id attribute, so no property can serve
   * as its identifier.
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
  public XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }
  
  /**
   * Both specs pass true as the last argument, the same flag the sibling classes give only to
   * optional attributes; both properties stay at their "" default when the attribute is absent.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
    { 
      XmlPropertyImportSpec.make( legacyVersion, "HawkConfigurationData", "LegacyVersion", BEtsAttributeTypeEnum.xs_string, true ),
      XmlPropertyImportSpec.make( ets3SystemPlugin, "HawkConfigurationData", "Ets3SystemPlugin", BEtsAttributeTypeEnum.xs_string, true ),
    };
  
  /**
   * Each MemorySegment child element becomes a BEtsMemorySegment placed under MemorySegments; this
   * array is public, while the property specs are private.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
    {
      XmlChildImportSpec.make( "MemorySegment", BEtsMemorySegment.TYPE.getTypeName(), "MemorySegments" ),
  	};
}
