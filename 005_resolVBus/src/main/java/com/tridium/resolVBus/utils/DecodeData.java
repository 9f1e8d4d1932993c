/*
 * Turns the byte array of a received VBus message into point values on one device component. Each
 * public static method takes a ResolVBusReceivedMessage and a device of its own type. It reads
 * fixed offsets from getBytes() and writes each result to a point as a fallback with ok status.
 * Every device-specific method does all its array reads before its first write. A message that is
 * too short therefore throws ArrayIndexOutOfBoundsException and leaves every point unchanged.
 * Unknown is the exception: it finds the device's ResolVBusValue children and copies the byte at
 * each child's index. The class keeps no state, and nothing in it chooses which method handles a
 * message.
 */
package com.tridium.resolVBus.utils;

import com.tridium.resolVBus.BResolVBusDeltaSolB;
import com.tridium.resolVBus.BResolVBusDeltaSolBsPlus;
import com.tridium.resolVBus.BResolVBusDeltaSolEs;
import com.tridium.resolVBus.BResolVBusDeltaSolM;
import com.tridium.resolVBus.BResolVBusDeltaSolPlus;
import com.tridium.resolVBus.BResolVBusDeltaSolPro;
import com.tridium.resolVBus.BResolVBusDevice;
import com.tridium.resolVBus.BResolVBusEL1;
import com.tridium.resolVBus.BResolVBusEL23;
import com.tridium.resolVBus.BResolVBusHcm1Regulator;
import com.tridium.resolVBus.BResolVBusHcm2Regulator;
import com.tridium.resolVBus.BResolVBusHqm1Regulator;
import com.tridium.resolVBus.BResolVBusHqm2Regulator;
import com.tridium.resolVBus.BResolVBusMidiPro;
import com.tridium.resolVBus.BResolVBusMsr44;
import com.tridium.resolVBus.BResolVBusWmzM1;
import com.tridium.resolVBus.components.BResolVBusValue;
import com.tridium.resolVBus.enums.BResolVBusInhibitorTypes;
import com.tridium.resolVBus.messages.ResolVBusReceivedMessage;

import javax.baja.collection.BICollection;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Cursor;

/**
 * Static-only decoder with no fields. Every method reads only its arguments, so calls for
 * different devices do not affect one another.
 */
public final class DecodeData {
	/**
	 * Decodes four temperatures, two pump bytes, relay and error masks, system time, scheme,
	 * options mask, two relay-hour words, three heat-quantity words and a version word.
	 * Temperatures are divided by 10; the other values are written as read.
	 */
	public static final void DeltaSolBsPlus (ResolVBusReceivedMessage inputMessage, BResolVBusDeltaSolBsPlus device) {
		
		// The offsets below are fixed positions in this array. The method never checks the length,
		// so any index past the end throws before a point is set.
		byte[] messageHold = inputMessage.getBytes();
		
		// Builds an unsigned 16-bit word from the low byte at n and the high byte at n+1. For
		// example, 0x2C and 0x01 give 0x012C, which is 300. Shifting the signed high byte can set
		// bits above 15, and the final 0xFFFF mask clears them, so the result is always 0 to
		// 65535.
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		// Data is read in runs of four bytes separated by two bytes that are never read: 9 to 12,
		// 15 to 18, 21 to 24, and so on. That is why offsets 13 and 14 are skipped.
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double temperatureSensor4 = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		// The byte is used without & 0xFF, so it keeps Java's sign and ranges from -128 to 127.
		double pump1Speed = messageHold[21];
		double pump2Speed = messageHold[22];
		
		// Both masks come from single signed bytes and are later stored as plain numbers; their
		// bits are not split into separate points.
		int relayMask = messageHold[23];
		int errorMask = messageHold[24];
		// A count of minutes in one word. It is written as a number and also formatted as H:MM
		// further down.
		int systemTime =  (0x0000FFFF) & (messageHold[27] & 0xFF | messageHold[28] << 8);
		int scheme = messageHold[29];
		int optionsMask = messageHold[30];
		
		// Relay hours and the three heat-quantity words are stored raw and separately. This method
		// does not combine the Wh, kWh and MWh parts into one total.
		double relay1Hrs = (0x0000FFFF) & (messageHold[33] & 0xFF | messageHold[34] << 8);
		double relay2Hrs = (0x0000FFFF) & (messageHold[35] & 0xFF | messageHold[36] << 8);
		double heatQtyWh = (0x0000FFFF) & (messageHold[39] & 0xFF | messageHold[40] << 8);
		double heatQtyKwh = (0x0000FFFF) & (messageHold[41] & 0xFF | messageHold[42] << 8);
		double heatQtyMwh = (0x0000FFFF) & (messageHold[45] & 0xFF | messageHold[46] << 8);
		// Bytes 47 and 48 form the last word this method reads.
		int version = (0x0000FFFF) & (messageHold[47] & 0xFF | messageHold[48] << 8);
		
		// Sensors
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor4().setFallback(new BStatusNumeric((temperatureSensor4 / 10), BStatus.ok));
		// Pump speeds are written unscaled, unlike the temperatures above, which are raw tenths:
		// raw 300 becomes 30.0.
		device.getPoints().getPump1Speed().setFallback(new BStatusNumeric((pump1Speed), BStatus.ok));
		device.getPoints().getPump2Speed().setFallback(new BStatusNumeric((pump2Speed), BStatus.ok));
		device.getPoints().getRelayMask().setFallback(new BStatusNumeric((relayMask), BStatus.ok));
		device.getPoints().getErrorMask().setFallback(new BStatusNumeric((errorMask), BStatus.ok));
		
		// The raw minute count is kept on its own point before the text form is built.
		device.getPoints().getSystemTimeMinutes().setFallback(new BStatusNumeric(systemTime, BStatus.ok));
		// Integer division gives whole hours: 605 / 60 = 10.
		int hours = (int)(systemTime / 60);
		// The remainder is the minutes: 605 - 10 * 60 = 5.
		int minutes = systemTime - (hours * 60);
		String time = hours + ":";
		// Minutes below 10 get a leading "0", so 605 gives "10:05" and 615 gives "10:15". Hours
		// are never padded, so 65 gives "1:05".
		if (minutes < 10)
			time += 0 + "" + minutes;
		else
			time += minutes;
		// The text is written through a property setter, not through setFallback, so it carries no
		// status.
		device.getPoints().setSystemTime(time);
		
		device.getPoints().getScheme().setFallback(new BStatusNumeric((scheme), BStatus.ok));
		device.getPoints().getOptionsMask().setFallback(new BStatusNumeric((optionsMask), BStatus.ok));
		
		device.getPoints().getRelay1OperatingHours().setFallback(new BStatusNumeric((relay1Hrs), BStatus.ok));
		device.getPoints().getRelay2OperatingHours().setFallback(new BStatusNumeric((relay2Hrs), BStatus.ok));
		device.getPoints().getHeatQuantityWh().setFallback(new BStatusNumeric((heatQtyWh), BStatus.ok));
		device.getPoints().getHeatQuantityKWh().setFallback(new BStatusNumeric((heatQtyKwh), BStatus.ok));
		device.getPoints().getHeatQuantityMWh().setFallback(new BStatusNumeric((heatQtyMwh), BStatus.ok));
		device.getPoints().getVersion().setFallback(new BStatusNumeric((version), BStatus.ok));
	}
	
