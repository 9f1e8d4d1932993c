/*
 * Builds an IGMP version 2 membership-report frame for a multicast group. The constructor writes
 * an 8-byte body with the type, zero response time and the group address, then sums it with the
 * checksum bytes zeroed and stores the complement big-endian. It sets the inherited protocol to
 * IGMP before calling make, which adds Ethernet and IP headers and stores the frame in bytes.
 */
package com.tridium.knxnetIp.comms.udp;

import javax.baja.nre.util.ByteArrayUtil;

/**
 * This class represents membership report message for IGMP V2 used for IP multicast membership.
 */
public final class IgmpMembershipReportMessage
  extends UdpMulticastMessage
{
  public IgmpMembershipReportMessage(byte[] sourceMacAddress, byte[] sourceIpAddress, byte[] destinationIpAddress,
                                     int sourcePort, int destinationPort, boolean traceChecksum)
  {
    byte[] igmpMessage = new byte[IGMP_V2_DATA_LENGTH];
    igmpMessage[0] = IGMP_TYPE_V2_MEMBERSHIP_REPORT;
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
    ipProtocol = IP_PROTOCOL_IGMP;
    make(sourceMacAddress, IGMP_TTL, sourceIpAddress, destinationIpAddress, IP_OPTIONS, sourcePort, destinationPort, igmpMessage, traceChecksum);
  }

  /**
   * Returns a string representation of the data in the buffer.
   */
  public final String toString()
  {
    if (bytes == null)
      return "IgmpMembershipReportMessage:null";
    return new StringBuffer().append("IgmpMembershipReportMessage:").append(ByteArrayUtil.toHexString(bytes)).toString();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Attributes
  ///////////////////////////////////////////////////////////////////////////

  private static final int IGMP_V2_DATA_LENGTH = 8;
  private static final byte IGMP_TYPE_V2_MEMBERSHIP_REPORT = 0x16;
  private static final byte IGMP_TTL = 0x01;

  /**
   * With these four option bytes the IP header is 24 bytes, so make encodes its length as (24 + 3)
   * / 4 = 6 words.
   */
  private static final byte[] IP_OPTIONS = new byte[] {
    (byte)0x94, 0x04, 0x00, 0x00  // Router Alert - no group of octets value
  };
}
