package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableSubFileComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.BEtsSubFileEntry;
import com.tridium.knxnetIp.ets.IEtsGroupRangesContainer;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
@NiagaraType
*/
/*
@NiagaraProperty(
  name = "installationId",
  type = "BString",
  defaultValue = ""
)
*/
// *
//   <KNX>
//     <Installation InstallationId="theInstallationId"
//                   IPRoutingMulticastAddress="224.0.23.12">
//       <Topology>
//         <BEtsArea/>
//         <BEtsArea/>
//         <BEtsArea/>                                                      // = Any of 'BEtsArea'
//       </Topology>
//       <UnassignedDevices>
//         <BEtsDeviceInstance/>
//         <BEtsDeviceInstance/>
//         <BEtsDeviceInstance/>                                            // = Any of 'BEtsDeviceInstance'
//       </UnassignedDevices>
//       <GroupAddresses>
//         <GroupRange/>
//         <GroupRange/>
//         <GroupRange/>                                                    // = Any of 'GroupRange'
//         <GroupAddresses>                                                 // <Any of 'GroupRange' and&/or GroupAddress />
//     </Installation>
//   </KNX>
// 
// where 'InstallationId'                      is stored in property 'installationId'
//       'theXXX's are any
/**/
public final class BEtsInstallation extends BEtsImportableSubFileComponent implements IEtsGroupRangesContainer
{
  /*
  @NiagaraProperty(
    name = "installationId",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getInstallationId()                    { return getString(installationId); }
  public void setInstallationId(String group)          { setString(installationId, group, null); }
  /**
   * Imported as an xs_unsignedShort with default "0"; BEtsProject requires this to equal its
   * piProjectId, and the value also names the zip entry and the slot.
   */
  public static final Property installationId          = newProperty(Flags.READONLY,"",null);
  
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
   * The import default is the routing address in the spec, but the slot default is empty, so the
   * two differ until an import runs.
   */
  public static final Property iPRoutingMulticastAddress          = newProperty(Flags.READONLY,"",null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  /**
   * This is a sub-file component; its content is read from its own zip entry, named by
   * getFileNameInZip.
   */
  public static final Type TYPE = Sys.loadType(BEtsInstallation.class);
  
  ////////////////////////////////////////////////////////////////
  // Import
  ////////////////////////////////////////////////////////////////

  /*
  <KNX>
    <Installation InstallationId="theInstallationId"
                  IPRoutingMulticastAddress="224.0.23.12">
      <Topology>
        <BEtsArea/>
        <BEtsArea/>
        <BEtsArea/>                                                      // = Any of 'BEtsArea'
      </Topology>
      <UnassignedDevices>
        <BEtsDeviceInstance/>
        <BEtsDeviceInstance/>
        <BEtsDeviceInstance/>                                            // = Any of 'BEtsDeviceInstance'
      </UnassignedDevices>
      <GroupAddresses>
        <GroupRange/>
        <GroupRange/>
        <GroupRange/>                                                    // = Any of 'GroupRange'
        <GroupAddresses>                                                 // <Any of 'GroupRange' and&/or GroupAddress />
    </Installation>
  </KNX>
  */
  
  // slot name prefix, followed by the 'InstallationId'
  public static final String SLOT_NAME_PREFIX = "Installation Data - ";
  
  /**
   * Gets desired slot name for given child column.
   */
  public String getSlotName(BComponent child)
  {
    // Empty means the id was never imported, so the slot name from the superclass is used instead.
    String s = getInstallationId();
    if (log.isTraceOn()) log.trace("s = \'"+s+'\'');
    
    String slotName;
    if (s.equals(""))
    {
      slotName = super.getSlotName(child);
    }
    else
    {
      // For example, id "0" gives the slot name "Installation Data - 0".
      slotName = SLOT_NAME_PREFIX+s;
    }
    // The label repeats "s =" but this traces the chosen slot name, not the id.
    if (log.isTraceOn()) log.trace("s = \'"+slotName+'\'');
    
    return slotName;
  }
  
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
  public XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }
  
  /**
   * Gets name as which this component is stored in the ets
   * zip archive.
   */
  public String getFileNameInZip(BEtsNameSpaceEnum nameSpace) { return getInstallationId()+".xml"; }
  
  /**
   * Gets list of additional referenced files for this
   * component; an installation has none.
   */
  public BEtsSubFileEntry[] getSubFiles(BEtsProjectFile project) { return null; }
  
  /**
   * Returns all GroupRanges of this installation.
   * @see com.tridium.knxnetIp.ets.IEtsGroupRangesContainer
   */
  public BEtsGroupRange[] getGroupRanges()
  {
    // Only the GroupRange children directly under this installation; these are imported from
    // GroupAddresses:GroupRanges.
    return (BEtsGroupRange[])getChildren(BEtsGroupRange.class);
  }
  
  
  /* ------------------------------------------------------------
   *  Import specifications
   * ------------------------------------------------------------ */
  
  /** XML attribute import specs */
  public final static XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(installationId, "Installation", "InstallationId", BEtsAttributeTypeEnum.xs_unsignedShort, true, "0"),
    XmlPropertyImportSpec.make(iPRoutingMulticastAddress, "Installation", "IPRoutingMulticastAddress", BEtsAttributeTypeEnum.knx_Ipv4Address_t, true, "224.0.23.12")
  };
  
  /** XML child element import specs */
  public final static XmlChildImportSpec[] XML_CHILDREN_SPECS =
  {
    XmlChildImportSpec.make("Area", BEtsArea.TYPE.getTypeName(), "Topology"),
    XmlChildImportSpec.make("DeviceInstance", BEtsDeviceInstance.TYPE.getTypeName(), "Topology:UnassignedDevices"),
    XmlChildImportSpec.make("GroupRange", BEtsGroupRange.TYPE.getTypeName(), "GroupAddresses:GroupRanges")
  };
  
}
