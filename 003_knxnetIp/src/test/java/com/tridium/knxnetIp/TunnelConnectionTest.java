/*
 * Tests the local interface and the tunnel to the KNXnet/IP interface on loopback. It covers the
 * licence fault at start, configuration status checks on the interface and the device, a full
 * connect, heart beat and disconnect, a refused connect, and a send that gets no acknowledgement.
 * The network start faults on the licence, so tests that need a tunnel call startConnections after
 * the station starts. They then poll with waitFor, since the connection state changes on the
 * processor thread. The interface's log and channel count show what reached the other side.
 */
package com.tridium.knxnetIp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.comms.BConnectionCommsCounters;
import com.tridium.knxnetIp.comms.BTcpIpAdapter;
import com.tridium.knxnetIp.comms.enums.BLocalInterfaceConfigStatus;
import com.tridium.knxnetIp.enums.BKnxDeviceConfigStatus;
import com.tridium.knxnetIp.comms.enums.BConnectionErrorsEnum;
import com.tridium.knxnetIp.comms.enums.BSendCemiMessageResultEnum;

import devices.knx.KnxIpInterface;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The local interface and the tunnel connection to the KNXnet/IP interface stand-in. */
public class TunnelConnectionTest
{
  private KnxStation s;

  @Before public void setUp() throws Exception
  {
    s = new KnxStation();
    s.station.start();
  }

  @After public void tearDown() { s.close(); }

  @Test public void licenceRefusedAtStart()
  {
    // With no licence the network start sets a fatal fault, and the local interface, the
    // installation and the device are all in fault as well.
    assertTrue(s.network.isFatalFault());
    assertTrue(s.network.getFaultCause().contains("not licensed"));
    assertTrue(s.localInterface().getStatus().isFault());
    assertTrue(s.installation().getStatus().isFault());
    assertTrue(s.device.isFault());
    // the connections are only started for a device and installation in service
    s.connections().checkConnections();
    assertTrue(s.knxIp.getLog().isEmpty());
  }

  @Test public void configStatuses() throws Exception
  {
    // A minimum of 4000 makes the local port range invalid and sets the config fault. A minimum of
    // 3500 gives a valid range again.
    s.localInterface().setLocalPortMin(4000);
    assertTrue(s.localInterface().getConfigStatus().getBit(BLocalInterfaceConfigStatus.LOCAL_PORT_RANGE_INVALID));
    assertTrue(s.localInterface().getConfigStatus().isConfigFault());
    s.localInterface().setLocalPortMin(3500);
    assertFalse(s.localInterface().getConfigStatus().isConfigFault());

    BTcpIpAdapter missing = (BTcpIpAdapter)s.localInterface().getAdapterId().newCopy();
    missing.setAdapterId("eth9");
    s.localInterface().setAdapterId(missing);
    // The whole status is compared, so adapterNotFound must be the only condition reported for an
    // adapter id the platform does not have.
    assertEquals(BLocalInterfaceConfigStatus.adapterNotFound, s.localInterface().getConfigStatus());
    assertTrue(s.localInterface().getFaultCause().contains("Adapter Not Found"));

    // A host name is not taken as a device address: the invalid IP address bit is set and no
    // InetAddress is returned.
    s.device.setIpAddress("knx.example");
    assertTrue(s.device.getConfigStatus().getBit(BKnxDeviceConfigStatus.INVALID_DEVICE_IP_ADDRESS));
    assertEquals(null, s.device.getDeviceInetAddress());
  }

  @Test public void connectHeartBeatAndDisconnect() throws Exception
  {
    s.startConnections();
    assertTrue(KnxStation.waitFor(() -> s.tunnel().isConnected(), 8000));
    // The interface grants channel 1 to this first and only connection.
    assertEquals(1, s.tunnel().getChannelId());
    assertEquals(KnxIpInterface.INDIVIDUAL_ADDRESS, s.tunnel().getIndividualAddress().getAddress());
    assertEquals("KNX IP stand-in", s.device.getFriendlyName());
    assertEquals(1, s.knxIp.getChannelCount());

    // the heart beat is due 60 s after the last one: make it due now
    Method reset = Class.forName("com.tridium.knxnetIp.comms.BConnection").getDeclaredMethod("resetTimeOfLastHeartBeat");
    // The method is reached by reflection. Once it is invoked, the processor thread sends a
    // connection state request, which the interface logs.
    reset.setAccessible(true);
    reset.invoke(s.tunnel());
    assertTrue(KnxStation.waitFor(() -> s.knxIp.getLog().contains("connectionState"), 5000));
    // When the reply arrives the heart beat is no longer needed, and the tunnel stays connected.
    assertTrue(KnxStation.waitFor(() -> !s.tunnel().isHeartBeatNeeded(), 5000));
    assertTrue(s.tunnel().isConnected());

    // The checks below pass without waitFor, so the disconnect and the closing of the control end
    // point are done by the time closeConnections returns.
    s.connections().closeConnections();
    assertTrue(s.knxIp.getLog().contains("disconnect"));
    assertEquals(0, s.knxIp.getChannelCount());
    assertFalse(s.tunnel().isConnected());
    assertFalse(s.connections().getControlEndPoint().isEndPointOpen());
  }

  @Test public void refusedConnect() throws Exception
  {
    // The interface rejects connect requests, and the tunnel records eNoMoreConnections as its
    // last connect error. No channel is left open.
    s.knxIp.setRefuseConnect(true);
    s.startConnections();
    assertTrue(KnxStation.waitFor(() -> s.tunnel().getLastConnectError() == BConnectionErrorsEnum.eNoMoreConnections, 8000));
    assertFalse(s.tunnel().isConnected());
    assertEquals(0, s.knxIp.getChannelCount());
  }

  @Test public void silentInterfaceGivesNoAckAndClosesTheTunnel() throws Exception
  {
    s.startConnections();
    assertTrue(KnxStation.waitFor(() -> s.tunnel().isConnected(), 8000));
    // From here the interface ignores requests, so the read below can only wait out its
    // acknowledgement.
    s.knxIp.setSilent(true);
    // The send blocks until the acknowledgement times out, and reports this as ackTimedOut instead
    // of throwing.
    BSendCemiMessageResultEnum r = s.tunnel().sendLDataReadRequest(0, BGroupAddress.make("1/0/1"));
    assertEquals(BSendCemiMessageResultEnum.ackTimedOut, r);
    // A single missing acknowledgement is enough to count one close for that reason and to mark
    // the tunnel to close.
    assertEquals(1L, s.tunnel().getCommsCounters().getLong(BConnectionCommsCounters.closedBecauseNoAckReceived));
    assertTrue(s.tunnel().getMustClose());
  }
}