	/**
	 * Reads six words: flow, remote control, outside, storage tank and target flow temperatures,
	 * and a relay mask. The four temperatures are divided by 10. The remote-control word becomes a
	 * boolean, and the relay mask goes straight to a property.
	 */
	public static final void Hcm1Regulator (ResolVBusReceivedMessage inputMessage, BResolVBusHcm1Regulator device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double flowTemperature = 		(0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		// Kept as an int because only zero or nonzero matters, at the test at the end of the
		// method.
		int remoteControl = 			(0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double outsideTemperature = 	(0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double storageTankTemperature = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double targetFlowTemperature = 	(0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		// Here the relay mask is a full word from bytes 23 and 24, not a single byte as in the
		// DeltaSol methods.
		int relayMask = 				(0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		device.getPoints().getFlowTemperature().setFallback(new BStatusNumeric((flowTemperature / 10), BStatus.ok));
		
		device.getPoints().getOutsideTemperature().setFallback(new BStatusNumeric((outsideTemperature / 10), BStatus.ok));
		device.getPoints().getStorageTankTemperature().setFallback(new BStatusNumeric((storageTankTemperature / 10), BStatus.ok));
		device.getPoints().getTargetFlowTemperature().setFallback(new BStatusNumeric((targetFlowTemperature / 10), BStatus.ok));
		
		// Set through a plain setter rather than a fallback, so this value has no status.
		device.getPoints().setRelayMask(relayMask);
		
		// Any nonzero word counts as true. For example, 0x0100 (high byte 1, low byte 0) still
		// gives true.
		if (remoteControl != 0)
			device.getPoints().getRemoteControl().setFallback(new BStatusBoolean(true, BStatus.ok));
		else
			device.getPoints().getRemoteControl().setFallback(new BStatusBoolean(false, BStatus.ok));
	}
	
	/**
	 * Uses the same byte layout and the same steps as Hcm1Regulator, but for the HCM2 device type.
	 * A change to one method does not carry over to the other.
	 */
	public static final void Hcm2Regulator (ResolVBusReceivedMessage inputMessage, BResolVBusHcm2Regulator device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double flowTemperature = 		(0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		int remoteControl = 			(0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double outsideTemperature = 	(0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double storageTankTemperature = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double targetFlowTemperature = 	(0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		int relayMask = 				(0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		device.getPoints().getFlowTemperature().setFallback(new BStatusNumeric((flowTemperature / 10), BStatus.ok));
		
		device.getPoints().getOutsideTemperature().setFallback(new BStatusNumeric((outsideTemperature / 10), BStatus.ok));
		device.getPoints().getStorageTankTemperature().setFallback(new BStatusNumeric((storageTankTemperature / 10), BStatus.ok));
		device.getPoints().getTargetFlowTemperature().setFallback(new BStatusNumeric((targetFlowTemperature / 10), BStatus.ok));
		
		device.getPoints().setRelayMask(relayMask);
		
		if (remoteControl != 0)
			device.getPoints().getRemoteControl().setFallback(new BStatusBoolean(true, BStatus.ok));
		else
			device.getPoints().getRemoteControl().setFallback(new BStatusBoolean(false, BStatus.ok));
	}
	
	/**
	 * Reads flow and return temperatures, which are divided by 10, plus flow rate and three
	 * heat-quantity words, which are written raw.
	 */
	public static final void Hqm1Regulator (ResolVBusReceivedMessage inputMessage, BResolVBusHqm1Regulator device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double flowTemperature = 		(0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double returnTemperature = 		(0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		// The flow rate is an unsigned word written without any scaling.
		double flowRate = 				(0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double heatQuantityWh = 		(0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double heatQuantityKwh = 		(0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double heatQuantityMWh = 		(0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		device.getPoints().getFlowTemperature().setFallback(new BStatusNumeric((flowTemperature / 10), BStatus.ok));
		device.getPoints().getReturnTemperature().setFallback(new BStatusNumeric((returnTemperature / 10), BStatus.ok));
		
		device.getPoints().getFlowRate().setFallback(new BStatusNumeric(flowRate, BStatus.ok));
		
		// The Wh, kWh and MWh parts go to three separate points; no total is computed here.
		device.getPoints().getHeatQuantityWh().setFallback(new BStatusNumeric(heatQuantityWh, BStatus.ok));
		device.getPoints().getHeatQuantityKWh().setFallback(new BStatusNumeric(heatQuantityKwh, BStatus.ok));
		device.getPoints().getHeatQuantityMWh().setFallback(new BStatusNumeric(heatQuantityMWh, BStatus.ok));
	}
	
	/**
	 * Same offsets and scaling as Hqm1Regulator, applied to the HQM2 device type.
	 */
	public static final void Hqm2Regulator (ResolVBusReceivedMessage inputMessage, BResolVBusHqm2Regulator device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double flowTemperature = 		(0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double returnTemperature = 		(0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double flowRate = 				(0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double heatQuantityWh = 		(0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double heatQuantityKwh = 		(0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double heatQuantityMWh = 		(0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		device.getPoints().getFlowTemperature().setFallback(new BStatusNumeric((flowTemperature / 10), BStatus.ok));
		device.getPoints().getReturnTemperature().setFallback(new BStatusNumeric((returnTemperature / 10), BStatus.ok));
		
		device.getPoints().getFlowRate().setFallback(new BStatusNumeric(flowRate, BStatus.ok));
		
		device.getPoints().getHeatQuantityWh().setFallback(new BStatusNumeric(heatQuantityWh, BStatus.ok));
		device.getPoints().getHeatQuantityKWh().setFallback(new BStatusNumeric(heatQuantityKwh, BStatus.ok));
		device.getPoints().getHeatQuantityMWh().setFallback(new BStatusNumeric(heatQuantityMWh, BStatus.ok));
	}
	
	/**
	 * Reads three temperatures, two pump-speed bytes, three flag bytes and two runtime words. Only
	 * the temperatures are divided by 10.
	 */
	public static final void DeltaSolPro (ResolVBusReceivedMessage inputMessage, BResolVBusDeltaSolPro device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 =		(0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = 	(0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = 	(0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		// These pump bytes are masked with 0xFF, so they range from 0 to 255, unlike the unmasked
		// pump bytes in the other methods.
		double pump1Speed = 			messageHold[17] & 0xFF;
		double pump2Speed = 			messageHold[18] & 0xFF;
		
		// The runtime words sit at 27 to 30. Byte 24 and the skipped pair 25 and 26 are never
		// read.
		double runtimePump1 = 			(0x0000FFFF) & (messageHold[27] & 0xFF | messageHold[28] << 8);
		double runtimePump2 = 			(0x0000FFFF) & (messageHold[29] & 0xFF | messageHold[30] << 8);
		
		// These three flags are derived from single bytes, where any non-zero byte means true.
		boolean rFlags1 = false;
		boolean rFlags2 = false;
		boolean error = false;
		
		if (messageHold[21] != 0) {
			rFlags1 = true;
		}
		
		if (messageHold[22] != 0) {
			rFlags2 = true;
		}
		
		if (messageHold[23] != 0) {
			error = true;
		}
		
		// Raw tenths: a word of 215 is written as 21.5.
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		device.getPoints().getPump1Speed().setFallback(new BStatusNumeric(pump1Speed, BStatus.ok));
		device.getPoints().getPump2Speed().setFallback(new BStatusNumeric(pump2Speed, BStatus.ok));
		
		device.getPoints().getRuntimePump1().setFallback(new BStatusNumeric(runtimePump1, BStatus.ok));
		device.getPoints().getRuntimePump2().setFallback(new BStatusNumeric(runtimePump2, BStatus.ok));
		// The flags are written as booleans, so only zero or nonzero survives from each byte.
		device.getPoints().getRFlags1().setFallback(new BStatusBoolean(rFlags1, BStatus.ok));
		device.getPoints().getRFlags2().setFallback(new BStatusBoolean(rFlags2, BStatus.ok));
		device.getPoints().getError().setFallback(new BStatusBoolean(error, BStatus.ok));
	}
	
	/**
	 * Reads twelve temperature words, irradiation, two 32-bit pulse counters, sensor open and
	 * short-circuit masks, a sensor mask, twelve relay flags, relay, error and warning masks, a
	 * version byte, a revision byte and the system time. It uses offsets up to 108.
	 */
	public static final void DeltaSolM (ResolVBusReceivedMessage inputMessage, BResolVBusDeltaSolM device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double temperatureSensor4 = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		// Sensors 5 to 12 follow the four-then-two pattern: 21 to 24, 27 to 30, 33 to 36, 39 to
		// 42.
		double temperatureSensor5 = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double temperatureSensor6 = (0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		double temperatureSensor7 = (0x0000FFFF) & (messageHold[27] & 0xFF | messageHold[28] << 8);
		double temperatureSensor8 = (0x0000FFFF) & (messageHold[29] & 0xFF | messageHold[30] << 8);
		
		double temperatureSensor9 = (0x0000FFFF) & (messageHold[33] & 0xFF | messageHold[34] << 8);
		double temperatureSensor10 = (0x0000FFFF) & (messageHold[35] & 0xFF | messageHold[36] << 8);
		double temperatureSensor11 = (0x0000FFFF) & (messageHold[39] & 0xFF | messageHold[40] << 8);
		double temperatureSensor12 = (0x0000FFFF) & (messageHold[41] & 0xFF | messageHold[42] << 8);
		
		// Irradiation is read and stored as a raw word.
		double irradiation = (0x0000FFFF) & (messageHold[45] & 0xFF | messageHold[46] << 8);
		
		// Four bytes are taken little-endian, each masked before shifting by 0, 8, 16 and 24. For
		// example, 0x10, 0x27, 0x00, 0x00 gives 10000. Bytes 47 to 50 are not read.
		double pulseCounter1 = 	messageHold[51] & 0xFF | (messageHold[52] & 0xFF) << 8 
                | (messageHold[53] & 0xFF) << 16 | (messageHold[54] & 0xFF) << 24;
		double pulseCounter2 = 	messageHold[57] & 0xFF | (messageHold[58] & 0xFF) << 8 
                | (messageHold[59] & 0xFF) << 16 | (messageHold[60] & 0xFF) << 24;
		
		// These three masks are words later written through plain setters, not as fallbacks.
		int errorMaskSensorOpen	= 	(0x0000FFFF) & (messageHold[63] & 0xFF | messageHold[64] << 8);
		int errorMaskSensorShortCircuit	= (0x0000FFFF) & (messageHold[65] & 0xFF | messageHold[66] << 8);
		int sensorMask = 			(0x0000FFFF) & (messageHold[69] & 0xFF | messageHold[70] << 8);
		
		// Each flag starts false and becomes true only if its byte is nonzero.
		boolean speedRelay1 = false;
		boolean speedRelay2 = false;
		boolean speedRelay3 = false;
		boolean speedRelay4 = false;
		boolean speedRelay5 = false;
		boolean speedRelay6 = false;
		boolean speedRelay7 = false;
		boolean speedRelay8 = false;
		boolean speedRelay9 = false;
		boolean speedRelay10 = false;
		boolean speedRelay11 = false;
		boolean speedRelay12 = false;
		
		// Relay bytes are 75 to 78, 81 to 84 and 87 to 90. Any nonzero byte gives true, so a speed
		// value such as 100 and a value of 1 give the same result.
		if (messageHold[75] != 0) {
			speedRelay1 = true;
		}
		
		if (messageHold[76] != 0) {
			speedRelay2 = true;
		}
		
		if (messageHold[77] != 0) {
			speedRelay3 = true;
		}
		
		if (messageHold[78] != 0) {
			speedRelay4 = true;
		}
		
		if (messageHold[81] != 0) {
			speedRelay5 = true;
		}
		
		if (messageHold[82] != 0) {
			speedRelay6 = true;
		}
		
		if (messageHold[83] != 0) {
			speedRelay7 = true;
		}
		
		if (messageHold[84] != 0) {
			speedRelay8 = true;
		}
		
		if (messageHold[87] != 0) {
			speedRelay9 = true;
		}
		
		if (messageHold[88] != 0) {
			speedRelay10 = true;
		}
		
		if (messageHold[89] != 0) {
			speedRelay11 = true;
		}
		
		if (messageHold[90] != 0) {
			speedRelay12 = true;
		}
		
		// Bytes 91 to 94 are not read before the relay mask.
		int relayMask 	= (0x0000FFFF) & (messageHold[95] & 0xFF | messageHold[96] << 8);
		int errorMask	= (0x0000FFFF) & (messageHold[99] & 0xFF | messageHold[100] << 8);
		int warningMask	= (0x0000FFFF) & (messageHold[101] & 0xFF | messageHold[102] << 8);
		
		// A single byte masked to the range 0 to 255; the same holds for revision.
		int version		= (0x000000FF) & (messageHold[105] & 0xFF);
		int revision	= (0x000000FF) & (messageHold[106] & 0xFF);
		// This minute count is formatted as H:MM below, exactly as in DeltaSolBsPlus.
		int systemTime	= (0x0000FFFF) & (messageHold[107] & 0xFF | messageHold[108] << 8);
		
		// Set these values
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3), BStatus.ok));
		device.getPoints().getTemperatureSensor4().setFallback(new BStatusNumeric((temperatureSensor4), BStatus.ok));
		device.getPoints().getTemperatureSensor5().setFallback(new BStatusNumeric((temperatureSensor5), BStatus.ok));
		device.getPoints().getTemperatureSensor6().setFallback(new BStatusNumeric((temperatureSensor6), BStatus.ok));
		device.getPoints().getTemperatureSensor7().setFallback(new BStatusNumeric((temperatureSensor7), BStatus.ok));
		device.getPoints().getTemperatureSensor8().setFallback(new BStatusNumeric((temperatureSensor8), BStatus.ok));
		device.getPoints().getTemperatureSensor9().setFallback(new BStatusNumeric((temperatureSensor9), BStatus.ok));
		device.getPoints().getTemperatureSensor10().setFallback(new BStatusNumeric((temperatureSensor10), BStatus.ok));
		device.getPoints().getTemperatureSensor11().setFallback(new BStatusNumeric((temperatureSensor11), BStatus.ok));
		device.getPoints().getTemperatureSensor12().setFallback(new BStatusNumeric((temperatureSensor12), BStatus.ok));
		device.getPoints().getRadiationDetector().setFallback(new BStatusNumeric((irradiation), BStatus.ok));
		
		device.getPoints().getPulseCounter1().setFallback(new BStatusNumeric((pulseCounter1), BStatus.ok));
		device.getPoints().getPulseCounter2().setFallback(new BStatusNumeric((pulseCounter2), BStatus.ok));
		
		// These go through plain setters, so they carry no status, unlike the fallback points.
		device.getPoints().setErrorMaskSensorOpen(errorMaskSensorOpen);
		device.getPoints().setErrorMaskSensorShortCircuit(errorMaskSensorShortCircuit);
		device.getPoints().setSensorMask(sensorMask);
		
		// Each boolean fallback mirrors one zero or nonzero relay byte tested above.
		device.getPoints().getSpeedRelay1().setFallback(new BStatusBoolean(speedRelay1, BStatus.ok));
		device.getPoints().getSpeedRelay2().setFallback(new BStatusBoolean(speedRelay2, BStatus.ok));
		device.getPoints().getSpeedRelay3().setFallback(new BStatusBoolean(speedRelay3, BStatus.ok));
		device.getPoints().getSpeedRelay4().setFallback(new BStatusBoolean(speedRelay4, BStatus.ok));
		device.getPoints().getSpeedRelay5().setFallback(new BStatusBoolean(speedRelay5, BStatus.ok));
		device.getPoints().getSpeedRelay6().setFallback(new BStatusBoolean(speedRelay6, BStatus.ok));
		device.getPoints().getSpeedRelay7().setFallback(new BStatusBoolean(speedRelay7, BStatus.ok));
		device.getPoints().getSpeedRelay8().setFallback(new BStatusBoolean(speedRelay8, BStatus.ok));
		device.getPoints().getSpeedRelay9().setFallback(new BStatusBoolean(speedRelay9, BStatus.ok));
		device.getPoints().getSpeedRelay10().setFallback(new BStatusBoolean(speedRelay10, BStatus.ok));
		device.getPoints().getSpeedRelay11().setFallback(new BStatusBoolean(speedRelay11, BStatus.ok));
		device.getPoints().getSpeedRelay12().setFallback(new BStatusBoolean(speedRelay12, BStatus.ok));
		
		// The masks are written as whole numbers; no per-bit points are derived from them.
		device.getPoints().setRelayMask(relayMask);
		device.getPoints().setErrorMask(errorMask);
		device.getPoints().setWarningMask(warningMask);
		
		device.getPoints().setVersion(version);
		device.getPoints().setRevision(revision);
		
		// Keeps the minute count, then builds the text: 605 becomes "10:05".
		device.getPoints().getSystemTimeMinutes().setFallback(new BStatusNumeric(systemTime, BStatus.ok));
		int hours = (int)(systemTime / 60);
		int minutes = systemTime - (hours * 60);
		String time = hours + ":";
		if (minutes < 10)
			time += 0 + "" + minutes;
		else
			time += minutes;
		device.getPoints().setSystemTime(time);
	}
	
	/**
	 * Reads heat-quantity words, volume, power, a status byte, flow and return temperatures, and
	 * an inhibitor byte. The temperatures are divided by 10. The status bits and the inhibitor
	 * byte are turned into booleans and an enum.
	 */
	public static final void WmzM1 (ResolVBusReceivedMessage inputMessage, BResolVBusWmzM1 device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double heatKwh = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double heatWh = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		
		// Volume is stored as a raw word.
		double volume = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double power = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[29] << 8);
		// The status byte is masked to 0 to 255 so the bit tests below see its unsigned value.
		int status = messageHold[18] & 0xFF;
		
		double tempFlow = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double tempReturn = (0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		// The MWh word is read from 27 and 28, after the temperatures.
		double heatMwh = (0x0000FFFF) & (messageHold[27] & 0xFF | messageHold[28] << 8);
		
		// Stays unknown unless the byte passes the range test below.
		BResolVBusInhibitorTypes glycolart = BResolVBusInhibitorTypes.unknown;
		int tempHold = messageHold[30] & 0xFF;
		
		// Two 0-or-1 ints are combined with a bitwise AND. The result is nonzero only when the
		// byte is from 1 to 3. For example, 2 gives make(2), while 0 or 4 leaves the value
		// unknown.
		int tempAboveZero = 0;
		if (tempHold > 0)
			tempAboveZero=1;

		int tempUpTo3 = 0;
		if (tempHold <= 3)
			tempUpTo3=1;
		if ((tempAboveZero & tempUpTo3) != 0) // tempHold>0 && tempHold<4
			glycolart = BResolVBusInhibitorTypes.make(tempHold);
		
		// Each flag tests one bit of the status byte. For example, 0x0A sets sensor1Error (bit 2)
		// and eepromError (bit 8), and the other three flags stay false.
		boolean newKwhAcc = false;
		boolean sensor1Error = false;
		boolean sensor2Error = false;
		boolean eepromError = false;
		boolean impulsVolSensor = false;
		
		if ((status & 1) != 0) // New kWh accumulation period started since last telegram was sent
			newKwhAcc = true;
		if ((status & 2) != 0) // Error while acquiring impulse counters 1
			sensor1Error = true;
		if ((status & 4) != 0) // Error while acquiring impulse counters 2
			sensor2Error = true;
		if ((status & 8) != 0) // EEPRom error
			eepromError = true;
		if ((status & 0x10) != 0) // Break on pulse volume sensor
			impulsVolSensor = true;
		
		// Set these values
		device.getPoints().getHeatQuantityKWh().setFallback(new BStatusNumeric(heatKwh, BStatus.ok));
		// The heat and volume words are written raw; only the two temperatures are scaled.
		device.getPoints().getHeatQuantityWh().setFallback(new BStatusNumeric(heatWh, BStatus.ok));
		
		device.getPoints().getVolume().setFallback(new BStatusNumeric(volume, BStatus.ok));
		device.getPoints().getPower().setFallback(new BStatusNumeric(power, BStatus.ok));
		
		// Raw tenths: a word of 452 becomes 45.2.
		device.getPoints().getTempFlow().setFallback(new BStatusNumeric((tempFlow / 10), BStatus.ok));
		device.getPoints().getTempReturn().setFallback(new BStatusNumeric((tempReturn / 10), BStatus.ok));
		
		device.getPoints().getHeatQuantityMWh().setFallback(new BStatusNumeric(heatMwh, BStatus.ok));
		// The enum is wrapped in a BStatusEnum with ok status, whether it is a decoded type or
		// unknown.
		device.getPoints().getInhibitorType().setFallback(new BStatusEnum(glycolart, BStatus.ok));
		
		device.getPoints().getNewKWhAcc().setFallback(new BStatusBoolean(newKwhAcc, BStatus.ok));
		device.getPoints().getSensor1Error().setFallback(new BStatusBoolean(sensor1Error, BStatus.ok));
		device.getPoints().getSensor2Error().setFallback(new BStatusBoolean(sensor2Error, BStatus.ok));
		device.getPoints().getEepromError().setFallback(new BStatusBoolean(eepromError, BStatus.ok));
		device.getPoints().getImpulsVolSensor().setFallback(new BStatusBoolean(impulsVolSensor, BStatus.ok));
	}
	
	/**
	 * Reads eight temperatures, flow rate, irradiation, a relay mask, three pump bytes, system
	 * time, scheme, options, six relay-hour words and three heat-quantity words. No value is
	 * scaled.
	 */
	public static final void DeltaSolEs (ResolVBusReceivedMessage inputMessage, BResolVBusDeltaSolEs device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double temperatureSensor4 = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double temperatureSensor5 = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double temperatureSensor6 = (0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		double temperatureSensor7 = (0x0000FFFF) & (messageHold[27] & 0xFF | messageHold[28] << 8);
		double temperatureSensor8 = (0x0000FFFF) & (messageHold[29] & 0xFF | messageHold[30] << 8);
		
		// Flow rate and irradiation are the first pair after the eight temperature words.
		double flowRate = (0x0000FFFF) & (messageHold[33] & 0xFF | messageHold[34] << 8);
		double irradiation = (0x0000FFFF) & (messageHold[35] & 0xFF | messageHold[36] << 8);
		
		// The relay mask and the pump bytes are unmasked signed bytes, ranging from -128 to 127.
		int relayMask 	= messageHold[39];
		double pump1Speed = messageHold[40];
		double pump2Speed = messageHold[41];
		double pump3Speed = messageHold[42];
		
		// Bytes 43 and 44 are skipped; the system time starts at 45.
		int systemTime	= (0x0000FFFF) & (messageHold[45] & 0xFF | messageHold[46] << 8);
		int scheme		= messageHold[47];
		int optionsMask	= messageHold[48];
		
		// The six relay-hour words follow the four-then-two pattern: 51 to 54, 57 to 60, and 63 to
		// 66.
		double relay1Hrs = (0x0000FFFF) & (messageHold[51] & 0xFF | messageHold[52] << 8);
		double relay2Hrs = (0x0000FFFF) & (messageHold[53] & 0xFF | messageHold[54] << 8);
		double relay3Hrs = (0x0000FFFF) & (messageHold[57] & 0xFF | messageHold[58] << 8);
		double relay4Hrs = (0x0000FFFF) & (messageHold[59] & 0xFF | messageHold[60] << 8);
		double relay5Hrs = (0x0000FFFF) & (messageHold[63] & 0xFF | messageHold[64] << 8);
		double relay6Hrs = (0x0000FFFF) & (messageHold[65] & 0xFF | messageHold[66] << 8);
		
		// The heat quantity is read as three separate words, with Wh and kWh next to each other
		// and MWh after a skip.
		double heatQtyWh = (0x0000FFFF) & (messageHold[69] & 0xFF | messageHold[70] << 8);
		double heatQtyKwh = (0x0000FFFF) & (messageHold[71] & 0xFF | messageHold[72] << 8);
		double heatQtyMwh = (0x0000FFFF) & (messageHold[75] & 0xFF | messageHold[76] << 8);
		
		// Set these values
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3), BStatus.ok));
		device.getPoints().getTemperatureSensor4().setFallback(new BStatusNumeric((temperatureSensor4), BStatus.ok));
		device.getPoints().getTemperatureSensor5().setFallback(new BStatusNumeric((temperatureSensor5), BStatus.ok));
		device.getPoints().getTemperatureSensor6().setFallback(new BStatusNumeric((temperatureSensor6), BStatus.ok));
		device.getPoints().getTemperatureSensor7().setFallback(new BStatusNumeric((temperatureSensor7), BStatus.ok));
		device.getPoints().getTemperatureSensor8().setFallback(new BStatusNumeric((temperatureSensor8), BStatus.ok));
		device.getPoints().getFlowRate().setFallback(new BStatusNumeric((flowRate), BStatus.ok));
		device.getPoints().getRadiationDetector().setFallback(new BStatusNumeric((irradiation), BStatus.ok));
		
		device.getPoints().getRelayMask().setFallback(new BStatusNumeric((relayMask), BStatus.ok));
		device.getPoints().getPump1Speed().setFallback(new BStatusNumeric((pump1Speed), BStatus.ok));
		device.getPoints().getPump2Speed().setFallback(new BStatusNumeric((pump2Speed), BStatus.ok));
		device.getPoints().getPump3Speed().setFallback(new BStatusNumeric((pump3Speed), BStatus.ok));
		
		// Same minute-to-text conversion as above: 75 becomes "1:15".
		device.getPoints().getSystemTimeMinutes().setFallback(new BStatusNumeric(systemTime, BStatus.ok));
		int hours = (int)(systemTime / 60);
		int minutes = systemTime - (hours * 60);
		String time = hours + ":";
		if (minutes < 10)
			time += 0 + "" + minutes;
		else
			time += minutes;
		device.getPoints().setSystemTime(time);
		
		// The scheme byte is written to the point named SystemSchema.
		device.getPoints().getSystemSchema().setFallback(new BStatusNumeric(scheme, BStatus.ok));
		device.getPoints().getOptionsMask().setFallback(new BStatusNumeric(optionsMask, BStatus.ok));
		
		// Each relay-hour word is written raw to its own point.
		device.getPoints().getOperatingHoursRelay1().setFallback(new BStatusNumeric(relay1Hrs, BStatus.ok));
		device.getPoints().getOperatingHoursRelay2().setFallback(new BStatusNumeric(relay2Hrs, BStatus.ok));
		device.getPoints().getOperatingHoursRelay3().setFallback(new BStatusNumeric(relay3Hrs, BStatus.ok));
		device.getPoints().getOperatingHoursRelay4().setFallback(new BStatusNumeric(relay4Hrs, BStatus.ok));
		device.getPoints().getOperatingHoursRelay5().setFallback(new BStatusNumeric(relay5Hrs, BStatus.ok));
		device.getPoints().getOperatingHoursRelay6().setFallback(new BStatusNumeric(relay6Hrs, BStatus.ok));
		
		device.getPoints().getHeatQuantityWh().setFallback(new BStatusNumeric(heatQtyWh, BStatus.ok));
		device.getPoints().getHeatQuantityKWh().setFallback(new BStatusNumeric(heatQtyKwh, BStatus.ok));
		device.getPoints().getHeatQuantityMWh().setFallback(new BStatusNumeric(heatQtyMwh, BStatus.ok));
	}
	
	/**
	 * Reads three temperatures, a pump-speed byte, an error byte, a pump-runtime word and a status
	 * byte. EL1 and EL23 use the same offsets.
	 */
	public static final void DeltaSolB (ResolVBusReceivedMessage inputMessage, BResolVBusDeltaSolB device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		// The pump speed and error bytes share the four-byte run 15 to 18 with sensor 3.
		double pumpSpeed = messageHold[17];
		int errorMask = messageHold[18];
		// The runtime is a raw unsigned word, not divided by 10.
		double pumpRunTime = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		int loadStatus = messageHold[23];
		
		// Set values
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		
		device.getPoints().getPumpSpeed().setFallback(new BStatusNumeric(pumpSpeed, BStatus.ok));
		device.getPoints().getErrorMask().setFallback(new BStatusNumeric(errorMask, BStatus.ok));
		device.getPoints().getPumpRunTime().setFallback(new BStatusNumeric(pumpRunTime, BStatus.ok));
		device.getPoints().getLoadStatus().setFallback(new BStatusNumeric(loadStatus, BStatus.ok));
		
	}
	
	/**
	 * Same byte layout and steps as DeltaSolB; only the device type and the runtime getter name
	 * differ.
	 */
	public static final void EL1 (ResolVBusReceivedMessage inputMessage, BResolVBusEL1 device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double pumpSpeed = messageHold[17];
		int errorMask = messageHold[18];
		double pumpRunTime = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		int loadStatus = messageHold[23];
		
		// Set values
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		
		device.getPoints().getPumpSpeed().setFallback(new BStatusNumeric(pumpSpeed, BStatus.ok));
		device.getPoints().getErrorMask().setFallback(new BStatusNumeric(errorMask, BStatus.ok));
		device.getPoints().getPumpRuntime().setFallback(new BStatusNumeric(pumpRunTime, BStatus.ok));
		device.getPoints().getLoadStatus().setFallback(new BStatusNumeric(loadStatus, BStatus.ok));
		
	}
	
	/**
	 * Same layout as DeltaSolB, except that byte 23 goes to a regulator-status point instead of
	 * load status.
	 */
	public static final void EL23 (ResolVBusReceivedMessage inputMessage, BResolVBusEL23 device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double pumpSpeed = messageHold[17];
		int errorMask = messageHold[18];
		double pumpRunTime = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		// A signed single byte written as a number.
		int regulatorStatus = messageHold[23];
		
		// Set values
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		
		device.getPoints().getPumpSpeed().setFallback(new BStatusNumeric(pumpSpeed, BStatus.ok));
		device.getPoints().getErrorMask().setFallback(new BStatusNumeric(errorMask, BStatus.ok));
		device.getPoints().getPumpRuntime().setFallback(new BStatusNumeric(pumpRunTime, BStatus.ok));
		device.getPoints().getRegulatorStatus().setFallback(new BStatusNumeric(regulatorStatus, BStatus.ok));
		
	}
	
	/**
	 * Reads three status bytes at 9 to 11, where other methods hold temperatures, then four
	 * temperature words starting at 15.
	 */
	public static final void Msr44 (ResolVBusReceivedMessage inputMessage, BResolVBusMsr44 device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		int relayStatus = messageHold[9];
		int switchStatus = messageHold[10];
		int currentSensorStatus = messageHold[11];
		
		// The temperatures start at 15 because the run 9 to 12 holds the status bytes.
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double temperatureSensor4 = (0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		// Set the boolean values first, then the temperatures
		boolean hold = false;
		
		// One local is reused for all three points. Each if/else sets it in both branches, so no
		// earlier result carries over.
		if (relayStatus == 0) {
			hold = false;
		} else {
			hold = true;
		}
		// The relay status is stored as true for any nonzero byte.
		device.getPoints().getRelayStatus().setFallback(new BStatusBoolean(hold, BStatus.ok));

		if (switchStatus == 0) {
			hold = false;
		} else {
			hold = true;
		}
		device.getPoints().getSwitchPosition().setFallback(new BStatusBoolean(hold, BStatus.ok));
		
		
		if (currentSensorStatus == 0) {
			hold = false;
		} else {
			hold = true;
		}
		device.getPoints().getCurrentSensorStatus().setFallback(new BStatusBoolean(hold, BStatus.ok));
		
		// finally write the data from the telegram!
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		// Raw tenths: a word of 187 becomes 18.7.
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor4().setFallback(new BStatusNumeric((temperatureSensor4 / 10), BStatus.ok));
		
	}
	
	/**
	 * Reads five temperatures, two pump bytes, flow rate, frost-protection content, three
	 * heat-quantity words, hardware and software flags, three error bytes, a relay mask and the
	 * system time. Only the temperatures are scaled.
	 */
	public static final void DeltaSolPlus (ResolVBusReceivedMessage inputMessage, BResolVBusDeltaSolPlus device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Process the raw bytes into usable data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double temperatureSensor4 = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double temperatureSensor5 = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		// The pump bytes sit right after sensor 5's word, in the same four-byte run.
		double pump1Speed = messageHold[23];
		double pump2Speed = messageHold[24];
		
		double flowRate = (0x0000FFFF) & (messageHold[27] & 0xFF | messageHold[28] << 8);
		// A signed single byte, written as a number without scaling.
		int frostContent = messageHold[29];
		
		double heatQtyWh = (0x0000FFFF) & (messageHold[33] & 0xFF | messageHold[34] << 8);
		double heatQtyKwh = (0x0000FFFF) & (messageHold[35] & 0xFF | messageHold[36] << 8);
		double heatQtyMwh = (0x0000FFFF) & (messageHold[39] & 0xFF | messageHold[40] << 8);
		
		// Six single signed bytes (41, 42 and 45 to 48), each written as a number.
		int hardwareFlags = messageHold[41];
		int softWareFlags = messageHold[42];
		int errorMask = messageHold[45];
		int errorInfo1 = messageHold[46];
		int errorInfo2 = messageHold[47];
		int relayMask = messageHold[48];
		
		// The system time is the word after the relay mask, in the frame after the error bytes.
		int systemTime	= (0x0000FFFF) & (messageHold[51] & 0xFF | messageHold[52] << 8);
		
		// set these values
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		// Temperatures 1 to 5 are divided by 10, the same as sensor 1 before them.
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor4().setFallback(new BStatusNumeric((temperatureSensor4 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor5().setFallback(new BStatusNumeric((temperatureSensor5 / 10), BStatus.ok));
		
		device.getPoints().getPump1Speed().setFallback(new BStatusNumeric(pump1Speed, BStatus.ok));
		device.getPoints().getPump2Speed().setFallback(new BStatusNumeric(pump2Speed, BStatus.ok));
		
		// Flow rate and heat quantities are written raw.
		device.getPoints().getFlowRate().setFallback(new BStatusNumeric(flowRate, BStatus.ok));
		device.getPoints().getFrostProtectionContents().setFallback(new BStatusNumeric(frostContent, BStatus.ok));
		
		device.getPoints().getHeatQuantityWh().setFallback(new BStatusNumeric(heatQtyWh, BStatus.ok));
		device.getPoints().getHeatQuantityKWh().setFallback(new BStatusNumeric(heatQtyKwh, BStatus.ok));
		device.getPoints().getHeatQuantityMWh().setFallback(new BStatusNumeric(heatQtyMwh, BStatus.ok));
		
		device.getPoints().getHardwareFlags().setFallback(new BStatusNumeric(hardwareFlags, BStatus.ok));
		device.getPoints().getSoftwareFlags().setFallback(new BStatusNumeric(softWareFlags, BStatus.ok));
		device.getPoints().getErrorMask().setFallback(new BStatusNumeric(errorMask, BStatus.ok));
		device.getPoints().getErrorInfo1().setFallback(new BStatusNumeric(errorInfo1, BStatus.ok));
		device.getPoints().getErrorInfo2().setFallback(new BStatusNumeric(errorInfo2, BStatus.ok));
		device.getPoints().getRelayMask().setFallback(new BStatusNumeric(relayMask, BStatus.ok));
		
		// The same H:MM formatting: 1439 becomes "23:59".
		device.getPoints().getSystemTimeMinutes().setFallback(new BStatusNumeric(systemTime, BStatus.ok));
		int hours = (int)(systemTime / 60);
		int minutes = systemTime - (hours * 60);
		String time = hours + ":";
		if (minutes < 10)
			time += 0 + "" + minutes;
		else
			time += minutes;
		device.getPoints().setSystemTime(time);
	}
	
	/**
	 * Reads six temperatures, relay and pump bytes, plant options, error codes and numbers, sensor
	 * fault bytes, asset, version, revision and module bytes, time, two relay-speed bytes,
	 * options, irradiation and status flags. Only the temperatures are scaled.
	 */
	public static final void MidiPro (ResolVBusReceivedMessage inputMessage, BResolVBusMidiPro device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// process the data
		double temperatureSensor1 = (0x0000FFFF) & (messageHold[9] & 0xFF | messageHold[10] << 8);
		double temperatureSensor2 = (0x0000FFFF) & (messageHold[11] & 0xFF | messageHold[12] << 8);
		double temperatureSensor3 = (0x0000FFFF) & (messageHold[15] & 0xFF | messageHold[16] << 8);
		double temperatureSensor4 = (0x0000FFFF) & (messageHold[17] & 0xFF | messageHold[18] << 8);
		
		double temperatureSensor5 = (0x0000FFFF) & (messageHold[21] & 0xFF | messageHold[22] << 8);
		double temperatureSensor6 = (0x0000FFFF) & (messageHold[23] & 0xFF | messageHold[24] << 8);
		
		// Most single bytes here are signed and unmasked, ranging from -128 to 127.
		int relayMask = messageHold[27];
		double pumpSpeed = messageHold[28];
		
		int plantOption = messageHold[29];
		int errorCode = messageHold[30];
		
		// The error number is a full unsigned word at 33 and 34.
		int errorNumber = (0x0000FFFF) & (messageHold[33] & 0xFF | messageHold[34] << 8);
		int shortCctSensor = messageHold[35];
		int openCctSensor = messageHold[36];
		int errorInfo3 = messageHold[39];
		
		int errorInfo4 = messageHold[40];
		// Plant option 2 is a word at 41 and 42, unlike the single-byte plant option at 29.
		int plantOption2 = (0x0000FFFF) & (messageHold[41] & 0xFF | messageHold[42] << 8);
		
		// Asset, version, revision and module status are one signed byte each.
		int assetNumber = messageHold[45];
		int version = messageHold[46];
		int revision = messageHold[47];
		int moduleStatus = messageHold[48];
		
		// The minute count sits in 51 and 52 and is formatted as H:MM below.
		int systemTime = (0x0000FFFF) & (messageHold[51] & 0xFF | messageHold[52] << 8);
		int speedRelay2 = messageHold[53];
		int speedRelay3 = messageHold[54];
		
		int options  = messageHold[57];
		// This word takes byte 58 as its low byte and 59 as its high byte, so it does not start at
		// the beginning of a four-byte run.
		double irradiation = (0x0000FFFF) & (messageHold[58] & 0xFF | messageHold[59] << 8);
		
		// Byte 60 is the highest offset this method reads.
		int statusFlags = messageHold[60];
		
		// Write data
				
		device.getPoints().getTemperatureSensor1().setFallback(new BStatusNumeric((temperatureSensor1 / 10), BStatus.ok));
		// Raw tenths, the same as sensor 1.
		device.getPoints().getTemperatureSensor2().setFallback(new BStatusNumeric((temperatureSensor2 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor3().setFallback(new BStatusNumeric((temperatureSensor3 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor4().setFallback(new BStatusNumeric((temperatureSensor4 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor5().setFallback(new BStatusNumeric((temperatureSensor5 / 10), BStatus.ok));
		device.getPoints().getTemperatureSensor6().setFallback(new BStatusNumeric((temperatureSensor6 / 10), BStatus.ok));
		
		device.getPoints().getRelayMask().setFallback(new BStatusNumeric(relayMask, BStatus.ok));
		
		device.getPoints().getPumpSpeed().setFallback(new BStatusNumeric(pumpSpeed, BStatus.ok));
		
		device.getPoints().getPlantOptions().setFallback(new BStatusNumeric(plantOption, BStatus.ok));
		device.getPoints().getErrorCode().setFallback(new BStatusNumeric(errorCode, BStatus.ok));
		device.getPoints().getErrorNumber().setFallback(new BStatusNumeric(errorNumber, BStatus.ok));
		device.getPoints().getShortCctSensor().setFallback(new BStatusNumeric(shortCctSensor, BStatus.ok));
		device.getPoints().getOpenCctSensor().setFallback(new BStatusNumeric(openCctSensor, BStatus.ok));
		device.getPoints().getErrorInfo3().setFallback(new BStatusNumeric(errorInfo3, BStatus.ok));
		device.getPoints().getErrorInfo4().setFallback(new BStatusNumeric(errorInfo4, BStatus.ok));
		device.getPoints().getPlantOption2().setFallback(new BStatusNumeric(plantOption2, BStatus.ok));
		
		device.getPoints().getAssetNumber().setFallback(new BStatusNumeric(assetNumber, BStatus.ok));
		device.getPoints().getVersion().setFallback(new BStatusNumeric(version, BStatus.ok));
		device.getPoints().getRevision().setFallback(new BStatusNumeric(revision, BStatus.ok));
		device.getPoints().getModuleStatus().setFallback(new BStatusNumeric(moduleStatus, BStatus.ok));
		
		device.getPoints().getSystemTimeMinutes().setFallback(new BStatusNumeric(systemTime, BStatus.ok));
		int hours = (int)(systemTime / 60);
		int minutes = systemTime - (hours * 60);
		String time = hours + ":";
		if (minutes < 10)
			time += 0 + "" + minutes;
		else
			time += minutes;
		device.getPoints().setSystemTime(time);
		
		// Here the relay speeds are stored as numbers, unlike the on/off booleans in DeltaSolM.
		device.getPoints().getSpeedRelay2().setFallback(new BStatusNumeric(speedRelay2, BStatus.ok));
		device.getPoints().getSpeedRelay3().setFallback(new BStatusNumeric(speedRelay3, BStatus.ok));
		
		device.getPoints().getOptions().setFallback(new BStatusNumeric(options, BStatus.ok));
		device.getPoints().getRadiationDetector().setFallback(new BStatusNumeric(irradiation, BStatus.ok));
		
		device.getPoints().getStatusFlags().setFallback(new BStatusNumeric(statusFlags, BStatus.ok));
	}
	
	/**
	 * Handles a generic device. It finds every ResolVBusValue component through a BQL query and
	 * gives each one the unsigned byte at its configured index. Values whose index falls outside
	 * the message are left as they were.
	 */
	public static final void Unknown (ResolVBusReceivedMessage inputMessage, BResolVBusDevice device) {
		byte[] messageHold = inputMessage.getBytes();
		
		// Appends a BQL select for ResolVBusValue to the device's slot-path ORD. The query is
		// resolved with the device as base, and the result is cast to BICollection.
		BICollection result = (BICollection) (BOrd.make(device.getSlotPathOrd().toString() + "|bql:select from resolVBus:ResolVBusValue")).get(device);
		//result should have children that are BResolVBusValue
		
		// Now iterate over them setting the fallback to a numeric with the value of messageHold at index
		Cursor c = result.cursor();
		BResolVBusValue valueToUpdate = null;
		
		  // Walks the query result once, updating each value as it is reached.
		  while(c.next()) 
		  {
		    valueToUpdate = (BResolVBusValue) c.get();
		    // The index is read from the value component itself; it is not computed here.
		    int index = valueToUpdate.getIndex();
		    // Skips indexes outside the array. For a 20-byte message, index 19 is used and index
		    // 20 or -1 is skipped. The non-short-circuit & evaluates both comparisons, which is
		    // harmless here.
		    if ((index >= 0) & (index < messageHold.length) )
		    	valueToUpdate.getInputValue().setFallback(new BStatusNumeric(messageHold[index] &0xFF, BStatus.ok));
		    
		}
	}

	/**
	 * Private so the class cannot be instantiated; every method is static.
	 */
	private DecodeData() {}
}
