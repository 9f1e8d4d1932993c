/*
 * Runs a TCP listener on the SIA event port taken from the parent communicator's destination
 * address and passes each checksum-valid frame received on it to the communicator's unsolicited
 * manager. startServer first checks the network license feature. It then has a
 * ListeningSocketServer bind a ServerSocket and start a ListeningSocketServerThread, which accepts
 * connections. Each accepted connection gets its own EventTcpReceiver thread, which assembles
 * frames, answers with acknowledge or reject packets and updates the parse counters shared with
 * spy. When a bind fails, ready is cleared, the network is marked faulted with a cause starting
 * "Check SIA Event Port", and reattemptServerStart is scheduled every 10 seconds until a start
 * succeeds. The parent must be a BHoneywellGalaxyEthernetSitCommunicator under a
 * BHoneywellGalaxyEthernetNetwork, because started, the threads and getNetwork cast to those
 * types.
 */
package com.talsatia.honeywellGalaxy.comm;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.baja.io.ByteBuffer;
import javax.baja.license.Feature;
import javax.baja.log.Log;
import javax.baja.spy.SpyWriter;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * Listens for SIA event connections from the panel at the communicator's destination address.
 * Connections from any other address are closed; a newly accepted connection replaces the previously active one.
 */

public class BHoneywellGalaxyEventManager extends BComponent  {
	
	
	//initialized to 10002 
	public static final Property 	listeningPortNumber		= newProperty(5,10002, null);
	public int getListeningPortNumber()
		{return getInt(listeningPortNumber);}
	public void setListeningPortNumber(int v)
		{setInt(listeningPortNumber,v,null);}


	/**
	 * Set true after a start that binds the socket. Cleared on a license failure, a bind failure
	 * or any stopServer call.
	 */
	public static final Property 	ready		= newProperty(11,false, null);
	public boolean getReady()			{return getBoolean(ready); }
	public void setReady(boolean v)		{setBoolean(ready, v, null);}


	/**
	 * Written by the acceptor thread once a connection from the expected address has its receiver
	 * started. Rejected sources do not update it.
	 */
	public static final Property	lastConnectionAcceptTime	= newProperty(11,BAbsTime.NULL, null);
	public BAbsTime getLastConnectionAcceptTime()
		{return  (BAbsTime)get(lastConnectionAcceptTime);}

	public void setLastConnectionAcceptTime(BAbsTime v)
		{set(lastConnectionAcceptTime, v, null);}
		
	
	/**
	 * Scheduled by startServer every 10 seconds after a bind failure. The ticket is cancelled by
	 * the next successful start or by stopServer.
	 */
	public static final Action	reattemptServerStart			= newAction(20,null);
	public void reattemptServerStart(){invoke(reattemptServerStart,null,null);}

	
	
	public Type getType()  {return TYPE;  }
	public final static Type TYPE = Sys.loadType(BHoneywellGalaxyEventManager.class);
	public final static Log mainLog = Log.getLog("HoneywellGalaxyTcpSia");

	
	
	//*************************************************************************************************************
	//	Private class for system use
	//*************************************************************************************************************
	
	private class ListeningSocketServer{
		
		/**
		 * Both times start as NULL, which spy prints as NA until the socket is first opened or
		 * closed.
		 */
		private ListeningSocketServer(){serverOpenedTime=BAbsTime.NULL;serverClosedTime=BAbsTime.NULL;activeServerSocket=null;socketAcceptor=null;}
		
		private BAbsTime serverOpenedTime;
		private BAbsTime serverClosedTime;		
		private ServerSocket activeServerSocket;
		
		private ListeningSocketServerThread socketAcceptor;
		
		/**
		 * Clears the acceptor's run flag before closing the socket. Closing is what makes its
		 * blocked accept throw, and with the flag already false that IOException ends the thread's
		 * loop quietly. If close throws, the loop sleeps 250 ms and retries. An interrupt during
		 * that sleep ends the retries only when the component is no longer running.
		 */
		public void shutdownServer(){

			if(activeServerSocket!=null){
				
				if(mainLog.isTraceOn()){mainLog.trace("SIA TCP Socket Server shutdown requested");}
				// activeServerSocket is set to null right after a successful close, so this loop
				// normally runs once.
				while(activeServerSocket!=null&& (!activeServerSocket.isClosed()|| !activeServerSocket.isBound()) ){
					try {
						if(socketAcceptor!=null){
							socketAcceptor.terminate();
							socketAcceptor=null;
						}
						activeServerSocket.close();
						activeServerSocket = null;
						if(mainLog.isTraceOn()){mainLog.trace("SIA TCP Socket Server shutdown complete");}
						serverClosedTime = BAbsTime.now();
					} catch (IOException e) {
						try {
							Thread.sleep(250);
						} catch (InterruptedException ex){
							if(!BHoneywellGalaxyEventManager.this.isRunning()){
								if(mainLog.isTraceOn()){mainLog.trace("SIA TCP Socket Server shutdown quick complete");}
								serverClosedTime = BAbsTime.now();
								return;
							}
						}
					}
				}
			}
		}
		
