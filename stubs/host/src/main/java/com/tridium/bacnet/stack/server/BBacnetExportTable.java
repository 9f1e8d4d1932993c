// Stand-in for the host framework's BACnet export table: the folder of export objects below the local device.
package com.tridium.bacnet.stack.server;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetExportTable
  extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetExportTable.class);
}
