package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDeltaSolM;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point extension for a DeltaSol M controller on a RESOL VBus. It offers more sensors and relays
 * than the ES variant, plus int bit-mask slots for errors and warnings. Every property is READONLY
 * and is meant to be written only by code through the setters.
 */
public class BResolVBusDeltaSolMPointExt extends BResolVBusPointDeviceExt
{
  /**
   * A public no-argument constructor is kept for the same reason as on the other point extensions:
   * the framework creates instances reflectively from the Type, and that fails without it.
   */
  public BResolVBusDeltaSolMPointExt() {}
/*-
 class BResolVBusDeltaSolMPointExt
 {
   @collector.resolVBus.doc.htmlFile=ResolVBusPoints.html
   properties
   {
     temperatureSensor1: BNumericWritable
       -- Temperature sensor. TS1 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor2: BNumericWritable
       -- Temperature sensor. TS2 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor3: BNumericWritable
       -- Temperature sensor. TS3 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor4: BNumericWritable
       -- Temperature sensor. TS4 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor5: BNumericWritable
       -- Temperature sensor. TS5 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor6: BNumericWritable
       -- Temperature sensor. TS6 = 0x00 - 0xFF.
           Note: If the controller is not type = DeltaSol
           M only 4 sensors are available. Thus leave empty for the
           others.
       default { [new BNumericWritable()] }

     temperatureSensor7: BNumericWritable
       -- Temperature sensor. TS7 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor8: BNumericWritable
       -- Temperature sensor. TS8 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor9: BNumericWritable
       -- Temperature sensor. TS9 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor10: BNumericWritable
       -- Temperature sensor. TS10 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor11: BNumericWritable
       -- Temperature sensor. TS11 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     temperatureSensor12: BNumericWritable
       -- Temperature sensor. TS12 = 0x00 - 0xFF
       default { [new BNumericWritable()] }

     radiationDetector: BNumericWritable
       -- Radiation detector. Range 0-1200 W/m2.
           <br>on = 0x00 - 0xFF, 01 = 05 W/m2.
       default { [new BNumericWritable()] }

     pulseCounter1: BNumericWritable
       -- Pulse counter 1. Range 20-9999 l/h.
           <br>Value range on= 2 – 199, 02 = 20 l/h,
           range 200 – 999 230 = 2300 l/h, range 1000 - 1920
           130 = 13000l/h
       default { [new BNumericWritable()] }

     pulseCounter2: BNumericWritable
       -- Pulse counter 2 (heat meter). Range 20-9999l/h.
           <br>Value range on= 2 – 199, 02 = 20 l/h,
           range 200 – 999 230 = 2300 l/h, range 1000 - 1920
           130 = 13000l/h
       default { [new BNumericWritable()] }

     errorMaskSensorOpen: int
       -- MSB/LSB Bit 0: T1
               Bit 1: T2
               ...
       default { [0] }

     errorMaskSensorShortCircuit: int
       -- Short circuit error flags for all 12 sensors
       default { [0] }

     sensorMask: int
       -- 00 = off, 01 = on For input scaling
       default { [0] }

     speedRelay1: BBooleanWritable
       -- Speed relay 1. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay2: BBooleanWritable
       -- Speed relay 2. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay3: BBooleanWritable
       -- Speed relay 3. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay4: BBooleanWritable
       -- Speed relay 4. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay5: BBooleanWritable
       -- Speed relay 5. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay6: BBooleanWritable
       -- Speed relay 6. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay7: BBooleanWritable
       -- Speed relay 7. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay8: BBooleanWritable
       -- Speed relay 8. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay9: BBooleanWritable
       -- Speed relay 9. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay10: BBooleanWritable
       -- Speed relay 10. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay11: BBooleanWritable
       -- Speed relay 11. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     speedRelay12: BBooleanWritable
       -- Speed relay 12. Range 0-100%.
           <br>Single byte. Range 0 to 100%. 0x00 – 0xFF
           For relays also internal values DC1 zu DC12 also
           “0” or “1” are
       default { [new BBooleanWritable()] }

     relayMask: int
       default { [0] }

     errorMask: int
       -- Bit 0x01: Temperature sensor 1 defect
           <br>Bit 0x02: Temperature sensor 2 defect
           <br>Bit 0x04: Temperature sensor 3 defect
           <br>Bit 0x08: Temperature sensor 4 defect
           <br>Bit 0x10: Temperature sensor 5 defect
           <br>Bit 0x20: Temperature sensor 6 defect
           <br>Bit 0x40: Temperature sensor 7 defect
           <br>Bit 0x80: Temperature sensor 8 defect
           <br>Byte 4:
           <br>Bit 0x01: Temperature sensor 9 defect
           <br>Bit 0x02: Temperature sensor 10 defect
           <br>Bit 0x04: Temperature sensor 11 defect
           <br>Bit 0x08: Temperature sensor 12 defect
           <br>Bit 0x10: reserved
           <br>Bit 0x20: Pulse counter 1 defect
           <br>Bit 0x40: Pulse counter 2 defect
           <br>Bit 0x80: Radiation sensor defect
           <br>Byte 5:
           <br>Bit 0x01: reserved
           <br>Bit 0x02: reserved
           <br>Bit 0x04: VBus overload defect
           <br>Bit 0x08..0x80: These errors are reserved from an older
           application.
           <br>Byte 6:
           <br>Bit 0x01: Mapping error from installed options to the
           various relays.
               For example, NTE is activated, but relay is not available
               This error is only recognized at startup of the function
               Code in this case also an error
           <br>Bit 0x02: Function Code cannot run. The program starts but does
           not run the function code at startup.
           <br>Bit 0x04: Error message from contents of the SD card
           <br>Bit 0x08: Function code is not executed. At startup the error
           occurs that no memory is reserved for the function code.
           <br>Array index 3: 0x00 — Error code for function code; at "1" a
           warning for the SD card is shown, the function code is inactive.
       default { [0] }

     warningMask: int
       -- Bit 0x01: Overrun error for calculating average flow
           value: A higher flow has been determined than is
           specified in the table PulsTable. NOTE: Currently does not work properly !!!
           <br>Bit 0x02: “Morning star” - alarm (when installed)
           <br>Bit 0x04: Warning with regard to solar direct
           <br>Bit 0x08-0x80: reserved for future warnings
       default { [0] }

     version: int
       -- System version/major.
       default { [0] }

     revision: int
       -- System version/revision.
       default { [0] }

     systemTimeMinutes: BNumericWritable
       -- System time in min. 00:00 – 23:59 = 0h00 – 23h59 = 0 – 1439.
       default { [new BNumericWritable()] }

     systemTime: BString
       -- Human readable form of system time e.g. 15:59
       default { [ "0:00" ] }

   }

   actions
   {
   }
 }

 */

