/*
 * Runs a station with a Honeywell Galaxy Ethernet network against an in-process GalaxyPanel on
 * loopback, prints the station tree and shuts both down. The panel starts first so that its port
 * is known when the network's destination address is set. Before the network joins the station and
 * the station starts, point adds a zone, a group and an output point under the network's device.
 * The sleep lets the running station work for two seconds before its state is printed.
 */
package examples;

import javax.baja.alarm.BAlarmService;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.sys.BStation;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork;
import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxyEthernetSitCommunicator;
import com.talsatia.honeywellGalaxy.comm.BHoneywellGalaxyIpAddressPort;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupReadParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupWriteParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputReadParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputWriteParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZoneReadParams;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import devices.galaxy.GalaxyPanel;

/**
 * Starts 001_honeywellGalaxy as the host would: the alarm panel stand-in, then a station with a Galaxy
 * Ethernet network, its panel device and a zone, a group and an output point, pointed at the stand-in
 * (setting galaxy.host, default 127.0.0.1). The licence check refuses the network, which the print shows.
 */
public class HoneywellGalaxyStart
{
  public static void main(String[] args) throws Exception
  {
    GalaxyPanel panel = new GalaxyPanel();
    // Port 0 lets the panel pick a free loopback port, and the returned port is written into the
    // network's address below.
    int port = panel.start(0);

    BStation station = new BStation();
    station.add("TcpIpService", new BTcpIpPlatformService());
    station.add("AlarmService", new BAlarmService());
    BHoneywellGalaxyEthernetNetwork net = new BHoneywellGalaxyEthernetNetwork();
    // The casts rely on the network's default communicator and destination address being the
    // Galaxy Ethernet types. Any other type throws ClassCastException here.
    BHoneywellGalaxyEthernetSitCommunicator comm = (BHoneywellGalaxyEthernetSitCommunicator)net.getCommunicator();
    BHoneywellGalaxyIpAddressPort address = (BHoneywellGalaxyIpAddressPort)comm.getTcpIpComm().getDestinationAddress();
    address.setIpAddress(System.getProperty("galaxy.host", "127.0.0.1"));
    address.setIpPort(port);
    // The zone point is a read-only BEnumPoint, so it gets plain BDdfIdParams in the write slot
    // instead of Galaxy write parameters.
    point(net, "Zone_001", new BEnumPoint(), new BHoneywellGalaxyZonePointId("Zone_001", 1), new BHoneywellGalaxyZoneReadParams(1), new BDdfIdParams());
    // The group is an enum writable and the output a boolean writable, and each is paired with its
    // own read and write parameter classes.
    point(net, "Group_01", new BEnumWritable(), new BHoneywellGalaxyGroupPointId("Group_01", 1), new BHoneywellGalaxyGroupReadParams(), new BHoneywellGalaxyGroupWriteParams());
    point(net, "Output_001", new BBooleanWritable(), new BHoneywellGalaxyOutputPointId("Output_001", 1), new BHoneywellGalaxyOutputReadParams(), new BHoneywellGalaxyOutputWriteParams(1000));
    station.add("HoneywellGalaxyNetwork", net);
    station.start();
    // The two-second pause is the only time the started station runs before dump and stop.
    Thread.sleep(2000);
    station.dump(System.out);
    // The station stops before the panel, so the panel is still listening while the station shuts
    // down.
    station.stop();
    panel.stop();
  }

  /**
   * Wraps the id, read and write parameters in one proxy extension, attaches it to the point and
   * adds the point under the network's device by name.
   */
  private static void point(BHoneywellGalaxyEthernetNetwork net, String name, BControlPoint p, BDdfIdParams id, BDdfIdParams read, BDdfIdParams write)
  {
    BHoneywellGalaxyProxyExt ext = new BHoneywellGalaxyProxyExt();
    ext.setPointId(id);
    ext.setReadParameters(read);
    ext.setWriteParameters(write);
    p.setProxyExt(ext);
    net.getDevice().getPoints().add(name, p);
  }
}
