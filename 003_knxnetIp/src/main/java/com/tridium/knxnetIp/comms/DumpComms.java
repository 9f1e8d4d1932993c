/*
 * Static debug helpers that print network and socket state to standard output and return nothing.
 * Each one reads values from its argument: a socket, adapter settings, the host's network
 * interfaces, or one of the two platform services. Exceptions thrown while reading are caught and
 * their stack traces printed, so a dump never throws a checked exception back to the caller. No
 * state is shared between the methods, and they can be called in any order.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.util.Dump;
import com.tridium.platBacnet.BBacnetEthernetPlatformService;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DumpComms
 *
 */
public abstract class DumpComms
{
	/**
	 * Debug utility to display contents of the socket object
	 */
	public static final void dumpSocket(Object socket)
	{
		// The three instanceof checks are separate ifs, not else-ifs, so a socket can match more
		// than one block. For example, a MulticastSocket is also a DatagramSocket, so it prints
		// the basic datagram fields first and then the multicast fields.
		if (socket instanceof DatagramSocket)
		{
			System.out.println("socket.isBound() = " + ((DatagramSocket)socket).isBound());
			System.out.println("socket.isClosed() = " + ((DatagramSocket)socket).isClosed());
			System.out.println("socket.isConnected() = " + ((DatagramSocket)socket).isConnected());
			
			// Each option getter that can throw SocketException has its own try/catch, so one
			// failing option only prints a stack trace and the remaining fields are still printed.
			try { System.out.println("socket.getBroadcast() = " + ((DatagramSocket)socket).getBroadcast()); }
			catch (SocketException e) { e.printStackTrace(); }
			
			System.out.println("socket.getInetAddress() = " + ((DatagramSocket)socket).getInetAddress());
			System.out.println("socket.getLocalAddress() = " + ((DatagramSocket)socket).getLocalAddress());
			System.out.println("socket.getLocalPort() = " + ((DatagramSocket)socket).getLocalPort());
			System.out.println("socket.getLocalSocketAddress() = " + ((DatagramSocket)socket).getLocalSocketAddress());
			System.out.println("socket.getPort() = " + ((DatagramSocket)socket).getPort());
			
			try { System.out.println("socket.getReceiveBufferSize() = " + ((DatagramSocket)socket).getReceiveBufferSize()); }
			catch (SocketException e) { e.printStackTrace(); }

			System.out.println("socket.getRemoteSocketAddress() = " + ((DatagramSocket)socket).getRemoteSocketAddress());
			
			try { System.out.println("socket.getReuseAddress() = " + ((DatagramSocket)socket).getReuseAddress()); }
			catch (SocketException e) { e.printStackTrace(); }

			try { System.out.println("socket.getSendBufferSize() = " + ((DatagramSocket)socket).getSendBufferSize()); }
			catch (SocketException e) { e.printStackTrace(); }

			try { System.out.println("socket.getSoTimeout() = " + ((DatagramSocket)socket).getSoTimeout()); }
			catch (SocketException e) { e.printStackTrace(); }

			try { System.out.println("socket.getTrafficClass() = " + ((DatagramSocket)socket).getTrafficClass()); }
			catch (SocketException e) { e.printStackTrace(); }
		}
		
		// Runs after the DatagramSocket block, so multicast-specific settings are appended after
		// the general socket fields.
		if (socket instanceof MulticastSocket)
		{
			try { System.out.println("socket.getInterface() = " + ((MulticastSocket)socket).getInterface()); }
			catch (SocketException e) { e.printStackTrace(); }
			
			try { System.out.println("socket.getLoopbackMode() = " + ((MulticastSocket)socket).getLoopbackMode()); }
			catch (SocketException e) { e.printStackTrace(); }
			
			try { System.out.println("socket.getNetworkInterface() = " + ((MulticastSocket)socket).getNetworkInterface()); }
			catch (SocketException e) { e.printStackTrace(); }
			
			// getTimeToLive declares IOException rather than SocketException, so this catch is
			// broader than the others.
			try { System.out.println("socket.getTimeToLive() = " + ((MulticastSocket)socket).getTimeToLive()); }
			catch (IOException e) { e.printStackTrace(); }
		}
		
		// KnxMulticastSocket is tested with its fully qualified name, and its accessors are
		// printed last for any object that passes this check.
		if (socket instanceof com.tridium.knxnetIp.comms.KnxMulticastSocket)
		{
			System.out.println("socket.getLocalInetAddress() = " + ((com.tridium.knxnetIp.comms.KnxMulticastSocket)socket).getLocalInetAddress());
			System.out.println("socket.getLocalKnxSocketAddress() = " + ((com.tridium.knxnetIp.comms.KnxMulticastSocket)socket).getLocalKnxSocketAddress());
			System.out.println("socket.getRemoteKnxSocketAddress() = " + ((com.tridium.knxnetIp.comms.KnxMulticastSocket)socket).getRemoteKnxSocketAddress());
			System.out.println("socket.getUdpAdapter() = " + ((com.tridium.knxnetIp.comms.KnxMulticastSocket)socket).getUdpAdapter());
			System.out.println("socket.getMacAddress() = " + ((com.tridium.knxnetIp.comms.KnxMulticastSocket)socket).getMacAddress());
		}
	}
	

	

	
	/**
	 * Utility debug routine to display tcpip adapter settings
	 */
	static final void dumpAdapter(BTcpIpAdapterSettings settings)
	{
		// A null adapter prints a marker line and returns before any getter is called, so nothing
		// below runs.
		if (settings == null) { System.out.println("Adapter is NULL!"); return; }
		
		System.out.println("  adapterId = " + settings.getAdapterId());
		System.out.println("  isAdapterEnabled = " + settings.getIsAdapterEnabled());
		System.out.println("  canDisableAdapter = " + settings.getCanDisableAdapter());
		System.out.println("  description = " + settings.getDescription());
		System.out.println("  isDhcpEnabled = " + settings.getIsDhcpEnabled());
		System.out.println("  canUseDhcp = " + settings.getCanUseDhcp());
		System.out.println("  defaultGateway = " + settings.getDefaultGateway());
		// The DNS host list is formatted by Dump.dumpVec rather than printed through string
		// concatenation directly.
		System.out.println("  dnsHosts = " + Dump.dumpVec(settings.getDnsHosts()));
		System.out.println("  domain = " + settings.getDomain());
		System.out.println("  ipaddress = " + settings.getIpAddress());
		System.out.println("  subnetmask = " + settings.getSubnetMask());
		System.out.println("  dhcpHost = " + settings.getDhcpHost());
		System.out.println("  dchpLeaseGranted = " + settings.getDhcpLeaseGranted());
		System.out.println("  dhcpLeaseExpires = " + settings.getDhcpLeaseExpires());
		
		BTcpIpHostSettings hostSettings = settings.getHostSettings();		
		System.out.println("  hostSettings = " + hostSettings.toString());
	}
	
