package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
   <elemRDecl name="Hardware" order="seq" contentType="elementOnly">
      <AttDecl name="Id" required="yes" type="ID"/>                            // hardwareId
      <AttDecl name="Name" required="yes" type="string"/>                      // hardwareName
      <AttDecl name="IsCoupler" default="0" type="boolean"/>                   // isCoupler
      <AttDecl name="IsIPEnabled" default="0" type="boolean"/>                 // isIpEnabled
      <elemRef ref="Products" minOccur="0"/>
      <elemRef ref="Hardware2Programs"/>
   </elemRDecl>
   <elemRDecl name="Products" type="%list">
   	  <elemRef ref="Product" maxOccur="*"/>
   </elemRDecl>
   <elemRDecl name="Hardware2Programs" type="%list">
   	  <elemRef ref="Hardware2Program" maxOccur="*"/>
   </elemRDecl>

*/
public final class BEtsHardware
  extends BEtsImportableComponent
{
  ////////////////////////////////////////////////////////////////
  // hardwareId
  ////////////////////////////////////////////////////////////////
  
  public final String getHardwareId() { return getString(hardwareId); }
  public final void setHardwareId(String v) { setString(hardwareId, v, null); }

  //@todo value checks
  public static final Property hardwareId = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // hardwareName
  ////////////////////////////////////////////////////////////////
  
  public final String getHardwareName() { return getString(hardwareName); }
  public final void setHardwareName(String v) { setString(hardwareName, v, null); }

  //@todo value checks
  public static final Property hardwareName = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // isCoupler
  ////////////////////////////////////////////////////////////////
  
  public final boolean getIsCoupler() { return getBoolean(isCoupler); }
  public final void setIsCoupler(boolean v) { setBoolean(isCoupler, v, null); }

  //@todo value checks
  public static final Property isCoupler = newProperty(READONLY, false, null);
  
  ////////////////////////////////////////////////////////////////
  // isIpEnabled
  ////////////////////////////////////////////////////////////////
  
  public final boolean getIsIpEnabled() { return getBoolean(isIpEnabled); }
  public final void setIsIpEnabled(boolean v) { setBoolean(isIpEnabled, v, null); }

  //@todo value checks
  public static final Property isIpEnabled = newProperty(READONLY, false, null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * Loaded once for the class and shared by every instance through getType.
   */
  public static final Type TYPE = Sys.loadType(BEtsHardware.class);
  
  ////////////////////////////////////////////////////////////////
  // Slots
  ////////////////////////////////////////////////////////////////
  
  public final String getIdPropertyName()
  {
    // Id is the key for this hardware, so the property name of hardwareId identifies it.
    return hardwareId.getName();
  }
  
  /**
   * Return the specs that define which Property values should
   * be copied from which Xml attribute.
   * @return the property import specs
   */
  public final XmlPropertyImportSpec[] getImportSpecs()
  {
    return XML_PROPERTY_SPECS;
  }

  //hardware has products and hardware2programs as internal list elements
  public final XmlChildImportSpec[] getImportChildSpecs()
  {
    return XML_CHILDREN_SPECS;
  }
  
  /**
   * Id and Name are required and carry no default. IsCoupler and IsIPEnabled are optional and fall
   * back to "0", matching the schema default, so a missing attribute imports as false.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[]
  {
    XmlPropertyImportSpec.make(hardwareId,    "Hardware", "Id", BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(hardwareName, "Hardware", "Name", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(isCoupler, "Hardware", "IsCoupler", BEtsAttributeTypeEnum.xs_boolean, true, "0"),
    XmlPropertyImportSpec.make(isIpEnabled, "Hardware", "IsIPEnabled", BEtsAttributeTypeEnum.xs_boolean, true, "0")
  };
  
  /**
   * Each child spec maps an element name to the component type to build and names the wrapping
   * list element it sits in, so Product entries are read from inside Products and Hardware2Program
   * entries from inside Hardware2Programs.
   */
  private static final XmlChildImportSpec[] XML_CHILDREN_SPECS = new XmlChildImportSpec[]
  {
    XmlChildImportSpec.make("Product", BEtsProduct.TYPE.getTypeName(), "Products"),
    XmlChildImportSpec.make("Hardware2Program", BEtsHardware2Program.TYPE.getTypeName(), "Hardware2Programs")
  };
}