    public BNumericWritable getTemperatureSensor1() { return (BNumericWritable)get(temperatureSensor1); }
    /** Temperature sensor. TS1 = 0x00 - 0xFF */
    public void setTemperatureSensor1(BNumericWritable v) { set(temperatureSensor1,v,null); }

    /** Temperature sensor. TS1 = 0x00 - 0xFF*/
    public static final Property temperatureSensor1 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The twelve sensor slots follow a single pattern, and temperatureSensorN holds sensor N. Each
     * value is stored as passed in, with no conversion from the raw byte range named in the
     * comments.
     */
    public BNumericWritable getTemperatureSensor2() { return (BNumericWritable)get(temperatureSensor2); }
    /** Temperature sensor. TS2 = 0x00 - 0xFF */
    public void setTemperatureSensor2(BNumericWritable v) { set(temperatureSensor2,v,null); }

    /** Temperature sensor. TS2 = 0x00 - 0xFF*/
    public static final Property temperatureSensor2 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor3() { return (BNumericWritable)get(temperatureSensor3); }
    /** Temperature sensor. TS3 = 0x00 - 0xFF */
    public void setTemperatureSensor3(BNumericWritable v) { set(temperatureSensor3,v,null); }

    /** Temperature sensor. TS3 = 0x00 - 0xFF*/
    public static final Property temperatureSensor3 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor4() { return (BNumericWritable)get(temperatureSensor4); }
    /** Temperature sensor. TS4 = 0x00 - 0xFF */
    public void setTemperatureSensor4(BNumericWritable v) { set(temperatureSensor4,v,null); }

    /** Temperature sensor. TS4 = 0x00 - 0xFF*/
    public static final Property temperatureSensor4 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor5() { return (BNumericWritable)get(temperatureSensor5); }
    /** Temperature sensor. TS5 = 0x00 - 0xFF */
    public void setTemperatureSensor5(BNumericWritable v) { set(temperatureSensor5,v,null); }

