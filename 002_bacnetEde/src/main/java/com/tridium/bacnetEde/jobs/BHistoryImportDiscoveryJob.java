/*
 * Lists the trend logs of one device from the configured EDE file as history discovery entries.
 * run checks the licence, opens a reader through the EDE service and scans every record. It keeps
 * trend-log records whose device instance equals deviceId. Each becomes a BEdeDiscoveryLog with a
 * trend-log object identifier, the record's key name, object name and description, and an unknown
 * history type. Any exception during the scan marks the job failed.
 */
package com.tridium.bacnetEde.jobs;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.EdeCursor;
import com.tridium.bacnetEde.wb.BWbEdeService;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BHistoryImportDiscoveryJob
   extends BSimpleJob
{
   /**
    * Leaves config null and deviceId at 0, so run calls failed for a job built this way.
    */
   public BHistoryImportDiscoveryJob() {}

   public BHistoryImportDiscoveryJob(BEdeConfig config, int deviceId)
   {
      this.config = config;
      this.deviceId = deviceId;
   }

   public Type getType() { return TYPE; }

   @SuppressWarnings("deprecation")
   public void run(Context cx) throws Exception
   {
      BWbEdeService.checkLicense();
      if (config == null || config.getEdePath()==null )
         failed(new BajaRuntimeException("EDE files not specified"));

      try
      {
         BWbEdeService service = BWbEdeService.getService();
         BEdeReader reader = service.getReader(config);
         EdeCursor cursor = (EdeCursor) reader.cursor();
         log().message("Preparing to iterate through EDE trend logs.");
         while (cursor.next())
         {
            // get the record itself.
            BEdeRecord record = (BEdeRecord) cursor.get();
            BBacnetObjectType objType = record.getObjectType();
            // Both tests must hold, so a trend log of another device, or a non-trend-log record of
            // this device, is skipped.
            if(objType == BBacnetObjectType.trendLog
               && record.getDeviceObjInstant() == deviceId)
            {
               String historyType = HISTORY_TYPE_UNKNOWN;
               String keyName = record.getKeyName();
               String objectName = record.getObjectName();
               int instanceNumber = record.getObjInstance();
               // The identifier uses the trend-log ordinal, so instance 3 gives a trend-log
               // identifier with instance number 3.
               BBacnetObjectIdentifier id = BBacnetObjectIdentifier.make(objType.getOrdinal(), instanceNumber);
               BEdeDiscoveryLog dl = new BEdeDiscoveryLog(objectName, keyName, id, historyType);
               // put the description in as well, if there is one.
               String desc = record.getDescription();
               dl.setDescription(desc);
               add(null, dl);
               log().message(new StringBuffer("Adding history: ").append(objectName).toString());
            }
         }

      }
      catch (Exception e)
      {
         failed(e);
      }
   }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
   public static final Type TYPE = Sys.loadType(BHistoryImportDiscoveryJob.class);

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
   private BEdeConfig config;
   private int deviceId;
////////////////////////////////////////////////////////////////
// Private class variables
////////////////////////////////////////////////////////////////
   private static final Lexicon lex = Lexicon.make("bacnet");
   /**
    * This depends on lex above being initialized first; static fields initialize in source order,
    * so moving this line above lex would fail class loading.
    */
   private static final String HISTORY_TYPE_UNKNOWN = lex.getText("historyType.unknown");
}
