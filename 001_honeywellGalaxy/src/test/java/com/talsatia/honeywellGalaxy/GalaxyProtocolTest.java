package com.talsatia.honeywellGalaxy;

import static org.junit.Assert.*;

import java.util.HashMap;

import javax.baja.sys.BSimple;

import org.junit.Test;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyGenericRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadGroupsStatusRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadZonesStatusRequest;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.talsatia.honeywellGalaxy.protocol.ResponseDecoder;
import com.tridium.ddf.comm.IDdfDataFrame;

/** The frame rules of the Galaxy protocol: framing, checksum, zone numbering, decoding, and the requests' matching. */
public class GalaxyProtocolTest
{
  static IDdfDataFrame frame(final byte[] b)
  {
    return new IDdfDataFrame()
    {
      public byte[] getFrameBytes() { return b; }
      public int getFrameSize() { return b.length; }
      public BSimple getFrameTag() { return null; }
      public IDdfDataFrame getFrameCopy() { return this; }
    };
  }

  @Test
  public void packetHeaderAndChecksum()
  {
    byte[] p = ProtocolHandler.createBlockExtendPacket("ZS1".getBytes());
    assertArrayEquals(new byte[] { 0x43, 'X', 'Z', 'S', '1' }, java.util.Arrays.copyOf(p, 5));
    assertEquals((byte)(0xFF ^ 0x43 ^ 'X' ^ 'Z' ^ 'S' ^ '1'), p[5]);
    assertTrue(ProtocolHandler.isPacketValid(p, p.length));
    assertFalse(ProtocolHandler.isPacketValid(p, p.length - 1));
    p[3] = 'T';
    assertFalse(ProtocolHandler.isPacketValid(p, p.length));
  }

  @Test
  public void badPacketsAreRefused()
  {
    try { ProtocolHandler.createPacket(true, ProtocolHandler.BLOCK_EXTEND, new byte[65]); fail(); } catch (IllegalArgumentException e) { }
    try { ProtocolHandler.createPacket(true, (byte)'Z', null); fail(); } catch (IllegalArgumentException e) { }
    try { new BHoneywellGalaxyReadGroupsStatusRequest(93); fail(); } catch (RuntimeException e) { }
  }

  @Test
  public void startOfFrameNeedsAValidBlockCode()
  {
    assertEquals(2, ProtocolHandler.isStartOfFrame(null, frame(new byte[] { 0x40 })));
    assertEquals(0, ProtocolHandler.isStartOfFrame(null, frame(new byte[] { 0x40, '8' })));
    assertEquals(1, ProtocolHandler.isStartOfFrame(null, frame(new byte[] { 0x40, 'Z' })));
    assertTrue(ProtocolHandler.isCompleteFrame(null, frame(ProtocolHandler.createBlockPosAckPacket())));
  }

  @Test
  public void zoneNumbersThreeAndFourDigit()
  {
    assertEquals(1001, ProtocolHandler.convertThreeDigitZoneToFourDigitZone(1));
    assertEquals(1018, ProtocolHandler.convertThreeDigitZoneToFourDigitZone(16));
    assertEquals(1021, ProtocolHandler.convertThreeDigitZoneToFourDigitZone(33));
    assertEquals(9011, ProtocolHandler.convertThreeDigitZoneToFourDigitZone(true, 9));
    ProtocolHandler.generateZoneMappingTable(false);
    assertEquals(33, ProtocolHandler.convertFourDigitZoneToThreeDigitZone(1021));
    assertEquals(9, ProtocolHandler.convertFourDigitZoneToThreeDigitZone(1011));
    assertEquals(-1, ProtocolHandler.convertFourDigitZoneToThreeDigitZone(9011));
    ProtocolHandler.generateZoneMappingTable(true);
    assertEquals(9, ProtocolHandler.convertFourDigitZoneToThreeDigitZone(9011));
    assertEquals(25, ProtocolHandler.convertFourDigitZoneToThreeDigitZone(1011));
    ProtocolHandler.generateZoneMappingTable(false);
  }

  @Test
  public void siaEventFields()
  {
    HashMap<String, Object> m = new HashMap<String, Object>();
    byte[] p = ProtocolHandler.createBlockNewEventPacket("ti12:34/ri01/id005/BA1021".getBytes());
    ProtocolHandler.decodeEventPacket(p, p.length, m);
    assertEquals("12:34", m.get("Time").toString());
    assertEquals("01", m.get("Group").toString());
    assertEquals("005", m.get("UserId").toString());
    assertEquals("BA", m.get("EventCode").toString());
    assertEquals("1021", m.get("ZoneNumber").toString());
    // an empty field from a doubled or trailing separator is passed over
    m.clear();
    p = ProtocolHandler.createBlockNewEventPacket("ti12:34//ri01/BA1021/".getBytes());
    ProtocolHandler.decodeEventPacket(p, p.length, m);
    assertEquals("01", m.get("Group").toString());
    assertEquals("BA", m.get("EventCode").toString());
    try { ProtocolHandler.decodeEventPacket(ProtocolHandler.createBlockPosAckPacket(), 3, m); fail(); } catch (IllegalArgumentException e) { }
  }

  @Test
  public void bitmapsAreReadLowBitFirst()
  {
    byte[] p = ProtocolHandler.createBlockControlPacket(new byte[] { 'O', 'R', '*', 0x01, (byte)0x80 });
    assertEquals(1, ResponseDecoder.decodeReadOutputsResponse(p, 1));
    assertEquals(0, ResponseDecoder.decodeReadOutputsResponse(p, 2));
    assertEquals(1, ResponseDecoder.decodeReadOutputsResponse(p, 16));
    try { ResponseDecoder.decodeReadOutputsResponse(ProtocolHandler.createBlockPosAckPacket(), 1); fail(); } catch (RuntimeException e) { }
  }

  @Test
  public void requestsClaimOnlyTheirAnswers() throws Exception
  {
    BHoneywellGalaxyReadZonesStatusRequest zs = new BHoneywellGalaxyReadZonesStatusRequest(101, 1);
    assertNull(zs.processReceive(frame(ProtocolHandler.createBlockExtendPacket("ZS201*\u0001".getBytes()))));
    assertNotNull(zs.processReceive(frame(ProtocolHandler.createBlockExtendPacket("ZS101*\u0001".getBytes()))));
    BHoneywellGalaxyGenericRequest g = new BHoneywellGalaxyGenericRequest(null, null);
    assertNull(g.processReceive(frame(ProtocolHandler.createBlockAsciiPacket("TEXT".getBytes()))));
    assertNotNull(g.processReceive(frame(ProtocolHandler.createBlockPosAckPacket())));
    try { g.processReceive(frame(ProtocolHandler.createBlockRejectPacket())); fail(); } catch (RuntimeException e) { }
  }
}
