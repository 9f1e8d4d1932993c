/*
 * Lists the points of one device from the configured EDE file as point discovery entries. run
 * scans every record and keeps those that are points of the device whose instance was taken from
 * the config. For each kept record it derives an object identifier and picks the primary property
 * tag from the object type. It then builds facets from the record and adds a BDiscoveryPoint with
 * status text Offline and a copy of the record in a child named EDERecord. makeFacetMap relies on
 * FacetNamingMap, filled once in the static block, to decide which record properties become facets
 * and under which keys.
 */
package com.tridium.bacnetEde.jobs;

import com.tridium.bacnet.job.BDiscoveryPoint;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.EdeCursor;
import com.tridium.bacnetEde.wb.BWbEdeService;

import java.util.HashMap;
import java.util.Map;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPointDiscoveryJob implements Point discovery job.
 *
 */
public class BPointDiscoveryJob
        extends BSimpleJob
{
   public Type getType()
   {
      return TYPE;
   }

   /**
    * Returns the device passed to the two-argument constructor; a job built with the no-argument
    * constructor returns null.
    */
   public BBacnetDevice device() { return device; }

   public void run(Context cx) throws Exception
   {
      BWbEdeService.checkLicense();
      if(config == null || config.getEdePath() == null)
         failed(new BajaRuntimeException("EDE files not specified"));
      try
      {
         BWbEdeService service = BWbEdeService.getService();
         BEdeReader reader = service.getReader(config);
         EdeCursor cursor = (EdeCursor)reader.cursor();
         log().message("Preparing to iterate through EDE points.");
         while(cursor.next())
         {
            BEdeRecord record = (BEdeRecord)cursor.get();
            // deviceId was copied from the config when the job was constructed, so changing the
            // config afterwards does not change which records match.
            if(record.isPoint() && record.getDeviceObjInstant() == deviceId)
            {
               BBacnetObjectType objectType = record.getObjectType();
               int objInstance = record.getObjInstance();
               BBacnetObjectIdentifier pointId = BBacnetObjectIdentifier.make(objectType.getOrdinal(), objInstance);
               String name = record.getObjectName();
               BFacets facetsMap = makeFacetMap(record);
               String primaryPropId = getPrimaryPropertyID(pointId);
               BDiscoveryPoint dp = new BDiscoveryPoint(name, pointId, primaryPropId, BString.make("Offline"), facetsMap, false);
               // The child is named EDERecord, not EdeRecord as on discovery devices, so code
               // reading it back must use this exact name.
               dp.add("EDERecord", record.newCopy());
               add(null, dp);
               log().message(new StringBuffer("Adding point: ").append(objInstance).toString());
            }
         }
      }
      catch(Exception e)
      {
         failed(e);
      }
   }

   /**
    * Chooses the property read as the point's main value from the numeric BACnet object type; for
    * example type 20, 25 or 27 gives recordCount, while any type not listed, such as 0, gives
    * presentValue.
    */
   private final String getPrimaryPropertyID(BBacnetObjectIdentifier objectId)
   {
      switch(objectId.getObjectType())
      {
         case 8:  // device
            return BBacnetPropertyIdentifier.systemStatus.getTag();
         case 9:  // event enrollment
            return BBacnetPropertyIdentifier.eventState.getTag();
         case 10: // file
            return BBacnetPropertyIdentifier.fileSize.getTag();
         case 15: // notification class
            return BBacnetPropertyIdentifier.notificationClass.getTag();
         case 16: // program
            return BBacnetPropertyIdentifier.programState.getTag();
         case 18: // averaging
            return BBacnetPropertyIdentifier.averageValue.getTag();
         case 20: // trend log
         case 25: // event log
         case 27: // trend log multiple
            return BBacnetPropertyIdentifier.recordCount.getTag();
         case 29: // structured view
            return BBacnetPropertyIdentifier.nodeType.getTag();
         default:
            return BBacnetPropertyIdentifier.presentValue.getTag();
      }
   }

   /**
    * Builds facets only for record properties that have an entry in FacetNamingMap and whose value
    * differs from the property's default; for example a maxPresentValue of 100 becomes an int
    * facet max=100, while an unchanged default adds nothing.
    */
   private final BFacets makeFacetMap(BEdeRecord record)
   {
      // holds all the facets for this record
      BFacets facets = BFacets.DEFAULT;
      SlotCursor properties = record.getProperties();
      while (properties.next())
      {
         // Get the Property object for interrogation.
         Property p = properties.property();
         // Get the name of the facet from the map put together in the static
         // constructor. If the name is not present in the map, skip to the
         // next iteration.
         String facetName = (String)FacetNamingMap.get(p);

         if(facetName == null)
            continue;

         // calculate the default value in the Property, as a BValue
         // anything that's not equal to this gets a facet
         BValue defaultValue = p.getDefaultValue();
         BValue bValue = record.get(p);
         // if the value for this property is NOT the default value, add a
         // facet with this name.
         if(bValue.equals(defaultValue))
            continue;

         BFacets temp = null;

         // if this value is a BNumber, add an int facet.
         if(bValue instanceof BNumber)
         {
            int val = ((BNumber)bValue).getInt();
            temp = BFacets.make(facetName, val);
         }
         else if(bValue instanceof BString)
         {
            String val = bValue.toString();
            temp = BFacets.make(facetName, val);
         }
         else if(bValue instanceof BBoolean)
         {
            boolean val = ((BBoolean)bValue).getBoolean();
            temp = BFacets.make(facetName, val);
         }
         else if(bValue instanceof BFacets)
         {
            // A BFacets value is merged as it is, keeping its own keys; facetName is not used in
            // this branch.
            temp = (BFacets)bValue;
         }
         else if(bValue instanceof BEnumRange)
         {
            BEnumRange val = (BEnumRange)bValue;
            temp = BFacets.make(facetName, val);
         }
         // Each pass folds temp into the facets gathered so far, starting from DEFAULT.
         facets = BFacets.make(facets, temp);
      }
      return facets;
   }

   /**
    * With -1, no record matches unless it reports device instance -1; the two-argument constructor
    * then replaces it with the config's device instance.
    */
   private void initDefaults() { deviceId = -1; }

////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////

   public BPointDiscoveryJob()
   {
      initDefaults();
   }

   /**
    * config must not be null here, because its device instance is read immediately.
    */
   public BPointDiscoveryJob(BEdeConfig config, BBacnetDevice device)

   {
      initDefaults();
      this.config = config;
      this.device = device;
      this.deviceId = config.getDeviceObjInstance();
   }

/////////////////////////////////////////////////////////////////
// Type
/////////////////////////////////////////////////////////////////

   public static final Type TYPE = Sys.loadType(BPointDiscoveryJob.class);

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
   private BEdeConfig config;
   private int deviceId;
   private BBacnetDevice device;
////////////////////////////////////////////////////////////////
// Class Variables
////////////////////////////////////////////////////////////////
   public static final Log log = Log.getLog("EDELog");
   /**
    * Maps each record Property to its facet key: seven keep their own slot name, while
    * maxPresentValue, minPresentValue and units map to max, min and units. A property not in the
    * map never becomes a facet.
    */
   private static Map FacetNamingMap;
   static {
      Map temp = new HashMap();
      // put all the facet names into the map here so that we don't have to
      // if statements everywhere.
      temp.put(BEdeRecord.description, BEdeRecord.description.getName());
      temp.put(BEdeRecord.hiLimit, BEdeRecord.hiLimit.getName());
      temp.put(BEdeRecord.lowLimit, BEdeRecord.lowLimit.getName());
      temp.put(BEdeRecord.maxPresentValue, "max");
      temp.put(BEdeRecord.minPresentValue, "min");
      temp.put(BEdeRecord.presentValueDefault, BEdeRecord.presentValueDefault.getName());
      temp.put(BEdeRecord.units, "units");
      temp.put(BEdeRecord.stateTextRange, BEdeRecord.stateTextRange.getName());
      temp.put(BEdeRecord.settable, BEdeRecord.settable.getName());
      temp.put(BEdeRecord.cov, BEdeRecord.cov.getName());
      FacetNamingMap = temp;
   }
   
}
