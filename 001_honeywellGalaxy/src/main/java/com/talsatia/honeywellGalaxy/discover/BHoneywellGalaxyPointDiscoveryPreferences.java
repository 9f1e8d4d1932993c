/*
 * Holds the user's options for Galaxy point discovery and tells the framework that discovery runs
 * as a job whose results are BHoneywellGalaxyPointDiscoveryLeaf entries.
 */
package com.talsatia.honeywellGalaxy.discover;

import com.talsatia.honeywellGalaxy.Logger;
import com.tridium.ddf.discover.auto.BDdfAutoDiscoveryPreferences;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyPointDiscoveryPreferences
 *
 */
public class BHoneywellGalaxyPointDiscoveryPreferences
  extends BDdfAutoDiscoveryPreferences
{
/*
///////////////////////////////////////////////////////////////
// Slots
///////////////////////////////////////////////////////////////
*/

public boolean getDoNotAskAgain(){ return getBoolean(doNotAskAgain); }
public void setDoNotAskAgain(boolean newValue){ setBoolean(doNotAskAgain, newValue, null); }
public static final Property doNotAskAgain = newProperty(4, true, null);

public BRelTime getTimeout() { return (BRelTime)get(timeout); }
public void setTimeout(BRelTime value) { set(timeout, value, null); }
/**
 * Defaults to 3 seconds; its facets show milliseconds in the editor and set a minimum of zero.
 */
public static final Property timeout = newProperty(4, BRelTime.makeSeconds(3), BFacets.make(BFacets.make("showMilliseconds", BBoolean.TRUE), "min", BRelTime.make(0L)));

public int getRetryCount() { return getInt(retryCount); }
public void setRetryCount(int value) { setInt(retryCount, value, null); }
/**
 * Defaults to one retry; its facets forbid values below zero.
 */
public static final Property retryCount = newProperty(4, 1, BFacets.make("min", BInteger.make(0)));

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    static Class typeClass;
    public static final Type TYPE = Sys.loadType(typeClass == null
            ? (typeClass = findClass("[Lcom.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryPreferences;", false))
            : typeClass);

        /**
         * Turns the array descriptor into its element class, the class itself, for TYPE
         * registration; a missing class becomes NoClassDefFoundError.
         */
        static Class findClass(String className, boolean wantArray)
  {
    try {
      Class cls = Class.forName(className);
      if (wantArray)
        return cls;
      else
        return cls.getComponentType();
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/*
///////////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////////
*/
/**
 * Return a type of leaf discovery.
 **/
public Type getDiscoveryLeafType()
{
    Logger.trace();
    // Discovery results are built as this leaf type, whose getValidDatabaseTypes picks the control
    // point type for each point id.
    return BHoneywellGalaxyPointDiscoveryLeaf.TYPE;
}

public boolean getNeedsJob()
 {
     Logger.trace();
     // Reports on every call that discovery must run as a job.
     return true;
 }
}
