/*
 * Tests device discovery over loopback. A search request goes to the KNXnet/IP interface, and the
 * reply is parsed into a typed frame and handed to the discover job. The job must then learn
 * exactly one device, with that interface's addresses, name and installation. The file also checks
 * the installation choices offered to the discover dialog, and that a job submitted on its own
 * fails while one submitted by the device manager is accepted. Each test gets a freshly started
 * station from setUp, which tearDown closes.
 */
package com.tridium.knxnetIp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations;
import com.tridium.knxnetIp.comms.BKnxInstallation;
import com.tridium.knxnetIp.comms.frames.BKnxIpFrameTypeEnum;
import com.tridium.knxnetIp.comms.frames.CoreSearchRequest;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.job.BDiscoverDevicesJob;
import com.tridium.knxnetIp.job.BDiscoveredDevice;
import com.tridium.knxnetIp.ui.BKnxDeviceManager;

import devices.knx.KnxIpInterface;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.baja.job.BJobState;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Device discovery: the job learns the interfaces that answer a search request. */
public class DiscoverDevicesJobTest
{
  private KnxStation s;

  @Before public void setUp() throws Exception
  {
    s = new KnxStation();
    // Only the station is started and no tunnel is opened, because the test drives discovery by
    // handing the job a received frame directly.
    s.station.start();
  }

  @After public void tearDown() { s.close(); }

  @Test public void searchResponseIsLearned() throws Exception
  {
    BKnxInstallation inst = s.installation();
    // The job is given the station's one installation, and rcvSearchFrame below is called with
    // that same installation.
    BDiscoverDevicesJob job = new BDiscoverDevicesJob(new BKnxInstallation[] { inst }, inst);

    // the search request goes to the interface on loopback (not to the multicast group); its
    // response is what the installation hands to the job
    KnxIpFrame response;
    // Port 0 picks a free port on LOCAL_ADDRESS, and the request carries that address and port so
    // the interface replies to this socket. The 5 s timeout stops a lost reply from hanging the
    // test.
    try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(KnxStation.LOCAL_ADDRESS), 0)))
    {
      socket.setSoTimeout(5000);
      byte[] req = new CoreSearchRequest(socket.getLocalAddress(), socket.getLocalPort()).getBytes();
      socket.send(new DatagramPacket(req, req.length, InetAddress.getLoopbackAddress(), s.knxIp.getPort()));
      DatagramPacket p = new DatagramPacket(new byte[512], 512);
      // Blocks until the reply arrives, or throws SocketTimeoutException after 5 s. The 512-byte
      // buffer takes the single reply datagram.
      socket.receive(p);
      // make reads the header, and makeTypedFrame turns the result into the search response type
      // that rcvSearchFrame works on.
      response = BKnxIpFrameTypeEnum.makeTypedFrame(KnxIpFrame.make(p));
    }
    // Calling rcvSearchFrame directly bypasses the multicast receive path. The job adds a
    // BDiscoveredDevice under its learned devices.
    job.rcvSearchFrame(inst, response);

    BDiscoveredDevice[] learned = job.getLearnedDevices().getChildren(BDiscoveredDevice.class);
    assertEquals(1, learned.length);
    BDiscoveredDevice d = learned[0];
    assertEquals("127.0.0.1", d.getIpAddress());
    assertEquals(s.knxIp.getPort(), d.getControlHPAI().getPort());
    assertEquals(KnxIpInterface.INDIVIDUAL_ADDRESS, d.getIndividualDeviceAddress().getAddress());
    assertEquals("KNX IP stand-in", d.getFriendlyName());
    assertEquals("020000000001", d.getMacAddress());
    // Ordinal 1 matches the installation id 1 that KnxStation sets, so the device is filed under
    // the installation that searched.
    assertEquals(1, d.getKnxInstallation().getKnxInstallationIdEnum().getOrdinal());
    assertEquals(0, d.getConnectionMethod().getOrdinal()); // tunnel: same subnet as the local interface
    // The log text is also the assertion message, so a failure shows what the job logged. The
    // trailing space in the pattern makes only the whole address match.
    assertTrue(job.log().toString(), job.log().toString().contains("IndividualDeviceAddress=1.1.255 "));
  }

  /** The installations the discover dialog offers: "All", then each installation with its interface. */
  @Test public void installationsAreFetchedForTheDiscoverDialog()
  {
    // The range puts All at ordinal 0 and the station's installation at ordinal 1, and the
    // requested id 1 is the one selected.
    BDynamicEnum e = s.network.getLocalInterfaces().fetchKnxInstallations(BInteger.make(1));
    assertEquals(1, e.getOrdinal());
    assertEquals("All", e.getRange().getTag(0));
    assertTrue(e.getRange().isOrdinal(1));
    // Id 7 has no installation, so the selection falls back to ordinal 0, the All entry.
    assertEquals(0, s.network.getLocalInterfaces().fetchKnxInstallations(BInteger.make(7)).getOrdinal());
  }

  @Test public void jobNotSubmittedThroughTheManagerFails() throws Exception
  {
    // A job made with the no-argument constructor has no installations to search, and when
    // submitted without a context it ends in failed within the 5 s join.
    BDiscoverDevicesJob job = new BDiscoverDevicesJob();
    job.submit(null);
    assertTrue(job.join(5000));
    assertEquals(BJobState.failed, job.getJobState());

    // the device manager, loaded on the network, submits it through the network's interfaces
    BKnxDeviceManager manager = new BKnxDeviceManager();
    // Loading the manager on the network gives it the network's local interfaces, which
    // processDiscoveryRequest uses to make and submit the job. A return of true means the request
    // was accepted.
    manager.loadValue(s.network, null);
    assertNotNull(manager.getDiscoveredDevices());
    assertTrue(manager.processDiscoveryRequest(new BDiscoveryKnxInstallations(), null));
  }
}
