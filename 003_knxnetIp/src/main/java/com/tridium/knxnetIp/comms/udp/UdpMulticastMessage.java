package com.tridium.knxnetIp.comms.udp;

import java.io.ByteArrayOutputStream;

import javax.baja.nre.util.ByteArrayUtil;

/**
 *
 * This class represents Multi-cast Ethernet data packet.
 *
 */
public class UdpMulticastMessage {
    /**
     * Creates a new packet setting the destination address, source address and the data.
     *
     * @param sourceMacAddress Source mac address
     * @param ttl Time To Live  (multi-cast default = 1)
     * @param sourceIpAddress Source IP address
     * @param destinationIpAddress Destination IP address
     * @param ipOptions A buffer to send in the ip option field - may be <code>null</code>
     * @param sourcePort Source port
     * @param destinationPort Destination port
     * @param data The data to send
     * @param traceChecksum Print checksum debugging messages
     */
    public UdpMulticastMessage(byte[] sourceMacAddress, byte ttl,
                               byte[] sourceIpAddress, byte[] destinationIpAddress, byte[] ipOptions,
                               int sourcePort, int destinationPort,
                               byte[] data, boolean traceChecksum)
    {
        make(sourceMacAddress, ttl, sourceIpAddress, destinationIpAddress, ipOptions, sourcePort, destinationPort, data, traceChecksum);
    }

    /**
     * Builds the full frame into bytes: Ethernet header, IP header with options, UDP header (for
     * UDP only), then data. Each call replaces bytes and the trace flag.
     */
    public final void make(byte[] sourceMacAddress, byte ttl, byte[] sourceIpAddress, byte[] destinationIpAddress, byte[] ipOptions,
                           int sourcePort, int destinationPort, byte[] data, boolean traceChecksum)
    {
        int temp;
        this.traceChecksum = traceChecksum;

        // Create a buffer with the IP header in it
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        buf.reset();

        // Write the destination ethernet address (multicast)
        buf.write(MULTICAST_MAC_ADDRESS, 0, MULTICAST_MAC_ADDRESS.length);
        // Destination MAC is 01:00:5e followed by IP octets 1..3 (high bit of octet 1 cleared),
        // so a 4-byte address yields a 6-byte MAC.
        buf.write(destinationIpAddress[1] & 0x7F);
        buf.write(destinationIpAddress, 2, destinationIpAddress.length - 2);

        // Write the source MAC address
        buf.write(sourceMacAddress, 0, sourceMacAddress.length);

        // Write the ethernet type
        writeInt(buf, ETHERNET_FRAME_TYPE_IP);

        // Write IP version and header length
        temp = IP_VERSION_4;
        int headerLength = UDP_IP_HEADER_LENGTH;
        if (ipOptions != null)
            headerLength += ipOptions.length;
        // The header length is rounded up to 32-bit words and added to the version nibble.
        // Example: 20 + 4 options = 24 bytes = 6 words, so 0x40 + 6 = 0x46, giving the word
        // 0x4600.
        temp = (temp + (headerLength + UDP_IP_HEADER_LENGTH_MULTIPLIER - 1) / UDP_IP_HEADER_LENGTH_MULTIPLIER) << 8;
        temp += DIFFERENTIATED_SERVICES_BYTE;
        writeInt(buf, temp);
        int checksum = runningChecksum(0, temp);

        // Write total length
        int totalLength = headerLength + (ipProtocol == IP_PROTOCOL_UDP ? UDP_HEADER_SIZE : 0) + data.length;
        writeInt(buf, totalLength);
        checksum = runningChecksum(checksum, totalLength);

        // Write identifier (random number)
        temp = (int)(Math.random() * 65536);
        temp &= 0xFFFF;
        if (traceChecksum)
            System.out.println(new StringBuffer().append("id:").append(Integer.toHexString(temp)).toString());
        writeInt(buf, temp);
        checksum = runningChecksum(checksum, temp);

        // Write fragment offset
        buf.write(0);
        buf.write(0);

        // Write time-to-live and protocol
        checksum = runningChecksum(checksum, 0);
        // TTL goes in the high byte and the protocol in the low byte of one header word.
        temp = ttl << 8;
        temp += ipProtocol;
        writeInt(buf, temp);
        checksum = runningChecksum(checksum, temp);

        // Checksum the source and destination ip addresses
        checksum = runningChecksum(checksum, sourceIpAddress);
        checksum = runningChecksum(checksum, destinationIpAddress);

        // Checksum the IP options
        if (ipOptions != null)
            checksum = runningChecksum(checksum, ipOptions);

        // Write checksum
        checksum = (~checksum & 0xFFFF);

        if (traceChecksum)
            System.out.println(new StringBuffer().append("  ~ck:").append(Integer.toHexString(checksum)).toString());
        writeInt(buf, checksum);

        // Write source and destination IP addresses
        buf.write(sourceIpAddress, 0, sourceIpAddress.length);
        buf.write(destinationIpAddress, 0, destinationIpAddress.length);

        // Write IP options
        if (ipOptions != null)
            buf.write(ipOptions, 0, ipOptions.length);

        // Write source port, destination port, ip Datagram length and checksum; an IGMP body
        // follows the IP header directly
        if (ipProtocol == IP_PROTOCOL_UDP)
        {
            checksum = runningChecksum(0, sourceIpAddress);
            checksum = runningChecksum(checksum, destinationIpAddress);
            checksum = runningChecksum(checksum, IP_PROTOCOL_UDP);
            totalLength = UDP_HEADER_SIZE + data.length;
            checksum = runningChecksum(checksum, totalLength);
            checksum = runningChecksum(checksum, sourcePort);
            checksum = runningChecksum(checksum, destinationPort);
            checksum = runningChecksum(checksum, totalLength);  // UDP length
            checksum = runningChecksum(checksum, data);
            checksum = (~checksum & 0xFFFF);
            if (traceChecksum)
                System.out.println(new StringBuffer().append("  ~ck:").append(Integer.toHexString(checksum)).toString());
            writeInt(buf, sourcePort);
            writeInt(buf, destinationPort);
            writeInt(buf, UDP_HEADER_SIZE + data.length);  // UDP length
            writeInt(buf, checksum);
        }

        // Write the ethernet data
        buf.write(data, 0, data.length);
        this.bytes = buf.toByteArray();
    }

