/*
 * Tests the MICROS hotel-link network against a simulated server on loopback. Each test gets a new
 * server, station and network. Room 101 is checked in before the server starts, and two room
 * points exist before the station starts. The station start leaves the network faulted on its
 * licence, so tests that need a link call startComm themselves, usually through linkUp. They then
 * drive guest events from the server side and poll until the point outs and the link state follow.
 */
package com.tridium.micros;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.net.BInternetAddress;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.tridium.micros.enums.BLinkStatus;
import com.tridium.micros.point.BMicrosProxyExt;

import devices.micros.MicrosServer;

/**
 * The network against the MICROS server stand-in on loopback. The station start is refused its
 * licence, as the host does; each test then begins behind that check, at the comm start.
 */
public class MicrosLinkTest
{
  MicrosServer server = new MicrosServer();
  BStation station = new BStation();
  BMicrosNetwork net = new BMicrosNetwork();
  /**
   * Both points are added in setUp. Room 101 is checked in before the link opens, so it is on
   * after the first database sync, and room 102 is not.
   */
  BBooleanPoint room101, room102;

  @Before public void setUp() throws Exception
  {
    // The check-in comes before the server starts, so the first database sync after linkUp reports
    // reservation 4711 for room 101.
    server.checkIn("101", 4711);
    int port = server.start(0);
    net.setIpAddress(BInternetAddress.make("127.0.0.1", port));
    room101 = point("101");
    room102 = point("102");
    station.add("MicrosNetwork", net);
    station.start();
  }

  @After public void tearDown() throws Exception { station.stop(); server.stop(); }

  private BBooleanPoint point(String room) { return point(room, new BBooleanPoint()); }

  private BBooleanPoint point(String room, BBooleanPoint p)
  {
    BMicrosProxyExt ext = new BMicrosProxyExt();
    ext.setRoomNumber(room);
    p.setProxyExt(ext);
    net.getDevice().getPoints().add("p" + room, p);
    return p;
  }

  /**
   * Polls every 50 ms, up to 100 times (about 5 s), then asserts once more with the given message.
   */
  private static void await(String what, java.util.function.BooleanSupplier c) throws InterruptedException
  {
    for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(50);
    assertTrue(what, c.getAsBoolean());
  }

  private void linkUp() throws Exception
  {
    net.startComm();
    // The link counts as up only once it is active, the database sync has finished, and room 101
    // shows the synced check-in.
    await("link active", () -> net.getLink() == BLinkStatus.active && !net.getDatabaseSyncActive() && room101.getOut().getValue());
  }

  @Test public void licenceRefusedAtStart()
  {
    assertTrue(net.isFatalFault());
    assertTrue(net.getStatus().isFault());
    assertTrue(net.getFaultCause().contains("microsFidelio"));
    assertFalse(server.isConnected());
  }

  @Test public void linkSyncAndLinkEnd() throws Exception
  {
    BAbsTime before = BAbsTime.now();
    linkUp();
    // A DR| frame is the sync request that refusedSyncDropsTheLink also waits for.
    assertTrue(server.received().stream().anyMatch(f -> f.startsWith("DR|")));
    assertEquals(4711, ((BMicrosProxyExt)room101.getProxyExt()).getCurrentGuestReservationNumber());
    assertFalse(room102.getOut().getValue());
    assertFalse(net.getLastDatabaseSyncStartTime().isBefore(before));
    assertFalse(net.getLastLinkActivationTime().isNull());
    // Stopping the station must send the server a frame beginning LE|. The station and link are
    // then started again in the same test.
    station.stop();
    await("link end sent", () -> server.received().stream().anyMatch(f -> f.startsWith("LE|")));
    station.start();
    linkUp();
    server.checkIn("102", 13);
    await("check in after restart", () -> room102.getOut().getValue());
  }

  @Test public void unsolicitedGuestRecords() throws Exception
  {
    linkUp();
    server.checkIn("102", 12);
    await("check in", () -> room102.getOut().getValue());
    // a writable point keeps its own set action, still registers its room, and its out shows the check-in
    BBooleanPoint room810 = point("810", new BBooleanWritable());
    server.checkIn("810", 14);
    await("check in on a writable point", () -> ((BMicrosProxyExt)room810.getProxyExt()).getCurrentGuestReservationNumber() == 14 && room810.getOut().getValue());
    assertEquals(12, ((BMicrosProxyExt)room102.getProxyExt()).getCurrentGuestReservationNumber());
    // Moves reservation 12 from room 102 to room 101: 101 takes the reservation and 102 turns off.
    server.roomChange("102", "101", 12);
    await("room change", () -> ((BMicrosProxyExt)room101.getProxyExt()).getCurrentGuestReservationNumber() == 12 && !room102.getOut().getValue());
    server.checkOut("101");
    await("check out", () -> !room101.getOut().getValue());
    server.linkEnd();
    // A link end sent by the server must make the network's link inactive.
    await("link end from server", () -> net.getLink() == BLinkStatus.notActive);
  }

  @Test public void refusedSyncDropsTheLink() throws Exception
  {
    server.setSyncRefused(true);
    // Only 300 ms is allowed for the sync answer the server withholds, so the link is dropped
    // within the await's window.
    net.setResponseTimeout(BRelTime.make(300));
    net.startComm();
    await("sync requested", () -> server.received().stream().anyMatch(f -> f.startsWith("DR|")));
    await("link dropped", () -> net.getLink() == BLinkStatus.notActive);
    assertFalse(net.getDatabaseSyncActive());
    assertFalse(room101.getOut().getValue());
  }

  @Test public void closedAddressLeavesLinkInactive() throws Exception
  {
    server.stop();
    // a bound socket that does not listen keeps the port closed, so no connect can take it as its own
    try (Socket holder = new Socket())
    {
      // Reuse is set before bind so the port the server just released can be bound again.
      holder.setReuseAddress(true);
      holder.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), net.getIpAddress().getPort()));
      try { net.startComm(); fail("connected to a closed port"); }
      catch (Exception expected) { }
    }
    // A failed startComm must leave the comm inactive and the link not active.
    assertFalse(net.isCommActive());
    assertEquals(BLinkStatus.notActive, net.getLink());
  }

  @Test public void setActionReportsValue()
  {
    // No link is started here: the set action sets the point's out directly, and its status is
    // valid.
    room102.invoke(room102.getAction("set"), BBoolean.TRUE);
    assertTrue(room102.getOut().getValue());
    assertTrue(room102.getStatus().isValid());
  }
}
