/*
 * Tests the Galaxy alarm-panel driver end to end against a simulated panel reached over loopback
 * TCP and a named serial port. One station is shared by every test: it is built once, holding an
 * Ethernet network with five proxy points and a serial network, and it runs until all tests
 * finish. Each test drives a device action, a point action or the panel itself, then polls until
 * the other side shows the change. The station start leaves both networks faulted on their
 * licence, so setUp starts the communicators directly, and the SIA test starts the event server by
 * reflection. Tests that change panel or network settings put them back in a finally block,
 * because later tests see the same state.
 */
package com.talsatia.honeywellGalaxy;

import static org.junit.Assert.*;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.driver.ui.point.PointController;
import javax.baja.job.BJob;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStation;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxyEthernetSitCommunicator;
import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxyEventManager;
import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxyIpAddressPort;
import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxySerialSitCommunicator;
import com.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryPreferences;
import com.talsatia.honeywellGalaxy.enums.BEnumSetUnsetReset;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneState;
import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.identify.*;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.talsatia.honeywellGalaxy.structs.BUserProfile;
import com.talsatia.honeywellGalaxy.ui.BHoneywellGalaxyPointManagerView;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import devices.galaxy.GalaxyPanel;

/** The driver's jobs against the panel stand-in, over TCP and the serial line, behind the licence check. */
public class GalaxyJobsTest
{
  /**
   * Shared by all tests. Created once in setUp and stopped in tearDown, so any setting a test
   * changes stays visible to the tests that run after it.
   */
  static GalaxyPanel panel;
  static BStation station;
  static BHoneywellGalaxyEthernetNetwork eth;
  static BHoneywellGalaxySerialNetwork ser;
  static BHoneywellGalaxyEthernetSitCommunicator comm;
  /**
   * Proxy extensions of the five points made in setUp. Tests reach a point's actions through
   * getParentPoint().
   */
  static BHoneywellGalaxyProxyExt zone, group, output, zone300, output258;

  @BeforeClass
  public static void setUp() throws Exception
  {
    panel = new GalaxyPanel();
    // Port 0 lets the panel pick a free TCP port. The port it returns is written into the Ethernet
    // destination address below.
    int port = panel.start(0);
    // The serial network below opens the port named GALAXY_TEST, and this property links that name
    // to the value panel.startSerial returned.
    System.setProperty("serial.GALAXY_TEST", String.valueOf(panel.startSerial(0)));
    station = new BStation();
    station.add("tcpIp", new BTcpIpPlatformService());
    station.add("alarms", new BAlarmService());

    eth = new BHoneywellGalaxyEthernetNetwork();
    comm = (BHoneywellGalaxyEthernetSitCommunicator)eth.getCommunicator();
    BHoneywellGalaxyIpAddressPort address = (BHoneywellGalaxyIpAddressPort)comm.getTcpIpComm().getDestinationAddress();
    address.setIpAddress("127.0.0.1");
    address.setIpPort(port);
    // Bounds how long each request waits for the panel's reply to 1.5 s, so a rejected or
    // unanswered command fails quickly.
    comm.getReceiver().set("responseTimeout", BRelTime.make(1500L));
    // With polling off, point values change only through the uploads, actions and writes that the
    // tests call.
    comm.getPollScheduler().setBoolean(javax.baja.driver.util.BPollScheduler.pollEnabled, false);
    // The points are added to the device before the network joins the station, so all five are
    // present when the station starts.
    zone = point("Zone_001", new BEnumPoint(), new BHoneywellGalaxyZonePointId("Zone_001", 1), new BHoneywellGalaxyZoneReadParams(1), new BDdfIdParams());
    group = point("Group_01", new BEnumWritable(), new BHoneywellGalaxyGroupPointId("Group_01", 1), new BHoneywellGalaxyGroupReadParams(), new BHoneywellGalaxyGroupWriteParams());
    output = point("Output_001", new BBooleanWritable(), new BHoneywellGalaxyOutputPointId("Output_001", 1), new BHoneywellGalaxyOutputReadParams(), new BHoneywellGalaxyOutputWriteParams(1000));
    zone300 = point("Zone_300", new BEnumPoint(), new BHoneywellGalaxyZonePointId("Zone_300", 300), new BHoneywellGalaxyZoneReadParams(2), new BDdfIdParams());
    output258 = point("Output_258", new BBooleanWritable(), new BHoneywellGalaxyOutputPointId("Output_258", 258), new BHoneywellGalaxyOutputReadParams(), new BHoneywellGalaxyOutputWriteParams(1002));
    station.add("galaxy", eth);

    ser = new BHoneywellGalaxySerialNetwork();
    BHoneywellGalaxySerialSitCommunicator scomm = (BHoneywellGalaxySerialSitCommunicator)ser.getCommunicator();
    scomm.getSerialPortParameters().setPortName("GALAXY_TEST");
    scomm.getReceiver().set("responseTimeout", BRelTime.make(1500L));
    station.add("galaxySerial", ser);
    // Starting the station runs the licence check, which leaves both networks faulted;
    // licenceRefusesNetworkAndEventServer asserts this.
    station.start();

    // The licence check refused both networks; the tests start their communicators as the host would after it.
    comm.startCommunicator();
    scomm.startCommunicator();
  }

