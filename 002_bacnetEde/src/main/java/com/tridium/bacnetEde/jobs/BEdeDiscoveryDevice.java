/*
 * Holds one device found in an EDE file as a discovery entry: the inherited device fields plus an
 * EdeRecord property with the record it came from. The full constructor copies object id, max APDU
 * length, segmentation and vendor id out of an I-Am request and sets the remaining fields from its
 * own arguments.
 */
package com.tridium.bacnetEde.jobs;

import com.tridium.bacnet.job.BDiscoveryDevice;
import com.tridium.bacnet.services.unconfirmed.IAmRequest;
import com.tridium.bacnetEde.BEdeRecord;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEdeDiscoveryDevice represents a device discovered in the EDE file.
 *
 */
public class BEdeDiscoveryDevice
        extends BDiscoveryDevice
{
   /*-
   class BEdeDiscoveryDevice
   {
      properties
      {
         EdeRecord: BEdeRecord
      }
      constructor() {}
   }
   -*/

////////////////////////////////////////////////////////////////
// Property "EdeRecord"
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the {@code EdeRecord} property.
    */
   public static final Property EdeRecord = newProperty(0, new BEdeRecord(), null);
   
   /**
    * Get the {@code EdeRecord} property.
    */
   public BEdeRecord getEdeRecord() { return (BEdeRecord)get(EdeRecord); }
   
   /**
    * Set the {@code EdeRecord} property.
    */
   public void setEdeRecord(BEdeRecord v) { set(EdeRecord, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BEdeDiscoveryDevice.class);

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

   /**
    * Constructor for persistence.
    */
   public BEdeDiscoveryDevice() {}
   
   /**
    * The request supplies only the four fields read from it, and every other value, including the
    * record, is taken from the arguments without checks, so a null request fails at the first
    * getter.
    */
   public BEdeDiscoveryDevice(String name, IAmRequest req, BBacnetAddress addr, int listSize,
      BCharacterSetEncoding encoding, BBacnetBitString servicesSupported,
      String vendorName, String modelName, String firmwareRevision,
      String applicationSoftwareVersion, BEdeRecord record)
   {
      setDeviceName(name);

      setObjectId(req.getObjectId());
      setMaxApduLengthAccepted(req.getMaxAPDULengthAccepted());

      setSegmentationSupported(req.getSegmentationSupported());
      setVendorId(req.getVendorId());

      // copyFrom fills the existing address property from addr rather than setting a new address
      // object.
      getAddress().copyFrom(addr);
      setListSize(listSize);
      setEncoding(encoding);
      setServicesSupported(servicesSupported);
      setVendorName(vendorName);
      setModelName(modelName);
      setFirmwareRevision(firmwareRevision);
      setApplicationSoftwareVersion(applicationSoftwareVersion);
      // The device discovery job passes a copy made with newCopy here, so this entry does not hold
      // the record instance returned by the cursor.
      setEdeRecord(record);

   }
}
