/*
 * A frozen enumeration of transport-layer control codes in which each instance's ordinal is the
 * raw code value itself rather than a position in a list. The int constants give the codes, and
 * one instance is built from each. Both make methods look the instances up through the range
 * reached from the unknown instance, so make(0x80) yields T_Connect_PDU. DEFAULT is the unknown
 * instance.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTpciCodesEnum
  extends BFrozenEnum
{
  /**
   * The negative ordinal marks the unknown instance, so this range holds one ordinal below zero.
   */
  public static final int	UNKNOWN		       = -1;

  public static final int	T_DATA_BROADCAST_PDU	= 0x0002;

  public static final int	T_DATA_GROUP_PDU	    = 0x0003;

  public static final int	T_DATA_TAG_GROUP_PDU	  = 0x0004;


  public static final int	T_DATA_INDIVIDUAL_PDU		= 0x0000;

  /**
   * In binary, the connect and disconnect codes start with bits 10, and the ack and nak codes
   * start with bits 11.
   */
  public static final int	T_DATA_CONNECTED_PDU	    = 0b01000000;


  public static final int	T_CONNECT_PDU	  		      = 0b10000000;

  public static final int	T_DISCONNECT_PDU		      = 0b10000001;

  public static final int	T_ACK_PDU	            = 0b11000010;

  public static final int	T_NAK_PDU	            = 0b11000011;


  public static final BTpciCodesEnum unknown = new BTpciCodesEnum(UNKNOWN);

  public static final BTpciCodesEnum T_Data_Broadcast_PDU = new BTpciCodesEnum(T_DATA_BROADCAST_PDU);

  public static final BTpciCodesEnum T_Data_Group_PDU = new BTpciCodesEnum(T_DATA_GROUP_PDU);

  public static final BTpciCodesEnum T_Data_Tag_Group_PDU = new BTpciCodesEnum(T_DATA_TAG_GROUP_PDU);

  public static final BTpciCodesEnum T_Data_Individual_PDU = new BTpciCodesEnum(T_DATA_INDIVIDUAL_PDU);

  public static final BTpciCodesEnum T_Data_Connected_PDU = new BTpciCodesEnum(T_DATA_CONNECTED_PDU);

  public static final BTpciCodesEnum T_Connect_PDU = new BTpciCodesEnum(T_CONNECT_PDU);

  public static final BTpciCodesEnum T_Disconnect_PDU = new BTpciCodesEnum(T_DISCONNECT_PDU);

  public static final BTpciCodesEnum T_Ack_PDU = new BTpciCodesEnum(T_ACK_PDU);

  public static final BTpciCodesEnum T_Nak_PDU = new BTpciCodesEnum(T_NAK_PDU);

  public static final BTpciCodesEnum DEFAULT = unknown;


  /**
   * The argument is a raw code value, not an index, because each instance's ordinal is its code.
   */
  public static final BTpciCodesEnum make(int ordinal)  { return (BTpciCodesEnum)unknown.getRange().get(ordinal, false); }

  public static final BTpciCodesEnum make(String tag) { return (BTpciCodesEnum)unknown.getRange().get(tag); }

  public static final Type TYPE = Sys.loadType(BTpciCodesEnum.class);

  public final Type getType() { return TYPE; }


  /**
   * Private, so only the instances declared above exist in the range.
   */
  private BTpciCodesEnum(int ordinal)
  {
    super(ordinal);
  }

}