	/**
	 * Utility debug routine to dump available network interfaces in the device
	 */
	static final void dumpNetworkInterfaces()
	{
		Enumeration nets;
		NetworkInterface ni;
		
		try 
		{
			// The enumeration is read once, and each interface prints its display name, addresses
			// and name, followed by a blank separator line.
			nets = NetworkInterface.getNetworkInterfaces();
			while (nets.hasMoreElements())
			{
				ni = (NetworkInterface)nets.nextElement();
				System.out.println("  interface.getDisplayName() = " + ni.getDisplayName());
				// Collections.list copies the address enumeration into a list so that all
				// addresses print as one bracketed line.
				System.out.println("  interface.getInetAddresses() = " + java.util.Collections.list(ni.getInetAddresses()));
				System.out.println("  interface.getName() = " + ni.getName());
				System.out.println();
			}
		}
		catch (SocketException e) { e.printStackTrace(); }
	}

	
	
	/**
	 * Display the network service for the tcpPlatformService
	 */
	@SuppressWarnings("unchecked")
	static final void dump(BTcpIpPlatformService svc)
	{
		// The two dump overloads are chosen at compile time by the argument's declared type.
		System.out.println("BTcpIpPlatformService svc = " + Dump.dump(svc, "\t"));
	}
	
	
	/**
	 * Display the network service for the BACnet/Ethernet platform service
	 */
	@SuppressWarnings("unchecked")
	static final void dump(BBacnetEthernetPlatformService svc)
	{
		System.out.println("BBacnetEthernetPlatformService svc = " + Dump.dump(svc, "\t"));
		
		// getAdapterChoices fills these three parallel vectors, where the same index describes the
		// same adapter in each.
		Vector adapterTitles = new Vector();
		Vector adapterDescriptions = new Vector();
		Vector adapterNames = new Vector();
		
		try 
		{
			// If this call throws, the stack trace is printed and the loop below prints only
			// whatever entries were already added.
			svc.getAdapterChoices(adapterTitles, adapterDescriptions, adapterNames);
		}
		catch (Exception e) { e.printStackTrace(); }
		
		// The loop bound is the size of adapterNames, and the same index is read from the title
		// and description vectors.
		for (int i=0; i<adapterNames.size(); i++)
		{
			String adapterTitle = (String)adapterTitles.elementAt(i);
			String adapterDescription = (String)adapterDescriptions.elementAt(i);
			String adapterName = (String)adapterNames.elementAt(i);
			
			// Because the left operand is already a String, the char ':' is appended as a
			// character. For index 0 and title "eth" this prints "adapterTitle 0:eth".
			System.out.println("adapterTitle " + i + ':' + adapterTitle);
			System.out.println("adapterDescription " + i + ':' + adapterDescription);
			System.out.println("adapterName " + i + ':' + adapterName);
		}
	}
	

	
	/**
	 * Debug utils only - not meant to be instantiated
	 */
	private DumpComms()
	{
	}
}