		/**
		 * Keeps the current socket when it is bound, open and already on the configured port.
		 * Otherwise it shuts the current socket down and binds a new one. The ServerSocket
		 * constructor throws IOException when the port cannot be bound, and the outer startServer
		 * turns that into the retry schedule.
		 */
		public void startServer() throws IOException{

			if(activeServerSocket != null){
				if(activeServerSocket.getLocalPort()==getListeningPortNumber() && activeServerSocket.isBound() && !activeServerSocket.isClosed()){
					if(mainLog.isTraceOn()){mainLog.trace("SIA TCP Socket Server Maintaining at port " + getListeningPortNumber() + " -> " +
							(getSlotPath()!=null?getSlotPath().toString():""));}
					return;
				}
				shutdownServer();
			}

			activeServerSocket = new ServerSocket(getListeningPortNumber());
			// A timeout of 0 makes accept block indefinitely, so the acceptor wakes only on a
			// connection or when the socket is closed.
			activeServerSocket.setSoTimeout(0);
			activeServerSocket.setReuseAddress(false);
			socketAcceptor =new ListeningSocketServerThread(activeServerSocket);
			socketAcceptor.setName((getSlotPath()==null?"":getSlotPath().toString()) + "->SIAEventConnectionListenerThread");	
			socketAcceptor.start();
			serverOpenedTime = BAbsTime.now();
		}
		
		/**
		 * Returns -1 when there is no usable socket. changed compares this value with the
		 * configured port, and -1 is never a valid port, so a missing or closed socket always
		 * leads to a restart there.
		 */
		public int getActivePortNumber(){
			if(activeServerSocket==null) return -1;
			if(!activeServerSocket.isBound() || activeServerSocket.isClosed()) return -1;
			return activeServerSocket.getLocalPort();
		}
		
		public void spy(SpyWriter out)throws Exception{
			out.startProps("Server");
			out.prop("Started at ",serverOpenedTime.getMillis()!=BAbsTime.NULL.getMillis()?formatBAbsTime(serverOpenedTime):"NA");
			out.prop("Listening at ",activeServerSocket==null?"NA":activeServerSocket.getLocalSocketAddress() + ":" + activeServerSocket.getLocalPort());
			out.prop("Shutdown at ",serverClosedTime.getMillis()!=BAbsTime.NULL.getMillis()?formatBAbsTime(serverClosedTime):"NA");
			out.endProps();
			if(socketAcceptor!=null){socketAcceptor.spy(out);}
			out.startProps("Parsing Stats");
			out.prop("Checksum Validated Count:", String.valueOf(BHoneywellGalaxyEventManager.this.chkSumGoodCount));
			out.prop("Checksum Failed Count:", String.valueOf(BHoneywellGalaxyEventManager.this.chkSumBadCount));
			out.prop("Bad / Unknown Header Count :", String.valueOf(BHoneywellGalaxyEventManager.this.badHeaderCount));
			out.prop("Processsor OL Suspected : ", BHoneywellGalaxyEventManager.this.overloadSupected);			
			out.prop("Forced Parser Resets : ", String.valueOf(BHoneywellGalaxyEventManager.this.rejectedCycles));
			out.endProps();
		}
		
		
		
	}
	
	
	/**
	 * Accept loop for one ServerSocket. It keeps accepting until terminate clears runningState and
	 * the socket is then closed.
	 */
	private class ListeningSocketServerThread extends Thread{
		



		/**
		 * Volatile because terminate is called from another thread while run reads the flag.
		 */
		private volatile boolean runningState;
		
		private ServerSocket 	owningSocket;
		
		private BAbsTime		lastConnectionTime;



		private final void initFields(){
			runningState=false;
			owningSocket=null;

			lastConnectionTime = BAbsTime.NULL;
		}
		