  /**
   * Wires a proxy extension with its id, read and write parameters onto a control point and adds
   * the point under the Ethernet device's points. It returns the extension because the tests
   * assert on its read value and point id.
   */
  static BHoneywellGalaxyProxyExt point(String name, BControlPoint p, BDdfIdParams id, BDdfIdParams read, BDdfIdParams write)
  {
    BHoneywellGalaxyProxyExt ext = new BHoneywellGalaxyProxyExt();
    ext.setPointId(id);
    ext.setReadParameters(read);
    ext.setWriteParameters(write);
    p.setProxyExt(ext);
    eth.getDevice().getPoints().add(name, p);
    return ext;
  }

  @AfterClass
  public static void tearDown()
  {
    // The station is stopped before the panel, so the driver's connections close while the panel
    // is still listening.
    station.stop();
    panel.stop();
  }

  /** The event server's receivers that are still running, one a connection. */
  static Set<Thread> receivers()
  {
    Set<Thread> r = new HashSet<Thread>();
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (t.isAlive() && t.getName().endsWith("[ConnectionHandlerThread]")) r.add(t);
    return r;
  }

  /**
   * Polls the condition every 100 ms, up to 100 times (about 10 s), then asserts one final call,
   * so a condition that never holds fails the test.
   */
  static void await(Callable<Boolean> c) throws Exception
  {
    for (int i = 0; i < 100 && !c.call(); i++) Thread.sleep(100);
    assertTrue(c.call());
  }

  @Test
  public void licenceRefusesNetworkAndEventServer()
  {
    assertTrue(eth.isFatalFault());
    assertTrue(eth.getFaultCause().contains("license"));
    // The event receiver is not started by the refused station start, so it reports not ready.
    assertFalse(comm.getSiaEventReceiver().getReady());
  }

  @Test
  public void pingLogsOnReadsVersionAndTimeAndTimeIsSet() throws Exception
  {
    panel.setVersion("V5.80 TEST");
    eth.getDevice().doPing();
    assertFalse(eth.getDevice().getHealth().isDown());
    assertTrue(eth.getDevice().getPanel().getLoggedOnToGalaxy());
    await(() -> eth.getDevice().getPanel().getPanelVersion().equals("V5.80 TEST"));
    // Checks that the panel time the driver read is within one minute of the host clock.
    await(() -> Math.abs(eth.getDevice().getPanel().getTimeAndDate().getMillis() - System.currentTimeMillis()) < 60000);
    // The panel clock is moved back to 2001 first, so a panel date equal to today can only come
    // from the set-time action.
    panel.setTime(java.time.LocalDateTime.of(2001, 2, 3, 4, 5, 6));
    eth.getDevice().doSetTimeAndDateAction();
    assertEquals(java.time.LocalDate.now(), panel.getTime().toLocalDate());
  }

