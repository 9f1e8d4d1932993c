// Stand-in for the host framework's basic driver serial network: a basic network on one serial port.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;

import javax.baja.sys.*;

public abstract class BSerialNetwork extends BBasicNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);
  public static final Type TYPE = Sys.loadType(BSerialNetwork.class);
  public Type getType() { return TYPE; }

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }
}
