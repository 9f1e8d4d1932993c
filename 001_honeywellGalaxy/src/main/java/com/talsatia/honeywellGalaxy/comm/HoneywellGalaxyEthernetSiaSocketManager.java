/*
 * Opens a TCP socket to the panel only after an ICMP ping to the configured address succeeds, then
 * reads replies into the frame stream and writes requests while counting how many are in flight.
 * The inherited state machine moves between idle (0), socket init (1) and read (2). A read that
 * hits end of stream switches back to state 1 so the socket is rebuilt. The writer thread and the
 * state-machine thread share messagesOutbound and the inherited monitors.
 */
package com.talsatia.honeywellGalaxy.comm;

import com.tridium.ddf.comm.singleTransaction.BIDdfSingleTransactionMgr;
import com.tridium.ddfIp.comm.BDdfIpAddressPort;
import com.tridium.ddfIp.tcp.comm.BDdfTcpCommunicator;
import com.tridium.ddfIp.tcp.comm.TcpSocketManager;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.baja.sys.Sys;
import javax.baja.util.ByteArrayUtil;

public class HoneywellGalaxyEthernetSiaSocketManager extends TcpSocketManager
{
	/**
	 * Held for the whole of readMessageFromStream, so only one read-and-append runs at a time.
	 */
	protected Object ioMonitor = new Object();
	/**
	 * Volatile so waitForeverForSend sees the writer's count; it is nonzero while
	 * writeOutputStream is writing and flushing.
	 */
	private volatile int messagesOutbound = 0;
	
	public HoneywellGalaxyEthernetSiaSocketManager( BDdfTcpCommunicator communicator ) 
	{
		super( communicator );
	}
	
	/**
	 * Idle waits at most 5 seconds, or less if idleMonitor is notified; an interrupt just ends the
	 * wait.
	 */
	protected void doIdle()
	{
		synchronized( idleMonitor )
		{
			try
			{
				idleMonitor.wait( 5000L );
			}
			catch( InterruptedException ignoreMe )
			{
			}
		}
	}
	
	protected void connectSocket() throws Exception
	{
		if (isTraceOn())
			trace("entered method connectSocket");

		String userIpText = getDestAddress();
		if (isTraceOn())
			trace("userIpText=" + userIpText);

	    // The address must be non-empty and must not be the placeholder text or the default
	    // ipAddress value; otherwise a SocketException is thrown and no ping is tried.
	    if (userIpText != null && userIpText.length() > 0 &&
	        !userIpText.equals("[***DEFAULT***]") &&
	        !userIpText.equals(BDdfIpAddressPort.ipAddress.getDefaultValue().toString()))
	    {
	    	if(isTraceOn())
				trace( "Pinging "+" device (same ping as DOS cmd prompt would use) using " + 500 + " ms. ping timeout..." );
			
			BTcpIpPlatformService platform = (BTcpIpPlatformService)Sys.getService( BTcpIpPlatformService.TYPE );
			platform.lease();
			boolean bPingSucceeded = icmpPing( userIpText );
			if(!bPingSucceeded )
			{
				if(isTraceOn())
				trace( "--- NO RESPONSE to ping (same procedure as DOS cmd prompt would use)!!! ---" );

				// A failed ping throws before createSocket, so an unreachable panel never gets a
				// socket.
				throw new IOException( "Device did not respond to ping (same ping as DOS cmd prompt would use)!" );
			}
			else
			{
				if(isTraceOn())
				trace( "Device responded to ping (same ping as DOS cmd prompt would use)!" );
			}
			
			if (isTraceOn())
				trace("getting new socket");
			
			try
			{
				commSocket = ddfTcpCommunicator.getTcpIpComm().createSocket();
			}
			catch( Throwable t )
			{
				// An unknown host also prints a hint about the network interface setting; every
				// Throwable is rethrown as a plain Exception carrying only its message.
				if( t instanceof UnknownHostException )
				{
					System.out.println( "Check --> GalaxyNetwork -> Communicator -> NetworkInterface setup = try --> [*** Default Local Host ***]" );
				}
				throw new Exception( t.getMessage() );
			}
						
	    }
	    else
	    {
	    	if (isTraceOn())
				trace( "Could not conclude that the IP address ["+ userIpText + "] is valid." );
	    	
	    	throw new SocketException( "Could not conclude that the IP address ["+ userIpText + "] is valid." );
	    }
	}
	