    /** Temperature sensor. TS5 = 0x00 - 0xFF*/
    public static final Property temperatureSensor5 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * On controllers with fewer inputs the higher sensor slots stay at their default value.
     * Readers cannot tell a missing sensor from an unset one through this class alone.
     */
    public BNumericWritable getTemperatureSensor6() { return (BNumericWritable)get(temperatureSensor6); }
    /** Temperature sensor. TS6 = 0x00 - 0xFF.
Note: If the controller is not type = DeltaSol
M only 4 sensors are available. Thus leave empty for the
others. */
    public void setTemperatureSensor6(BNumericWritable v) { set(temperatureSensor6,v,null); }

    /** Temperature sensor. TS6 = 0x00 - 0xFF.
Note: If the controller is not type = DeltaSol
M only 4 sensors are available. Thus leave empty for the
others.*/
    public static final Property temperatureSensor6 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor7() { return (BNumericWritable)get(temperatureSensor7); }
    /** Temperature sensor. TS7 = 0x00 - 0xFF */
    public void setTemperatureSensor7(BNumericWritable v) { set(temperatureSensor7,v,null); }

    /** Temperature sensor. TS7 = 0x00 - 0xFF*/
    public static final Property temperatureSensor7 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor8() { return (BNumericWritable)get(temperatureSensor8); }
    /** Temperature sensor. TS8 = 0x00 - 0xFF */
    public void setTemperatureSensor8(BNumericWritable v) { set(temperatureSensor8,v,null); }

    /** Temperature sensor. TS8 = 0x00 - 0xFF*/
    public static final Property temperatureSensor8 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor9() { return (BNumericWritable)get(temperatureSensor9); }
    /** Temperature sensor. TS9 = 0x00 - 0xFF */
    public void setTemperatureSensor9(BNumericWritable v) { set(temperatureSensor9,v,null); }

    /** Temperature sensor. TS9 = 0x00 - 0xFF*/
    public static final Property temperatureSensor9 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor10() { return (BNumericWritable)get(temperatureSensor10); }
    /** Temperature sensor. TS10 = 0x00 - 0xFF */
    public void setTemperatureSensor10(BNumericWritable v) { set(temperatureSensor10,v,null); }

    /** Temperature sensor. TS10 = 0x00 - 0xFF*/
    public static final Property temperatureSensor10 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor11() { return (BNumericWritable)get(temperatureSensor11); }
    /** Temperature sensor. TS11 = 0x00 - 0xFF */
    public void setTemperatureSensor11(BNumericWritable v) { set(temperatureSensor11,v,null); }

    /** Temperature sensor. TS11 = 0x00 - 0xFF*/
    public static final Property temperatureSensor11 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor12() { return (BNumericWritable)get(temperatureSensor12); }
    /** Temperature sensor. TS12 = 0x00 - 0xFF */
    public void setTemperatureSensor12(BNumericWritable v) { set(temperatureSensor12,v,null); }

    /** Temperature sensor. TS12 = 0x00 - 0xFF*/
    public static final Property temperatureSensor12 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The raw-to-unit scaling described in the comment below is not applied here. The setter
     * stores exactly the value it is given, so any conversion must come first.
     */
    public BNumericWritable getRadiationDetector() { return (BNumericWritable)get(radiationDetector); }
    /** Radiation detector. Range 0-1200 W/m2.
on = 0x00 - 0xFF, 01 = 05 W/m2. */
    public void setRadiationDetector(BNumericWritable v) { set(radiationDetector,v,null); }

    /** Radiation detector. Range 0-1200 W/m2.
on = 0x00 - 0xFF, 01 = 05 W/m2.*/
    public static final Property radiationDetector = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * Pulse counter values are stored unscaled. The range-dependent conversion described below has
     * to be done by the writer before calling the setter.
     */
    public BNumericWritable getPulseCounter1() { return (BNumericWritable)get(pulseCounter1); }
    /** Pulse counter 1. Range 20-9999 l/h.
Value range on= 2 – 199, 02 = 20 l/h,
range 200 – 999 230 = 2300 l/h, range 1000 - 1920
130 = 13000l/h */
    public void setPulseCounter1(BNumericWritable v) { set(pulseCounter1,v,null); }

