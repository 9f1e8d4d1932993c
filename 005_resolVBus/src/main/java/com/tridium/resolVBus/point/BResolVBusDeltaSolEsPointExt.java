package com.tridium.resolVBus.point;

import com.tridium.resolVBus.BResolVBusDeltaSolEs;

import javax.baja.control.BNumericWritable;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Point extension for a DeltaSol ES controller on a RESOL VBus. Each live value is a child
 * property, so the set of readings is fixed by the declarations below, not built at runtime. Every
 * property carries Flags.READONLY, which keeps operators from editing these values in the property
 * sheet; the values are written only through the setters in code. Adding or renaming a property
 * changes the slot names that stations and links refer to, so saved configurations that use the
 * old names stop resolving.
 */
public class BResolVBusDeltaSolEsPointExt extends BResolVBusPointDeviceExt
{
  /**
   * A public no-argument constructor is kept because the framework creates components through
   * their type when decoding a station or adding one from a palette. Removing it, or adding
   * required arguments, breaks that creation.
   */
  public BResolVBusDeltaSolEsPointExt() {}
/*-
 class BResolVBusDeltaSolEsPointExt
 {
   properties
   {
     temperatureSensor1: BNumericWritable
       -- Temperature sensor T1.
       default { [new BNumericWritable()] }

     temperatureSensor2: BNumericWritable
       -- Temperature sensor T2.
       default { [new BNumericWritable()] }

     temperatureSensor3: BNumericWritable
       -- Temperature sensor T3.
       default { [new BNumericWritable()] }

     temperatureSensor4: BNumericWritable
       -- Temperature sensor T4.
       default { [new BNumericWritable()] }

     temperatureSensor5: BNumericWritable
       -- Temperature sensor T5.
       default { [new BNumericWritable()] }

     temperatureSensor6: BNumericWritable
       -- Temperature sensor T6.
       default { [new BNumericWritable()] }

     temperatureSensor7: BNumericWritable
       -- Temperature sensor T7.
       default { [new BNumericWritable()] }

     temperatureSensor8: BNumericWritable
       -- Temperature sensor T8.
       default { [new BNumericWritable()] }

     flowRate: BNumericWritable
       -- Flow rate in l/h
       default { [new BNumericWritable()] }

     radiationDetector: BNumericWritable
       -- Radiation detector in W/m2
       default { [new BNumericWritable()] }

     relayMask: BNumericWritable
       -- Relay status. DeltaSol ES has four relays

       Mask bits:
       0x01 - Relay 1 is active
       0x02 - Relay 2 is active
       0x03 - Relay 3 is active
       0x04 - Relay 4 is active
       default { [new BNumericWritable()] }

     pump1Speed: BNumericWritable
       -- Speed of pump 1, unit: %
       default { [new BNumericWritable()] }

     pump2Speed: BNumericWritable
       -- Speed of pump 2, unit: %
       default { [new BNumericWritable()] }

     pump3Speed: BNumericWritable
       -- Speed of pump 3, unit: %
       default { [new BNumericWritable()] }

     systemTimeMinutes: BNumericWritable
       -- System time in min. 00:00 – 05:59 = 0h00 – 5h59 = 0 – 359
       default { [new BNumericWritable()] }

     systemTime: BString
       -- System time from Resol Vbus in HH:MM format.
       default { [ "0:00" ] }

     systemSchema: BNumericWritable
       -- System scheme (0..14) of the connected pump.
       default { [new BNumericWritable()] }

     optionsMask: BNumericWritable
       -- Options activated via the menu “Installed options” are displayed here. One byte per option.

       Bit order:
       Byte0:
       Bit 0..5: Relays 1..6
       Bit 6: Relay RB1
       Bit 7: Relay RB2
       Byte 1:
       Bit 0: Heat meter
       Bit 1: Solar Direct
       Bit 2: External alarm
       Bit 3: Temp.-/heat quant. difference control
       Bit 4: VFS, 0-10V
       Bit 5: vBus passive
       Bit 6: DL-Bus
       Bit 7: UVR-Bus
       Byte 2: DFA/RPS
       Bit 0: DFA
       Bit 1: RPS
       Byte 3: reserved -- Reserved
       default { [new BNumericWritable()] }

     operatingHoursRelay1: BNumericWritable
       -- Operating hours of relay 1. Lowest byte of the 32-bit value.
       default { [new BNumericWritable()] }

     operatingHoursRelay2: BNumericWritable
       -- Operating hours of relay 2. Lowest byte of the 32-bit value
       default { [new BNumericWritable()] }

     operatingHoursRelay3: BNumericWritable
       -- Operating hours of relay 3. Lowest byte of the 32-bit value
       default { [new BNumericWritable()] }

     operatingHoursRelay4: BNumericWritable
       -- Operating hours of relay 4. Lowest byte of the 32-bit value
       default { [new BNumericWritable()] }

     operatingHoursRelay5: BNumericWritable
       -- Not Used
       default { [new BNumericWritable()] }

     operatingHoursRelay6: BNumericWritable
       -- Not Used
       default { [new BNumericWritable()] }

     heatQuantityWh: BNumericWritable
       -- Heat quantity in W/h. Range:0-999W/h
       default { [new BNumericWritable()] }

     heatQuantityKWh: BNumericWritable
       -- Heat quantity in kW/h. Range: 0-999kW/h
       default { [new BNumericWritable()] }

     heatQuantityMWh: BNumericWritable
       -- Heat quantity in MW/h.
       default { [new BNumericWritable()] }

   }

   actions
   {
   }
 }

 */