    /**
     * Write the low two bytes of an integer to the byte array output stream, high byte first.
     * @param buf Buffer to write int into
     * @param val Int to write to buffer
     */
    static final void writeInt(ByteArrayOutputStream buf, int val)
    {
        buf.write((val >>> 8) & 0xFF);
        buf.write(val & 0xFF);
    }

    /**
     * Calculate partial checksum for a 16-bit value
     * @param oldChecksum The old running checksum value
     * @param val The new value to partially calculate checksum for
     * @return The partial checksum for val
     */
    final int runningChecksum(int oldChecksum, int val)
    {
        // One's-complement addition with end-around carry. Both inputs are at most 0xFFFF, so at
        // most one carry occurs. Example: 0xFFFF + 0x0002 = 0x10001, plus 1 gives 0x10002, masked
        // to 0x0002.
        int checksum = oldChecksum + val;
        if (checksum > 0xFFFF)
            checksum += 1;  // Add carry bit
        if (traceChecksum)
            System.out.println(new StringBuffer().append("  ck:").append(Integer.toHexString(checksum & 0xFFFF)).toString());
        return checksum & 0xFFFF;
    }

    /**
     * Calculate remaining checksum for byte array
     * @param oldChecksum The old running checksum value
     * @param data The buffer to partially calculate checksum for
     * @return The partial checksum for data
     */
    final int runningChecksum(int oldChecksum, byte[] data)
    {
        int checksum = oldChecksum;
        // Bytes are summed as big-endian 16-bit words. An odd trailing byte is padded with a zero
        // low byte, as the Internet checksum requires.
        for (int i = 0; i < data.length; i += 2)
        {
            int temp = (0xff & data[i]) << 8;
            if (i + 1 < data.length)
                temp += 0xff & data[i + 1];
            checksum = runningChecksum(checksum, temp);
        }
        return checksum;
    }

    /**
     * Returns a string representation of the data in the buffer.
     */
    public String toString()
    {
        if (bytes == null)
            return "UdpMulticastMessage:null";
        return new StringBuffer().append("UdpMulticastMessage:").append(ByteArrayUtil.toHexString(bytes)).toString();
    }

    /**
     * Get the raw data being sent out over socket.
     * @return Entire raw buffer being sent out.
     */
    public final byte[] getBytes() { return bytes; }

    /**
     * Lets subclasses compute their payload before calling make. bytes stays null until then,
     * which toString reports.
     */
    UdpMulticastMessage() {}

    byte[] bytes = null;   // The entire raw bytes in packet
    private boolean traceChecksum;     // Trace the calculation of the checksum
    byte ipProtocol = IP_PROTOCOL_UDP;  // Protocol in the IP header; the IGMP messages set theirs before make

    private final static byte[] MULTICAST_MAC_ADDRESS = new byte[] { 1, 0, 0x5e };  // The multicast MAC address prefix
    private final static int ETHERNET_FRAME_TYPE_IP = 0x0800;  // Type of ethernet data frame (IP)
    private final static byte IP_VERSION_4 = 0x40;   // IP version 4 plus some other bits
    private final static int UDP_IP_HEADER_LENGTH = 20;  // IP header length without options (optional)
    private final static int UDP_IP_HEADER_LENGTH_MULTIPLIER = 4;
    private final static byte DIFFERENTIATED_SERVICES_BYTE = 0;
    private final static int UDP_HEADER_SIZE = 8;  // UDP IP header size
    private final static byte IP_PROTOCOL_UDP = 17;  // Values for protocol in the IP header
    final static byte IP_PROTOCOL_IGMP = 2;
}