		public ListeningSocketServerThread(ServerSocket ownCon){
			super();
			initFields();
			owningSocket= ownCon;
		}
		
		public void run(){
			Socket acceptedConnectiontoDevice=null;
			runningState=true;
			
			while(runningState){

				try{
					if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Waiting for connections on serverSocket " + owningSocket + " at port " + owningSocket.getLocalPort());}
					// Blocks until a panel connects or the socket is closed by shutdownServer.
					acceptedConnectiontoDevice = owningSocket.accept();
					if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Checking connection from " + acceptedConnectiontoDevice.getInetAddress());}					

					// The communicator is read again on every accept, so a changed destination
					// address applies to the next connection.
					BHoneywellGalaxyEthernetSitCommunicator galaxyComm = (BHoneywellGalaxyEthernetSitCommunicator) BHoneywellGalaxyEventManager.this.getParent();

					InetAddress sourceAddress = acceptedConnectiontoDevice.getInetAddress();
					InetAddress validIpAddress = galaxyComm.getTcpIpComm().getDestinationAddress().getInetAddress();
					
					if(!sourceAddress.getHostAddress().equals(validIpAddress.getHostAddress())){
						if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Closing connection from source address from non expected device " + sourceAddress.getHostAddress());}
						// Only the latest rejected source and its time are kept; spy shows them.
						lastRejectedConnection= sourceAddress.getHostAddress() + " @ " + formatBAbsTime(BAbsTime.now());
						try{acceptedConnectiontoDevice.close();}catch(IOException ie){}
						continue;
					}else{
						if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Accepted connection from " + acceptedConnectiontoDevice.getInetAddress());}
					}

					// Closing the previous socket makes its receiver's blocked read fail, so that
					// receiver ends through its closed-socket path.
					if(activeConnection!=null){
						try{
							if(activeConnection.isConnected()){
								if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Destroying old connection previously active " + BHoneywellGalaxyEventManager.this.activeConnection);}
								activeConnection.close();
								}
						}catch(Throwable t){}
					}
					
					BHoneywellGalaxyEventManager.this.activeConnection = acceptedConnectiontoDevice;
					lastConnectionTime = BAbsTime.now();
					
					// The receiver is given the communicator's unsolicited manager as it is at
					// accept time.
					EventTcpReceiver receiver = new EventTcpReceiver(acceptedConnectiontoDevice,
							((BHoneywellGalaxyEthernetSitCommunicator) BHoneywellGalaxyEventManager.this.getParent()).getUnsolicitedMgr());
					receiver.setName((getSlotPath()==null?"":getSlotPath().toString())+ "->" + (activeConnection!=null?activeConnection.getInetAddress().getHostAddress():"") + "[ConnectionHandlerThread]");
					receiver.start();

					//set the last established connection time
					BHoneywellGalaxyEventManager.this.setLastConnectionAcceptTime(BAbsTime.now());

					
				}catch(IOException ioe){
					// After terminate, the IOException from the closed socket is expected, so it
					// is not printed.
					if(runningState){
						ioe.printStackTrace();
					}
				}
			} // while(runningState)
			
			owningSocket = null;
			
			if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Shutdown server socket");}
		}

		/**
		 * Only clears the flag. A thread blocked in accept leaves the loop only once the socket is
		 * closed, which shutdownServer does right after calling this.
		 */
		public void terminate(){
			runningState=false;

		}
		