    public BNumericWritable getTemperatureSensor1() { return (BNumericWritable)get(temperatureSensor1); }
    /** Temperature sensor T1. */
    public void setTemperatureSensor1(BNumericWritable v) { set(temperatureSensor1,v,null); }

    /** Temperature sensor T1.*/
    public static final Property temperatureSensor1 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The eight sensor slots are declared the same way and differ only in their name. Code that
     * fills them by index has to map index n to temperatureSensorN, so sensor one goes to
     * temperatureSensor1.
     */
    public BNumericWritable getTemperatureSensor2() { return (BNumericWritable)get(temperatureSensor2); }
    /** Temperature sensor T2. */
    public void setTemperatureSensor2(BNumericWritable v) { set(temperatureSensor2,v,null); }

    /** Temperature sensor T2.*/
    public static final Property temperatureSensor2 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor3() { return (BNumericWritable)get(temperatureSensor3); }
    /** Temperature sensor T3. */
    public void setTemperatureSensor3(BNumericWritable v) { set(temperatureSensor3,v,null); }

    /** Temperature sensor T3.*/
    public static final Property temperatureSensor3 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor4() { return (BNumericWritable)get(temperatureSensor4); }
    /** Temperature sensor T4. */
    public void setTemperatureSensor4(BNumericWritable v) { set(temperatureSensor4,v,null); }

    /** Temperature sensor T4.*/
    public static final Property temperatureSensor4 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor5() { return (BNumericWritable)get(temperatureSensor5); }
    /** Temperature sensor T5. */
    public void setTemperatureSensor5(BNumericWritable v) { set(temperatureSensor5,v,null); }

    /** Temperature sensor T5.*/
    public static final Property temperatureSensor5 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor6() { return (BNumericWritable)get(temperatureSensor6); }
    /** Temperature sensor T6. */
    public void setTemperatureSensor6(BNumericWritable v) { set(temperatureSensor6,v,null); }

    /** Temperature sensor T6.*/
    public static final Property temperatureSensor6 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getTemperatureSensor7() { return (BNumericWritable)get(temperatureSensor7); }
    /** Temperature sensor T7. */
    public void setTemperatureSensor7(BNumericWritable v) { set(temperatureSensor7,v,null); }

    /** Temperature sensor T7.*/
    public static final Property temperatureSensor7 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * This is the last temperature slot on this controller. There is no temperatureSensor9 here,
     * so per-index filling code must stop after eight on this type.
     */
    public BNumericWritable getTemperatureSensor8() { return (BNumericWritable)get(temperatureSensor8); }
    /** Temperature sensor T8. */
    public void setTemperatureSensor8(BNumericWritable v) { set(temperatureSensor8,v,null); }

    /** Temperature sensor T8.*/
    public static final Property temperatureSensor8 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The flow rate is stored as a plain number with no conversion in this class. Any scaling from
     * the raw bus value to litres per hour has to happen before the setter is called.
     */
    public BNumericWritable getFlowRate() { return (BNumericWritable)get(flowRate); }
    /** Flow rate in l/h */
    public void setFlowRate(BNumericWritable v) { set(flowRate,v,null); }

    /** Flow rate in l/h*/
    public static final Property flowRate = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * Like the flow rate, this value is stored exactly as the setter receives it, with no scaling
     * applied here.
     */
    public BNumericWritable getRadiationDetector() { return (BNumericWritable)get(radiationDetector); }
    /** Radiation detector in W/m2 */
    public void setRadiationDetector(BNumericWritable v) { set(radiationDetector,v,null); }

