/*
 * Base for ResolVBus devices. It holds the bus address as a number and as four hex digits, splits
 * those digits into a three-digit upper part and a one-digit sub part, and keeps the device in the
 * parent network's current-device map keyed by the numeric address. started() normalises the
 * address and adds the entry, changed() re-keys it when addressHex is edited while running, and
 * stopped() removes it. Ping results depend only on pingCounter and the pingableDevice flag.
 */
package com.tridium.resolVBus;

import com.tridium.basicdriver.BBasicDevice;
import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

public class BResolVBusDevice
  extends BBasicDevice
{

  public int getAddress() { return getInt(address); }
  public void setAddress(int v) { setInt(address, v, null); }
  
  public String getAddressHex() { return getString(addressHex); }
  public void setAddressHex(String v) { setString(addressHex, v, null); }

  public BResolVBusDeviceTypes getDeviceType() { return (BResolVBusDeviceTypes)get(deviceType); }
  public void setDeviceType(BResolVBusDeviceTypes v) { set(deviceType, v, null); }
  
  public String getUpperAddressString() { return getString(upperAddressString); }
  public void setUpperAddressString(String v) { setString(upperAddressString, v, null); }
  
  public String getSubAddressString() { return getString(subAddressString); }
  public void setSubAddressString(String v) { setString(subAddressString, v, null); }
  
  public BAbsTime getLastReceivedTime() { return (BAbsTime)get(lastReceivedTime); }
  public void setLastReceivedTime(BAbsTime v) { set(lastReceivedTime, v, null); }
  
  public boolean getPingableDevice() { return getBoolean(pingableDevice); }
  public void setPingableDevice(boolean v) { setBoolean(pingableDevice, v, null); }


  /**
   * Numeric address, also the key in the network's current-device map. A value of 0 means unset,
   * and started() then takes the address from addressHex.
   */
  public static final Property address = newProperty(Flags.HIDDEN, 0, null);
  public static final Property addressHex = newProperty(Flags.HIDDEN, "0000", null);
  public static final Property deviceType = newProperty(Flags.READONLY, BResolVBusDeviceTypes.unknown, null);
  /**
   * The upper and sub strings are the first three and the last of the four hex digits, set by
   * started() and changed().
   */
  public static final Property upperAddressString = newProperty(Flags.READONLY, "000", null);
  public static final Property subAddressString = newProperty(Flags.READONLY, "0", null);
  public static final Property lastReceivedTime = newProperty(Flags.READONLY, BAbsTime.make(), null);
  /**
   * When false, doPing never reports a failure, however high the counter goes.
   */
  public static final Property pingableDevice = newProperty(0, true, null);

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusDevice.class);

  // ////////////////////////////////////////////////////////////////
  // Component Framework
  // //////////////////////////////////////////////////////////////

  public final BResolVBusNetwork getResolVBusNetwork() {
      return (BResolVBusNetwork) getNetwork();
  }

  public Type getNetworkType() {
      return BResolVBusNetwork.TYPE;
  }

  /**
   * @see com.tridium.basicdriver.BBasicDevice#started
   */
  public void started() throws Exception
  {
    super.started();

    // The flags are applied on each start, so the upload and download actions stay hidden.
    setFlags(upload, Flags.HIDDEN);
    setFlags(download, Flags.HIDDEN);
    
    // A hex address set before the start (as for a new device) is taken when the address is unset.
    if (this.getAddress() == 0) setAddress(Integer.parseInt(this.getAddressHex(), 16));

    //Parse Address to Hex
    String intToHex = Integer.toHexString(this.getAddress()).trim();
    // Left-padding with four zeros and keeping the last four characters gives a fixed four-digit
    // form. Address 0x10 gives "000010", so addressHex is "0010", upper "001" and sub "0". An
    // address above 0xFFFF keeps only its low four digits.
    StringBuffer fourDigits = new StringBuffer("0000").append(intToHex);
    int digits = fourDigits.length();
  
    setAddressHex(fourDigits.substring(digits - 4, digits));
    setUpperAddressString(fourDigits.substring(digits - 4, digits - 1));
    setSubAddressString(fourDigits.substring(digits - 1, digits));
    
    
    // Any entry already under this address, from this or another device, is dropped so the key
    // maps to this device.
    if (getResolVBusNetwork().getCurrentDevices().containsKey(new Integer(this.getAddress())))
    {
      getResolVBusNetwork().getCurrentDevices().remove(new Integer(this.getAddress()));
    }
    getResolVBusNetwork().getCurrentDevices().put(new Integer(this.getAddress()), this);
  }

  /**
   * @see com.tridium.basicdriver.BBasicDevice#stopped
   */
  public void stopped() throws Exception
  {
    super.stopped();
    getResolVBusNetwork().getCurrentDevices().remove(new Integer(this.getAddress()));
  }

  /**
   * @see com.tridium.basicdriver.BBasicDevice#changed()
   */
  public void changed(Property property, Context context)
  {
    super.changed(property, context);
    if (!isRunning()) return;  // Avoid changes before device is running

    if (property == addressHex)
    {
      // Take the new address from the hex string and register the device under it
      StringBuffer fourDigits = new StringBuffer("0000").append(this.getAddressHex());
      int digits = fourDigits.length();

      int oldAddress = getAddress();
      // Leading zeros don't change the value: "1" becomes "00001", is parsed as 1 and is stored
      // back as "0001", with upper "000" and sub "1". Text that isn't hex makes parseInt throw
      // before any property is set.
      int newAddress =  Integer.parseInt(fourDigits.toString(), 16);
      setAddress(newAddress);

      
      setAddressHex(fourDigits.substring(digits - 4, digits));
      setUpperAddressString(fourDigits.substring(digits - 4, digits - 1));
      setSubAddressString(fourDigits.substring(digits - 1, digits));
      
      // The entry under the old address is removed, so the device is mapped under its new key only.
      getResolVBusNetwork().getCurrentDevices().remove(new Integer(oldAddress), this);
      // The two-argument remove above leaves the old key alone if another device holds it. Any
      // entry under the new address is dropped and replaced by this device.
      if (getResolVBusNetwork().getCurrentDevices().containsKey(new Integer(getAddress())))
      {
        getResolVBusNetwork().getCurrentDevices().remove(new Integer(getAddress()));
      }
      getResolVBusNetwork().getCurrentDevices().put(new Integer(getAddress()), this);

    }
  }

  /**
   * Runs the ping synchronously; no future is returned.
   */
  public IFuture postPing() { doPing(); return null; }

  public void doPing()
  {
    try
    {
        boolean pingFail = false;

        // Successive pings take the counter from 0 to 1 to 2, so from the third call after a reset
        // a pingable device fails, and failures don't advance the counter.
        if (pingCounter > 1) {
          pingFail = true;
        }

        if (pingFail & getPingableDevice())
        {
          pingFail("timeout");
        }
        else
        {
          pingCounter++;
          pingOk();
        }
    }catch (Exception e) {
      // Any exception in the checks or in pingOk is reported as a ping failure too.
      pingFail("Device Error, Timeout");
    }
  }

  public void resetPing(){
    // Setting the counter to 0 allows two more successful pings before the next failure.
    this.pingCounter = 0;
  }


  ////////////////////////////////////////////////////////////////
  // Attribute for Ping Counter
  ////////////////////////////////////////////////////////////////

  private int pingCounter = 0;
  private final void initPingCounter() { pingCounter = 0; }

  public BResolVBusDevice() { super(); initPingCounter(); }
}
