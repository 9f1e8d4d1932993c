package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.IEtsGroupRangesContainer;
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
  name = "groupRangeId",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "groupRangeName",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "rangeStart",
  type = "BString",
  defaultValue = ""
)
*/
/*
@NiagaraProperty(
  name = "rangeEnd",
  type = "BString",
  defaultValue = ""
)
*/
// *
//   <GroupRange Id="theGroupRangeId"
//               Name="theGroupRangeName"
//               RangeStart="0"
//               RangeEnd="1023">
//     <GroupAddress/>
//     <GroupAddress/>
//     <GroupAddress/>
//   <Any of 'GroupRange' and&/or BEtsGroupAddress />
//   </GroupRange>
// 
// where 'groupRangeId'                        is stored in property 'groupRangeId'
//       'groupRangeName'                      is stored in property 'groupRangeName'
//       'theXGroupAddress's are any GroupRanges    and/or GroupAddresses
/**/
public final class BEtsGroupRange extends BEtsImportableComponent implements IEtsGroupRangesContainer
{
  /*
  @NiagaraProperty(
    name = "groupRangeId",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getGroupRangeId()                    { return getString(groupRangeId); }
  public void setGroupRangeId(String group)          { setString(groupRangeId, group, null); }
  /**
   * The Id attribute is imported here as an xs_ID, and getIdPropertyName returns this slot's name,
   * so other elements resolve their IDREFs against this value.
   */
  public static final Property groupRangeId          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "groupRangeName",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getGroupRangeName()                    { return getString(groupRangeName); }
  public void setGroupRangeName(String group)          { setString(groupRangeName, group, null); }
  /**
   * Read-only like every imported slot here; it is filled from the Name attribute during import,
   * not edited by the user.
   */
  public static final Property groupRangeName          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "rangeStart",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getRangeStart()                    { return getString(rangeStart); }
  public void setRangeStart(String group)          { setString(rangeStart, group, null); }
  /**
   * RangeStart is an xs_unsignedShort in the file but is kept as a string, so any range check has
   * to parse it first.
   */
  public static final Property rangeStart          = newProperty(Flags.READONLY,"",null);
  
  /*
  @NiagaraProperty(
    name = "rangeEnd",
    type = "BString",
    defaultValue = ""
  )
  */
  public String getRangeEnd()                    { return getString(rangeEnd); }
  public void setRangeEnd(String group)          { setString(rangeEnd, group, null); }
  /**
   * RangeEnd is stored as text just like RangeStart; nothing here checks that it is not below
   * RangeStart.
   */
  public static final Property rangeEnd          = newProperty(Flags.READONLY,"",null);
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  /**
   * The child spec for nested GroupRange elements uses this TYPE's type name, so ranges can nest
   * to any depth.
   */
  public static final Type TYPE = Sys.loadType(BEtsGroupRange.class);
  
  ////////////////////////////////////////////////////////////////
  // Import
  ////////////////////////////////////////////////////////////////

  /*
  <GroupRange Id="theId" Name="theGroupRangeName" RangeStart="theRangeStart" RangeEnd="theRangeEnd">
    <GroupAddress/>
    <GroupAddress/>
    <GroupAddress/>
    * Any of 'GroupRange' and&/or 'BEtsGroupAddress'*
  </GroupRange>
  */
  
  /**
   * Gets property name used as ID for children.
   *
   * <p> Needed for resolving IDREFs
   */
  public String getIdPropertyName() { return groupRangeId.getName(); }

  /**
   * Gets XML properties spec
   */
  public XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  
  /**
   * Gets XML children spec
   */
  public XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }
  
  /**
   * Returns all GroupRanges of this component.
   * @see com.tridium.knxnetIp.ets.IEtsGroupRangesContainer
   */
  public BEtsGroupRange[] getGroupRanges()
  {
    // Returns only the direct GroupRange children; GroupAddress children are left out, and nested
    // ranges have to be reached by calling this on each child.
    return (BEtsGroupRange[])getChildren(BEtsGroupRange.class);
  }
  
  
  /* ------------------------------------------------------------
   *  Import specifications
   * ------------------------------------------------------------ */
  
  /** XML attribute import specs */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(groupRangeId, "GroupRange", "Id", BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(groupRangeName, "GroupRange", "Name", BEtsAttributeTypeEnum.knx_String255_t),
    XmlPropertyImportSpec.make(rangeStart, "GroupRange", "RangeStart", BEtsAttributeTypeEnum.xs_unsignedShort),
    XmlPropertyImportSpec.make(rangeEnd, "GroupRange", "RangeEnd", BEtsAttributeTypeEnum.xs_unsignedShort)
  };
  
  /** XML child element import specs */
  private static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
  {
    XmlChildImportSpec.make("GroupRange", BEtsGroupRange.TYPE.getTypeName()),
    XmlChildImportSpec.make("GroupAddress", BEtsGroupAddress.TYPE.getTypeName())
  };
  
}