  @Test
  public void readUserProfile()
  {
    panel.putUser(7, new GalaxyPanel.User("ALICE", "4321", 3));
    eth.getDevice().doReadUserProfileAction(BInteger.make(7));
    BUserProfile p = eth.getDevice().getPanel().getUserProfiles().getUserProfile(7);
    assertEquals("ALICE", p.getNameString());
    assertEquals("4321", p.getCodeString().getString());
    assertEquals(3, p.getInt(BUserProfile.groupMapLowBits));
    // Makes the panel reject the UR command, so this read fails and its cause is stored on the
    // profile. The call with no arguments in finally clears the rejection for later tests.
    panel.setUnsupported("UR");
    try
    {
      eth.getDevice().doReadUserProfileAction(BInteger.make(7));
      assertEquals("Read user profile failed", p.getFaultCause());
    }
    finally
    {
      panel.setUnsupported();
    }
    // a good read clears the rejected one's cause, and an edit of the profile is written to the panel
    eth.getDevice().doReadUserProfileAction(BInteger.make(7));
    assertEquals("", p.getFaultCause());
    // The assertions right after the setter expect the panel to hold the new name and the
    // unchanged code by the time the setter returns.
    p.setNameString("BOB");
    assertEquals("BOB", panel.getUser(7).name);
    assertEquals("4321", panel.getUser(7).code);
    assertTrue(p.getStatus().isOk());
  }

  @Test
  public void uploadReadsZonesGroupsAndOutputs() throws Exception
  {
    panel.setZone(1, GalaxyPanel.ZoneState.OPEN);
    panel.setGroupSet(1, 1);
    panel.setOutput(1, true);
    panel.setOutput(2, true);
    // The manager view's new-folder command creates a component named "folder" under the points,
    // which the next lines look up by that name.
    BHoneywellGalaxyPointManagerView view = new BHoneywellGalaxyPointManagerView();
    view.loadValue(eth.getDevice().getPoints(), null);
    ((PointController)view.getController()).doNewFolder(null);
    BHoneywellGalaxyProxyExt inFolder = new BHoneywellGalaxyProxyExt();
    inFolder.setPointId(new BHoneywellGalaxyOutputPointId("Output_002", 2));
    inFolder.setReadParameters(new BHoneywellGalaxyOutputReadParams());
    BBooleanPoint b = new BBooleanPoint();
    b.setProxyExt(inFolder);
    ((BComponent)eth.getDevice().getPoints().get("folder")).add("Output_002", b);
    eth.getDevice().doUpload(null);
    assertEquals(BEnumZoneState.open, ((BStatusEnum)zone.getReadValue()).getValue());
    assertTrue(((BStatusBoolean)((BControlPoint)zone.getParentPoint()).get("OpenState")).getValue());
    // Group 1 was set to 1 on the panel, and the group point reads that as enum ordinal 1.
    assertEquals(1, ((BStatusEnum)group.getReadValue()).getValue().getOrdinal());
    assertTrue(((BStatusBoolean)output.getReadValue()).getValue());
    assertTrue(((BStatusBoolean)inFolder.getReadValue()).getValue());
  }