	protected void readMessageFromStream()
	{
		synchronized( ioMonitor )
		{
			if (isTraceOn())
				trace("entered method readMessageFromStream");
	
			int iRxSize = 0;
			// One read returns at most 261 bytes, so a longer message arrives over several calls
			// and is joined in bos.
			byte rxBuffer[] = new byte[261];
	
			try
			{
				if (isTraceOn())
					trace("Reading from input stream, inStream=" + inStream);
				
				// read in a message
				iRxSize = inStream.read(rxBuffer, 0, 261);
				
				if (isTraceOn())
					trace("finished read from instream, rxSize=" + iRxSize);
	
				// -1 means the stream ended; state 1 makes the state machine reinitialize the
				// socket.
				if (iRxSize == -1)
				{
					if (isTraceOn())
						trace("bad read! switching state to force reinitialize socket");
	
					// this will cause a reconnect
					switchState(1);
				}
				else
				{
					// Compared with timeTxEnd to trace the response time in milliseconds.
					timeRxEnd = System.currentTimeMillis();
					if (isTraceOn())
					{
						StringWriter dataSW = new StringWriter();
						PrintWriter out = new PrintWriter(dataSW);
						ByteArrayUtil.hexDump(out, rxBuffer, 0, iRxSize);
						out.flush();
						out.close();
						String data = dataSW.toString();
	
						trace(":" + ddfTcpCommunicator.getSlotPath()+
								':' + getDebugCurTimeSecAndMs() + ":RX:\n" + data +
								"\nTcp/Ip response time(milliSec) = " + (timeRxEnd-timeTxEnd));
					}
	
					// that suffices for a good request/reply pair
					numOutstandingRequests = 0;
	
					// append this message - calls frameDemultiplexer
					bos.write(rxBuffer, 0, iRxSize);
				}
			} catch (Exception e)
			{
				processReadStreamException(e);
			}
	
			// Runs after every read, whether it succeeded or threw.
			considerReinitialize();
		}
	}
	
	protected void finiteStateMachine()
	{
		if (isTraceOn())
			trace("entered method finiteStateMachine()");

		// The state is copied once, so the switch acts on one value even if another thread changes
		// state meanwhile.
		int curState = state;

		switch (curState)
		{
			case 0: // idle
				doIdle();
				break;
			case 1: // socket init
				// With a single-transaction manager, socket init first waits until something needs
				// sending.
				if (ddfTcpCommunicator.
					getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr)
					waitForeverForSend();

				// The state is checked again because it may have changed during the wait.
				if (state == 1)
					initSocketConnection();

				break;
			case 2: // read
				if (ddfTcpCommunicator.
					getDdfTransactionMgr() instanceof BIDdfSingleTransactionMgr)
					waitLittleWhileForSend();

				readMessage();
		}
	}
	
	public void restartTcpIpSocket()
	{
		if (isTraceOn())
			trace("entered method restartTcpIpSocket");

		switchState(1);
		initSocketConnection();

		if (isTraceOn())
			trace("exited method restartTcpIpSocket");
	}
	
	protected void waitForeverForSend()
	{        
		if (isTraceOn())
			trace("entered method waitForeverForSend" + " - messagesOutbound " + messagesOutbound);
		
		// The wait has no timeout and happens only when nothing has been sent and no write is in
		// progress; otherwise the method returns at once.
		if( !messageSent && messagesOutbound == 0 )
		{
			synchronized( readMonitor )
			{
				try
				{
					readMonitor.wait();
				}
				catch( InterruptedException ignoreMe )
				{
				}
			}
		}

		if (isTraceOn())
			trace("exiting method waitForeverForSend");
	}
	
	protected void waitAWhileForConnect()
	{
		long connectTimeout = this.getConnectionTimeout();
		// The connect wait has a floor of 5000 ms: a 2000 ms timeout becomes 5000, while 8000
		// stays 8000.
		if (connectTimeout < 5000L)
			connectTimeout = 5000L;

		if (isTraceOn())
			trace("entered method waitLittleWhileForConnect");
		
		waitForConnect(connectTimeout);
		
		if (isTraceOn())
			trace("exiting method waitLittleWhileForConnect");
	}
	
	public void writeOutputStream(byte[] b, int off, int len) throws Exception
	{
		if (isTraceOn())
			trace("entered method writeOutputStream");
		
		// While connecting, the receive side is woken first; the first connection gets the longer
		// connect wait, and later ones use the response timeout.
		if (isConnecting())
		{
			synchronized (connectMonitor)
			{
				notifyReceiveMonitor();

				if (isConnectingFirstTime())
					waitAWhileForConnect();
				else
					waitForConnect(getResponseTimeout());
			}
		}
		
		if( isConnected() )
		{
			// Both counters go up before the write; only messagesOutbound goes back down after the
			// flush, and then the reader is woken for the reply.
			numOutstandingRequests++;
			messagesOutbound++;
			outStream.write( b, off, len );
			outStream.flush();
			
			messagesOutbound--;
			notifyReceiveMonitor();
		}
		else
		{
			// Nothing is written when the socket is not connected.
			throw new SocketException();
		}
	}
}
