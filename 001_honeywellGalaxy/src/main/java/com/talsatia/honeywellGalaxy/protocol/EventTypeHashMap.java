/*
 * Maps two-letter SIA event codes to readable descriptions, held in one lazily built shared
 * instance. getInstance builds the instance on its first call, and the private constructor fills
 * the map in a single pass. After that, callers read the map through getHashMap.
 * ProtocolHandler.decodeEventPacket looks up each upper-case event code here and uses placeholder
 * text when get returns null for an unknown code.
 */
package com.talsatia.honeywellGalaxy.protocol;

import java.util.HashMap;

/**
 *  The EventTypeHashMap is a static class that returns the String
 *  representation of the 2 character event code
 */
public class EventTypeHashMap 
{
	/**
	 * Stays null until the first getInstance call and is assigned only once, inside the lock.
	 */
	static private EventTypeHashMap instance = null;
	/**
	 * getHashMap returns this same object, not a copy, so any change a caller makes is seen by
	 * every later lookup.
	 */
	private HashMap hashMap;
	
	/**
	 * This static method controls the access to the singleton instance.
	 */         
    public static EventTypeHashMap getInstance() 
    {
		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both passed the outer check from each building an instance.
		if (instance == null) 
		{
			// With false, loadClass returns the component type of the named array type, so the
			// lock is the EventTypeHashMap Class object itself.
			synchronized (loadClass("[Lcom.talsatia.honeywellGalaxy.protocol." +
										"EventTypeHashMap;", false)) 
			{
				if (instance == null) 
				{
					instance = new EventTypeHashMap();
				}
			}
		}
		return (instance);
	}

	public HashMap getHashMap() 
	{
		return this.hashMap;
	}
	
    /**
     * Resolves typeName with Class.forName. When isNullAllowed is false, it returns the component
     * type, which is null for a non-array name. A missing class is rethrown as an unchecked
     * NoClassDefFoundError carrying the same message.
     */
    static Class loadClass(String typeName, boolean isNullAllowed) 
    {
        try
        {
            Class c = Class.forName(typeName);
            if (!isNullAllowed)
            		c = c.getComponentType();
            return c;
        }
        catch (ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

	/**
	 * Each call replaces the map with an empty one, so it must run before any put.
	 */
	private final void initHashMap() 
	{
		this.hashMap = new HashMap();
	}

	/**
	 * This is the class constructor that populates the HashMap
	 */
	private EventTypeHashMap() 
	{
		// Must come first, because hashMap is null until this call and the puts below would throw.
		this.initHashMap();
		hashMap.put("AR", "AC Restoral");
		// This key maps to text saying there is no SIA event, not to a description.
		hashMap.put("AC", "No SIA Event!");
		hashMap.put("AT", "AC Trouble");
		hashMap.put("BA", "Burglary Alarm");
		hashMap.put("BB", "Burglary Bypass");
		hashMap.put("BC", "Burglary Cancel");
		hashMap.put("BJ", "Burglary Trouble Restoral");
		hashMap.put("BR", "Burglary Restoral");
		hashMap.put("BT", "Burglary Trouble");
		hashMap.put("BU", "Burglary Unbypass");
		hashMap.put("BV", "Burglary Confirm");
		hashMap.put("BX", "Burglary Test");
		hashMap.put("CA", "Auto Closing");
		hashMap.put("CE", "Closing Extend");
		hashMap.put("CG", "Close Area");
		hashMap.put("CI", "Fail to Close");
		hashMap.put("CJ", "Late to Set");
		hashMap.put("CL", "Closing Report");
		// CP gives the same text as CA, so the description alone cannot tell these two codes
		// apart.
		hashMap.put("CP", "Auto Closing");
		hashMap.put("CR", "Recent Close");
		hashMap.put("CT", "Late to Open");
		hashMap.put("DD", "Access Denied");
		hashMap.put("DF", "Door Forced");
		hashMap.put("DG", "Access Granted");
		hashMap.put("DK", "Access Lockout");
		hashMap.put("DT", "Door Propped");
		hashMap.put("ET", "Expan Trouble");
		hashMap.put("FA", "Fire Alarm");
		hashMap.put("FB", "Fire Bypass");
		hashMap.put("FJ", "Fire Trouble Restoral");
		hashMap.put("FR", "Fire Restoral");
		hashMap.put("FT", "Fire Trouble");
		hashMap.put("FU", "Fire Unbypass");
		hashMap.put("FX", "Fire Test");
		hashMap.put("HA", "Holdup Alarm");
		hashMap.put("HB", "Holdup Bypass");
		hashMap.put("HJ", "Hold Trouble Restoral");
		hashMap.put("HR", "Hold Restoral");
		hashMap.put("HT", "Holdup Trouble");
		hashMap.put("HU", "Hold Unbypass");
		hashMap.put("JA", "Code Tamper");
		hashMap.put("JL", "Log Threshold");
		hashMap.put("JT", "Time Changed");
		hashMap.put("LB", "Program Begin");
		hashMap.put("LE", "Listen in Ended");
		hashMap.put("LF", "Listen in Begin");
		hashMap.put("LR", "Line Restore");
		hashMap.put("LT", "Line Trouble");
		hashMap.put("LX", "Local Prog End");
		hashMap.put("MA", "Medical Alarm");
		hashMap.put("MR", "Medical Restoral");
		hashMap.put("OG", "Open Area");
		hashMap.put("OK", "Early Open");
		hashMap.put("OP", "Open Report");
		hashMap.put("OR", "Disarm Alarm");
		hashMap.put("PA", "Panic Alarm");
		hashMap.put("PB", "Panic Bypass");
		hashMap.put("PJ", "Panic Trouble Restoral");
		hashMap.put("PR", "Panic Restoral");
		hashMap.put("PT", "Panic Trouble");
		hashMap.put("PU", "Panic Unbypass");
		hashMap.put("RC", "Relay Closed");
		hashMap.put("RD", "Prog Denied");
		hashMap.put("RO", "Relay Open");
		hashMap.put("RP", "Automatic Test");
		hashMap.put("RR", "Power Up");
		hashMap.put("RS", "Prog Success");
		hashMap.put("RX", "Manual Test");
		hashMap.put("TA", "Tamper Alarm");
		hashMap.put("TE", "Test End");
		hashMap.put("TR", "Tamper Restoral");
		hashMap.put("TS", "Test Start");
		hashMap.put("XH", "RF Interference Restoral");
		hashMap.put("XQ", "RF Interference");
		hashMap.put("XR", "RF Battery Restoral");
		hashMap.put("XT", "RF Battery Trouble");
		hashMap.put("YC", "Comms Fail");
		hashMap.put("YK", "Comms Restoral");
		hashMap.put("YR", "System Battery Restoral");
		hashMap.put("YT", "System Battery Trouble");
	}
}
