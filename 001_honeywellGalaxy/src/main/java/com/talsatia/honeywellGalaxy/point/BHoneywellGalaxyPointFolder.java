/*
 * Point folder that takes all its behaviour from BDdfPointFolder and adds only its own registered
 * Type.
 */
package com.talsatia.honeywellGalaxy.point;

import com.tridium.ddf.BDdfPointFolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyPointFolder
  extends BDdfPointFolder
{
  @Override public Type getType() { return TYPE; }
  /**
   * Loaded once per class, so getType returns this same Type for every instance.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPointFolder.class);

  public BHoneywellGalaxyPointFolder() {}

}
