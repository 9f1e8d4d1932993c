/*
 * Handles each unsolicited ResolVBus message by updating counters and, for protocol 0x10 data
 * messages only, either decoding it into the existing device at the sender's address or creating a
 * new device component for that address. The header parsed from the message drives both paths. Its
 * address selects a device from the network's current devices, and its device type chooses which
 * device class to create. A message that triggers creation is not decoded in the same call. Every
 * other command or protocol is counted and then dropped.
 */
package com.tridium.resolVBus.comm;

import com.tridium.basicdriver.message.ReceivedMessage;
import com.tridium.basicdriver.util.BBasicUnsolicitedReceive;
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
import com.tridium.resolVBus.BResolVBusNetwork;
import com.tridium.resolVBus.BResolVBusWmzM1;
import com.tridium.resolVBus.enums.BResolVBusCommands;
import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.messages.ResolVBusMessageConst;
import com.tridium.resolVBus.messages.ResolVBusReceivedMessage;
import com.tridium.resolVBus.utils.DecodeData;
import com.tridium.resolVBus.utils.ResolVBusHeader;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Handles unsolicited messages received on the ResolVBus network.
 */
public class BResolVBusUnsolicitedReceive
   extends BBasicUnsolicitedReceive
   implements ResolVBusMessageConst
{
   public Type getType()    { return TYPE; }
   /**
    * Registers the class with the Baja type system; getType returns this so the framework can
    * identify the component.
    */
   public static final Type TYPE = Sys.loadType(BResolVBusUnsolicitedReceive.class);
   
   BResolVBusNetwork getNetwork()
   {
     // Assumes this receiver is a direct child of a BResolVBusNetwork; any other parent makes the
     // cast throw ClassCastException.
     return (BResolVBusNetwork)getParent();
   }
   
   /**
    *  Handle any unsolicited message received.
    *  This method assumes the incoming message is valid.
    */
   protected void processUnsolicitedMessage(ReceivedMessage message)
   {
     // Incremented for every message, including ones later ignored for command, protocol or
     // address 0000.
     setUnsolicitedMessageCount(getUnsolicitedMessageCount()+1);
     BResolVBusNetwork network = getNetwork();
     // Relies on the receiver always producing ResolVBusReceivedMessage instances; any other
     // subclass would fail this cast.
     ResolVBusReceivedMessage resolMsg = (ResolVBusReceivedMessage)message;
     // The network ping is reset before any filtering, so any received message keeps the network
     // alive even if it is not decoded.
     network.resetPing();
     
     ResolVBusHeader h = new ResolVBusHeader(resolMsg); 
     
     if(h.getCommand().equals(BResolVBusCommands.dataMessage) && h.getProtocol() == 0x10)
     {
       // Devices are looked up by the header address boxed as an Integer; a null result means no
       // device is known at that address yet.
       BResolVBusDevice device = (BResolVBusDevice)getNetwork().getCurrentDevices().get(new Integer(h.getAddress()));
     
       if(device != null)
       {
         //Do not decode messages from the device at address 0000.
         if(device.getAddressHex().equals("0000"))
           return; 
       
         device.resetPing();
       
         // The first matching instanceof test picks the decoder, so the order matters if one
         // device class extends another; anything matching none falls through to
         // DecodeData.Unknown.
         if(device instanceof BResolVBusDeltaSolBsPlus)
           DecodeData.DeltaSolBsPlus(resolMsg, (BResolVBusDeltaSolBsPlus)device);
         else if(device instanceof BResolVBusDeltaSolM)
           DecodeData.DeltaSolM(resolMsg, (BResolVBusDeltaSolM)device);
         else if(device instanceof BResolVBusDeltaSolPro)
           DecodeData.DeltaSolPro(resolMsg, (BResolVBusDeltaSolPro)device);
         else if(device instanceof BResolVBusHcm1Regulator)
           DecodeData.Hcm1Regulator(resolMsg, (BResolVBusHcm1Regulator)device);
         else if(device instanceof BResolVBusHcm2Regulator) 
           DecodeData.Hcm2Regulator(resolMsg, (BResolVBusHcm2Regulator)device);
         else if(device instanceof BResolVBusHqm1Regulator)
           DecodeData.Hqm1Regulator(resolMsg, (BResolVBusHqm1Regulator)device);
         else if(device instanceof BResolVBusHqm2Regulator)
           DecodeData.Hqm2Regulator(resolMsg, (BResolVBusHqm2Regulator)device);
         else if(device instanceof BResolVBusWmzM1)
           DecodeData.WmzM1(resolMsg, (BResolVBusWmzM1)device);
         else if(device instanceof BResolVBusDeltaSolEs)
           DecodeData.DeltaSolEs(resolMsg, (BResolVBusDeltaSolEs)device);
         else if(device instanceof BResolVBusDeltaSolB)
           DecodeData.DeltaSolB(resolMsg, (BResolVBusDeltaSolB)device);
         else if(device instanceof BResolVBusEL1)
           DecodeData.EL1(resolMsg, (BResolVBusEL1)device);
         else if(device instanceof BResolVBusEL23)
           DecodeData.EL23(resolMsg, (BResolVBusEL23)device);
         else if(device instanceof BResolVBusMsr44)
           DecodeData.Msr44(resolMsg, (BResolVBusMsr44)device);
         else if(device instanceof BResolVBusDeltaSolPlus)
           DecodeData.DeltaSolPlus(resolMsg, (BResolVBusDeltaSolPlus)device);
         else if(device instanceof BResolVBusMidiPro)
           DecodeData.MidiPro(resolMsg, (BResolVBusMidiPro)device);
         else
           DecodeData.Unknown(resolMsg, device);
         
         // Set only after a decode attempt, so it marks the last message handled rather than the
         // last one seen.
         device.setLastReceivedTime(BAbsTime.make());
       }
       else
       {
         // No device exists at this address, so the header's device type decides which component
         // class to create and what to name it.
         BResolVBusDeviceTypes type = h.getDeviceType();
         device = null;
         BResolVBusDevice complex = null;
         // Default name for types not matched below; each matched branch replaces the prefix but
         // keeps the full address suffix.
         String modName = new StringBuffer().append("unknown_").append(h.getFullAddress()).toString();
            
         if(type.equals(BResolVBusDeviceTypes.deltaSolBsPlus) )
         {
           complex = new BResolVBusDeltaSolBsPlus();
           modName = new StringBuffer().append("DeltaSolBsPlus_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.deltaSolM))
         {
           complex = new BResolVBusDeltaSolM();
           modName = new StringBuffer().append("DeltaSolM_").append(h.getFullAddress()).toString();
         }
         else if(type.equals(BResolVBusDeviceTypes.deltaSolPro))
         {
           complex = new BResolVBusDeltaSolPro();
           modName = new StringBuffer().append("DeltaSolPro_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.hcm1Regulator)) 
         {
           complex = new BResolVBusHcm1Regulator();
           modName = new StringBuffer().append("Hcm1Regulator_").append(h.getFullAddress()).toString();  
         }
         else if(type.equals(BResolVBusDeviceTypes.hcm2Regulator))
         {
           complex = new BResolVBusHcm2Regulator();
           modName = new StringBuffer().append("Hcm2Regulator_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.hqm1Regulator))
         {
           complex = new BResolVBusHqm1Regulator();
           modName = new StringBuffer().append("Hqm1Regulator_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.hqm2Regulator))
         {
           complex = new BResolVBusHqm2Regulator();
           modName = new StringBuffer().append("Hqm2Regulator_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.wmzM1))
         {
           complex = new BResolVBusWmzM1();
           modName = new StringBuffer().append("WmzM1_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.deltaSolEs))
         {
           complex = new BResolVBusDeltaSolEs();
           modName = new StringBuffer().append("DeltaSolEs_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.deltaSolB))
         {
           complex = new BResolVBusDeltaSolB();
           modName = new StringBuffer().append("DeltaSolB_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.el1))
         {
           complex = new BResolVBusEL1();
           modName = new StringBuffer().append("EL1_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.el23))
         {
           complex = new BResolVBusEL23();
           modName = new StringBuffer().append("EL23_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.msr44))
         {
           complex = new BResolVBusMsr44();
           modName = new StringBuffer().append("MSR44_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.deltaSolPlus))
         {
           complex = new BResolVBusDeltaSolPlus();
           modName = new StringBuffer().append("DeltaSolPlus_").append(h.getFullAddress()).toString(); 
         }
         else if(type.equals(BResolVBusDeviceTypes.midiPro))
         {
           complex = new BResolVBusMidiPro();
           modName = new StringBuffer().append("MidiPros_").append(h.getFullAddress()).toString(); 
         }
         else
         {
           // Only unrecognised types are subject to this setting; recognised types are always
           // added.
           if(network.getInhibitUnknowns())
             return; //Do not add new devices to network if this is set to true
           
           // A generic device, which the decode path above later routes to DecodeData.Unknown.
           complex = new BResolVBusDevice();
         }
         
         // The address comes from the same header field used as the lookup key above.
         complex.setAddress(h.getAddress()); 
                  
         // Once the device is added, later messages from this address take the decode path; the
         // current message itself is not decoded.
         network.add(modName, complex, 1);
       }
     }
   }
}
