/*
 * Holds a host protocol address: an IPv4 address and a port. The stream constructor parses it,
 * accepting only structure length 8 and protocol code 1, and then reads four address bytes and the
 * port. The other constructor builds one for sending. toStream writes the same layout with the
 * constants 8 and 1. getLogString shows NULL for a null address and INVALID for a port of -1.
 */
package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.comms.KnxInputStream;
import com.tridium.knxnetIp.comms.KnxOutputStream;

import java.io.IOException;
import java.net.InetAddress;

/**
 * This class represents the Host Protocol Address Information structure.
 *
 *
 */
public final class HostProtocolAddressInformation
{
    ////////////////////////////////////////////////////////////////
    // Stream i/o
    ////////////////////////////////////////////////////////////////

    private final void fromStream(KnxInputStream in) throws IOException
    {
        // The length is checked first, so any other value throws before the protocol byte is read.
        int length = in.read();
        if (length != 8) throw new IOException(
            "incorrect structure length for HPAI");

        // check that protocol is IPV4_UDP
        int protocol = in.read();
        // Only protocol code 1, which the error text calls IPV4_UDP, is accepted; any other code
        // throws.
        if (protocol != 1)
        {
            throw new IOException("host protocol not IPV4_UDP");
        }
        else
        {
            int ipBytesCount;
            byte ipAdr[] = new byte[4];
            try
            {
                // All three catch clauses print the trace and rethrow. As a result, any exception
                // from this read, including an IOException, reaches the caller as a new
                // IOException that carries the original text.
                ipBytesCount = in.read(ipAdr,0,4);
            }
            catch (java.lang.NullPointerException e)
            {
                e.printStackTrace();
                throw new IOException(
                    "reading IP address bytes from an HPAI FAILED \n\r " + e.toString());
            }
            catch (java.lang.IndexOutOfBoundsException e)
            {
                e.printStackTrace();
                 throw new IOException(
                    "reading IP address bytes from an HPAI FAILED \n\r " + e.toString());
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            	throw new IOException(
            		"reading IP address bytes from an HPAI FAILED \n\r " + e.toString());
            }

            // On a short read, the unread slots of ipAdr stay zero. A count below 4 is therefore
            // rejected instead of building a partial address; for example, reading 2 bytes throws
            // here.
            if (ipBytesCount != 4)
            {
                throw new IOException("IP Address not found, received byte stream too short");
            }

            // Given a four-byte array, getByAddress returns an IPv4 address without any name
            // lookup.
            address = InetAddress.getByAddress(ipAdr);
            port    = in.readInt();
        }
    }

    public final void toStream(KnxOutputStream out) throws IOException
    {
        out.write(8);
        out.write(1);
        out.write(address.getAddress());
        out.writeInt(port);
    }

    ////////////////////////////////////////////////////////////////
    // Debugging
    ////////////////////////////////////////////////////////////////

    public final String getLogString()
    {
        String text = "Address = ";
        if (address == null)
        {
            text += "NULL";
        }
        else
        {
            text += address.getHostAddress();
        }

        text += ", Port = ";
        // -1 is treated as the marker for no port; every other value, including other negatives,
        // is printed as is.
        if (port == -1)
        {
            text += "INVALID";
        }
        else
        {
            text += Integer.toString(port);
        }

        return text;
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    /** getAddress. */
    public final InetAddress getAddress() { return address; }

    /** getPort. */
    public final int getPort() { return port; }

    ////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////

    /**
     * HostProtocolAddressInformation - class constructor.
     */
    public HostProtocolAddressInformation(KnxInputStream in) throws IOException
    {
        fromStream(in);
    }

    /**
     * HostProtocolAddressInformation - class constructor.
     */
    public HostProtocolAddressInformation(InetAddress address, int port)
    {
        // Both values are stored unchecked; toStream dereferences address, so it must be non-null
        // before sending.
        this.address = address;
        this.port    = port;
    }

    ////////////////////////////////////////////////////////////////
    // Attributes
    ////////////////////////////////////////////////////////////////

    /** address. */
    private InetAddress address;

    /** port. */
    private int port;
}
