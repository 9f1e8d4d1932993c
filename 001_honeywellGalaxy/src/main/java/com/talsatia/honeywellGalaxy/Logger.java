/*
 * Static logging helpers for the driver. Trace and message output goes to three named Baja logs
 * (general, zone write, packet rx/tx) and is written only when that log has tracing on, while
 * errors always go to standard output. Each entry is prefixed with the calling method. That name
 * is found by printing a new exception's stack trace into memory and reading one line at an
 * OS-dependent depth, which initialise sets on first use.
 */
package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.protocol.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.baja.agent.AgentList;
import javax.baja.log.Log;
import javax.baja.sys.BComplex;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

public class Logger 
{
	/**
	 * Prefixes the entry with both the method that called trace and that method's caller, as in
	 * "Foo.bar: called by: Baz.run".
	 */
	public static void trace ()
	{
		if (logGeneral.isTraceOn()) logGeneral.trace(getCallingMethodAndCaller());
	}
	
	public static void message (String message)
	{
		if (logGeneral.isTraceOn()) logGeneral.message(getCallingMethod() + ": " + message);
	}
	
	public static void zoneWriteMessage (String message)
	{
		if (logZoneWrite.isTraceOn()) logZoneWrite.message(getCallingMethod() + ": " + message);
	}
	
