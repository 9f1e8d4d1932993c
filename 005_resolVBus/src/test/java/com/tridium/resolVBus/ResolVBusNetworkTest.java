/*
 * Tests the RESOL VBus network against a simulated controller on a named serial port. setUp only
 * builds the station and network. Each test adds devices and queues frames on the bus first, then
 * calls start(), which starts the station, checks the licence fault, starts the comm and waits for
 * the serial line. The controller then broadcasts frames, and the tests poll until points, device
 * names or counters reflect what was decoded or dropped. Frame values are written as raw words, so
 * 291 reads 29.1 on points scaled in tenths and 291 on unscaled ones.
 */
package com.tridium.resolVBus;

import static org.junit.Assert.*;

import com.tridium.resolVBus.components.BResolVBusValue;
import com.tridium.resolVBus.enums.BResolVBusDeviceTypes;
import com.tridium.resolVBus.messages.ResolVBusReadRequest;

import devices.vbus.VBusController;

import java.util.concurrent.Callable;

import javax.baja.control.BNumericWritable;
import javax.baja.driver.BDeviceExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The network on the VBus controller stand-in's serial line, started behind the licence check. */
public class ResolVBusNetworkTest
{
  VBusController bus;
  BStation station;
  BResolVBusNetwork net;

  @Before public void setUp() throws Exception
  {
    bus = new VBusController();
    // The network opens the port named vbusTest, and this property links that name to the value
    // bus.start returned.
    System.setProperty("serial.vbusTest", String.valueOf(bus.start(0, 0)));
    station = new BStation();
    net = new BResolVBusNetwork();
    net.getSerialPortConfig().setPortName("vbusTest");
    station.add("ResolVBus", net);
  }

  @After public void tearDown()
  {
    station.stop();
    bus.stop();
  }

  <T extends BResolVBusDevice> T device(String name, T d, int address)
  {
    d.setAddress(address);
    net.add(name, d);
    return d;
  }

  /** Starts the station (the licence is refused, the network faulted), then the comm behind that check. */
  void start() throws Exception
  {
    station.start();
    // The station start itself is refused the licence, so the network must be faulted before the
    // comm is started directly.
    assertTrue(net.isFatalFault());
    assertTrue(net.getStatus().isFault());
    net.startComm();
    // Waits up to 5 s for the controller to see the driver open the line, so frames sent
    // afterwards are not lost.
    assertTrue(bus.awaitLine(5000));
  }

  static void await(Callable<Boolean> c) throws Exception
  {
    // Polls every 10 ms and fails with "timed out" after 5 s.
    long end = System.currentTimeMillis() + 5000;
    while (!c.call())
    {
      if (System.currentTimeMillis() > end) fail("timed out");
      Thread.sleep(10);
    }
  }

  /**
   * Requires an exact value and an ok status, so a point that was never written (0.0) does not
   * match a target of 0.
   */
  static boolean is(BNumericWritable p, double v)
  {
    BStatusNumeric out = p.getOut();
    return out.getValue() == v && out.getStatus().isOk();
  }

