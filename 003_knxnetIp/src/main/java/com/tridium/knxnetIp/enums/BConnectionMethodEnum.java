package com.tridium.knxnetIp.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  Frozen Enum that represents the possible connection methods with the KNX/IP network.
 *  <ul>
 *    <li><strong>Tunnelling</strong> - The connection method is set to tunnelling.</li>
 *    <li><strong>Proxy Routing</strong> - The connection method is set to Proxy Routing.</li>
 *    <li><strong>Routing</strong> - The connection method is set to routing.</li>
 *  </ul>
 */
public
  final class BConnectionMethodEnum
    extends BFrozenEnum
{
//region Enum Ordinals
  public static final int TUNNELLING    = 0; // The connection method is set to tunnelling.
  /**
   * Ordinals are fixed by the frozen enum; changing them alters the meaning of stored and encoded
   * values.
   */
  public static final int PROXY_ROUTING = 1; // The connection method is set to Proxy Routing.
  public static final int ROUTING       = 2; // The connection method is set to routing.
//endregion

//region Enum Constructor and Factory methods
  public static final BConnectionMethodEnum tunnelling    = new BConnectionMethodEnum(TUNNELLING);
  public static final BConnectionMethodEnum proxyRouting  = new BConnectionMethodEnum(PROXY_ROUTING);
  public static final BConnectionMethodEnum routing        = new BConnectionMethodEnum(ROUTING);
  /**
   * DEFAULT is the same instance as tunnelling, so identity comparisons against either match.
   */
  public static final BConnectionMethodEnum DEFAULT       = tunnelling;

  /**
   * The false argument makes an unknown ordinal fail instead of creating a dynamic entry.
   */
  public static final BConnectionMethodEnum make(int ordinal) { return (BConnectionMethodEnum)tunnelling.getRange().get(ordinal, false); }
  public static final BConnectionMethodEnum make(String tag) { return (BConnectionMethodEnum)tunnelling.getRange().get(tag); }
  private BConnectionMethodEnum(int ordinal) { super(ordinal); }
//endregion

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConnectionMethodEnum.class);

}
