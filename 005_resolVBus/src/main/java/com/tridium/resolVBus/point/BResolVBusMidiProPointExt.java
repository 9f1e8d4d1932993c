package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusMidiPro;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BResolVBusMidiProPointExt subclass of the BResolVBusPointDeviceExt
 */
public class BResolVBusMidiProPointExt
  extends BResolVBusPointDeviceExt
{
  /*+ ------------------------------------------------------------
      BEGIN BAJA AUTO GENERATED CODE
      DO NOT EDIT THE TEXT OF THIS CODE SECTION OR ITS SUBSECTIONS
      ------------------------------------------------------------ */

////////////////////////////////////////////////////////////////
// Property "temperatureSensor1"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor1} property.
   * @see #getTemperatureSensor1
   * @see #setTemperatureSensor1
   */
  public static final Property temperatureSensor1 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor1} property.
   * @see #temperatureSensor1
   */
  public BNumericWritable getTemperatureSensor1() { return (BNumericWritable)get(temperatureSensor1); }
  
  /**
   * Set the {@code temperatureSensor1} property.
   * @see #temperatureSensor1
   */
  public void setTemperatureSensor1(BNumericWritable v) { set(temperatureSensor1, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor2"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor2} property.
   * @see #getTemperatureSensor2
   * @see #setTemperatureSensor2
   */
  public static final Property temperatureSensor2 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor2} property.
   * @see #temperatureSensor2
   */
  public BNumericWritable getTemperatureSensor2() { return (BNumericWritable)get(temperatureSensor2); }
  
  /**
   * Set the {@code temperatureSensor2} property.
   * @see #temperatureSensor2
   */
  public void setTemperatureSensor2(BNumericWritable v) { set(temperatureSensor2, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor3"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor3} property.
   * @see #getTemperatureSensor3
   * @see #setTemperatureSensor3
   */
  public static final Property temperatureSensor3 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor3} property.
   * @see #temperatureSensor3
   */
  public BNumericWritable getTemperatureSensor3() { return (BNumericWritable)get(temperatureSensor3); }
  
  /**
   * Set the {@code temperatureSensor3} property.
   * @see #temperatureSensor3
   */
  public void setTemperatureSensor3(BNumericWritable v) { set(temperatureSensor3, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor4"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor4} property.
   * @see #getTemperatureSensor4
   * @see #setTemperatureSensor4
   */
  public static final Property temperatureSensor4 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor4} property.
   * @see #temperatureSensor4
   */
  public BNumericWritable getTemperatureSensor4() { return (BNumericWritable)get(temperatureSensor4); }
  
  /**
   * Set the {@code temperatureSensor4} property.
   * @see #temperatureSensor4
   */
  public void setTemperatureSensor4(BNumericWritable v) { set(temperatureSensor4, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor5"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor5} property.
   * @see #getTemperatureSensor5
   * @see #setTemperatureSensor5
   */
  public static final Property temperatureSensor5 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor5} property.
   * @see #temperatureSensor5
   */
  public BNumericWritable getTemperatureSensor5() { return (BNumericWritable)get(temperatureSensor5); }
  
  /**
   * Set the {@code temperatureSensor5} property.
   * @see #temperatureSensor5
   */
  public void setTemperatureSensor5(BNumericWritable v) { set(temperatureSensor5, v, null); }

////////////////////////////////////////////////////////////////
// Property "temperatureSensor6"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code temperatureSensor6} property.
   * @see #getTemperatureSensor6
   * @see #setTemperatureSensor6
   */
  public static final Property temperatureSensor6 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code temperatureSensor6} property.
   * @see #temperatureSensor6
   */
  public BNumericWritable getTemperatureSensor6() { return (BNumericWritable)get(temperatureSensor6); }
  
  /**
   * Set the {@code temperatureSensor6} property.
   * @see #temperatureSensor6
   */
  public void setTemperatureSensor6(BNumericWritable v) { set(temperatureSensor6, v, null); }

////////////////////////////////////////////////////////////////
// Property "relayMask"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code relayMask} property.
   * @see #getRelayMask
   * @see #setRelayMask
   */
  public static final Property relayMask = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code relayMask} property.
   * @see #relayMask
   */
  public BNumericWritable getRelayMask() { return (BNumericWritable)get(relayMask); }
  
  /**
   * Set the {@code relayMask} property.
   * @see #relayMask
   */
  public void setRelayMask(BNumericWritable v) { set(relayMask, v, null); }

////////////////////////////////////////////////////////////////
// Property "pumpSpeed"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pumpSpeed} property.
   * @see #getPumpSpeed
   * @see #setPumpSpeed
   */
  public static final Property pumpSpeed = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code pumpSpeed} property.
   * @see #pumpSpeed
   */
  public BNumericWritable getPumpSpeed() { return (BNumericWritable)get(pumpSpeed); }
  
  /**
   * Set the {@code pumpSpeed} property.
   * @see #pumpSpeed
   */
  public void setPumpSpeed(BNumericWritable v) { set(pumpSpeed, v, null); }

////////////////////////////////////////////////////////////////
// Property "plantOptions"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code plantOptions} property.
   * @see #getPlantOptions
   * @see #setPlantOptions
   */
  public static final Property plantOptions = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code plantOptions} property.
   * @see #plantOptions
   */
  public BNumericWritable getPlantOptions() { return (BNumericWritable)get(plantOptions); }
  
  /**
   * Set the {@code plantOptions} property.
   * @see #plantOptions
   */
  public void setPlantOptions(BNumericWritable v) { set(plantOptions, v, null); }

