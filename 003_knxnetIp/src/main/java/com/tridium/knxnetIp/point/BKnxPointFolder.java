/*
 * Subclasses BPointFolder without adding any behaviour of its own; its only content is the Type
 * registration below.
 */
package com.tridium.knxnetIp.point;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * BKnxPointFolder represents a special PointFolder for KnxNetworks.
 *
 */
public class BKnxPointFolder
extends BPointFolder
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Loaded once when the class initialises, and getType returns this same instance for every
   * folder.
   */
  public static final Type TYPE = Sys.loadType(BKnxPointFolder.class);

}
