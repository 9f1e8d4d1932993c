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
@NiagaraProperty(
  name = "assign",
  type = "BString",
  defaultValue = "Auto"
)
@NiagaraProperty(
  name = "ipAddress",
  type = "BString",
  defaultValue = ""
)
@NiagaraProperty(
  name = "subnetMask",
  type = "BString",
  defaultValue = ""
)
@NiagaraProperty(
  name = "defaultGateway",
  type = "BString",
  defaultValue = ""
)
@NiagaraProperty(
  name = "mACAddress",
  type = "BString",
  defaultValue = ""
)
*/
// *
//   <IPConfig Assign="???"
//             IPAddress="???"
//             SubnetMask="???"
//             DefaultGateway="???"
//             MACAddress="???"/>
// 
// where '???'                    is stored in property 'assign'
//       '???'                    is stored in property 'ipAddress'
//       '???'                    is stored in property 'subnetMask'
//       '???'                    is stored in property 'defaultGateway'
//       '???'                    is stored in property 'mACAddress'
/**/
public final class BEtsIPConfig extends BEtsImportableComponent
{
  /*
  @NiagaraProperty(
    name = "assign",
    type = "BString",
    defaultValue = "Auto"
  )
  */
  public String getAssign()                    { return getString(assign); }
  public void setAssign(String group)          { setString(assign, group, null); }
  /**
   * The slot default "Auto" matches the import default for an absent Assign attribute, so a
   * missing attribute and a fresh component hold the same value.
   */
  public static final Property assign          = newProperty(Flags.READONLY,"Auto",null);
  
  /*
  @NiagaraProperty(
    name = "ipAddress",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getIpAddress()                    { return getString(ipAddress); }
  public void setIpAddress(String group)          { setString(ipAddress, group, null); }
  /**
   * This is marked optional with no default, so when the attribute is absent the slot keeps the
   * empty string.
   */
  public static final Property ipAddress          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "subnetMask",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getSubnetMask()                    { return getString(subnetMask); }
  public void setSubnetMask(String group)          { setString(subnetMask, group, null); }
  /**
   * Stored as text in the same form as in the file; the knx_Ipv4Address_t tag records the expected
   * format, but nothing here parses it.
   */
  public static final Property subnetMask          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "defaultGateway",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getDefaultGateway()                    { return getString(defaultGateway); }
  public void setDefaultGateway(String group)          { setString(defaultGateway, group, null); }
  /**
   * Optional in the same way as the other addresses; an empty value means the file gave no
   * gateway.
   */
  public static final Property defaultGateway          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "mACAddress",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getMACAddress()                    { return getString(mACAddress); }
  public void setMACAddress(String group)          { setString(mACAddress, group, null); }
  /**
   * A knx_String50_t, so at most 50 characters are expected; the value is kept as text and never
   * read as hardware bytes.
   */
  public static final Property mACAddress          = newProperty(Flags.READONLY,"",null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  /**
   * IPConfig has no IDREF key of its own (getIdPropertyName returns ""), and it imports no child
   * elements, only attributes.
   */
  public static final Type TYPE = Sys.loadType(BEtsIPConfig.class);
  
  ////////////////////////////////////////////////////////////////
  // Import
  ////////////////////////////////////////////////////////////////

  /*
  <IPConfig IPAddress="theIPAddress" SubnetMask="theSubnetMask" DefaultGateway="theDefaultGateway" MACAddress="theMACAddress" />
  */
  
  /**
   * Gets property name used as ID for children.
   *
   * <p> Needed for resolving IDREFs
   */
  public String getIdPropertyName() { return ""; }

  /**
   * Gets XML properties spec
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  
  /**
   * Gets XML children spec
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
  
  
  /* ------------------------------------------------------------
   *  Import specifications
   * ------------------------------------------------------------ */
  
  /** XML attribute import specs */
  public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(assign, "IPConfig", "Assign", BEtsAttributeTypeEnum.knx_IPConfigAssign_t, true, "Auto"),
    XmlPropertyImportSpec.make(ipAddress, "IPConfig", "IPAddress", BEtsAttributeTypeEnum.knx_Ipv4Address_t, true),
    XmlPropertyImportSpec.make(subnetMask, "IPConfig", "SubnetMask", BEtsAttributeTypeEnum.knx_Ipv4Address_t, true),
    XmlPropertyImportSpec.make(defaultGateway, "IPConfig", "DefaultGateway", BEtsAttributeTypeEnum.knx_Ipv4Address_t, true),
    XmlPropertyImportSpec.make(mACAddress, "IPConfig", "MACAddress", BEtsAttributeTypeEnum.knx_String50_t, true)
  };
  
}