    /** Pulse counter 1. Range 20-9999 l/h.
Value range on= 2 – 199, 02 = 20 l/h,
range 200 – 999 230 = 2300 l/h, range 1000 - 1920
130 = 13000l/h*/
    public static final Property pulseCounter1 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * This slot behaves like pulseCounter1 but is documented as the heat meter input.
     */
    public BNumericWritable getPulseCounter2() { return (BNumericWritable)get(pulseCounter2); }
    /** Pulse counter 2 (heat meter). Range 20-9999l/h.
Value range on= 2 – 199, 02 = 20 l/h,
range 200 – 999 230 = 2300 l/h, range 1000 - 1920
130 = 13000l/h */
    public void setPulseCounter2(BNumericWritable v) { set(pulseCounter2,v,null); }

    /** Pulse counter 2 (heat meter). Range 20-9999l/h.
Value range on= 2 – 199, 02 = 20 l/h,
range 200 – 999 230 = 2300 l/h, range 1000 - 1920
130 = 13000l/h*/
    public static final Property pulseCounter2 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * This slot and the short-circuit and sensor masks below are plain ints defaulting to 0, so a
     * fresh instance reports no flags set. Bit n corresponds to sensor n+1. Worked example: a
     * value of 0x05 flags sensors 1 and 3. A Java int gives 32 bits, enough for the twelve
     * sensors.
     */
    public int getErrorMaskSensorOpen() { return getInt(errorMaskSensorOpen); }
    /** MSB/LSB Bit 0: T1
Bit 1: T2
... */
    public void setErrorMaskSensorOpen(int v) { setInt(errorMaskSensorOpen,v,null); }

    /** MSB/LSB Bit 0: T1
Bit 1: T2
...*/
    public static final Property errorMaskSensorOpen = newProperty(Flags.READONLY, 0, null);

    /**
     * This uses the same one-bit-per-sensor layout as errorMaskSensorOpen, with bit 0 for sensor
     * 1.
     */
    public int getErrorMaskSensorShortCircuit() { return getInt(errorMaskSensorShortCircuit); }
    /** Short circuit error flags for all 12 sensors */
    public void setErrorMaskSensorShortCircuit(int v) { setInt(errorMaskSensorShortCircuit,v,null); }

    /** Short circuit error flags for all 12 sensors*/
    public static final Property errorMaskSensorShortCircuit = newProperty(Flags.READONLY, 0, null);

    /**
     * The sensor mask is stored only in this slot. This class does not use it to scale any of the
     * sensor values.
     */
    public int getSensorMask() { return getInt(sensorMask); }
    /** 00 = off, 01 = on For input scaling */
    public void setSensorMask(int v) { setInt(sensorMask,v,null); }

    /** 00 = off, 01 = on For input scaling*/
    public static final Property sensorMask = newProperty(Flags.READONLY, 0, null);

    /**
     * The relay slots hold boolean writables, so each one carries an on/off state and not a
     * number. The twelve slots follow one pattern, and speedRelayN holds relay N.
     */
    public BBooleanWritable getSpeedRelay1() { return (BBooleanWritable)get(speedRelay1); }
    /** Speed relay 1. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay1(BBooleanWritable v) { set(speedRelay1,v,null); }

    /** Speed relay 1. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay1 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay2() { return (BBooleanWritable)get(speedRelay2); }
    /** Speed relay 2. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay2(BBooleanWritable v) { set(speedRelay2,v,null); }

    /** Speed relay 2. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay2 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay3() { return (BBooleanWritable)get(speedRelay3); }
    /** Speed relay 3. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay3(BBooleanWritable v) { set(speedRelay3,v,null); }

    /** Speed relay 3. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay3 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay4() { return (BBooleanWritable)get(speedRelay4); }
    /** Speed relay 4. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay4(BBooleanWritable v) { set(speedRelay4,v,null); }

    /** Speed relay 4. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay4 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay5() { return (BBooleanWritable)get(speedRelay5); }
    /** Speed relay 5. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay5(BBooleanWritable v) { set(speedRelay5,v,null); }

    /** Speed relay 5. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay5 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay6() { return (BBooleanWritable)get(speedRelay6); }
    /** Speed relay 6. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay6(BBooleanWritable v) { set(speedRelay6,v,null); }

    /** Speed relay 6. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay6 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay7() { return (BBooleanWritable)get(speedRelay7); }
    /** Speed relay 7. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay7(BBooleanWritable v) { set(speedRelay7,v,null); }

    /** Speed relay 7. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay7 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay8() { return (BBooleanWritable)get(speedRelay8); }
    /** Speed relay 8. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay8(BBooleanWritable v) { set(speedRelay8,v,null); }

    /** Speed relay 8. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay8 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay9() { return (BBooleanWritable)get(speedRelay9); }
    /** Speed relay 9. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay9(BBooleanWritable v) { set(speedRelay9,v,null); }

    /** Speed relay 9. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay9 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay10() { return (BBooleanWritable)get(speedRelay10); }
    /** Speed relay 10. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay10(BBooleanWritable v) { set(speedRelay10,v,null); }

    /** Speed relay 10. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay10 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    public BBooleanWritable getSpeedRelay11() { return (BBooleanWritable)get(speedRelay11); }
    /** Speed relay 11. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay11(BBooleanWritable v) { set(speedRelay11,v,null); }

    /** Speed relay 11. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay11 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    /**
     * This is the last relay slot. Code that fills the relays by index must stop at twelve.
     */
    public BBooleanWritable getSpeedRelay12() { return (BBooleanWritable)get(speedRelay12); }
    /** Speed relay 12. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are */
    public void setSpeedRelay12(BBooleanWritable v) { set(speedRelay12,v,null); }

