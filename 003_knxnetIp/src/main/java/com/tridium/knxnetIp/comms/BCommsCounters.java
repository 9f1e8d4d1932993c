package com.tridium.knxnetIp.comms;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This base class is used for implementing comms counters that all Knx 
 *  socket layer components are expected to support.
 *
 */
  public abstract class BCommsCounters
  extends BComponent
{

////////////////////////////////////////////////////////////////
// Action "resetCounters"
////////////////////////////////////////////////////////////////

  /** Reset all the counters. */
  public void resetCounters()  
  {     
    // This goes through the action framework, which ends up in doResetCounters.
    invoke(resetCounters, null, null);
  }   
    
  /** Action to reset all the counters. */
  public static final Action resetCounters = newAction(0, null);

//////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * Subclasses are expected to add only long counter properties. Both incCounter and
   * doResetCounters assume this.
   */
  public static final Type TYPE = Sys.loadType(BCommsCounters.class);
  
  /**
   *  Increment a comms counter that is represented by a long property.
   */
  public void incCounter(Property prop)
  {
    // The counter saturates at Long.MAX_VALUE instead of wrapping round to a negative value.
    long longVal = getLong(prop);
        
    // Don't let a rollover occur!
    if (longVal < Long.MAX_VALUE)
      setLong(prop, longVal + 1);
  }

  /** Reset all the counters back to their initial zero state. */
  public void doResetCounters()
  {
    // Every property is set to 0 with setLong. A subclass with any property that is not a long
    // would break this reset.
    Property[] propertiesArray = getPropertiesArray();
    for (int i = 0; i < propertiesArray.length; i++)
       setLong(propertiesArray[i], 0);
  }
}