		/**
		 * lastDisconnectionTime belongs to the manager, and any receiver may write it. It starts
		 * as NULL and is only ever set to a time. Once any receiver has recorded a disconnection,
		 * Connected time is no longer printed.
		 */
		public void spy(SpyWriter out) throws Exception{
			out.startProps("Server Connection Manager");
			out.prop("Active",runningState);
			out.prop("Accept IP",(((BHoneywellGalaxyEthernetSitCommunicator) BHoneywellGalaxyEventManager.this.getParent()).getTcpIpComm().getDestinationAddress().getInetAddress().getHostAddress()));
			out.prop("Last Connection at ",lastConnectionTime.getMillis()!=BAbsTime.NULL.getMillis()?formatBAbsTime(lastConnectionTime):"NA");
			BAbsTime lastDisconnect = (BAbsTime)lastDisconnectionTime.newCopy();
			out.prop("Last Disconnection at ",lastDisconnect.getMillis()!=BAbsTime.NULL.getMillis()?formatBAbsTime(lastDisconnect):"NA");
			if(lastConnectionTime.getMillis()!=BAbsTime.NULL.getMillis()){
				if(lastDisconnect.getMillis()!=BAbsTime.NULL.getMillis()){out.endProps();return;}
				out.prop("Connected time ",lastConnectionTime.delta(BAbsTime.now()));
			}
			out.endProps();
		}
		
		
	}//private class ListeningSocketServerThread extends Thread

	
	/**
	 * Builds "yyyy-MM-dd HH:mm:ss.SSS" with zero padding. The month ordinal is zero-based, so
	 * ordinal 2 prints as 03. Minute 5 pads to 05 and millisecond 7 to 007.
	 */
	private static final String formatBAbsTime(BAbsTime utc){
		StringBuffer sb = new StringBuffer();
		sb.append(TextUtil.padZeros(String.valueOf(utc.getYear()), 4));
		sb.append("-");
		sb.append(TextUtil.padZeros(String.valueOf(utc.getMonth().getOrdinal() + 1), 2));
		sb.append("-");
		sb.append(TextUtil.padZeros(String.valueOf(utc.getDay()), 2));
		sb.append(' ');
		sb.append(TextUtil.padZeros(String.valueOf(utc.getHour()), 2));
		sb.append(':');
		sb.append(TextUtil.padZeros(String.valueOf(utc.getMinute()), 2));
		sb.append(':');
		sb.append(TextUtil.padZeros(String.valueOf(utc.getSecond()), 2));
		sb.append('.');
		sb.append(TextUtil.padZeros(String.valueOf(utc.getMillisecond()), 3));
		return sb.toString();
	}

	/**
	 * The network is the grandparent: manager, then communicator, then network.
	 */
	public final BHoneywellGalaxyEthernetNetwork getNetwork(){
		return  (BHoneywellGalaxyEthernetNetwork)getParent().getParent();
	}

	/**
	 * When the count reaches Long.MAX_VALUE it wraps to 0 instead of overflowing to a negative
	 * value. The other three counters follow the same rule.
	 */
	private void incrementChkSumGood(){
		if(chkSumGoodCount!=Long.MAX_VALUE) chkSumGoodCount++;
		else chkSumGoodCount=0;
	}
	
	private void incrementChkSumBad(){
		if(chkSumBadCount!=Long.MAX_VALUE) chkSumBadCount++;
		else chkSumBadCount=0;
	}

	private void incrementBadHeader(){
		if(badHeaderCount!=Long.MAX_VALUE) badHeaderCount++;
		else badHeaderCount=0;
	}

	private void incrementRejectedCycles(){
		if(rejectedCycles!=Long.MAX_VALUE) rejectedCycles++;
		else rejectedCycles=0;
	}

	/**
	 * Installs a BHoneywellGalaxyUnsolicitedMessageHandler if the communicator has a manager of
	 * another type. It then removes any eventCommunicator child from the network, copies the SIA
	 * event port from the destination address, and starts the server. If a server is already bound
	 * on that port, startServer keeps it.
	 */
	@Override
	public void started() {
		BHoneywellGalaxyEthernetSitCommunicator sitComm = (BHoneywellGalaxyEthernetSitCommunicator)getParent();
		if(!(sitComm.getUnsolicitedMgr() instanceof BHoneywellGalaxyUnsolicitedMessageHandler)){sitComm.setUnsolicitedMgr(new BHoneywellGalaxyUnsolicitedMessageHandler());}
		BHoneywellGalaxyEthernetNetwork networkContainer = getNetwork();
		if(networkContainer.get("eventCommunicator")!=null){try{networkContainer.remove("eventCommunicator");}catch(Throwable t){}}
		
		setListeningPortNumber(((BHoneywellGalaxyIpAddressPort)((BHoneywellGalaxyEthernetSitCommunicator)getParent()).getTcpIpComm().getDestinationAddress()).getSiaEventPort());
				
		startServer();
	}
	

	@Override
	public void stopped() 
		{stopServer(true);} //also terminate the active TCP connection
	


	
	/**
	 * Only listeningPortNumber is handled, and only while running. With no server, one is started.
	 * With a server whose active port differs (including -1), the listener is restarted but the
	 * open event connection is kept.
	 */
	@Override
	public void changed(Property property, Context arg1) {
		if(!this.isRunning()) return;
		if(property.equals(listeningPortNumber)){
			if(this.serverInstance==null){startServer();return;}
			else
			{if(this.serverInstance.getActivePortNumber()!=getListeningPortNumber()){stopServer(false);startServer();}return;} //port has changed
		}
	}
	
