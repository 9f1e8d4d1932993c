/*
 * Frozen enum of cEMI message codes whose ordinal is the code byte itself, such as 0x29 for
 * L_Data.ind, plus unknown at -1 as the default. getServiceGroup sorts the codes into four service
 * groups, L_Data, M_Prop, M_FuncProp and M_Reset, by switching on the ordinal, and returns the
 * unknown group otherwise. The make methods find an instance by code or by tag through the range
 * of unknown.
 */
package com.tridium.knxnetIp.knxSpec;

import com.tridium.knxnetIp.comms.cemi.BCemiServiceGroupEnum;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCemiMessageCodesEnum enum.
 */
public final class BCemiMessageCodesEnum
  extends BFrozenEnum
{
  /**
   * Return Emi Service Group name for the Emi Message Code
   * @return the service group of this message code
   */
  public final BCemiServiceGroupEnum getServiceGroup()
  {
    // A code not named in any case label falls to default and reports the unknown group, so each
    // new code needs a case here.
    switch (getOrdinal())
    {
      //L_DATA Message codes
      case L_DATA_REQ:
      // Cases fall through to one return, so all three L_Data codes, for example L_Data.con 0x2E,
      // give lData.
      case L_DATA_IND:
      case L_DATA_CON:
      {
        return BCemiServiceGroupEnum.lData;
      }

      //M_PROP Message codes
      case M_PROP_READ_CON:
      // Fall-through again: the five codes 0xF5, 0xF6, 0xF7, 0xFB and 0xFC share mProp.
      case M_PROP_READ_REQ:
      case M_PROP_WRITE_CON:
      case M_PROP_WRITE_REQ:
      case M_PROP_INFO_IND:
      {
        return BCemiServiceGroupEnum.mProp;
      }

      //M_FUNC_PROP Message codes
      case M_FUNC_PROP_COMMAND_REQ:
      // The function property codes 0xF8, 0xF9 and 0xFA sit between the M_Prop codes numerically
      // but map to mFuncProp.
      case M_FUNC_PROP_STATE_READ_REQ:
      case M_FUNC_PROP_CON:
      {
        return BCemiServiceGroupEnum.mFuncProp;
      }

      //M_RESET Message codes
      case M_RESET_REQ:
      // Reset request 0xF1 and indication 0xF0 both give mReset.
      case M_RESET_IND:
      {
        return BCemiServiceGroupEnum.mReset;
      }
      // Every declared instance other than unknown is matched above, so only unknown, ordinal -1,
      // reaches here.
      case UNKNOWN:
      default:
      {
        return BCemiServiceGroupEnum.unknown;
      }
    }

  }

  /**
   * -1 lies outside the byte range of the real codes, so it cannot collide with one.
   */
  public static final int UNKNOWN = -1;

  /* ------------------------------------------------------------- */
  /* L-DATA Message codes                                          */
  /* ------------------------------------------------------------- */
  // L_Data.req
  public static final int L_DATA_REQ = 0x11;
  // L_Data.con
  public static final int L_DATA_CON = 0x2E;
  // L_Data.ind
  public static final int L_DATA_IND = 0x29;

  /* ------------------------------------------------------------- */
  /* M-PROP Message codes                                          */
  /* ------------------------------------------------------------- */
  // M.PropRead.req
  public static final int M_PROP_READ_REQ = 0xFC;
  // M.PropRead.con
  public static final int M_PROP_READ_CON = 0xFB;
  // M.PropWrite.req
  public static final int M_PROP_WRITE_REQ = 0xF6;
  // M.PropWrite.con
  public static final int M_PROP_WRITE_CON = 0xF5;
  // M.PropInfo.ind
  public static final int M_PROP_INFO_IND = 0xF7;

  /* ------------------------------------------------------------- */
  /* M-FUNC-PROP Message codes                                     */
  /* ------------------------------------------------------------- */
  // M.FuncPropCommand.req
  public static final int M_FUNC_PROP_COMMAND_REQ = 0xF8;
  // M.FuncPropStateRead.req
  public static final int M_FUNC_PROP_STATE_READ_REQ = 0xF9;
  // M.FuncProp.con
  public static final int M_FUNC_PROP_CON = 0xFA;

  /* ------------------------------------------------------------- */
  /* M-RESET Message codes                                         */
  /* ------------------------------------------------------------- */
  // M.Reset.req
  public static final int M_RESET_REQ  = 0xF1;
  // M.Reset.ind
  public static final int M_RESET_IND  = 0xF0;


  /**
   * unknown holds ordinal -1 and is also DEFAULT; both make methods search the range through it.
   */
  public static final BCemiMessageCodesEnum unknown = new BCemiMessageCodesEnum(UNKNOWN);
  // Declare L_DATA_.req/.con/.ind (0x11,0x2e,0x29) FieldEnums
  public static final BCemiMessageCodesEnum L_Data_req = new BCemiMessageCodesEnum(L_DATA_REQ);
  /**
   * Each instance's ordinal is its code, so make(0x2E) returns L_Data_con.
   */
  public static final BCemiMessageCodesEnum L_Data_con = new BCemiMessageCodesEnum(L_DATA_CON);
  public static final BCemiMessageCodesEnum L_Data_ind = new BCemiMessageCodesEnum(L_DATA_IND);

  /**
   * Each confirmation code sits one below its request, as 0xFB below 0xFC here and 0xF5 below 0xF6
   * for writes.
   */
  public static final BCemiMessageCodesEnum M_PropRead_req = new BCemiMessageCodesEnum(M_PROP_READ_REQ);
  public static final BCemiMessageCodesEnum M_PropRead_con = new BCemiMessageCodesEnum(M_PROP_READ_CON);
  public static final BCemiMessageCodesEnum M_PropWrite_req = new BCemiMessageCodesEnum(M_PROP_WRITE_REQ);
  public static final BCemiMessageCodesEnum M_PropWrite_con = new BCemiMessageCodesEnum(M_PROP_WRITE_CON);
  public static final BCemiMessageCodesEnum M_PropInfo_ind = new BCemiMessageCodesEnum(M_PROP_INFO_IND);

  public static final BCemiMessageCodesEnum M_FuncPropCommand_req = new BCemiMessageCodesEnum(M_FUNC_PROP_COMMAND_REQ);
  public static final BCemiMessageCodesEnum M_FuncPropStateRead_req = new BCemiMessageCodesEnum(M_FUNC_PROP_STATE_READ_REQ);
  public static final BCemiMessageCodesEnum M_FuncProp_con = new BCemiMessageCodesEnum(M_FUNC_PROP_CON);

  /**
   * Reset codes put the indication 0xF0 below the request 0xF1.
   */
  public static final BCemiMessageCodesEnum M_Reset_req = new BCemiMessageCodesEnum(M_RESET_REQ);
  public static final BCemiMessageCodesEnum M_Reset_ind = new BCemiMessageCodesEnum(M_RESET_IND);

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /**
     * Default state, unknown.
     */
    public static final BCemiMessageCodesEnum DEFAULT = unknown;

    public static final BCemiMessageCodesEnum make(int ordinal)
    {
      // Looks up the instance whose ordinal equals the code; for example, make(0xF7) returns
      // M_PropInfo_ind.
      return (BCemiMessageCodesEnum)unknown.getRange().get(ordinal, false);
    }

    public static final BCemiMessageCodesEnum make(String tag)
    {
      // Tags are the field names, so make("M_Reset_req") returns M_Reset_req.
      return (BCemiMessageCodesEnum)unknown.getRange().get(tag);
    }

    ///////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BCemiMessageCodesEnum.class);

    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    /**
     * Private constructor.
     */
    private BCemiMessageCodesEnum(int ordinal) { super(ordinal); }

//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
