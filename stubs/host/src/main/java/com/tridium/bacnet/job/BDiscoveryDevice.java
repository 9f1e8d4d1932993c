// Stand-in for the host framework's BACnet discovered device: one row of a device discovery, as a device
// answers a Who-Is.
package com.tridium.bacnet.job;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDiscoveryDevice
  extends BComponent
{
  public static final Property deviceName = newProperty(0, "", null);
  public String getDeviceName() { return getString(deviceName); }
  public void setDeviceName(String v) { setString(deviceName, v, null); }

  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  public static final Property address = newProperty(0, new BBacnetAddress(), null);
  public BBacnetAddress getAddress() { return (BBacnetAddress)get(address); }

  public static final Property maxApduLengthAccepted = newProperty(0, 0, null);
  public void setMaxApduLengthAccepted(int v) { setInt(maxApduLengthAccepted, v, null); }

  public static final Property segmentationSupported = newProperty(0, BBacnetSegmentation.DEFAULT, null);
  public void setSegmentationSupported(BBacnetSegmentation v) { set(segmentationSupported, v, null); }

  public static final Property vendorId = newProperty(0, 0, null);
  public void setVendorId(int v) { setInt(vendorId, v, null); }

  public static final Property listSize = newProperty(0, -1, null);
  public void setListSize(int v) { setInt(listSize, v, null); }

  public static final Property encoding = newProperty(0, BCharacterSetEncoding.DEFAULT, null);
  public void setEncoding(BCharacterSetEncoding v) { set(encoding, v, null); }

  public static final Property servicesSupported = newProperty(0, BBacnetBitString.DEFAULT, null);
  public void setServicesSupported(BBacnetBitString v) { set(servicesSupported, v, null); }

  public static final Property vendorName = newProperty(0, "", null);
  public void setVendorName(String v) { setString(vendorName, v, null); }

  public static final Property modelName = newProperty(0, "", null);
  public void setModelName(String v) { setString(modelName, v, null); }

  public static final Property firmwareRevision = newProperty(0, "", null);
  public void setFirmwareRevision(String v) { setString(firmwareRevision, v, null); }

  public static final Property applicationSoftwareVersion = newProperty(0, "", null);
  public void setApplicationSoftwareVersion(String v) { setString(applicationSoftwareVersion, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscoveryDevice.class);
}
