package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BApciCodesEnum enum.
 */
public final class BApciCodesEnum
    extends BFrozenEnum
{
  /**
   * The ordinal -1 stands for an illegal or unrecognised code and is the enum's default.
   */
  public static final int UNKNOWN = -1;        // Code which means an illegal code

  /* ------------------------------------------------------------- */
  /* A.Data Link Layer Service Primitive (A_Data)                  */
  /* ------------------------------------------------------------- */
  public static final int A_GROUP_VALUE_READ_PDU = 0x0000;
  /**
   * The application codes step by 0x40 because, within the 16-bit value, the low six bits are left
   * free for other data in these short forms, for example a group write is 0x0080.
   */
  public static final int A_GROUP_VALUE_RESPONSE_PDU = 0x0040;
  public static final int A_GROUP_VALUE_WRITE_PDU = 0x0080;
  public static final int A_INDIVIDUAL_ADDRESS_WRITE_PDU = 0x00C0;
  public static final int A_INDIVIDUAL_ADDRESS_READ_PDU = 0x0100;
  public static final int A_INDIVIDUAL_ADDRESS_RESPONSE_PDU = 0x0140;
  /**
   * Memory codes restart at 0x0200 and keep the same 0x40 step.
   */
  public static final int A_MEMORY_READ_PDU = 0x0200;
  public static final int A_MEMORY_RESPONSE_PDU = 0x0240;
  public static final int A_MEMORY_WRITE_PDU = 0x0280;
  public static final int A_DEVICE_DESCRIPTOR_READ_PDU = 0x0300;
  public static final int A_DEVICE_DESCRIPTOR_RESPONSE_PDU = 0x0340;
  public static final int A_RESTART_PDU = 0x0380;

  /* ------------------------------------------------------------- */
  /* User Messages                                                 */
  /* ------------------------------------------------------------- */

  // Open Routing Table PDU
  public static final int A_OPEN_ROUTING_TABLE_REQ_PDU = 0x03C0;
  // Read Routing Table PDU
  public static final int A_READ_ROUTING_TABLE_REQ_PDU = 0x03C1;
  // Read Routing Table Response PDU
  public static final int A_READ_ROUTING_TABLE_RES_PDU = 0x03C2;
  // Write Routing Table PDU
  public static final int A_WRITE_ROUTING_TABLE_REQ_PDU = 0x03C3;

  // Read Router Memory Request PDU
  public static final int A_READ_ROUTER_MEMORY_REQ_PDU = 0x03C8;
  // Read Router Memory Response PDU
  public static final int A_READ_ROUTER_MEMORY_RES_PDU = 0x03C9;
  // Write Router Memory Request PDU
  public static final int A_WRITE_ROUTER_MEMORY_REQ_PDU = 0x03CA;

  // Read Router Status Request PDU
  public static final int A_READ_ROUTER_STATUS_REQ_PDU = 0x03CD;
  // Read Router Status Response PDU
  public static final int A_READ_ROUTER_STATUS_RES_PDU = 0x03CE;
  // Write Router Status Request PDU
  public static final int A_WRITE_ROUTER_STATUS_REQ_PDU = 0x03CF;

  // Read u-Property PDU
  public static final int A_PROPERTY_VALUE_READ_PDU = 0x03D5;
  // Read u-Property Response PDU
  public static final int A_PROPERTY_VALUE_RESPONSE_PDU = 0x03D6;
  // Write u-Property PDU
  public static final int A_PROPERTY_VALUE_WRITE_PDU = 0x03D7;

  // Read u-Property Description PDU
  public static final int A_PROPERTY_DESCRIPTION_READ_PDU = 0x03D8;
  // Read u-Property Description Response PDU
  public static final int A_PROPERTY_DESCRIPTION_RESPONSE_PDU = 0x03D9;

  // Group Value Pdu Mask
  public static final int A_GROUP_VALUE_PDU_MASK = 0x03C0;
  // ADC Pdu Mask
  public static final int A_ADC_PDU_MASK = 0x03C0;
  // Memory Pdu Mask
  public static final int A_MEMORY_PDU_MASK = 0x03C0;
  // Restart Pdu Mask
  public static final int A_RESTART_PDU_MASK = 0x03FE;


  /* ------------------------------------------------------------- */
  /* Variable declarations Enum                                    */
  /* ------------------------------------------------------------- */
  public static final BApciCodesEnum unknown = new BApciCodesEnum(UNKNOWN);
  public static final BApciCodesEnum A_GroupValue_Read_PDU = new BApciCodesEnum(A_GROUP_VALUE_READ_PDU);
  public static final BApciCodesEnum A_GroupValue_Response_PDU = new BApciCodesEnum(A_GROUP_VALUE_RESPONSE_PDU);
  public static final BApciCodesEnum A_GroupValue_Write_PDU = new BApciCodesEnum(A_GROUP_VALUE_WRITE_PDU);
  public static final BApciCodesEnum A_IndividualAddress_Write_PDU = new BApciCodesEnum(A_INDIVIDUAL_ADDRESS_WRITE_PDU);
  public static final BApciCodesEnum A_IndividualAddress_Read_PDU = new BApciCodesEnum(A_INDIVIDUAL_ADDRESS_READ_PDU);
  public static final BApciCodesEnum A_IndividualAddress_Response_PDU = new BApciCodesEnum(A_INDIVIDUAL_ADDRESS_RESPONSE_PDU);
  public static final BApciCodesEnum A_Memory_Read_PDU = new BApciCodesEnum(A_MEMORY_READ_PDU);
  public static final BApciCodesEnum A_Memory_Response_PDU = new BApciCodesEnum(A_MEMORY_RESPONSE_PDU);
  public static final BApciCodesEnum A_Memory_Write_PDU = new BApciCodesEnum(A_MEMORY_WRITE_PDU);
  public static final BApciCodesEnum A_DeviceDescriptor_Read_PDU = new BApciCodesEnum(A_DEVICE_DESCRIPTOR_READ_PDU);
  public static final BApciCodesEnum A_DeviceDescriptor_Response_PDU = new BApciCodesEnum(A_DEVICE_DESCRIPTOR_RESPONSE_PDU);
  public static final BApciCodesEnum A_Restart_PDU = new BApciCodesEnum(A_RESTART_PDU);

  // Open Routing Table PDU
  public static final BApciCodesEnum A_Open_Routing_Table_Req_PDU = new BApciCodesEnum(A_OPEN_ROUTING_TABLE_REQ_PDU);
  // Read Routing Table PDU
  public static final BApciCodesEnum A_Read_Routing_Table_Req_PDU = new BApciCodesEnum(A_READ_ROUTING_TABLE_REQ_PDU);
  // Read Routing Table Response PDU
  public static final BApciCodesEnum A_Read_Routing_Table_Res_PDU = new BApciCodesEnum(A_READ_ROUTING_TABLE_RES_PDU);
  // Write Routing Table PDU
  public static final BApciCodesEnum A_Write_Routing_Table_Req_PDU = new BApciCodesEnum(A_WRITE_ROUTING_TABLE_REQ_PDU);

  // Read Router Memory Request PDU
  public static final BApciCodesEnum A_Read_Router_Memory_Req_PDU = new BApciCodesEnum(A_READ_ROUTER_MEMORY_REQ_PDU);
  // Read Router Memory Response PDU
  public static final BApciCodesEnum A_Read_Router_Memory_Res_PDU = new BApciCodesEnum(A_READ_ROUTER_MEMORY_RES_PDU);
  // Write Router Memory Request PDU
  public static final BApciCodesEnum A_Write_Router_Memory_Req_PDU = new BApciCodesEnum(A_WRITE_ROUTER_MEMORY_REQ_PDU);

  // Read Router Status Request PDU
  public static final BApciCodesEnum A_Read_Router_Status_Req_PDU = new BApciCodesEnum(A_READ_ROUTER_STATUS_REQ_PDU);
  // Read Router Status Response PDU
  public static final BApciCodesEnum A_Read_Router_Status_Res_PDU = new BApciCodesEnum(A_READ_ROUTER_STATUS_RES_PDU);
  // Write Router Status Request PDU
  public static final BApciCodesEnum A_Write_Router_Status_Req_PDU = new BApciCodesEnum(A_WRITE_ROUTER_STATUS_REQ_PDU);

  // Read u-Property PDU
  public static final BApciCodesEnum A_PropertyValue_Read_PDU = new BApciCodesEnum(A_PROPERTY_VALUE_READ_PDU);
  // Read u-Property Response PDU
  public static final BApciCodesEnum A_PropertyValue_Response_PDU = new BApciCodesEnum(A_PROPERTY_VALUE_RESPONSE_PDU);
  // Write u-Property PDU
  public static final BApciCodesEnum A_PropertyValue_Write_PDU = new BApciCodesEnum(A_PROPERTY_VALUE_WRITE_PDU);

  // Read u-Property Description PDU
  public static final BApciCodesEnum A_PropertyDescription_Read_PDU = new BApciCodesEnum(A_PROPERTY_DESCRIPTION_READ_PDU);
  // Read u-Property Description Response PDU
  public static final BApciCodesEnum A_PropertyDescription_Response_PDU = new BApciCodesEnum(A_PROPERTY_DESCRIPTION_RESPONSE_PDU);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /**
     * Default state, unknown.
     */
    public static final BApciCodesEnum DEFAULT = unknown;

    public static final BApciCodesEnum make(int ordinal)
    {
      // With false as the second argument, the call takes the ordinal as-is, so -1 or any value
      // not declared here is not mapped to unknown by this method.
      return (BApciCodesEnum)unknown.getRange().get(ordinal, false);
    }

    public static final BApciCodesEnum make(String tag)
    {
      return (BApciCodesEnum)unknown.getRange().get(tag);
    }

    ///////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BApciCodesEnum.class);

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    /**
     * Private constructor.
     */
    private BApciCodesEnum(int ordinal) { super(ordinal); }

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