    /** Radiation detector in W/m2*/
    public static final Property radiationDetector = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The relay states arrive packed into one numeric value rather than as separate points.
     * Readers must pull out the relay bits themselves; this class does no unpacking.
     */
    public BNumericWritable getRelayMask() { return (BNumericWritable)get(relayMask); }
    /** Relay status. DeltaSol ES has four relays */
    public void setRelayMask(BNumericWritable v) { set(relayMask,v,null); }

    /** Relay status. DeltaSol ES has four relays

Mask bits:
0x01 - Relay 1 is active
0x02 - Relay 2 is active
0x03 - Relay 3 is active
0x04 - Relay 4 is active*/
    public static final Property relayMask = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The pump speeds are stored as percentages with no clamping here. Any range check has to
     * happen in the code that writes the value.
     */
    public BNumericWritable getPump1Speed() { return (BNumericWritable)get(pump1Speed); }
    /** Speed of pump 1, unit: % */
    public void setPump1Speed(BNumericWritable v) { set(pump1Speed,v,null); }

    /** Speed of pump 1, unit: %*/
    public static final Property pump1Speed = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getPump2Speed() { return (BNumericWritable)get(pump2Speed); }
    /** Speed of pump 2, unit: % */
    public void setPump2Speed(BNumericWritable v) { set(pump2Speed,v,null); }

    /** Speed of pump 2, unit: %*/
    public static final Property pump2Speed = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getPump3Speed() { return (BNumericWritable)get(pump3Speed); }
    /** Speed of pump 3, unit: % */
    public void setPump3Speed(BNumericWritable v) { set(pump3Speed,v,null); }

    /** Speed of pump 3, unit: %*/
    public static final Property pump3Speed = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * This slot and systemTime describe the same clock in two forms, and writers are expected to
     * update both together. Worked example: 5h59 gives 5*60 + 59 = 359.
     */
    public BNumericWritable getSystemTimeMinutes() { return (BNumericWritable)get(systemTimeMinutes); }
    /** System time in min. 00:00 – 05:59 = 0h00 – 5h59 = 0 – 359 */
    public void setSystemTimeMinutes(BNumericWritable v) { set(systemTimeMinutes,v,null); }

    /** System time in min. 00:00 – 05:59 = 0h00 – 5h59 = 0 – 359*/
    public static final Property systemTimeMinutes = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * This is the only String slot in the class. Its default "0:00" corresponds to a
     * systemTimeMinutes of 0, so a fresh instance is consistent before its first update.
     */
    public String getSystemTime() { return getString(systemTime); }
    /** System time from Resol Vbus in HH:MM format. */
    public void setSystemTime(String v) { setString(systemTime,v,null); }

    /** System time from Resol Vbus in HH:MM format.*/
    public static final Property systemTime = newProperty(Flags.READONLY, "0:00", null);

    /**
     * The scheme number is stored as received. No check against the documented 0..14 range happens
     * in this class.
     */
    public BNumericWritable getSystemSchema() { return (BNumericWritable)get(systemSchema); }
    /** System scheme (0..14) of the connected pump. */
    public void setSystemSchema(BNumericWritable v) { set(systemSchema,v,null); }

    /** System scheme (0..14) of the connected pump.*/
    public static final Property systemSchema = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The installed-options flags for several bytes are held in one numeric value, as described in
     * the comment below. Decoding the individual bits is left to whoever reads this slot.
     */
    public BNumericWritable getOptionsMask() { return (BNumericWritable)get(optionsMask); }
    /** Options activated via the menu “Installed options” are displayed here. One byte per option. */
    public void setOptionsMask(BNumericWritable v) { set(optionsMask,v,null); }

    /** Options activated via the menu “Installed options” are displayed here. One byte per option.

Bit order:
Byte0:
Bit 0..5: Relays 1..6
Bit 6: Relay RB1
Bit 7: Relay RB2
Byte 1:
Bit 0: Heat meter
Bit 1: Solar Direct
Bit 2: External alarm
Bit 3: Temp.-/heat quant. difference control
Bit 4: VFS, 0-10V
Bit 5: vBus passive
Bit 6: DL-Bus
Bit 7: UVR-Bus
Byte 2: DFA/RPS
Bit 0: DFA
Bit 1: RPS
Byte 3: reserved*/
    public static final Property optionsMask = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * Only the lowest byte of the relay's operating-hours counter is stored here. Readers should
     * expect the value to wrap rather than grow past what one byte can hold.
     */
    public BNumericWritable getOperatingHoursRelay1() { return (BNumericWritable)get(operatingHoursRelay1); }
    /** Operating hours of relay 1. Lowest byte of the 32-bit value. */
    public void setOperatingHoursRelay1(BNumericWritable v) { set(operatingHoursRelay1,v,null); }

