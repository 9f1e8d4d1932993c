// Stand-in for the host framework's BACnet history extension of a device: holds its history imports.
package com.tridium.bacnet.history;

import javax.baja.driver.history.BHistoryDeviceExt;
import javax.baja.sys.BString;
import javax.baja.sys.Type;

public class BBacnetHistoryDeviceExt
  extends BHistoryDeviceExt
{
  public Type getImportDescriptorType() { return BBacnetHistoryImport.TYPE; }

  /** The type specs of the imports this extension can hold, separated by ';'. */
  public BString getImportTypes()
  {
    return BString.make(BBacnetHistoryImport.TYPE + ";" + BBacnetTrendLogMultipleImport.TYPE);
  }
}