    /** Speed relay 12. Range 0-100%.
Single byte. Range 0 to 100%. 0x00 – 0xFF
For relays also internal values DC1 zu DC12 also
“0” or “1” are*/
    public static final Property speedRelay12 = newProperty(Flags.READONLY, new BBooleanWritable(), null);

    /**
     * The relay mask has no descriptive comment of its own. It is an int defaulting to 0, which
     * means no relay bits are set.
     */
    public int getRelayMask() { return getInt(relayMask); }
    public void setRelayMask(int v) { setInt(relayMask,v,null); }

    public static final Property relayMask = newProperty(Flags.READONLY, 0, null);

    /**
     * The error flags from several status bytes are packed into one int, following the bit layout
     * in the comment below. With a default of 0 no error is reported. Each reader has to extract
     * the byte and bit it needs.
     */
    public int getErrorMask() { return getInt(errorMask); }
    /** Bit 0x01: Temperature sensor 1 defect
Bit 0x02: Temperature sensor 2 defect
Bit 0x04: Temperature sensor 3 defect
Bit 0x08: Temperature sensor 4 defect
Bit 0x10: Temperature sensor 5 defect
Bit 0x20: Temperature sensor 6 defect
Bit 0x40: Temperature sensor 7 defect
Bit 0x80: Temperature sensor 8 defect
Byte 4:
Bit 0x01: Temperature sensor 9 defect
Bit 0x02: Temperature sensor 10 defect
Bit 0x04: Temperature sensor 11 defect
Bit 0x08: Temperature sensor 12 defect
Bit 0x10: reserved
Bit 0x20: Pulse counter 1 defect
Bit 0x40: Pulse counter 2 defect
Bit 0x80: Radiation sensor defect
Byte 5:
Bit 0x01: reserved
Bit 0x02: reserved
Bit 0x04: VBus overload defect
Bit 0x08..0x80: These errors are reserved from an older
application.
Byte 6:
Bit 0x01: Mapping error from installed options to the
various relays.
For example, NTE is activated, but relay is not available
This error is only recognized at startup of the function
Code in this case also an error
Bit 0x02: Function Code cannot run. The program starts but does
not run the function code at startup.
Bit 0x04: Error message from contents of the SD card
Bit 0x08: Function code is not executed. At startup the error
occurs that no memory is reserved for the function code.
Array index 3: 0x00 — Error code for function code; at "1" a
warning for the SD card is shown, the function code is inactive. */
    public void setErrorMask(int v) { setInt(errorMask,v,null); }