////////////////////////////////////////////////////////////////
// Property "errorCode"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code errorCode} property.
   * @see #getErrorCode
   * @see #setErrorCode
   */
  public static final Property errorCode = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code errorCode} property.
   * @see #errorCode
   */
  public BNumericWritable getErrorCode() { return (BNumericWritable)get(errorCode); }
  
  /**
   * Set the {@code errorCode} property.
   * @see #errorCode
   */
  public void setErrorCode(BNumericWritable v) { set(errorCode, v, null); }

////////////////////////////////////////////////////////////////
// Property "errorNumber"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code errorNumber} property.
   * @see #getErrorNumber
   * @see #setErrorNumber
   */
  public static final Property errorNumber = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code errorNumber} property.
   * @see #errorNumber
   */
  public BNumericWritable getErrorNumber() { return (BNumericWritable)get(errorNumber); }
  
  /**
   * Set the {@code errorNumber} property.
   * @see #errorNumber
   */
  public void setErrorNumber(BNumericWritable v) { set(errorNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "shortCctSensor"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code shortCctSensor} property.
   * @see #getShortCctSensor
   * @see #setShortCctSensor
   */
  public static final Property shortCctSensor = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code shortCctSensor} property.
   * @see #shortCctSensor
   */
  public BNumericWritable getShortCctSensor() { return (BNumericWritable)get(shortCctSensor); }
  
  /**
   * Set the {@code shortCctSensor} property.
   * @see #shortCctSensor
   */
  public void setShortCctSensor(BNumericWritable v) { set(shortCctSensor, v, null); }

////////////////////////////////////////////////////////////////
// Property "openCctSensor"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code openCctSensor} property.
   * @see #getOpenCctSensor
   * @see #setOpenCctSensor
   */
  public static final Property openCctSensor = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code openCctSensor} property.
   * @see #openCctSensor
   */
  public BNumericWritable getOpenCctSensor() { return (BNumericWritable)get(openCctSensor); }
  
  /**
   * Set the {@code openCctSensor} property.
   * @see #openCctSensor
   */
  public void setOpenCctSensor(BNumericWritable v) { set(openCctSensor, v, null); }