    /** Operating hours of relay 1. Lowest byte of the 32-bit value.*/
    public static final Property operatingHoursRelay1 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getOperatingHoursRelay2() { return (BNumericWritable)get(operatingHoursRelay2); }
    /** Operating hours of relay 2. Lowest byte of the 32-bit value */
    public void setOperatingHoursRelay2(BNumericWritable v) { set(operatingHoursRelay2,v,null); }

    /** Operating hours of relay 2. Lowest byte of the 32-bit value*/
    public static final Property operatingHoursRelay2 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getOperatingHoursRelay3() { return (BNumericWritable)get(operatingHoursRelay3); }
    /** Operating hours of relay 3. Lowest byte of the 32-bit value */
    public void setOperatingHoursRelay3(BNumericWritable v) { set(operatingHoursRelay3,v,null); }

    /** Operating hours of relay 3. Lowest byte of the 32-bit value*/
    public static final Property operatingHoursRelay3 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getOperatingHoursRelay4() { return (BNumericWritable)get(operatingHoursRelay4); }
    /** Operating hours of relay 4. Lowest byte of the 32-bit value */
    public void setOperatingHoursRelay4(BNumericWritable v) { set(operatingHoursRelay4,v,null); }

    /** Operating hours of relay 4. Lowest byte of the 32-bit value*/
    public static final Property operatingHoursRelay4 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The two slots for relays 5 and 6 still exist on the type even though they are documented as
     * unused. Removing them would change the slot list that saved stations depend on.
     */
    public BNumericWritable getOperatingHoursRelay5() { return (BNumericWritable)get(operatingHoursRelay5); }
    /** Not Used */
    public void setOperatingHoursRelay5(BNumericWritable v) { set(operatingHoursRelay5,v,null); }

    /** Not Used*/
    public static final Property operatingHoursRelay5 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getOperatingHoursRelay6() { return (BNumericWritable)get(operatingHoursRelay6); }
    /** Not Used */
    public void setOperatingHoursRelay6(BNumericWritable v) { set(operatingHoursRelay6,v,null); }

    /** Not Used*/
    public static final Property operatingHoursRelay6 = newProperty(Flags.READONLY, new BNumericWritable(), null);

    /**
     * The heat quantity is split across three slots, each holding 0..999 of its unit. Worked
     * example: 2 in the MWh slot, 345 in the kWh slot and 678 in the Wh slot together mean
     * 2,345,678 Wh. Readers must combine all three slots, and writers should update them together
     * so the parts match.
     */
    public BNumericWritable getHeatQuantityWh() { return (BNumericWritable)get(heatQuantityWh); }
    /** Heat quantity in W/h. Range:0-999W/h */
    public void setHeatQuantityWh(BNumericWritable v) { set(heatQuantityWh,v,null); }

    /** Heat quantity in W/h. Range:0-999W/h*/
    public static final Property heatQuantityWh = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getHeatQuantityKWh() { return (BNumericWritable)get(heatQuantityKWh); }
    /** Heat quantity in kW/h. Range: 0-999kW/h */
    public void setHeatQuantityKWh(BNumericWritable v) { set(heatQuantityKWh,v,null); }

    /** Heat quantity in kW/h. Range: 0-999kW/h*/
    public static final Property heatQuantityKWh = newProperty(Flags.READONLY, new BNumericWritable(), null);

    public BNumericWritable getHeatQuantityMWh() { return (BNumericWritable)get(heatQuantityMWh); }
    /** Heat quantity in MW/h. */
    public void setHeatQuantityMWh(BNumericWritable v) { set(heatQuantityMWh,v,null); }

    /** Heat quantity in MW/h. */
    public static final Property heatQuantityMWh = newProperty(Flags.READONLY, new BNumericWritable(), null);


    //////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    /**
     * The Type is loaded once from this class. getType must return this same object so that the
     * framework's type lookups and casts resolve to this class.
     */
    public static final Type TYPE = Sys.loadType(BResolVBusDeltaSolEsPointExt.class);
    /**
     * The DeltaSol ES device that holds this extension, whether or not it is parented yet.
     */
    public Type getDeviceType() { return BResolVBusDeltaSolEs.TYPE; }
}