	/**
	 * Each of the three lines takes its own stack trace. Each still resolves to error's caller,
	 * because getCallingMethod is called directly from here.
	 */
	public static void error (String message)
	{
		// Always output this message, so use system.out
		System.out.println(getCallingMethod() + ": >>>>>>>>>>>>>>>>>>>>>>>> ERROR >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		System.out.println(getCallingMethod() + ": >>>>>>>>>>>>>>>>>>>>>>>> " + message);
		System.out.println(getCallingMethod() + ": >>>>>>>>>>>>>>>>>>>>>>>> ERROR >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}

	public static void logTx (String comPortName, int deviceNumber, String command, String comment, byte[] packet)
	{
		// Only output if tracing has been turned on.
		if (logRxTx.isTraceOn()) logRxTx.message(": >>>>>>> TX PACKET: port: " + comPortName
				+ ", device: " + Logger.padString(String.valueOf(deviceNumber), 2, '0', true)
				+ ", command: " + command
				+ ", value: " + comment
				+ ", packet: " + Utilities.packetToHexString(packet)
				+ " >>>>>>>");
	}

	public static void logRx (String comPortName, int deviceNumber, String command, String comment, byte[] packet, int length)
	{
		// Caps the hex dump at 20 bytes; the trailing "..." is added even when the packet is
		// shorter.
		int printLength = (length > 20) ? 20 : length;
		// Only output if tracing has been turned on.
		if (logRxTx.isTraceOn()) logRxTx.message(": <<<<<<< RX PACKET: port: " + comPortName
				+ ", device: " + Logger.padString(String.valueOf(deviceNumber), 2, '0', true)
				+ ", command: " + command
				+ ", comment: " + comment
				+ ", packet: " + Utilities.packetToHexString(packet, printLength)
				+ "... <<<<<<<");
	}

	/**
	 * Only called here with padLeft true, which prepends padLength minus the string length pad
	 * characters. For example, "7" with length 2 and '0' gives "07", while "123" comes back
	 * unchanged.
	 */
	private static final String padString (String str, int padLength, char padChar, boolean padLeft)
	{
		StringBuffer s = new StringBuffer(str);
		int sLength = s.length();

		if (padLength > 0 && padLength > sLength)
		{
			for (int i = 0; i <= padLength; i++)
			{
				if (padLeft)
				{
					if ( i < (padLength - sLength)) s.insert(0, padChar);
				}
				else
				{
					if (i >= sLength) s.append(padChar);
				}
			}
		}
		return s.toString();
	}
	
	
	/**
	 * Prints every ancestor of comp up to the root to standard output, with each parent's slots,
	 * agents and properties; comp's own slots are not listed.
	 */
	public static void walkUpTree (BComplex comp)
	{
		System.out.println(">>>>>>>>>>>>>>>>walkUpTree from: " + comp + "<<<<<<<<<<<<<<<<<<<<<<<<");
		BComplex p = comp.getParent();
		
		while (p != null)
		{
			System.out.println("parent: " + p.getClass().getName());

		    Slot [] slots = p.getSlotsArray();
		    AgentList agentList = p.getAgents();
		    Property [] pAr = p.getPropertiesArray();
	  
		      for(int i=0; i<slots.length; i++)
		      {
		    	  System.out.println("parent.Slots["+i+"]: " + slots[i]);
		      }
		      for(int i=0; i<agentList.size(); i++)
		      {
		    	  System.out.println("parent.Agents["+i+"]: " + agentList.get(i));
		      }
		    	  
		      for(int i=0; i<pAr.length; i++)
		      {
		    	  System.out.println("parent.Properties["+i+"]: " + pAr[i]);
		      }
			p = p.getParent();
			System.out.println("\n");  
		}
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>top of tree<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
	}
	
	/**
	 * firstPass guards the one-time setup in initialise. The two record fields hold zero-based
	 * stack-trace line indexes of the logged method and its caller, and are -1 until then.
	 */
	private static boolean firstPass = true;
	private static int callingMethodsRecord = -1;
	private static int callingMethodsCallerRecord = -1;
	

	/**
	 * Function uses exception stack trace to obtain calling method information.
	 */
	private static final String getCallingMethod () 
	{
		initialise();

		String callingMethod = "<defined>";
		
		// Use a byte array output stream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		
		// Create an exception to get a stack trace
		Exception exe = new Exception ();
		exe.printStackTrace(ps);     
		ps.close();
		
		String trace = baos.toString();
		StringTokenizer tokens = new StringTokenizer (trace, "\n");
		
		String methodName;
		int count = 0;

		while (tokens.hasMoreTokens())
		{
			methodName = tokens.nextElement().toString();

			// The post-increment compares the zero-based line index before counting it. A shorter
			// trace leaves "<defined>".
			if (count++ == callingMethodsRecord) 
			{
				// Extract the method name from the line!
				String m = methodName.substring (0, methodName.lastIndexOf("("));
				// A tab plus "at com.a.Foo.bar(Foo.java:12)" becomes " com.a.Foo.bar" here, and
				// the next line keeps the text after the second-to-last dot, "Foo.bar".
				m = m.substring(3); // get rid of the ' at '
	
				callingMethod = m.substring(m.lastIndexOf(".", m.lastIndexOf(".") - 1) + 1);
				break;
			}
		}

		return callingMethod;
	}

	/**
	 * Function uses exception stack trace to obtain calling method information.
	 */
	private static final String getCallingMethodAndCaller () 
	{
		initialise();

		String callingMethod = "<defined>";
		String callerMethod = "<defined>";
		
		// Use a byte array output stream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		
		// Create an exception to get a stack trace
		Exception exe = new Exception ();
		exe.printStackTrace(ps);     
		ps.close();
		
		String trace = baos.toString();
		StringTokenizer tokens = new StringTokenizer (trace, "\n");
		
		String methodName;
		int count = 0;

		while (tokens.hasMoreTokens())
		{
			methodName = tokens.nextElement().toString();

			// The calling method's line comes before its caller's, so callingMethod is already set
			// when the caller line returns.
			if (count == callingMethodsRecord) 
			{
				// Extract the method name from the line!
				String m = methodName.substring (0, methodName.lastIndexOf("("));
				m = m.substring(3); // get rid of the ' at '
	
				callingMethod = m.substring(m.lastIndexOf(".", m.lastIndexOf(".") - 1) + 1);
			}
			else if (count == callingMethodsCallerRecord)
			{
				// Extract the method name from the line!
				String m = methodName.substring (0, methodName.lastIndexOf("("));
				m = m.substring(3); // get rid of the ' at '
	
				String caller = m.substring(m.lastIndexOf(".", m.lastIndexOf(".") - 1) + 1);
				
				return callingMethod + ": called by: " + caller;
			}
			count++;
		}

		// Reached only if the trace ends before the caller line, giving "<defined>" even when the
		// calling method was found.
		return callerMethod;
	}

	/**
	 * Test for the OS to see where the calling method records are in the stack trace.
	 */
	private static final void initialise ()
	{
		if (firstPass)
		{
			firstPass = false;
			// On QNX the logged method sits two lines deeper in the printed trace.
			if (System.getProperty("os.name").equalsIgnoreCase("QNX"))
			{
				callingMethodsRecord = 5;
				callingMethodsCallerRecord = 6;
			}
			else
			{
				callingMethodsRecord = 3;
				callingMethodsCallerRecord = 4;
			}
		}
	}
	
	public static final Log logGeneral = Log.getLog("honeywellGalaxy-general");
	public static final Log logZoneWrite = Log.getLog("honeywellGalaxy-zoneWrite");
	public static final Log logRxTx = Log.getLog("honeywellGalaxy-rxtx");
}
