/*
 * A frozen enumeration of tunnelling layer values in which each ordinal is the raw layer code. The
 * unknown instance has code 0x00 and is the DEFAULT. make(int) takes the raw code, so make(0x80)
 * returns busMonitor. make(String) looks up an instance by its tag.
 */
package com.tridium.knxnetIp.knxSpec;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTunnellingLayerEnum
  extends BFrozenEnum
{


  public static final int UNKNOWN = 0x00;



  public static final int LINK_LAYER = 0x02;

  public static final int RAW = 0x04;

  public static final int BUS_MONITOR = 0x80;


  public static final BTunnellingLayerEnum unknown = new BTunnellingLayerEnum(UNKNOWN);

  public static final BTunnellingLayerEnum linkLayer = new BTunnellingLayerEnum(LINK_LAYER);

  public static final BTunnellingLayerEnum raw = new BTunnellingLayerEnum(RAW);

  public static final BTunnellingLayerEnum busMonitor = new BTunnellingLayerEnum(BUS_MONITOR);


  public static final BTunnellingLayerEnum DEFAULT = unknown;


  /**
   * Looks up the code through the unknown instance's range, which covers every instance declared
   * here.
   */
  public static final BTunnellingLayerEnum make(int ordinal)  { return (BTunnellingLayerEnum)unknown.getRange().get(ordinal, false); }

  public static final BTunnellingLayerEnum make(String tag) { return (BTunnellingLayerEnum)unknown.getRange().get(tag); }

  public static final Type TYPE = Sys.loadType(BTunnellingLayerEnum.class);

  public final Type getType() { return TYPE; }


  private BTunnellingLayerEnum(int ordinal)
  {
    super(ordinal);
  }






}
