/*
 * Carries a payload as bytes plus its length in bits, as returned by CemiMessage.getData. Equality
 * and hashing use sizeInBits and the data contents, while mask is ignored by both.
 */
package com.tridium.knxnetIp.comms.cemi;

import javax.baja.nre.util.ByteArrayUtil;

public class CemiMessageData
{
  public int sizeInBits;
  public byte[] data;
  public byte[] mask;
  
  public boolean shouldOptimize()
  {
    // Throws when sizeInBits is zero or negative; 1 to 6 bits return true, e.g. 6 gives true and 8
    // gives false.
    if (!(sizeInBits > 0)) throw new IllegalStateException("sizeInBits <= 0");
    boolean res = false;
    if (sizeInBits <= 6) res = true;
    return res;
  }
  
  public boolean equals(Object obj)
  {
    if (!(obj instanceof CemiMessageData)) return false;
    CemiMessageData other = (CemiMessageData)obj;
    if (sizeInBits != other.sizeInBits) return false;
    if (data == null)
    {
      if (other.data == null) return true;
      else return false;
    }
    else
    {
      if (other.data == null) return false;
      else return ByteArrayUtil.equals(data, other.data);
    }
  }

  public int hashCode()
  {
    int sum = sizeInBits;
    // XORs the size, the length and each sign-extended byte, e.g. size 8 with data {0x01} gives
    // 8^1^1 = 8.
    if (data != null)
    {
      sum ^= data.length;
      for (int i = 0; i < data.length; i++)
        sum ^= data[i];
    }
    return sum;
  }
  
  public String toString()
  {
    return super.toString() + " ( sizeInBits = " + sizeInBits + ", data = [ " + ByteArrayUtil.toHexString(data, " ") + " ] )";
  }


  private final void init()
  {
    sizeInBits = 0;
    data = null;
    mask = null;
  }
  
  public CemiMessageData()
  {
    init();
  }
  
}
