package com.tridium.knxnetIp.addresses;

/**
 * Super-interface to all Knx Address types.
 */
public interface IKnxAddress
{
  /** Get the raw value of this KNX address. */
  public int getAddress();
  
  /** Set the raw value of this KNX address. */
  public void setAddress(int address);
  
  /** Get the friendly form of this KNX address. */
  public String getFriendlyAddress();
  
  /** Set the friendly form of a Knx Address. */
  public void setFriendlyAddress(String address) throws Exception;

  /** Check if the address is valid. */
  public boolean isAddressValid();
}
