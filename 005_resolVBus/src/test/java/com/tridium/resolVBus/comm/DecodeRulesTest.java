/*
 * Checks that packets built by VBusController.Device pass through ResolVBusCommReceiver and the
 * DecodeData decoders with the expected checksum results and decoded point values. Each test sets
 * raw bytes, words or longs at data offsets, reads the packet back through read, and asserts on
 * the points' fallback values. The bit decoder test instead drives a component inside a running
 * station.
 */
package com.tridium.resolVBus.comm;

import static org.junit.Assert.*;

import com.tridium.resolVBus.BResolVBusDeltaSolBsPlus;
import com.tridium.resolVBus.BResolVBusDeltaSolM;
import com.tridium.resolVBus.BResolVBusDeltaSolPlus;
import com.tridium.resolVBus.BResolVBusDeltaSolPro;
import com.tridium.resolVBus.BResolVBusDevice;
import com.tridium.resolVBus.BResolVBusWmzM1;
import com.tridium.resolVBus.components.BResolVBusBitDecoder;
import com.tridium.resolVBus.components.BResolVBusValue;
import com.tridium.resolVBus.enums.BResolVBusInhibitorTypes;
import com.tridium.resolVBus.messages.ResolVBusReceivedMessage;
import com.tridium.resolVBus.utils.Checksum;
import com.tridium.resolVBus.utils.DecodeData;

import devices.vbus.VBusController;

import java.io.ByteArrayInputStream;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BStation;

import org.junit.Test;

/** The checksum, septett and decode rules, on packets that the controller stand-in builds. */
public class DecodeRulesTest
{
  /**
   * Each call uses a new receiver over a byte stream, so no state carries over from one packet to
   * the next.
   */
  static ResolVBusReceivedMessage read(byte[] packet) throws Exception
  {
    ResolVBusCommReceiver r = new ResolVBusCommReceiver();
    r.setInputStream(new ByteArrayInputStream(packet));
    return (ResolVBusReceivedMessage)r.receive();
  }

  /**
   * Every device uses address 0x4221, and each test picks a frame count large enough to hold the
   * highest offset it sets.
   */
  static VBusController.Device device(int frames) { return new VBusController.Device(0x4221, frames); }

  @Test public void checksumIsTheInvertedSumInSevenBits()
  {
    // The last value must be the bitwise inverse of the sum of the others, masked to seven bits:
    // ~0x10 & 0x7F is 0x6F. For 0x7F + 0x7F = 0xFE, the masked sum is 0x7E, and its inverse is
    // 0x01.
    assertTrue(Checksum.resolVBus(new int[] { 0x10, 0x6F }));
    assertFalse(Checksum.resolVBus(new int[] { 0x10, 0x6E }));
    assertTrue(Checksum.resolVBus(new int[] { 0x7F, 0x7F, 0x01 }));
  }

  @Test public void theReceiverChecksTheHeaderAndEveryFrame() throws Exception
  {
    byte[] p = device(3).setWord(8, 300).packet();
    assertTrue(read(p).getSuccessfulResponse());
    byte[] badHeader = p.clone();
    // One flipped bit in the header must fail the whole message.
    badHeader[1] ^= 1;
    assertFalse(read(badHeader).getSuccessfulResponse());
    byte[] badLastFrame = p.clone();
    // Index p.length - 3 falls in the last frame, so this proves that later frames are checked
    // too, not just the first.
    badLastFrame[p.length - 3] ^= 1;
    assertFalse(read(badLastFrame).getSuccessfulResponse());
  }