  @Test public void everyDeviceTypeDecodesItsFrames() throws Exception
  {
    // Fifteen typed devices, each at an address equal to its type code, and a generic device at
    // 0x0150, which is index 15.
    final BResolVBusDevice[] d = {
      device("b", new BResolVBusDeltaSolB(), 0x3310), device("bsPlus", new BResolVBusDeltaSolBsPlus(), 0x4220),
      device("es", new BResolVBusDeltaSolEs(), 0x7410), device("m", new BResolVBusDeltaSolM(), 0x7311),
      device("plus", new BResolVBusDeltaSolPlus(), 0x5210), device("pro", new BResolVBusDeltaSolPro(), 0x3220),
      device("el1", new BResolVBusEL1(), 0x3210), device("el23", new BResolVBusEL23(), 0x5510),
      device("hcm1", new BResolVBusHcm1Regulator(), 0x7312), device("hcm2", new BResolVBusHcm2Regulator(), 0x7313),
      device("hqm1", new BResolVBusHqm1Regulator(), 0x7316), device("hqm2", new BResolVBusHqm2Regulator(), 0x7317),
      device("midiPro", new BResolVBusMidiPro(), 0x6610), device("msr44", new BResolVBusMsr44(), 0x4410),
      device("wmz", new BResolVBusWmzM1(), 0x4010), device("other", new BResolVBusDevice(), 0x0150) };
    final BResolVBusValue v = new BResolVBusValue();
    // A generic value child on the generic device. With word 0 = 291 = 0x0123, it reads 0x23, the
    // low byte.
    d[15].add("v", v);
    // a meter at the same address on another network
    final BResolVBusWmzM1 otherLine = new BResolVBusWmzM1();
    otherLine.setAddress(0x4010);
    BResolVBusNetwork other = new BResolVBusNetwork();
    other.add("wmz", otherLine);
    station.add("other", other);
    // Queues a 17-byte frame for every device address, with word 0 = 291.
    for (BResolVBusDevice x : d) bus.add(x.getAddress(), 17).setWord(0, 291);
    // Captured before start. The await treats a device's received time changing from this value as
    // proof that its whole frame was decoded.
    final javax.baja.sys.BAbsTime before = d[0].getLastReceivedTime();
    start();
    bus.sendAll();
    final BNumericWritable[] tenths = {
      ((BResolVBusDeltaSolB)d[0]).getPoints().getTemperatureSensor1(), ((BResolVBusDeltaSolBsPlus)d[1]).getPoints().getTemperatureSensor1(),
      ((BResolVBusDeltaSolPlus)d[4]).getPoints().getTemperatureSensor1(), ((BResolVBusDeltaSolPro)d[5]).getPoints().getTemperatureSensor1(),
      ((BResolVBusEL1)d[6]).getPoints().getTemperatureSensor1(), ((BResolVBusEL23)d[7]).getPoints().getTemperatureSensor1(),
      ((BResolVBusHcm1Regulator)d[8]).getPoints().getFlowTemperature(), ((BResolVBusHcm2Regulator)d[9]).getPoints().getFlowTemperature(),
      ((BResolVBusHqm1Regulator)d[10]).getPoints().getFlowTemperature(), ((BResolVBusHqm2Regulator)d[11]).getPoints().getFlowTemperature(),
      ((BResolVBusMidiPro)d[12]).getPoints().getTemperatureSensor1() };
    final BNumericWritable[] raw = {
      ((BResolVBusDeltaSolEs)d[2]).getPoints().getTemperatureSensor1(), ((BResolVBusDeltaSolM)d[3]).getPoints().getTemperatureSensor1(),
      ((BResolVBusWmzM1)d[14]).getPoints().getHeatQuantityKWh() };
    await(() -> {
      // set once the whole frame is decoded
      for (BResolVBusDevice x : d) if (x.getLastReceivedTime().equals(before)) return false;
      for (BNumericWritable p : tenths) if (!is(p, 29.1)) return false;
      for (BNumericWritable p : raw) if (!is(p, 291)) return false;
      return ((BResolVBusMsr44)d[13]).getPoints().getRelayStatus().getOut().getValue() && is(v.getInputValue(), 0x23);
    });
    assertEquals(0, otherLine.getPoints().getHeatQuantityKWh().getOut().getValue(), 0);
    // each test address is its type's code
    for (int i = 0; i < 15; i++) assertEquals(BResolVBusDeviceTypes.make(d[i].getAddress()), d[i].getDeviceType());
    // and a new point ext, not yet parented, names its own device's type
    for (int i = 0; i < 15; i++) assertEquals(d[i].getType(), ((BDeviceExt)d[i].get("points").getType().getInstance()).getDeviceType());
  }

  @Test public void aPacketWithABadChecksumIsDropped() throws Exception
  {
    final BResolVBusDeltaSolBsPlus bs = device("bs", new BResolVBusDeltaSolBsPlus(), 0x4221);
    final BResolVBusWmzM1 wmz = device("wmz", new BResolVBusWmzM1(), 0x4011);
    byte[] bad = bus.add(0x4221, 7).setWord(0, 523).packet();
    // Flips one bit of byte 10, so the packet's checksum no longer matches.
    bad[10] ^= 0x01;
    start();
    bus.write(bad);
    bus.write(bus.add(0x4011, 4).setWord(8, 615).packet());
    await(() -> is(wmz.getPoints().getTempFlow(), 61.5));
    // The corrupted packet must change neither bs nor the unsolicited count, which counts only the
    // good wmz packet.
    assertEquals(0.0, bs.getPoints().getTemperatureSensor1().getOut().getValue(), 0);
    // Exactly one packet was accepted, the good wmz packet.
    assertEquals(1, net.getUnsolicitedReceiveHandler().getUnsolicitedMessageCount());
  }

  @Test public void aPacketCutShortIsDroppedAndTheNextOneRead() throws Exception
  {
    final BResolVBusDeltaSolBsPlus bs = device("bs", new BResolVBusDeltaSolBsPlus(), 0x4221);
    byte[] p = bus.add(0x4221, 7).setWord(0, 523).packet();
    start();
    // The first 30 bytes of the packet, then the whole packet. The cut one must be dropped without
    // eating the start of the next.
    bus.write(java.util.Arrays.copyOf(p, 30));
    bus.write(p);
    await(() -> is(bs.getPoints().getTemperatureSensor1(), 52.3));
    assertEquals(1, net.getUnsolicitedReceiveHandler().getUnsolicitedMessageCount());
  }

