/*
 * Defines a fixed framework enum for the attribute types of an ETS project XML schema. Ordinals 0
 * to 15 hold unknown and the built-in XML Schema simple types; ordinals 100 to 143 hold the
 * KNX-specific simple and complex types. For each type there is an int constant for code that
 * switches on ordinals and an enum instance with the same ordinal for code that stores enum
 * values. make resolves an ordinal or a tag back to the instance through the enum's range. Static
 * fields initialize in textual order, so every instance exists before TYPE is loaded.
 */
package com.tridium.knxnetIp.ets.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEtsAttributeTypeEnum<br>
 *  This set of enum values represents the attribute types we care to know about
 *  within an ETS Project xml document.
 */
public final class BEtsAttributeTypeEnum
    extends BFrozenEnum
{

////////////////////////////////////////////////////////////////
// Class loader helper
////////////////////////////////////////////////////////////////

  static Class loadClass(String className, boolean forProperty)
  {
    try  {

      // When forProperty is true the name is taken as a plain class name; the only call in this
      // file passes false.
      if (forProperty)
        return Class.forName(className);

      // The argument is an array descriptor such as "[Lcom...BEtsAttributeTypeEnum;", so forName
      // loads the one-dimensional array class and getComponentType returns the enum class itself.
      Class arrayClass = Class.forName(className);

      return arrayClass.getComponentType();
    }
    catch(ClassNotFoundException e) {

      // Build a NoClassDefFoundError

      String message = e.getMessage();

      // Converted to an unchecked Error that keeps the original message, because TYPE's static
      // initializer calls this method and cannot throw the checked ClassNotFoundException.
      throw new NoClassDefFoundError(message);
    }
  }

  /**
   * Declared without an initializer, so the value stored while TYPE initializes is not reset
   * afterwards; while it is null, the TYPE expression calls loadClass.
   */
  static Class typeClass;  // cached class, set when TYPE is loaded

/*
 * KNX File Type enum attributes
 * <xsd:simpleType name="ID">
 * <xsd:simpleType name="boolean">
 * <xsd:simpleType name="byte">
 * <xsd:simpleType name="datetime">
 * <xsd:simpleType name="int">
 * <xsd:simpleType name="list">
 * <xsd:simpleType name="string">
 * <xsd:simpleType name="unsignedByte">
 * <xsd:simpleType name="unsignedInt">
 * <xsd:simpleType name="unsignedShort">
 * <xsd:simpleType name="unsignedLong">
 * <xsd:simpleType name="double">
 * <xsd:simpleType name="base64Binary">
 * <xsd:simpleType name="NCName">
 * <xsd:simpleType name="float">

<xsd:simpleType name="KnxGroupAddressStyle_t">
<xsd:simpleType name="KnxProjectTracingLevel_t">
<xsd:simpleType name="KnxCompletionStatus_t">
<xsd:simpleType name="KnxToDoStatus_t">
<xsd:simpleType name="KnxEnable_t">
<xsd:simpleType name="KnxComObjectSize_t">
<xsd:simpleType name="KnxIPConfigAssign_t">
<xsd:simpleType name="KnxBuildingPartType_t">
<xsd:simpleType name="KnxComObjectPriority_t">
<xsd:simpleType name="KnxString20_t">
<xsd:simpleType name="KnxString50_t">
<xsd:simpleType name="KnxString255_t">

<xsd:simpleType name="KNX_IDREF">
<xsd:simpleType name="KNX_IDREF_Referers">
<xsd:simpleType name="KNX_IDREFS">

<xsd:simpleType name="KnxValue_t">
<xsd:simpleType name="KnxGuid_t">
<xsd:simpleType name="KnxIPv4Address_t">

<xsd:complexType name="KnxProject_t">
<xsd:complexType name="KnxUserFiles_t">
<xsd:complexType name="KnxUserFile_t">
<xsd:complexType name="KnxProjectTraces_t">
<xsd:complexType name="KnxProjectTrace_t">
<xsd:complexType name="KnxToDoItems_t">
<xsd:complexType name="KnxToDoItem_t">
<xsd:complexType name="KnxAddInData_t">
<xsd:complexType name="KnxBusAccess_t">

<xsd:complexType name="KnxTopology_t">
<xsd:complexType name="KnxDeviceInstance_t">
 <xsd:complexType name="KnxIPConfig_t">

<xsd:complexType name="KnxComObjectInstanceRef_t">

<xsd:complexType name="KnxBuildings_t">
<xsd:complexType name="KnxBuildingPart_t">
<xsd:complexType name="KnxDeviceInstanceRef_t">

<xsd:complexType name="KnxTrades_t">
<xsd:complexType name="KnxTrade_t">

<xsd:complexType name="KnxGroupAddresses_t">
<xsd:complexType name="KnxGroupRange_t">

<xsd:complexType name="KnxSplitInfos_t">
<xsd:complexType name="KnxSplitInfo_t">

<xsd:complexType name="KNX_RELIDREF_t">
<xsd:complexType name="KNX_RELIDREFS_t">
<xsd:complexType name="KnxRelId_t">
 */

  public static final int UNKNOWN = 0;
  /**
   * These int constants carry the same ordinals as the enum instances below. They can serve as
   * case labels, which enum objects cannot. The instances are built from literal numbers rather
   * than from these constants, so a changed ordinal must be edited in both places; for example,
   * XS_INT and xs_int must both stay 5.
   */
  public static final int XS_ID = 1;
  public static final int XS_BOOLEAN = 2;
  public static final int XS_BYTE = 3;
  public static final int XS_DATETIME = 4;
  public static final int XS_INT = 5;
  public static final int XS_LIST = 6;
  public static final int XS_STRING = 7;
  public static final int XS_UNSIGNED_BYTE = 8;
  public static final int XS_UNSIGNED_INT = 9;
  public static final int XS_UNSIGNED_SHORT = 10;
  public static final int XS_UNSIGNED_LONG = 11;
  public static final int XS_DOUBLE = 12;
  public static final int XS_BASE_64BINARY = 13;
  public static final int XS_NCNAME = 14;
  public static final int XS_FLOAT = 15;
  /**
   * The KNX block starts at 100, which leaves 16 to 99 unused. New XML Schema types can go after
   * 15, and KNX types after 143, without colliding.
   */
  public static final int KNX_GROUP_ADDRESS_STYLE_T = 100;
  public static final int KNX_BUILDING_PART_TYPE_T = 101;
  public static final int KNX_COM_OBJECT_PRIORITY_T = 102;
  public static final int KNX_COMPLETION_STATUS_T = 103;
  public static final int KNX_ENABLE_T = 104;
  public static final int KNX_PROJECT_TRACING_LEVEL_T = 105;
  public static final int KNX_TO_DO_STATUS_T = 106;
  public static final int KNX_IPCONFIG_ASSIGN_T = 107;
  public static final int KNX_TEXT_ENCODING_T = 108;
  public static final int KNX_COM_OBJECT_SIZE_T = 109;
  public static final int KNX_IDREF = 110;
  public static final int KNX_IDREF_REFERERS = 111;
  public static final int KNX_IDREFS = 112;
  public static final int KNX_STRING_20_T = 113;
  public static final int KNX_STRING_50_T = 114;
  public static final int KNX_STRING_255_T = 115;
  public static final int KNX_VALUE_T = 116;
  public static final int KNX_GUID_T = 117;
  public static final int KNX_IPV_4ADDRESS_T = 118;
  public static final int KNX_PROJECT_T = 119;
  public static final int KNX_USERFILES_T = 120;
  public static final int KNX_USERFILE_T = 121;
  public static final int KNX_PROJECT_TRACES_T = 122;
  public static final int KNX_PROJECT_TRACE_T = 123;
  public static final int KNX_TO_DO_ITEMS_T = 124;
  public static final int KNX_TO_DO_ITEM_T = 125;
  public static final int KNX_ADD_IN_DATA_T = 126;
  public static final int KNX_BUS_ACCESS_T = 127;
  public static final int KNX_TOPOLOGY_T = 128;
  public static final int KNX_DEVICE_INSTANCE_T = 129;
  public static final int KNX_IPCONFIG_T = 130;
  public static final int KNX_COM_OBJECT_INSTANCE_REF_T = 131;
  public static final int KNX_BUILDINGS_T = 132;
  public static final int KNX_BUILDING_PART_T = 133;
  public static final int KNX_DEVICE_INSTANCE_REF_T = 134;
  public static final int KNX_TRADES_T = 135;
  public static final int KNX_TRADE_T = 136;
  public static final int KNX_GROUP_ADDRESSES_T = 137;
  public static final int KNX_GROUP_RANGE_T = 138;
  public static final int KNX_SPLIT_INFOS_T = 139;
  public static final int KNX_SPLIT_INFO_T = 140;
  public static final int KNX_RELIDREF = 141;
  public static final int KNX_RELIDREFS = 142;
  public static final int KNX_RELID = 143;

  /**
   * Each instance gets its ordinal as a literal. unknown, ordinal 0, also serves as DEFAULT and as
   * the handle through which make reaches the range shared by all values.
   */
  public static final BEtsAttributeTypeEnum unknown =  new BEtsAttributeTypeEnum(0);
  public static final BEtsAttributeTypeEnum xs_ID =  new BEtsAttributeTypeEnum(1);
  public static final BEtsAttributeTypeEnum xs_boolean =  new BEtsAttributeTypeEnum(2);
  public static final BEtsAttributeTypeEnum xs_byte =  new BEtsAttributeTypeEnum(3);
  public static final BEtsAttributeTypeEnum xs_datetime =  new BEtsAttributeTypeEnum(4);
  public static final BEtsAttributeTypeEnum xs_int =  new BEtsAttributeTypeEnum(5);
  public static final BEtsAttributeTypeEnum xs_list =  new BEtsAttributeTypeEnum(6);
  public static final BEtsAttributeTypeEnum xs_string =  new BEtsAttributeTypeEnum(7);
  public static final BEtsAttributeTypeEnum xs_unsignedByte =  new BEtsAttributeTypeEnum(8);
  public static final BEtsAttributeTypeEnum xs_unsignedInt =  new BEtsAttributeTypeEnum(9);
  public static final BEtsAttributeTypeEnum xs_unsignedShort =  new BEtsAttributeTypeEnum(10);
  public static final BEtsAttributeTypeEnum xs_unsignedLong =  new BEtsAttributeTypeEnum(11);
  public static final BEtsAttributeTypeEnum xs_double =  new BEtsAttributeTypeEnum(12);
  public static final BEtsAttributeTypeEnum xs_base64Binary =  new BEtsAttributeTypeEnum(13);
  public static final BEtsAttributeTypeEnum xs_NCName =  new BEtsAttributeTypeEnum(14);
  public static final BEtsAttributeTypeEnum xs_float =  new BEtsAttributeTypeEnum(15);


  /**
   * The KNX-specific types follow, in the same order as the int constants above, from 100
   * (knx_GroupAddressStyle_t) to 143 (knx_RELID). Duplicate ordinals must be avoided because the
   * range maps each ordinal to one instance.
   */
  public static final BEtsAttributeTypeEnum knx_GroupAddressStyle_t =  new BEtsAttributeTypeEnum(100);
  public static final BEtsAttributeTypeEnum knx_BuildingPartType_t =  new BEtsAttributeTypeEnum(101);
  public static final BEtsAttributeTypeEnum knx_ComObjectPriority_t =  new BEtsAttributeTypeEnum(102);
  public static final BEtsAttributeTypeEnum knx_CompletionStatus_t =  new BEtsAttributeTypeEnum(103);
  public static final BEtsAttributeTypeEnum knx_Enable_t =  new BEtsAttributeTypeEnum(104);
  public static final BEtsAttributeTypeEnum knx_ProjectTracingLevel_t =  new BEtsAttributeTypeEnum(105);
  public static final BEtsAttributeTypeEnum knx_ToDoStatus_t =  new BEtsAttributeTypeEnum(106);
  public static final BEtsAttributeTypeEnum knx_IPConfigAssign_t =  new BEtsAttributeTypeEnum(107);
  public static final BEtsAttributeTypeEnum knx_TextEncoding_t    = new BEtsAttributeTypeEnum(108);
  public static final BEtsAttributeTypeEnum knx_ComObjectSize_t =  new BEtsAttributeTypeEnum(109);
  public static final BEtsAttributeTypeEnum knx_IDREF =  new BEtsAttributeTypeEnum(110);
  public static final BEtsAttributeTypeEnum knx_IDREF_Referers =  new BEtsAttributeTypeEnum(111);
  public static final BEtsAttributeTypeEnum knx_IDREFS =  new BEtsAttributeTypeEnum(112);
  public static final BEtsAttributeTypeEnum knx_String20_t =  new BEtsAttributeTypeEnum(113);
  public static final BEtsAttributeTypeEnum knx_String50_t =  new BEtsAttributeTypeEnum(114);
  public static final BEtsAttributeTypeEnum knx_String255_t =  new BEtsAttributeTypeEnum(115);

  /**
   * Ordinals 116 to 118 cover the value, GUID and IPv4 address simple types.
   */
  public static final BEtsAttributeTypeEnum knx_Value_t =  new BEtsAttributeTypeEnum(116);
  public static final BEtsAttributeTypeEnum knx_Guid_t =  new BEtsAttributeTypeEnum(117);
  public static final BEtsAttributeTypeEnum knx_Ipv4Address_t =  new BEtsAttributeTypeEnum(118);

  /**
   * Ordinals 119 to 127 cover the project-level complex types, from the project root through user
   * files, traces, to-do items, add-in data and bus access.
   */
  public static final BEtsAttributeTypeEnum knx_Project_t =  new BEtsAttributeTypeEnum(119);
  public static final BEtsAttributeTypeEnum knx_Userfiles_t =  new BEtsAttributeTypeEnum(120);
  public static final BEtsAttributeTypeEnum knx_Userfile_t =  new BEtsAttributeTypeEnum(121);
  public static final BEtsAttributeTypeEnum knx_ProjectTraces_t =  new BEtsAttributeTypeEnum(122);
  public static final BEtsAttributeTypeEnum knx_ProjectTrace_t =  new BEtsAttributeTypeEnum(123);
  public static final BEtsAttributeTypeEnum knx_ToDoItems_t =  new BEtsAttributeTypeEnum(124);
  public static final BEtsAttributeTypeEnum knx_ToDoItem_t =  new BEtsAttributeTypeEnum(125);
  public static final BEtsAttributeTypeEnum knx_AddInData_t =  new BEtsAttributeTypeEnum(126);
  public static final BEtsAttributeTypeEnum knx_BusAccess_t =  new BEtsAttributeTypeEnum(127);

  /**
   * Ordinals 128 to 130 cover the topology types: the topology itself, device instances and their
   * IP configuration.
   */
  public static final BEtsAttributeTypeEnum knx_Topology_t =  new BEtsAttributeTypeEnum(128);
  public static final BEtsAttributeTypeEnum knx_DeviceInstance_t =  new BEtsAttributeTypeEnum(129);
  public static final BEtsAttributeTypeEnum knx_IPConfig_t =  new BEtsAttributeTypeEnum(130);

  public static final BEtsAttributeTypeEnum knx_ComObjectInstanceRef_t =  new BEtsAttributeTypeEnum(131);

  /**
   * Ordinals 132 to 134 cover the building structure: buildings, building parts and the device
   * instance references placed in them.
   */
  public static final BEtsAttributeTypeEnum knx_Buildings_t =  new BEtsAttributeTypeEnum(132);
  public static final BEtsAttributeTypeEnum knx_BuildingPart_t =  new BEtsAttributeTypeEnum(133);
  public static final BEtsAttributeTypeEnum knx_DeviceInstanceRef_t =  new BEtsAttributeTypeEnum(134);

  public static final BEtsAttributeTypeEnum knx_Trades_t =  new BEtsAttributeTypeEnum(135);
  public static final BEtsAttributeTypeEnum knx_Trade_t =  new BEtsAttributeTypeEnum(136);

  /**
   * Ordinals 137 to 140 cover the group address tree and its split information.
   */
  public static final BEtsAttributeTypeEnum knx_GroupAddresses_t      =  new BEtsAttributeTypeEnum(137);
  public static final BEtsAttributeTypeEnum knx_GroupRange_t =  new BEtsAttributeTypeEnum(138);


  public static final BEtsAttributeTypeEnum knx_SplitInfos_t =  new BEtsAttributeTypeEnum(139);
  public static final BEtsAttributeTypeEnum knx_SplitInfo_t =  new BEtsAttributeTypeEnum(140);

  /**
   * The last three ordinals, 141 to 143, are the relative id reference types; a new type must take
   * 144 or higher to stay clear of them.
   */
  public static final BEtsAttributeTypeEnum knx_RELIDREF =  new BEtsAttributeTypeEnum(141);
  public static final BEtsAttributeTypeEnum knx_RELIDREFS =  new BEtsAttributeTypeEnum(142);
  public static final BEtsAttributeTypeEnum knx_RELID =  new BEtsAttributeTypeEnum(143);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public static final Type TYPE =
      Sys.loadType((typeClass == null ? (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;", false)) : typeClass));

  /**
   * Returns the single static TYPE; the class is final, so no subclass can supply another.
   */
  public final Type getType() { return TYPE; }


  /**
   * DEFAULT is the unknown instance, ordinal 0, so a field left at its default shows as unknown
   * rather than as a real schema type.
   */
  public static final BEtsAttributeTypeEnum DEFAULT = unknown;

  /**
   * Calling this static method triggers class initialization first, so all instances and the range
   * exist before the lookup.
   */
  public static final BEtsAttributeTypeEnum make(int ordinal)
  {
    // Looks the ordinal up in the range reached through unknown, the same range every instance
    // shares. For example, make(5) returns xs_int and make(138) returns knx_GroupRange_t.
    return (BEtsAttributeTypeEnum) unknown.getRange().get(ordinal, false);
  }

  public static final BEtsAttributeTypeEnum make(String ordinal)
  {
    // Treats the argument as a tag and looks it up in the same shared range, so the result is one
    // of the instances declared above.
    return (BEtsAttributeTypeEnum) unknown.getRange().get(ordinal);
  }

  /**
   * Private constructor.
   */
  private BEtsAttributeTypeEnum(int ordinal)
  {
    // The constructor is private, so the set of values is fixed to the static fields declared in
    // this class.
    super(ordinal);
  }
}