  @Test public void septettBitsComeBackAndBytesAreSignedOrNotAsEachDecoderReads() throws Exception
  {
    BResolVBusDeltaSolBsPlus bs = new BResolVBusDeltaSolBsPlus();
    // A word of 250 reads as 25.0 degrees. 0x90 is read as a signed byte, 144 - 256 = -112. A word
    // of 605 minutes becomes 10 h 5 min, which is "10:05".
    DecodeData.DeltaSolBsPlus(read(device(7).setWord(0, 250).setByte(8, 0x90).setWord(12, 605).packet()), bs);
    assertEquals(25.0, bs.getPoints().getTemperatureSensor1().getFallback().getValue(), 0);
    assertEquals(-112, bs.getPoints().getPump1Speed().getFallback().getValue(), 0);
    assertEquals("10:05", bs.getPoints().getSystemTime());

    BResolVBusDeltaSolPlus plus = new BResolVBusDeltaSolPlus();
    // Here a word of 250 is taken unscaled.
    DecodeData.DeltaSolPlus(read(device(8).setWord(12, 250).setWord(28, 605).packet()), plus);
    assertEquals(250, plus.getPoints().getFlowRate().getFallback().getValue(), 0);
    assertEquals("10:05", plus.getPoints().getSystemTime());

    BResolVBusDeltaSolPro pro = new BResolVBusDeltaSolPro();
    // The same byte, 0x90, is read unsigned as 144 by this decoder.
    DecodeData.DeltaSolPro(read(device(4).setByte(6, 0x90).setByte(8, 1).setByte(10, 1).packet()), pro);
    assertEquals(144, pro.getPoints().getPump1Speed().getFallback().getValue(), 0);
    assertTrue(pro.getPoints().getRFlags1().getFallback().getValue() && !pro.getPoints().getRFlags2().getFallback().getValue() && pro.getPoints().getError().getFallback().getValue());

    BResolVBusDeltaSolM m = new BResolVBusDeltaSolM();
    // The bytes 0xFF and 0x80 have their high bits set, so they survive only if the septett bits
    // are restored. The byte 0xC8 reads as version 200.
    DecodeData.DeltaSolM(read(device(17).setLong(28, 0x00FF80FFL).setByte(64, 0xC8).packet()), m);
    assertEquals(0x00FF80FF, m.getPoints().getPulseCounter1().getFallback().getValue(), 0);
    assertEquals(200, m.getPoints().getVersion());
  }

  @Test public void wmzStatusBitsAndInhibitorType() throws Exception
  {
    BResolVBusWmzM1 w = new BResolVBusWmzM1();
    // 0x0A sets bits 1 and 3 and leaves bit 0 clear. Inhibitor code 2 maps to ethylen.
    DecodeData.WmzM1(read(device(4).setByte(7, 0x0A).setByte(15, 2).packet()), w);
    assertFalse(w.getPoints().getNewKWhAcc().getFallback().getValue());
    assertTrue(w.getPoints().getSensor1Error().getFallback().getValue());
    assertTrue(w.getPoints().getEepromError().getFallback().getValue());
    assertEquals(BResolVBusInhibitorTypes.ethylen, w.getPoints().getInhibitorType().getFallback().getValue());
    // Decoding into the same device again shows that code 4 falls back to unknown and overwrites
    // the earlier value.
    DecodeData.WmzM1(read(device(4).setByte(15, 4).packet()), w);
    assertEquals(BResolVBusInhibitorTypes.unknown, w.getPoints().getInhibitorType().getFallback().getValue());
  }

  @Test public void anUnknownDeviceTakesTheByteAtEachValuesIndex() throws Exception
  {
    BResolVBusDevice d = new BResolVBusDevice();
    BResolVBusValue in = new BResolVBusValue(), out = new BResolVBusValue();
    in.setIndex(12);
    // Index 500 is past the end of a two-frame message, so the preset fallback of 7 must stay
    // unchanged.
    out.setIndex(500);
    out.getInputValue().setFallback(new BStatusNumeric(7, BStatus.ok));
    d.add("in", in);
    d.add("out", out);
    DecodeData.Unknown(read(device(2).setByte(3, 0xC1).packet()), d);
    assertEquals(0xC1, in.getInputValue().getFallback().getValue(), 0);
    assertEquals(7, out.getInputValue().getFallback().getValue(), 0);
  }

  @Test public void theBitDecoderSplitsTheLowByte()
  {
    BStation station = new BStation();
    BResolVBusBitDecoder b = new BResolVBusBitDecoder();
    station.add("bits", b);
    // The station is started first so that the decoder reacts when its input changes.
    station.start();
    // Only the low byte, 0xA5 = 10100101, is split, with bit 0 first. The 0x100 bit is ignored.
    b.setByteInput(new BStatusNumeric(0x1A5));
    boolean[] bits = { b.getBit0Output().getValue(), b.getBit1Output().getValue(), b.getBit2Output().getValue(), b.getBit3Output().getValue(),
      b.getBit4Output().getValue(), b.getBit5Output().getValue(), b.getBit6Output().getValue(), b.getBit7Output().getValue() };
    // The outputs are captured before the station stops.
    station.stop();
    assertArrayEquals(new boolean[] { true, false, true, false, false, true, false, true }, bits);
  }
}
