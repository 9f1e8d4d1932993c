/*
 * Tests byte-level KNXnet/IP encoding: the frame header and its validation, an IGMP membership
 * report, tunnelled group-value writes, and the value conversions done by point proxy extensions.
 * Frames are built with the driver's message classes, compared with expected byte arrays, then
 * parsed back through KnxIpFrame.make and makeTypedFrame to check that decoding restores the same
 * fields. Conversion tests use a KnxStation holding points with group addresses and datapoint
 * types, and call each extension's encode and decode directly, with no network traffic.
 */
package com.tridium.knxnetIp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.comms.cemi.CemiTpdu;
import com.tridium.knxnetIp.comms.cemi.GroupValueApdu;
import com.tridium.knxnetIp.comms.enums.BKnxIpFrameValidationResultEnum;
import com.tridium.knxnetIp.comms.frames.BKnxIpFrameTypeEnum;
import com.tridium.knxnetIp.comms.frames.CoreConnectionStateRequest;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.comms.frames.TunnelRequest;
import com.tridium.knxnetIp.comms.udp.IgmpMembershipReportMessage;
import com.tridium.knxnetIp.knxSpec.BApciCodesEnum;
import com.tridium.knxnetIp.knxSpec.BCemiMessageCodesEnum;
import com.tridium.knxnetIp.knxSpec.BTpciCodesEnum;
import com.tridium.knxnetIp.point.BKnxBooleanProxyExt;
import com.tridium.knxnetIp.point.BKnxNumericProxyExt;

import java.net.DatagramPacket;
import java.net.InetAddress;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;

import org.junit.Test;

/** KNXnet/IP frame and cEMI encoding and decoding, and the datapoint conversions of the points. */
public class FrameAndDatapointTest
{
  /**
   * Wraps the first len bytes in a datagram, so tests can feed truncated frames to the parser
   * without copying the array.
   */
  private static KnxIpFrame parse(byte[] b, int len)
  {
    return KnxIpFrame.make(new DatagramPacket(b, len));
  }

  @Test public void frameHeaderLengthAndValidation() throws Exception
  {
    byte[] b = new CoreConnectionStateRequest(1, InetAddress.getByName("127.0.0.2"), 3500).getBytes();
    // The frame is 16 bytes long, and the port 3500 ends it as the two bytes 0x0d, 0xac.
    assertArrayEquals(new byte[] { 6, 0x10, 2, 7, 0, 16, 1, 0, 8, 1, 127, 0, 0, 2, 0x0d, (byte)0xac }, b);
    assertEquals(BKnxIpFrameValidationResultEnum.packetIsValid, parse(b, b.length).validationResult);
    // Five bytes are fewer than the 6-byte header, and 12 are fewer than the 16 the header
    // declares. The parser tells these two cases apart.
    assertEquals(BKnxIpFrameValidationResultEnum.packetTooSmall, parse(b, 5).validationResult);
    assertEquals(BKnxIpFrameValidationResultEnum.incompletePacket, parse(b, 12).validationResult);
    // Changing the second byte from the supported version 0x10 to 0x11 makes the header's protocol
    // version unsupported.
    b[1] = 0x11;
    assertEquals(BKnxIpFrameValidationResultEnum.unsupportedProtocolVersion, parse(b, b.length).validationResult);
  }

  @Test public void anIgmpReportIsItsIpHeaderAndBodyWithProtocolTwo()
  {
    byte[] b = new IgmpMembershipReportMessage(new byte[6], new byte[] { 127, 0, 0, 2 }, new byte[] { (byte)239, 1, 1, 1 }, 3671, 3671, false).getBytes();
    // Ethernet header 14, IP header 24 with its router alert option, then the 8-byte IGMP body
    assertEquals(14 + 24 + 8, b.length);
    // This is the low byte of the IPv4 total length, 24 + 8 = 32, and offset 9 holds the IP
    // protocol number, 2 for IGMP.
    assertEquals(24 + 8, b[14 + 3]);
    assertEquals(2, b[14 + 9]);
    // The first IGMP byte is the message type, and 0x16 is the IGMPv2 membership report.
    assertEquals(0x16, b[14 + 24]);
  }

  @Test public void tunnelledGroupWrites() throws Exception
  {
    CemiMessageData twoBytes = new CemiMessageData();
    twoBytes.data = new byte[] { 0x0C, 0x65 };
    twoBytes.sizeInBits = 16;
    // Sequence 5 to group 0x0803. With a 5-bit main group shifted left by 11, that address is
    // 1/0/3.
    byte[] b = write(5, 0x0803, twoBytes);
    // header, connection header (channel 1, sequence 5), L_Data.req to 1/0/3, length 3, write APCI, data
    assertArrayEquals(new byte[] { 6, 0x10, 4, 0x20, 0, 23, 4, 1, 5, 0, 0x11, 0, (byte)0xb6, (byte)0xe0, 0x11, (byte)0xff, 8, 3, 3, 0, (byte)0x80, 0x0C, 0x65 }, b);

    // makeTypedFrame turns the generic parse into the TunnelRequest subclass, so its connection
    // header and cEMI fields can be read back.
    TunnelRequest rx = (TunnelRequest)BKnxIpFrameTypeEnum.makeTypedFrame(parse(b, b.length));
    assertEquals(1, rx.getConnectionHeader().getChannelId());
    assertEquals(5, rx.getConnectionHeader().getSequenceCounter());
    CemiMessage cemi = rx.getCemi();
    assertTrue(cemi.isMessageValid());
    assertEquals(BApciCodesEnum.A_GroupValue_Write_PDU, cemi.getApciCode());
    assertEquals(0x0803, cemi.getDestination().getAddress());
    assertArrayEquals(twoBytes.data, cemi.getData().data);

    // up to 6 bits travel inside the APCI octet
    CemiMessageData bit = new CemiMessageData();
    bit.data = new byte[] { 1 };
    bit.sizeInBits = 1;
    b = write(0, 0x0802, bit);
    // Index 18 is the cEMI length. The 1-bit value rides in the APCI octet, so the length is 1
    // instead of 3, and the last byte is 0x80 | 1.
    assertEquals(1, b[18]);
    assertEquals((byte)0x81, b[b.length - 1]);
    cemi = ((TunnelRequest)BKnxIpFrameTypeEnum.makeTypedFrame(parse(b, b.length))).getCemi();
    // The decoder cannot tell how many of the APCI octet's 6 data bits were sent, so it reports 6
    // bits while the value stays 1.
    assertEquals(6, cemi.getData().sizeInBits);
    assertEquals(1, cemi.getData().data[0]);
  }