  @Test
  public void zoneActionOmitsZone() throws Exception
  {
    BControlPoint p = zone.getParentPoint();
    p.invoke(p.getAction("Omit"), null);
    await(() -> panel.getZoneBit(1, GalaxyPanel.BIT_OMITTED));
    // Both the panel's zone bit and the point id's omitted bit must change, which shows the driver
    // read the zone state back after sending the omit.
    await(() -> ((BHoneywellGalaxyZonePointId)zone.getPointId()).getOmittedBit() == 1);
    // Under traditional addressing the point numbered 300 addresses panel zone 316. Forcing it on
    // opens 316, and its read value follows 316 rather than zone 300, which is left in tamper.
    eth.setZoneAddressing(BZoneAddressingModeEnum.traditional);
    try
    {
      panel.setZone(300, GalaxyPanel.ZoneState.TAMPER);
      panel.setZone(316, GalaxyPanel.ZoneState.CLOSED);
      p = zone300.getParentPoint();
      p.invoke(p.getAction("ForceOn"), null);
      await(() -> panel.getZone(316) == GalaxyPanel.ZoneState.OPEN && ((BStatusEnum)zone300.getReadValue()).getValue() == BEnumZoneState.open);
    }
    finally
    {
      // Restores ccc addressing for later tests even if the await fails.
      eth.setZoneAddressing(BZoneAddressingModeEnum.ccc);
    }
  }

  @Test
  public void groupWriteAndSetAllGroups() throws Exception
  {
    panel.setGroupSet(1, 0);
    BControlPoint p = group.getParentPoint();
    p.invoke(p.getAction("SetGroup"), null);
    await(() -> panel.getGroupSet(1) == 1);
    eth.getDevice().doSetAllGroupsAction(BEnumSetUnsetReset.unset);
    // After the set-all action returns, each group from 1 to GROUPS must read 0 (unset), with no
    // wait.
    for (int g = 1; g <= GalaxyPanel.GROUPS; g++) assertEquals(0, panel.getGroupSet(g));
  }

  @Test
  public void outputWriteIsReadBackAndDownloadWritesItAgain() throws Exception
  {
    panel.setOutput(1, false);
    output.commanded(new BStatusBoolean(true));
    await(() -> panel.getOutput(1) && ((BStatusBoolean)output.getReadValue()).getValue());
    output258.commanded(new BStatusBoolean(true));
    await(() -> panel.getOutput(258));
    // The panel output is cleared behind the driver's back. The download must then write the
    // point's last commanded true back to the panel.
    panel.setOutput(1, false);
    eth.getDevice().doDownload(null);
    assertTrue(panel.getOutput(1));
  }

  @Test
  public void rejectedCommandSetsFaultCauseFromLexicon()
  {
    panel.setUnsupported("VN");
    try
    {
      eth.getDevice().doReadPanelVersionAction();
      // When the panel refuses VN, the version property holds "Not supported" and the device's
      // fault cause holds the lexicon text. The finally block clears both the refusal and the
      // cause.
      assertEquals("Not supported", eth.getDevice().getPanel().getPanelVersion());
      assertEquals("Read panel version failed", eth.getDevice().getFaultCause());
    }
    finally
    {
      panel.setUnsupported();
      eth.getDevice().setFaultCause("");
    }
  }