  @Test public void anUnknownAddressAddsADeviceOfItsFamily() throws Exception
  {
    bus.add(0x1111, 2);
    bus.add(0x4223, 7).setWord(0, 400);
    start();
    // With unknowns inhibited, an address of a known family (0x4223, DeltaSolBsPlus) still gets a
    // device, named family_hexaddress, but 0x1111 does not.
    net.setInhibitUnknowns(true);
    bus.sendAll();
    await(() -> net.get("DeltaSolBsPlus_4223") != null);
    net.setInhibitUnknowns(false);
    assertNull(net.get("unknown_1111"));
    bus.sendAll();
    // Once unknowns are allowed, the next broadcast adds 0x1111 as a generic device named
    // unknown_1111.
    await(() -> net.get("unknown_1111") != null);
    final BResolVBusDeltaSolBsPlus bs = (BResolVBusDeltaSolBsPlus)net.get("DeltaSolBsPlus_4223");
    assertEquals("4223", bs.getAddressHex());
    assertEquals(BResolVBusDevice.TYPE, net.get("unknown_1111").getType());
    bus.sendAll();
    // Word 400 reads as 40.0 on the new device's sensor.
    await(() -> is(bs.getPoints().getTemperatureSensor1(), 40.0));
  }

  @Test public void editingTheHexAddressMovesTheDevice() throws Exception
  {
    final BResolVBusDeltaSolBsPlus bs = device("bs", new BResolVBusDeltaSolBsPlus(), 0x4231);
    final BResolVBusMsr44 msr = new BResolVBusMsr44();
    // The address is set by hex string before the device is added.
    msr.setAddressHex("4415");
    net.add("msr", msr);
    bus.add(0x4232, 7).setWord(0, 333);
    bus.add(0x4415, 4).setByte(0, 1);
    start();
    assertEquals("4231", bs.getAddressHex());
    // Editing the hex string updates the numeric address to 0x4232 and the sub-address string to
    // its last digit, "2".
    bs.setAddressHex("4232");
    assertEquals(0x4232, bs.getAddress());
    assertEquals("2", bs.getSubAddressString());
    bus.sendAll();
    await(() -> is(bs.getPoints().getTemperatureSensor1(), 33.3) && msr.getPoints().getRelayStatus().getOut().getValue());
    // Frames for 0x4232 go to the moved device, so no new device is created for that address.
    assertNull(net.get("DeltaSolBsPlus_4232"));
    bus.write(bus.add(0x4231, 7).setWord(0, 999).packet());
    // 0x4231 no longer belongs to bs, so its frame creates an unknown device. bs keeps its last
    // value of 33.3.
    await(() -> net.get("unknown_4231") != null);
    assertTrue(is(bs.getPoints().getTemperatureSensor1(), 33.3));
  }

  @Test public void theDeviceGoesDownWhenItsFramesStop() throws Exception
  {
    final BResolVBusDeltaSolBsPlus bs = device("bs", new BResolVBusDeltaSolBsPlus(), 0x4221);
    bus.add(0x4221, 7);
    start();
    // Without frames, the device stays up through two pings and goes down at the third.
    bs.ping();
    bs.ping();
    assertFalse(bs.getHealth().isDown());
    bs.ping();
    assertTrue(bs.getHealth().isDown());
    assertTrue(bs.getStatus().isDown());
    bus.sendAll();
    await(() -> net.getUnsolicitedReceiveHandler().getUnsolicitedMessageCount() == 1);
    // After one frame is received, the next ping brings the device back up.
    bs.ping();
    assertFalse(bs.getHealth().isDown());
  }

  @Test public void aReadRequestGetsNoAnswerFromTheBroadcastBus() throws Exception
  {
    final BResolVBusDeltaSolBsPlus bs = device("bs", new BResolVBusDeltaSolBsPlus(), 0x4221);
    bus.add(0x4221, 7).setWord(0, 523);
    start();
    // With a 200 ms timeout and no retries, the unanswered request returns null after at least 200
    // ms.
    net.setResponseTimeout(BRelTime.make(200));
    net.setRetryCount(0);
    long t0 = System.currentTimeMillis();
    assertNull(net.sendSync(new ResolVBusReadRequest()));
    assertTrue(System.currentTimeMillis() - t0 >= 200);
    // The unanswered request must not stop the receiver from decoding broadcasts that come
    // afterward.
    bus.sendAll();
    await(() -> is(bs.getPoints().getTemperatureSensor1(), 52.3));
  }
}