	public void  doReattemptServerStart(){
		this.startServer();
	}
	
	
	/**
	 * Any Throwable from the license check, including an expired feature, clears ready and stops
	 * the listener and the active connection. The method then returns without scheduling a retry.
	 */
	private final void startServer(){

		try{
			final Feature serverFeature = getNetwork().getLicenseFeature();
			serverFeature.check();
			if(serverFeature.isExpired()){throw new Throwable("Expired");}
		}catch(Throwable t){
			if(this.getReady()){this.setReady(false);}
			stopServer(true); //also terminate the active TCP connection
			return; //return under all license error conditions
		}
				
		try {
			// Created lazily here; stopServer sets it back to null.
			if(this.serverInstance==null){this.serverInstance =new ListeningSocketServer();}
			this.serverInstance.startServer();
			if(this.serverStartupTicket!=null){this.serverStartupTicket.cancel();serverStartupTicket=null;}
			if(!this.getReady()){this.setReady(true);}
			BHoneywellGalaxyEthernetNetwork networkContainer = getNetwork();
			// Clears only a fault recognised by the "Check SIA Event Port" prefix that the
			// bind-failure path writes. Other network faults are left alone.
			if(networkContainer.getStatus().isFault() && networkContainer.getFaultCause().startsWith("Check SIA Event Port")){networkContainer.setStatus(BStatus.makeFault(networkContainer.getStatus(), false));networkContainer.setFaultCause("");}
		} catch (IOException e) {
			if(this.getReady()){this.setReady(false);}
			// At most one retry ticket exists; later failures reuse it until a success or a stop
			// cancels it.
			if(this.serverStartupTicket==null){	
				this.serverStartupTicket=Clock.schedulePeriodically(this, BRelTime.makeSeconds(10), reattemptServerStart, null);
			}
			BHoneywellGalaxyEthernetNetwork networkContainer = getNetwork();
			// An existing fault, and its cause, is not overwritten.
			if(!networkContainer.getStatus().isFault()){networkContainer.setStatus(BStatus.makeFault(networkContainer.getStatus(),true));networkContainer.setFaultCause("Check SIA Event Port");}
		}
		
	}
	
	
	private Clock.Ticket serverStartupTicket;
	
	/**
	 * When finalTerminate is true, the current event connection is also closed. changed passes
	 * false, so the panel's open connection survives a listener restart on a new port.
	 */
	private final void stopServer(boolean finalTerminate){
		//clean shutdown of connection manager if possible
		if(this.serverInstance!=null){this.serverInstance.shutdownServer();this.serverInstance=null;}
		
		if(finalTerminate && this.activeConnection!=null){
			try{
				if(this.activeConnection.isConnected()){this.activeConnection.close();}
			}catch(Throwable t){}
			this.activeConnection=null;
		}

		if(this.getReady()){this.setReady(false);}		
		
		if(this.serverStartupTicket!=null){this.serverStartupTicket.cancel();serverStartupTicket=null;}

	}

	
	
	/**
	 * Reads one connection into newBuffer and runs a three-state parser. AWAITING_FRAME checks the
	 * block code in byte 1. READING_FRAME waits until the buffer holds exactly the header's frame
	 * length. PERFORMING_CHECKSUM validates the frame and answers. The cases fall through, so a
	 * single pass can go from an accepted header to a checksum.
	 */
	private class EventTcpReceiver extends Thread{

		private static final int AWAITING_FRAME			=	0;
		
		private static final int READING_FRAME			=	1;

		private static final int PERFORMING_CHECKSUM	=	2;

		private int readingState;
		
		private Socket srcSocket;
		
		private BDdfUnsolicitedMgr unsolRcvr;
		
		/**
		 * Holds the bytes of the frame in progress; it is reset after each ack, reject or resync.
		 */
		private ByteBuffer newBuffer;

		private final void initFields(){
			readingState=AWAITING_FRAME;
			srcSocket=null;
			unsolRcvr=null;
			newBuffer = new ByteBuffer();

		}
		