////////////////////////////////////////////////////////////////
// Property "errorInfo3"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code errorInfo3} property.
   * @see #getErrorInfo3
   * @see #setErrorInfo3
   */
  public static final Property errorInfo3 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code errorInfo3} property.
   * @see #errorInfo3
   */
  public BNumericWritable getErrorInfo3() { return (BNumericWritable)get(errorInfo3); }
  
  /**
   * Set the {@code errorInfo3} property.
   * @see #errorInfo3
   */
  public void setErrorInfo3(BNumericWritable v) { set(errorInfo3, v, null); }

////////////////////////////////////////////////////////////////
// Property "errorInfo4"
////////////////////////////////////////////////////////////////
  
  public static final Property errorInfo4 = newProperty(Flags.READONLY,
    new BNumericWritable(), null);
  
  /**
   * Get the {@code errorInfo4} property.
   * @see #errorInfo4
   */
  public BNumericWritable getErrorInfo4() { return (BNumericWritable)get(errorInfo4); }
  
  /**
   * Set the {@code errorInfo4} property.
   * @see #errorInfo4
   */
  public void setErrorInfo4(BNumericWritable v) { set(errorInfo4, v, null); }

////////////////////////////////////////////////////////////////
// Property "plantOption2"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code plantOption2} property.
   * @see #getPlantOption2
   * @see #setPlantOption2
   */
  public static final Property plantOption2 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code plantOption2} property.
   * @see #plantOption2
   */
  public BNumericWritable getPlantOption2() { return (BNumericWritable)get(plantOption2); }
  
  /**
   * Set the {@code plantOption2} property.
   * @see #plantOption2
   */
  public void setPlantOption2(BNumericWritable v) { set(plantOption2, v, null); }

////////////////////////////////////////////////////////////////
// Property "assetNumber"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code assetNumber} property.
   * @see #getAssetNumber
   * @see #setAssetNumber
   */
  public static final Property assetNumber = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code assetNumber} property.
   * @see #assetNumber
   */
  public BNumericWritable getAssetNumber() { return (BNumericWritable)get(assetNumber); }
  
  /**
   * Set the {@code assetNumber} property.
   * @see #assetNumber
   */
  public void setAssetNumber(BNumericWritable v) { set(assetNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "version"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code version} property.
   * @see #getVersion
   * @see #setVersion
   */
  public static final Property version = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code version} property.
   * @see #version
   */
  public BNumericWritable getVersion() { return (BNumericWritable)get(version); }
  
  /**
   * Set the {@code version} property.
   * @see #version
   */
  public void setVersion(BNumericWritable v) { set(version, v, null); }

////////////////////////////////////////////////////////////////
// Property "revision"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code revision} property.
   * @see #getRevision
   * @see #setRevision
   */
  public static final Property revision = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code revision} property.
   * @see #revision
   */
  public BNumericWritable getRevision() { return (BNumericWritable)get(revision); }
  
  /**
   * Set the {@code revision} property.
   * @see #revision
   */
  public void setRevision(BNumericWritable v) { set(revision, v, null); }

////////////////////////////////////////////////////////////////
// Property "moduleStatus"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code moduleStatus} property.
   * @see #getModuleStatus
   * @see #setModuleStatus
   */
  public static final Property moduleStatus = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code moduleStatus} property.
   * @see #moduleStatus
   */
  public BNumericWritable getModuleStatus() { return (BNumericWritable)get(moduleStatus); }
  
  /**
   * Set the {@code moduleStatus} property.
   * @see #moduleStatus
   */
  public void setModuleStatus(BNumericWritable v) { set(moduleStatus, v, null); }

////////////////////////////////////////////////////////////////
// Property "systemTimeMinutes"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code systemTimeMinutes} property.
   * @see #getSystemTimeMinutes
   * @see #setSystemTimeMinutes
   */
  public static final Property systemTimeMinutes = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code systemTimeMinutes} property.
   * @see #systemTimeMinutes
   */
  public BNumericWritable getSystemTimeMinutes() { return (BNumericWritable)get(systemTimeMinutes); }
  
  /**
   * Set the {@code systemTimeMinutes} property.
   * @see #systemTimeMinutes
   */
  public void setSystemTimeMinutes(BNumericWritable v) { set(systemTimeMinutes, v, null); }