  /**
   * Builds a group-value write TPDU, wraps it in an L_Data.req cEMI from individual address 0x11FF
   * (1.1.255) to the given group, and puts that in a tunnel request on channel 1 with the given
   * sequence.
   */
  private static byte[] write(int seq, int ga, CemiMessageData data) throws Exception
  {
    CemiTpdu tpdu = CemiTpdu.make(BTpciCodesEnum.T_Data_Group_PDU, 0, GroupValueApdu.make(BApciCodesEnum.A_GroupValue_Write_PDU, data));
    CemiMessage m = CemiMessage.make(true, BCemiMessageCodesEnum.L_Data_req, 6, new BIndividualDeviceAddress(0x11FF), new BGroupAddress(ga), tpdu);
    return new TunnelRequest(1, seq, m).getBytes();
  }

  @Test public void datapointConversions() throws Exception
  {
    KnxStation s = new KnxStation();
    try
    {
      // Each point gets a group address and a datapoint type, and the type selects the conversion
      // that encode and decode use.
      BKnxNumericProxyExt temp = (BKnxNumericProxyExt)s.addPoint("temp", new BNumericPoint(), new BKnxNumericProxyExt(), "1/0/1", "DPST-9-1").getProxyExt();
      BKnxNumericProxyExt scaling = (BKnxNumericProxyExt)s.addPoint("dim", new BNumericPoint(), new BKnxNumericProxyExt(), "1/0/4", "DPST-5-1").getProxyExt();
      BKnxBooleanProxyExt lamp = (BKnxBooleanProxyExt)s.addPoint("lamp", new BBooleanPoint(), new BKnxBooleanProxyExt(), "1/0/2", "DPST-1-1").getProxyExt();

      // 2-byte float: 0.01 * mantissa * 2^exponent, negative mantissa in two's complement
      assertEquals(21.0, ((BStatusNumeric)temp.decodeFromBytes(data(0x0C, 0x1A))).getValue(), 0);
      assertArrayEquals(new byte[] { (byte)0x8A, 0x24 }, temp.encodeToBytes(new BStatusNumeric(-30.0)).data);
      assertEquals(-30.0, ((BStatusNumeric)temp.decodeFromBytes(data(0x8A, 0x24))).getValue(), 0);
      // 700000 is above 0.01 × 2047 × 2^15 ≈ 670760, the largest value a 4-bit exponent and 11-bit
      // positive mantissa can hold, so encoding throws.
      try { temp.encodeToBytes(new BStatusNumeric(700000.0)); fail(); }
      catch (IllegalArgumentException expected) { }

      // unsigned 8 bits scaled to percent
      assertEquals(50.2, ((BStatusNumeric)scaling.decodeFromBytes(data(0x80))).getValue(), 0.05);
      assertEquals(100.0, ((BStatusNumeric)scaling.decodeFromBytes(data(0xFF))).getValue(), 0);
      // 40 × 255 / 100 = 102 = 0x66.
      assertEquals(0x66, scaling.encodeToBytes(new BStatusNumeric(40.0)).data[0]); // rounded to the nearest step
      try { scaling.encodeToBytes(new BStatusNumeric(101.0)); fail(); }
      catch (IllegalArgumentException expected) { assertTrue(expected.getMessage().contains("out of range")); }

      // 1 bit, sent inside the APCI octet
      CemiMessageData on = lamp.encodeToBytes(new BStatusBoolean(true));
      // shouldOptimize marks data small enough to be sent inside the APCI octet instead of in
      // separate data bytes.
      assertTrue(on.shouldOptimize());
      assertEquals(1, on.data[0]);
      assertFalse(((BStatusBoolean)lamp.decodeFromBytes(data(0))).getValue());
    }
    finally { s.close(); }
  }

  /**
   * Builds whole-byte cEMI data from int literals, so tests need no byte casts. For example,
   * data(0x0C, 0x1A) gives two bytes and sizeInBits 16.
   */
  private static CemiMessageData data(int... b)
  {
    CemiMessageData d = new CemiMessageData();
    d.data = new byte[b.length];
    for (int i = 0; i < b.length; i++) d.data[i] = (byte)b[i];
    d.sizeInBits = b.length * 8;
    return d;
  }
}