		public EventTcpReceiver(Socket nextCon, BDdfUnsolicitedMgr unsolicitedConsumer){
			initFields();
			srcSocket = nextCon;
			unsolRcvr = unsolicitedConsumer;	
		}
		

		
		public void run(){
			
			InputStream localSocketReceiver;
			
			
			try{
				// If the stream cannot be obtained, the receiver ends at once and records a
				// disconnection.
				localSocketReceiver = srcSocket.getInputStream();
			}catch(IOException ie){
				lastDisconnectionTime = BAbsTime.now();
				ie.printStackTrace();
				return;
			}
			
			newBuffer.reset();
			
			if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Started Event TCP Receiver for " + srcSocket.getRemoteSocketAddress() + " -> "  + srcSocket.getLocalSocketAddress());}
			
			while(true){
				try{
					
					//firstly read all available data							
					int networkAvailableBytes = localSocketReceiver.available();
					// Drains everything already available in one go. When nothing is available, a
					// single blocking read waits for the next byte, so the thread does not spin.
					if(networkAvailableBytes>0){
						for(int i=0;i<networkAvailableBytes;i++){
							newBuffer.writeByte(localSocketReceiver.read());
						}
					}else{
						int readThisByte = localSocketReceiver.read();
						// read() returning -1 means end of stream; the socket is closed so the
						// next read ends this receiver through its I/O error path.
						if(readThisByte==-1){
							srcSocket.close();
						}else{
							newBuffer.writeByte(readThisByte);
						}
					}

					
					final int readLength =newBuffer.getLength();
					// An empty buffer here follows an end-of-stream close. The loop returns to the
					// read, which then fails on the closed socket.
					if(readLength==0) continue;
					final byte[] localPacketBytes = newBuffer.getBytes();
					int frameLength = -1;
					switch(readingState){
					
					case AWAITING_FRAME:
						if(readLength>=2){  //the block code is the second byte
							// On a valid block code the state advances and control falls into
							// READING_FRAME in the same pass.
							if(ProtocolHandler.isBlockCodeValidSiaEvent(localPacketBytes[1])){readingState = READING_FRAME;}
							else{
								//reject the packet and drop whatever is pending on the stream
								int flushAvailable = localSocketReceiver.available();							
								// On a bad block code, pending bytes are discarded so the next
								// pass starts on fresh data, then a reject is sent.
								for(int i=0;i<flushAvailable;i++){localSocketReceiver.read();}
								srcSocket.getOutputStream().write(ProtocolHandler.createBlockRejectPacket());
								srcSocket.getOutputStream().flush();
								if(mainLog.isTraceOn()){
									mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> REJECT -> FOR : " +
											newBuffer.dumpToString());
								}
								newBuffer.reset();
								incrementBadHeader();
								continue;
							}
						}else{
							continue; //dont attempt to set length OR read any further in the frame structure if have not read the key bytes  to understand
						}
						//block code accepted, go on to the frame length in the same pass
					case READING_FRAME:
						
						// Reads the expected total frame size from the header bytes.
						frameLength = ProtocolHandler.getSizeFromPacketHeader(localPacketBytes);
						
						
						// Example: the header says 20 and 12 bytes are buffered, so the parser
						// waits for more. With 25 bytes buffered, the extra 5 mean data has run
						// together. Everything is then dropped, a reject is sent, and
						// overloadSupected is set for spy.
						if(frameLength>readLength){
							continue; //have not received a complete packet
						}else if(frameLength<readLength){
							// flush the buffer, something has gone wrong / out of sync
							overloadSupected=true;
							incrementRejectedCycles();
							int flushAvailable = localSocketReceiver.available();							
							for(int i=0;i<flushAvailable;i++){localSocketReceiver.read();}
							newBuffer.reset();
							readingState = AWAITING_FRAME;
							srcSocket.getOutputStream().write(ProtocolHandler.createBlockRejectPacket());
							srcSocket.getOutputStream().flush();
							continue;
						}else{
							readingState = PERFORMING_CHECKSUM;
						}
						
					case PERFORMING_CHECKSUM:
										
						// frameLength is still -1 only if this case is entered without passing
						// through READING_FRAME; the size is then read again from the header.
						final int checksumFrameSize =frameLength==-1?ProtocolHandler.getSizeFromPacketHeader(localPacketBytes):frameLength; 
						
						if(ProtocolHandler.isPacketValid(localPacketBytes,checksumFrameSize)){

							// The acknowledge goes to the panel before the frame is queued for the
							// unsolicited manager.
							srcSocket.getOutputStream().write(ProtocolHandler.createBlockPosAckPacket());
							srcSocket.getOutputStream().flush();
							if(mainLog.isTraceOn()){
								mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> ACK -> FOR : " +
										newBuffer.dumpToString());
							}

							unsolRcvr.enqueueUnsolicitedFrame(new ReceivedSiaEvent(newBuffer.toByteArray()));
							incrementChkSumGood();
							newBuffer.reset();
							readingState = AWAITING_FRAME;
						}else{
							//send negative ack packet by way of rejection
							srcSocket.getOutputStream().write(ProtocolHandler.createBlockRejectPacket());
							srcSocket.getOutputStream().flush();
							if(mainLog.isTraceOn()){
								mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> REJECT -> FOR : " +
										newBuffer.dumpToString());
							}
							newBuffer.reset();

							readingState = AWAITING_FRAME;

							//flush all data (should not be necessary for clean returning stream);
							int flush = localSocketReceiver.available();							
							for(int i=0;i<flush;i++){localSocketReceiver.read();}
							
							incrementChkSumBad();							

						}

  						// Every outcome of the checksum case returns to the top of the loop for
  						// the next read.
  						continue;
					}
					
				}catch(IOException ie){
					// A closed or dropped socket ends this receiver for good and records the
					// disconnection time; any other I/O error also closes the socket and ends it.
					if(srcSocket==null || srcSocket.isClosed()){srcSocket=null;if(mainLog.isTraceOn()){mainLog.trace((getSlotPath()==null?"":getSlotPath().toString())+ "-> Shutdown old TCP Receiver");}lastDisconnectionTime = BAbsTime.now(); return;}
					if(BHoneywellGalaxyEventManager.this.isRunning()){
						ie.printStackTrace();
						try{srcSocket.close();}catch(IOException ce){}
						lastDisconnectionTime = BAbsTime.now();
						return;
					}else{
						lastDisconnectionTime = BAbsTime.now();
						return;													
					}
				}
				
				
				
			}// outer loop infinite
			
		}
	}//private class EventTcpReceiver extends Thread
	
	/**
	 * Wraps one acknowledged frame for the unsolicited manager. getFrameCopy gives the new wrapper
	 * the same byte array.
	 */
	public class ReceivedSiaEvent implements IDdfDataFrame{
		private byte[] frameData;
		public ReceivedSiaEvent(byte[] content){frameData=content;}
		
		@Override
		public byte[] getFrameBytes() {
			return frameData;}

		@Override
		public IDdfDataFrame getFrameCopy() 
			{return new ReceivedSiaEvent(frameData);}

		@Override
		public int getFrameSize() 
			{return frameData.length;}

		@Override
		public BSimple getFrameTag() 
			{return null;} //sia events are NOT associated with a frame tag.
		
	}


	/**
	 * Written by receiver threads and read by spy; they return to 0 only by wrapping at
	 * Long.MAX_VALUE.
	 */
	private volatile long chkSumGoodCount;
	private volatile long chkSumBadCount;
	private volatile long badHeaderCount;
	
	private volatile long rejectedCycles;

	/**
	 * Set by a frame overrun; this class never sets it back to false.
	 */
	private volatile boolean overloadSupected;

	/**
	 * NULL until a receiver ends, so spy prints NA before the first disconnection.
	 */
	private volatile BAbsTime lastDisconnectionTime = BAbsTime.NULL;
	
	/**
	 * Null before the first start and after each stopServer.
	 */
	private ListeningSocketServer serverInstance;
	/**
	 * Written by the acceptor thread; read by spy and by stopServer.
	 */
	private Socket activeConnection;
	private volatile String lastRejectedConnection;

	
	/**
	 * Prints the active connection's addresses and the last rejected source when there is one,
	 * then the server, acceptor and parse counter sections.
	 */
	public void spy(SpyWriter out) throws Exception{
		super.spy(out);
		
		out.startProps("Active connection");
		out.prop("Remote Address",activeConnection!=null?(activeConnection.getRemoteSocketAddress()+ ""):"NA");
		out.prop("Local Address",activeConnection!=null?(activeConnection.getLocalSocketAddress()+ ""):"NA");
		out.endProps();
		if(lastRejectedConnection!=null){
			out.startProps("Invalid connection detected");
			out.prop("Detected from ",this.lastRejectedConnection);
			out.endProps();
		}
		if(serverInstance!=null){serverInstance.spy(out);}
	}
	

	
}
