/*
 * Turns each device record read from the configured EDE file into a discovery device entry for the
 * BACnet device manager. run checks the licence and opens a reader for the config through the
 * shared EDE service. It then walks the records with nextDevice. For each record it builds an I-Am
 * request and a BEdeDiscoveryDevice that carries a copy of the record, adds the device to the job
 * and logs its instance number. The config is set only by the two-argument constructor, and any
 * exception thrown in the loop marks the job failed.
 */
package com.tridium.bacnetEde.jobs;

import com.tridium.bacnet.job.BBacnetDiscoverDevicesJob;
import com.tridium.bacnet.services.unconfirmed.IAmRequest;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.EdeCursor;
import com.tridium.bacnetEde.wb.BWbEdeService;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.util.BacnetBitStringUtil;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BDeviceDiscoveryJob implements the Device discovery job.
 *
 */
public class BDeviceDiscoveryJob
        extends BBacnetDiscoverDevicesJob
{
   public Type getType()
   {
      return TYPE;
   }

   @SuppressWarnings("deprecation")
   public void run(Context cx) throws Exception
   {
      BWbEdeService.checkLicense();
      // A job built with the no-argument constructor has no config, so it reaches this check and
      // calls failed.
      if(config == null || config.getEdePath() == null)
         failed(new BajaRuntimeException("EDE files not specified"));

      try
      {
         BWbEdeService service = BWbEdeService.getService();
         BEdeReader reader = service.getReader(config);
         EdeCursor cursor = (EdeCursor)reader.cursor();

         // Unlike the point and history jobs, which call next and filter every record themselves,
         // this loop advances with nextDevice.
         while(cursor.nextDevice())
         {
            BEdeRecord record = (BEdeRecord)cursor.get();
            BBacnetAddress sourceAddress = BBacnetAddress.DEFAULT;
            // Object type 8 is the BACnet device type, so a record with instance 1001 yields a
            // device identifier with instance number 1001.
            BBacnetObjectIdentifier deviceId = BBacnetObjectIdentifier.make(8, record.getObjInstance());
            BBacnetBitString servicesSupported = BBacnetBitString.emptyBitString((BacnetBitStringUtil.getBitStringLength("BacnetServicesSupported")));
            BCharacterSetEncoding encoding = BCharacterSetEncoding.unknown;
            String vendorName = lex.getText("deviceManager.unknown");
            String modelName = lex.getText("deviceManager.unknown");
            String firmwareRevision = lex.getText("deviceManager.unknown");
            String applicationSoftwareVersion = lex.getText("deviceManager.unknown");

            String name = record.getObjectName();
            // None of the network values come from the record: max APDU length and vendor id are
            // 0, segmentation is none, the address is the default and the list size passed below
            // is -1.
            IAmRequest request = new IAmRequest(deviceId, 0, BBacnetSegmentation.noSegmentation, 0);
            BEdeDiscoveryDevice dd = new BEdeDiscoveryDevice(name, request, sourceAddress, -1, encoding, servicesSupported, vendorName, modelName, firmwareRevision,
               applicationSoftwareVersion, (BEdeRecord)record.newCopy());
            add(null, dd);
            log().message(new StringBuffer("Discovered device with instance number: ").append(deviceId.getInstanceNumber()).toString());
         }
      }
      catch(Exception e)
      {
         failed(e);
      }
   }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////


   private BEdeConfig config;

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
   
   public BDeviceDiscoveryJob()
   {
      //nothing
   }

   public BDeviceDiscoveryJob(BBacnetNetwork network, BEdeConfig config)
   {
      super(network, null);
      this.config = config;
   }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BDeviceDiscoveryJob.class);
////////////////////////////////////////////////////////////////
// Private
////////////////////////////////////////////////////////////////

   private static final Lexicon lex = Lexicon.make("bacnet");
}
