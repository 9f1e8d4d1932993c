package com.tridium.knxnetIp.util;

import javax.baja.log.Log;

/**
 * CatchAll
 *
 * A small library of static methods to catch every possible Exception/Throwable
 * and log it, if trace is on, or print its stack trace to System.err
 *
 * 
 */
public abstract class CatchAll{
	
	
	
	
	/**
	 * Sends the throwable to the trace log when tracing is on, otherwise to System.err; it is
	 * never rethrown.
	 */
	public static void throwable(Throwable t)
	{
		if(log.isTraceOn()){
			log.trace("Unexpected Throwable", t);
		}
		else
		{
			t.printStackTrace();
		}
	}
	
	private static final Log log = Log.getLog("knxnetIp.catchAll");
}
