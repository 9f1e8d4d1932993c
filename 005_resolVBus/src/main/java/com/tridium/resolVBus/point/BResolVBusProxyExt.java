package com.tridium.resolVBus.point;

import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.resolVBus.BResolVBusDevice;
import com.tridium.resolVBus.BResolVBusNetwork;
import com.tridium.resolVBus.messages.ResolVBusMessageConst;
import com.tridium.resolVBus.messages.ResolVBusReadRequest;
import com.tridium.resolVBus.messages.ResolVBusReadResponse;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusProxyExt.
 *
 */
public class BResolVBusProxyExt
extends BBasicProxyExt
implements ResolVBusMessageConst
{                                        

//BEGIN AUTO GENERATED CODE -- DO NOT EDIT INSIDE THIS BLOCK

////////////////////////////////////////////////////////////////
// Property "pollFrequency"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollFrequency} property.
   * @see #getPollFrequency
   * @see #setPollFrequency
   */
  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal,null);
  
  /**
   * Get the {@code pollFrequency} property.
   * @see #pollFrequency
   */
  public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
  
  /**
   * Set the {@code pollFrequency} property.
   * @see #pollFrequency
   */
  public void setPollFrequency(BPollFrequency v) { set(pollFrequency,v,null); }

////////////////////////////////////////////////////////////////
// Property "address"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code address} property.
   * @see #getAddress
   * @see #setAddress
   */
  public static final Property address = newProperty(0, "",null);
  
  /**
   * Get the {@code address} property.
   * @see #address
   */
  public String getAddress() { return getString(address); }
  
  /**
   * Set the {@code address} property.
   * @see #address
   */
  public void setAddress(String v) { setString(address,v,null); }

////////////////////////////////////////////////////////////////
// Property "index"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code index} property.
   * @see #getIndex
   * @see #setIndex
   */
  public static final Property index = newProperty(0, 9,null);
  
  /**
   * Get the {@code index} property.
   * @see #index
   */
  public int getIndex() { return getInt(index); }
  
  /**
   * Set the {@code index} property.
   * @see #index
   */
  public void setIndex(int v) { setInt(index,v,null); }

//END AUTO GENERATED CODE

////////////////////////////////////////////////////////////////
// Type 
////////////////////////////////////////////////////////////////

  /**
   * Type info.
   */
  public Type getType() { return TYPE; }    

  public final BResolVBusNetwork getResolVBusNetwork() 
  { 
    return (BResolVBusNetwork)getNetwork(); 
  }  

  public final BResolVBusDevice getResolVBusDevice()
  {   
    return (BResolVBusDevice)getDevice(); 
  }                     

  public final BResolVBusPointDeviceExt getResolVBusPointDeviceExt() 
  { 
    return (BResolVBusPointDeviceExt)getDeviceExt(); 
  }

  public Type getDeviceExtType()     
  {                                                           
    return BResolVBusPointDeviceExt.TYPE; 
  }                        

  public BReadWriteMode getMode()
  {
    return BReadWriteMode.readonly;
  }                                                                        

////////////////////////////////////////////////////////////////
// Polling 
////////////////////////////////////////////////////////////////

  public void poll()                                                   
  {                                   
    if(isUnoperational()) return;      

    BResolVBusNetwork net = getResolVBusNetwork();
    if (net.getLog().isTraceOn()) net.getLog().trace(this + ".poll()"); 

    pollForData();
    net                 = null;
  }             

  private final void pollForData()
  {                            
    BResolVBusNetwork net = getResolVBusNetwork();

    ResolVBusReadRequest  r = null;
    ResolVBusReadResponse s = null;
    
    try {  
      r = new ResolVBusReadRequest();
      s = (ResolVBusReadResponse) net.sendSync(r);

      if (s == null) 
      { 
        readFail("device timeout"); 
        getDevice().pingFail("timeout");  
        return; 
      }

      // code for accessing the data in the response object
      BStatus bstat = BStatus.ok;

      if(isBoolean()) {
        readOk(new BStatusBoolean(s.getBooleanValue(),bstat));
      } else if (isNumeric()) {
        readOk(new BStatusNumeric(s.getFloatValue(),bstat)); 
      } else if (isString()) {
        readOk(new BStatusString(s.getStringValue(),bstat)); 
      } else if (isEnum()) {
        readOk(new BStatusEnum(BDynamicEnum.make(s.getIntValue()),bstat));
      } 
    } catch (Exception e) {
      e.printStackTrace();
      readFail(String.valueOf(e));
    } finally {
      net  = null;
    }
  } 

  public void doWrite(BStatusValue v)            
  {                                                  
    if(isUnoperational()) return;                                          
  } 

    protected boolean isBoolean()
    {
      return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;
    }

    protected boolean isNumeric()
    {
      return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;
    }

    protected boolean isString()
    {
      return getParentPoint().getOutStatusValue() instanceof BStatusString;
    }

    protected boolean isEnum()
    {
      return getParentPoint().getOutStatusValue() instanceof BStatusEnum;
    }                                                                  

  public static final Type TYPE = Sys.loadType(BResolVBusProxyExt.class);
}
