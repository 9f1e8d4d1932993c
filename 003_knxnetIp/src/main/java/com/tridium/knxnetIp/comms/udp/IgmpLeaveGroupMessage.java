/*
 * Builds an IGMP version 2 leave-group frame for one multicast group. The constructor fills an
 * 8-byte body with the type, a zero response time, the body's own checksum and the group address.
 * It then switches the inherited protocol to IGMP and passes the body to make, which wraps it in
 * Ethernet and IP headers.
 */
package com.tridium.knxnetIp.comms.udp;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * This class represents group leave (leave) message for IGMP V2 used for IP multicast membership.
 */
public final class IgmpLeaveGroupMessage
  extends UdpMulticastMessage
{
  public IgmpLeaveGroupMessage(byte[] sourceMacAddress, byte[] sourceIpAddress, byte[] destinationIpAddress,
                               int sourcePort, int destinationPort, boolean traceChecksum)
  {
    byte[] igmpMessage = new byte[IGMP_V2_DATA_LENGTH];
    igmpMessage[0] = IGMP_TYPE_LEAVE_GROUP;
    igmpMessage[1] = 0;
    igmpMessage[2] = 0;
    igmpMessage[3] = 0;
    igmpMessage[4] = destinationIpAddress[0];
    igmpMessage[5] = destinationIpAddress[1];
    igmpMessage[6] = destinationIpAddress[2];
    igmpMessage[7] = destinationIpAddress[3];
    int checksum = ~runningChecksum(0, igmpMessage) & 0xFFFF;
    igmpMessage[2] = (byte)((checksum >>> 8) & 0xFF);
    igmpMessage[3] = (byte)(checksum & 0xFF);
    // Must come before make: with IGMP, make writes no UDP header, so the ports go unused and
    // total length is 24 + 8 = 32.
    ipProtocol = IP_PROTOCOL_IGMP;
    make(sourceMacAddress, IGMP_TTL, sourceIpAddress, destinationIpAddress, IP_OPTIONS, sourcePort, destinationPort, igmpMessage, traceChecksum);
  }

  /**
   * Returns a string representation of the data in the buffer.
   */
  public final String toString()
  {
    if (bytes == null)
      return "IgmpLeaveGroupMessage:null";
    return new StringBuffer().append("IgmpLeaveGroupMessage:").append(ByteArrayUtil.toHexString(bytes)).toString();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////////////////////////////////////

  private static final int IGMP_V2_DATA_LENGTH = 8;
  private static final byte IGMP_TYPE_LEAVE_GROUP = 0x17;
  private static final byte IGMP_TTL = 0x01;

  private static final byte[] IP_OPTIONS = new byte[] {
    (byte)0x94, 0x04, 0x00, 0x00  // Router Alert - no group of octets value
  };
}
