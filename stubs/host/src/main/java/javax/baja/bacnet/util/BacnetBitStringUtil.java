// Stand-in for the host framework's BACnet bit string helper: the length of each named bit string.
package javax.baja.bacnet.util;

public final class BacnetBitStringUtil
{
  /** Bits in the named bit string type, or -1 for a name this stand-in does not know. */
  public static int getBitStringLength(String bitStringType)
  {
    if ("BacnetServicesSupported".equals(bitStringType)) return 40;
    return -1;
  }

  private BacnetBitStringUtil() {}
}
