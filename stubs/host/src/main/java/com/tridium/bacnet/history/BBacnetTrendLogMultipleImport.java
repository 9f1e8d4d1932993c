// Stand-in for the host framework's BACnet history import of a trend log multiple object.
package com.tridium.bacnet.history;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetTrendLogMultipleImport
  extends BBacnetHistoryImport
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBacnetTrendLogMultipleImport.class);
}