  @Test
  public void siaEventOverTcpBecomesZoneAlarmAndDeviceAckAcknowledges() throws Exception
  {
    BHoneywellGalaxyEventManager events = comm.getSiaEventReceiver();
    int port;
    // Takes a free port from the OS by binding port 0 and closing the socket, then gives that port
    // to the event receiver.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    events.setListeningPortNumber(port);
    // The event server's start after its licence check.
    Class<?> c = Class.forName(BHoneywellGalaxyEventManager.class.getName() + "$ListeningSocketServer");
    Constructor<?> k = c.getDeclaredConstructor(BHoneywellGalaxyEventManager.class);
    k.setAccessible(true);
    Object server = k.newInstance(events);
    Method start = c.getMethod("startServer");
    start.setAccessible(true);
    start.invoke(server);
    try
    {
      int before = alarms().length;
      // Sends one SIA event as the panel would. The first argument is where to connect, and "888"
      // is the panel's report of the driver's reply.
      assertEquals("888", panel.sendSiaEvent("127.0.0.1", port, "001234", "BA", 1, 1, "ZONE 1 ALARM"));
      await(() -> alarms().length == before + 1);
      BAlarmRecord r = alarms()[before];
      // The event is tied to zone 1, so the alarm source is the zone point's ord. Its message is
      // the event text followed by a dot and the code's description.
      assertEquals(zone.getHandleOrd(), r.getSource());
      assertEquals("BA", r.getAlarmData().get("EventCode").toString());
      assertEquals("ZONE 1 ALARM.Burglary Alarm", r.getMsgText());
      // The first alarm is acknowledged through the device and the second through the zone
      // extension. Both paths must mark their record acknowledged.
      assertEquals(BBoolean.TRUE, eth.getDevice().ackAlarm(r));
      assertTrue(r.isAcknowledged());
      assertEquals("888", panel.sendSiaEvent("127.0.0.1", port, "001234", "BA", 1, 1, "ZONE 1 ALARM"));
      await(() -> alarms().length == before + 2);
      assertTrue(zone.ackAlarm(alarms()[before + 1]).getBoolean() && alarms()[before + 1].isAcknowledged());

      // A new connection replaces the panel's; closed part-way through a frame, it leaves no
      // receiver behind.
      Set<Thread> old = receivers();
      Set<Thread> added = new HashSet<Thread>();
      try (Socket s = new Socket("127.0.0.1", port))
      {
        // Writes only the first 4 bytes of an event packet, then closes the socket, so the
        // receiver sees a frame cut off partway.
        s.getOutputStream().write(ProtocolHandler.createBlockNewEventPacket("ti12:34/BA1021".getBytes()), 0, 4);
        // Accumulates new receiver threads across polls until exactly one, the new connection's,
        // is found.
        await(() -> { added.addAll(receivers()); added.removeAll(old); return added.size() == 1; });
      }
      await(() -> !added.iterator().next().isAlive());
    }
    finally
    {
      // Runs even when an assertion fails, so the listening port does not stay bound for other
      // tests.
      Method stop = c.getMethod("shutdownServer");
      stop.setAccessible(true);
      stop.invoke(server);
    }
  }

  @Test
  public void serialLinePingsAndAcksSiaEvent() throws Exception
  {
    ser.getDevice().doPing();
    assertFalse(ser.getDevice().getHealth().isDown());
    int before = alarms().length;
    assertEquals("888", panel.sendSiaEventOnSerial("001234", "OP", 0, 1, "USER OPEN"));
    await(() -> alarms().length == before + 1);
    // This event's source is the device's panel component and not a zone point.
    assertEquals(ser.getDevice().getPanel().getHandleOrd(), alarms()[before].getSource());
  }

  @Test
  public void discoveryJobOffersZonesGroupsAndOutputs() throws Exception
  {
    BHoneywellGalaxyPointDeviceExt points = eth.getDevice().getPoints();
    // The submit returns an ord whose get() yields the job. join waits at most 20 s for the job to
    // finish.
    BJob job = (BJob)points.doSubmitDiscoveryJob(new BHoneywellGalaxyPointDiscoveryPreferences()).get();
    assertTrue(job.join(20000));
    // The discovery folder must hold 32 + 512 + 260 = 804 entries, with no others.
    assertEquals(32 + 512 + 260, points.getDiscoveryFolder().getDynamicPropertiesArray().length);
    assertNotNull(points.getDiscoveryFolder().get("Group_32"));
    assertNull(points.getDiscoveryFolder().get("Zone_017"));
    assertNotNull(points.getDiscoveryFolder().get("Output_260"));
  }

  /**
   * Reads all records from the station's alarm service. Tests take the length first and index from
   * that count, so earlier alarms do not disturb them.
   */
  static BAlarmRecord[] alarms() { return ((BAlarmService)station.get("alarms")).getAlarms(); }
}