    /** Bit 0x01: Temperature sensor 1 defect
Bit 0x02: Temperature sensor 2 defect
Bit 0x04: Temperature sensor 3 defect
Bit 0x08: Temperature sensor 4 defect
Bit 0x10: Temperature sensor 5 defect
Bit 0x20: Temperature sensor 6 defect
Bit 0x40: Temperature sensor 7 defect
Bit 0x80: Temperature sensor 8 defect
Byte 4:
Bit 0x01: Temperature sensor 9 defect
Bit 0x02: Temperature sensor 10 defect
Bit 0x04: Temperature sensor 11 defect
Bit 0x08: Temperature sensor 12 defect
Bit 0x10: reserved
Bit 0x20: Pulse counter 1 defect
Bit 0x40: Pulse counter 2 defect
Bit 0x80: Radiation sensor defect
Byte 5:
Bit 0x01: reserved
Bit 0x02: reserved
Bit 0x04: VBus overload defect
Bit 0x08..0x80: These errors are reserved from an older
application.
Byte 6:
Bit 0x01: Mapping error from installed options to the
various relays.
For example, NTE is activated, but relay is not available
This error is only recognized at startup of the function
Code in this case also an error
Bit 0x02: Function Code cannot run. The program starts but does
not run the function code at startup.
Bit 0x04: Error message from contents of the SD card
Bit 0x08: Function code is not executed. At startup the error
occurs that no memory is reserved for the function code.
Array index 3: 0x00 — Error code for function code; at "1" a
warning for the SD card is shown, the function code is inactive.*/
    public static final Property errorMask = newProperty(Flags.READONLY, 0, null);

    /**
     * Warning flags default to 0, meaning no warnings. Only the low bits listed below carry
     * meaning; the higher bits are documented as reserved.
     */
    public int getWarningMask() { return getInt(warningMask); }
    /** Bit 0x01: Overrun error for calculating average flow
value: A higher flow has been determined than is
specified in the table PulsTable. NOTE: Currently does not work properly !!!
Bit 0x02: “Morning star” - alarm (when installed)
Bit 0x04: Warning with regard to solar direct
Bit 0x08-0x80: reserved for future warnings */
    public void setWarningMask(int v) { setInt(warningMask,v,null); }

    /** Bit 0x01: Overrun error for calculating average flow
value: A higher flow has been determined than is
specified in the table PulsTable. NOTE: Currently does not work properly !!!
Bit 0x02: “Morning star” - alarm (when installed)
Bit 0x04: Warning with regard to solar direct
Bit 0x08-0x80: reserved for future warnings*/
    public static final Property warningMask = newProperty(Flags.READONLY, 0, null);

    /**
     * The version and revision are kept as two separate ints defaulting to 0. A display of the
     * full version has to combine them; worked example: version 2 with revision 5 reads as 2.5.
     */
    public int getVersion() { return getInt(version); }
    /** System version/major. */
    public void setVersion(int v) { setInt(version,v,null); }

    /** System version/major.*/
    public static final Property version = newProperty(Flags.READONLY, 0, null);

    public int getRevision() { return getInt(revision); }
    /** System version/revision. */
    public void setRevision(int v) { setInt(revision,v,null); }

    /** System version/revision.*/
    public static final Property revision = newProperty(Flags.READONLY, 0, null);

    /**
     * The full day runs from 0 to 1439 minutes. Worked example: 15:59 gives 15*60 + 59 = 959. This
     * slot should be kept in step with systemTime.
     */
    public BNumericWritable getSystemTimeMinutes() { return (BNumericWritable)get(systemTimeMinutes); }
    /** System time in min. 00:00 – 23:59 = 0h00 – 23h59 = 0 – 1439. */
    public void setSystemTimeMinutes(BNumericWritable v) { set(systemTimeMinutes,v,null); }

    /** System time in min. 00:00 – 23:59 = 0h00 – 23h59 = 0 – 1439.*/
    public static final Property systemTimeMinutes = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The default "0:00" matches a minutes value of 0, so the two slots agree before the first
     * update.
     */
    public String getSystemTime() { return getString(systemTime); }
    /** Human readable form of system time e.g. 15:59 */
    public void setSystemTime(String v) { setString(systemTime,v,null); }

    /** Human readable form of system time e.g. 15:59*/
    public static final Property systemTime = newProperty(Flags.READONLY, "0:00", null);

    //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    /**
     * The Type is loaded once from this class and must be what getType returns, so that type
     * lookups resolve to this class.
     */
    public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolMPointExt.class);

    ////////////////////////////////////////////////////////////////
// Device Type
////////////////////////////////////////////////////////////////
    public Type getDeviceType() { return BResolVBusDeltaSolM.TYPE; }

}
