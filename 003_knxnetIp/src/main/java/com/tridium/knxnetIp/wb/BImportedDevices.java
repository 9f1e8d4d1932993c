package com.tridium.knxnetIp.wb;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds imported devices as BImportedDevice children.
 */
public final class BImportedDevices extends BComponent 
{
  

  //region /*+------------ BEGIN BAJA AUTO GENERATED CODE -------------+*/
  //@formatter:off

    //region Type

    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BImportedDevices.class);

    //endregion Type

  //@formatter:on
  //endregion /*+------------ END BAJA AUTO GENERATED CODE -------------+*/

  final BImportedDevice[] getImportedDevices() {
    // Only direct children of type BImportedDevice are returned; children of other types are
    // skipped.
    return (BImportedDevice[])getChildren( BImportedDevice.class );
  }
  

  
}
