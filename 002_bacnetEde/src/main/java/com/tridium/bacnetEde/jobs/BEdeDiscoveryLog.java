package com.tridium.bacnetEde.jobs;

import com.tridium.bacnet.job.BDiscoveryLog;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEdeDiscoveryLog is used to display History Trend Logs
 *
 */
public class BEdeDiscoveryLog
        extends BDiscoveryLog
{
   /*-
   class BEdeDiscoveryLog
   {
      properties
      {
         keyName:    String    default=""
      }
      constructor() {}
   }
   -*/

////////////////////////////////////////////////////////////////
// Property "keyName"
////////////////////////////////////////////////////////////////
   
   /**
    * Slot for the {@code keyName} property.
    */
   public static final Property keyName = newProperty(0, "", null);
   
   /**
    * Get the {@code keyName} property.
    */
   public String getKeyName() { return getString(keyName); }
   
   /**
    * Set the {@code keyName} property.
    */
   public void setKeyName(String v) { setString(keyName, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
   
   @Override
   public Type getType() { return TYPE; }

   /**
    * Registers the type with the framework; getType() returns it for each instance.
    */
   public static final Type TYPE = Sys.loadType(BEdeDiscoveryLog.class);

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

   /**
    * Constructor for persistence.
    */
   public BEdeDiscoveryLog() {}
   
   /**
    * keyName holds the EDE key of the trend log row, so an imported history can be traced back to
    * its source row.
    */
   public BEdeDiscoveryLog(String objectName, String keyName, BBacnetObjectIdentifier id, String dataType)
   {
      setObjectName(objectName);
      setKeyName(keyName);
      setObjectId(id);
      // dataType is a display string; the history import job always passes the lexicon's "unknown"
      // history type.
      setDataType(dataType);
   }

}
