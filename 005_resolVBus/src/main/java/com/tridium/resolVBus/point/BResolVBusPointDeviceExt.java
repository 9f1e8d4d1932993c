package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDevice;
import com.tridium.resolVBus.BResolVBusNetwork;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusPointDeviceExt subclass of BPointDeviceExt
 *
 */
public class BResolVBusPointDeviceExt
  extends BPointDeviceExt
{
  /*+ ------------------------------------------------------------
      BEGIN BAJA AUTO GENERATED CODE
      DO NOT EDIT THE TEXT OF THIS CODE SECTION OR ITS SUBSECTIONS
      ------------------------------------------------------------ */
  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusPointDeviceExt.class);

  //endregion Type

  public final BResolVBusNetwork getResolVBusNetwork() { return (BResolVBusNetwork)getNetwork(); }
  public final BResolVBusDevice  getResolVBusDevice()  { return (BResolVBusDevice)getDevice(); }

  @Override
  public Type getDeviceType() { return BResolVBusDevice.TYPE; }

  @Override
  public Type getPointFolderType() { return BResolVBusPointFolder.TYPE; }

  @Override
  public Type getProxyExtType() { return BResolVBusProxyExt.TYPE; }
  /*+ ------------------------------------------------------------
      END BAJA AUTO GENERATED CODE
      ------------------------------------------------------------ */
}
