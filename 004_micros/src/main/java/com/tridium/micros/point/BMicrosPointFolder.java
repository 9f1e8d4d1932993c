/*
 * Point folder type that groups Micros proxy points beneath a Micros device. Its two accessors
 * give typed access to the folder's network and device by casting the results of the inherited
 * getNetwork and getDevice.
 */
package com.tridium.micros.point;

import com.tridium.micros.BMicrosDevice;
import com.tridium.micros.BMicrosNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BMicrosPointFolder
  extends BPointFolder
{
////////////////////////////////////////////////////////////////
// Accessor Methods
////////////////////////////////////////////////////////////////

  public final BMicrosNetwork getMicrosNetwork() { return (BMicrosNetwork)getNetwork(); }
  /**
   * As with getMicrosNetwork, the cast throws ClassCastException if the enclosing device is of any
   * other type.
   */
  public final BMicrosDevice getMicrosDevice() { return (BMicrosDevice)getDevice(); }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type for this class
   */
  public static final Type TYPE = Sys.loadType(BMicrosPointFolder.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
