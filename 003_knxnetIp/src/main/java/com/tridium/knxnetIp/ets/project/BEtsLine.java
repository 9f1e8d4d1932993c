package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
@NiagaraType
*/
/*
@NiagaraProperty(
  name = "lineId",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "lineName",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "address",
  type = "int",
  defaultValue = 0
)
*/
/*
@NiagaraProperty(
  name = "mediumTypeRefId",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "iPRoutingMulticastAddress",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "multicastTTL",
  type = "BString",
  defaultValue = ""
)
*/
// *
//   <Line Id="theLineId"
//         Name="theLineName"
//         Address="0"
//         MediumTypeRefId="MT-theMediumType"
//         IPRoutingMulticastAddress="224.0.23.12"
//         MulticastTTL="16">
//     <DeviceInstance/>                                                  //Any of 'DeviceInstance'
//     <GroupAddress/>                                                    //Any of 'AdditionalGroupAddress'
//   </Line>
// 
// where 'theLineId'                           is stored in property 'lineId'
//       'theLineName'                         is stored in property 'lineName'
//       'theAddress'                          is stored in property 'address'
//       'theMediumTypeRefId'                  is stored in property 'mediumTypeRefId'
//       'theXXX's are any
/**/
public final class BEtsLine extends BEtsImportableComponent
{
  /*
  @NiagaraProperty(
    name = "lineId",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getLineId()                    { return getString(lineId); }
  public void setLineId(String group)          { setString(lineId, group, null); }
  /**
   * getIdPropertyName returns this slot's name, so IDREFs that point at a line are matched against
   * the imported Id.
   */
  public static final Property lineId          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "lineName",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getLineName()                    { return getString(lineName); }
  public void setLineName(String group)          { setString(lineName, group, null); }
  public static final Property lineName          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "address",
    type = "int",
    defaultValue = 0
  )
  */
  public int getAddress()                    { return getInt(address); }
  public void setAddress(int group)          { setInt(address, group, null); }
  /**
   * This is the only int-typed slot among these classes; Address is imported as xs_int, not as
   * text.
   */
  public static final Property address          = newProperty(Flags.READONLY,0,null);
  
  /*
  @NiagaraProperty(
    name = "mediumTypeRefId",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getMediumTypeRefId()                    { return getString(mediumTypeRefId); }
  public void setMediumTypeRefId(String group)          { setString(mediumTypeRefId, group, null); }
  /**
   * This holds an IDREF that is kept unresolved as text; resolving it depends on the slot named by
   * some other component's getIdPropertyName.
   */
  public static final Property mediumTypeRefId          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "iPRoutingMulticastAddress",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getIPRoutingMulticastAddress()                    { return getString(iPRoutingMulticastAddress); }
  public void setIPRoutingMulticastAddress(String group)          { setString(iPRoutingMulticastAddress, group, null); }
  /**
   * When absent, the import default is the routing multicast address, the same as the
   * installation's default.
   */
  public static final Property iPRoutingMulticastAddress          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "multicastTTL",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getMulticastTTL()                    { return getString(multicastTTL); }
  public void setMulticastTTL(String group)          { setString(multicastTTL, group, null); }
  /**
   * Imported as an xs_byte with default "16" but kept as text; it is not range-checked here.
   */
  public static final Property multicastTTL          = newProperty(Flags.READONLY,"",null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  /**
   * DeviceInstance children sit directly under the line, while GroupAddress elements sit under
   * AdditionalGroupAddresses and become BEtsAdditionalGroupAddress.
   */
  public static final Type TYPE = Sys.loadType(BEtsLine.class);
  
  ////////////////////////////////////////////////////////////////
  // Import
  ////////////////////////////////////////////////////////////////

  /*
  <Line Id="theLineId"
        Name="theLineName"
        Address="0"
        MediumTypeRefId="MT-theMediumType"
        IPRoutingMulticastAddress="224.0.23.12"
        MulticastTTL="16">
    <DeviceInstance/>                                                  //Any of 'DeviceInstance'
    <GroupAddress/>                                                    //Any of 'AdditionalGroupAddress'
  </Line>
  */
  
  /**
   * Gets property name used as ID for children.
   *
   * <p> Needed for resolving IDREFs
   */
  public String getIdPropertyName() { return lineId.getName(); }
  
  /**
   * Gets XML properties spec
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  
  /**
   * Gets XML children spec
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }
  
  
  /* ------------------------------------------------------------
   *  Import specifications
   * ------------------------------------------------------------ */
  
  /** XML attribute import specs */
  public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(lineId, "Line", "Id", BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(lineName, "Line", "Name", BEtsAttributeTypeEnum.knx_String255_t),
    XmlPropertyImportSpec.make(address, "Line", "Address", BEtsAttributeTypeEnum.xs_int),
    XmlPropertyImportSpec.make(mediumTypeRefId, "Line", "MediumTypeRefId", BEtsAttributeTypeEnum.knx_IDREF),
    XmlPropertyImportSpec.make(iPRoutingMulticastAddress, "Line", "IPRoutingMulticastAddress", BEtsAttributeTypeEnum.knx_Ipv4Address_t, true, "224.0.23.12"),
    XmlPropertyImportSpec.make(multicastTTL, "Line", "MulticastTTL", BEtsAttributeTypeEnum.xs_byte, true, "16")
  };
  
  /** XML child element import specs */
  public final static XmlChildImportSpec[] XML_CHILDREN_SPECS =
  {
    XmlChildImportSpec.make("DeviceInstance", BEtsDeviceInstance.TYPE.getTypeName()),
    XmlChildImportSpec.make("GroupAddress", BEtsAdditionalGroupAddress.TYPE.getTypeName(), "AdditionalGroupAddresses")
  };
  
}