////////////////////////////////////////////////////////////////
// Property "systemTime"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code systemTime} property.
   * @see #getSystemTime
   * @see #setSystemTime
   */
  public static final Property systemTime = newProperty(Flags.READONLY, "0:00", null);
  
  /**
   * Get the {@code systemTime} property.
   * @see #systemTime
   */
  public String getSystemTime() { return getString(systemTime); }
  
  /**
   * Set the {@code systemTime} property.
   * @see #systemTime
   */
  public void setSystemTime(String v) { setString(systemTime, v, null); }

////////////////////////////////////////////////////////////////
// Property "speedRelay2"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code speedRelay2} property.
   * @see #getSpeedRelay2
   * @see #setSpeedRelay2
   */
  public static final Property speedRelay2 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code speedRelay2} property.
   * @see #speedRelay2
   */
  public BNumericWritable getSpeedRelay2() { return (BNumericWritable)get(speedRelay2); }
  
  /**
   * Set the {@code speedRelay2} property.
   * @see #speedRelay2
   */
  public void setSpeedRelay2(BNumericWritable v) { set(speedRelay2, v, null); }

////////////////////////////////////////////////////////////////
// Property "speedRelay3"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code speedRelay3} property.
   * @see #getSpeedRelay3
   * @see #setSpeedRelay3
   */
  public static final Property speedRelay3 = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code speedRelay3} property.
   * @see #speedRelay3
   */
  public BNumericWritable getSpeedRelay3() { return (BNumericWritable)get(speedRelay3); }
  
  /**
   * Set the {@code speedRelay3} property.
   * @see #speedRelay3
   */
  public void setSpeedRelay3(BNumericWritable v) { set(speedRelay3, v, null); }

////////////////////////////////////////////////////////////////
// Property "options"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code options} property.
   * @see #getOptions
   * @see #setOptions
   */
  public static final Property options = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code options} property.
   * @see #options
   */
  public BNumericWritable getOptions() { return (BNumericWritable)get(options); }
  
  /**
   * Set the {@code options} property.
   * @see #options
   */
  public void setOptions(BNumericWritable v) { set(options, v, null); }

////////////////////////////////////////////////////////////////
// Property "radiationDetector"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code radiationDetector} property.
   * @see #getRadiationDetector
   * @see #setRadiationDetector
   */
  public static final Property radiationDetector = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code radiationDetector} property.
   * @see #radiationDetector
   */
  public BNumericWritable getRadiationDetector() { return (BNumericWritable)get(radiationDetector); }
  
  /**
   * Set the {@code radiationDetector} property.
   * @see #radiationDetector
   */
  public void setRadiationDetector(BNumericWritable v) { set(radiationDetector, v, null); }

////////////////////////////////////////////////////////////////
// Property "statusFlags"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code statusFlags} property.
   * @see #getStatusFlags
   * @see #setStatusFlags
   */
  public static final Property statusFlags = newProperty(Flags.READONLY, 
   new BNumericWritable(), null);
  
  /**
   * Get the {@code statusFlags} property.
   * @see #statusFlags
   */
  public BNumericWritable getStatusFlags() { return (BNumericWritable)get(statusFlags); }
  
  /**
   * Set the {@code statusFlags} property.
   * @see #statusFlags
   */
  public void setStatusFlags(BNumericWritable v) { set(statusFlags, v, null); }

  //endregion Property "statusFlags"


  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BResolVBusMidiProPointExt.class);

  @Override
  public Type getDeviceType() { return BResolVBusMidiPro.TYPE; }
  /*+ ------------------------------------------------------------
      END BAJA AUTO GENERATED CODE
      ------------------------------------------------------------ */
}
