package com.tridium.knxnetIp;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.comms.BConnections;
import com.tridium.knxnetIp.comms.BKnxInstallation;
import com.tridium.knxnetIp.comms.BLocalInterface;
import com.tridium.knxnetIp.comms.BTcpIpAdapter;
import com.tridium.knxnetIp.comms.BTunnelConnection;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.knxDataDefs.importSpecs.BKnxDataImportSpecs;
import com.tridium.knxnetIp.point.BKnxProxyExt;
import com.tridium.knxnetIp.xml.IXmlImporterHelper;
import com.tridium.knxnetIp.xml.ImportProblemReports;
import com.tridium.knxnetIp.xml.XmlImporter;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import devices.knx.KnxIpInterface;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDriverContainer;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BStation;

/**
 * A station with the KNX network, one local interface on 127.0.0.1, one device pointed at the
 * KNXnet/IP interface stand-in, and the part's data definitions. The network start refuses the licence as the host does; the tests then call the code
 * that runs after the licence checks.
 */
final class KnxStation
{
  /** The station's own adapter: loopback, but not the interface's address, whose datagrams the end points would drop as their own. */
  static final String LOCAL_ADDRESS = "127.0.0.2";

  /**
   * Port 0 gives the interface a free port. The device's control port is taken from it below.
   */
  final KnxIpInterface knxIp;
  final BStation station = new BStation();
  final BKnxNetwork network = new BKnxNetwork();
  final BKnxDevice device = new BKnxDevice();

  KnxStation() throws Exception
  {
    knxIp = new KnxIpInterface(0);
    station.add("platform", new BTcpIpPlatformService());
    BDriverContainer drivers = new BDriverContainer();
    station.add("drivers", drivers);
    drivers.add("knx", network);

    BTcpIpAdapter adapter = new BTcpIpAdapter();
    adapter.setAdapterId("lo");
    adapter.setDescription("Loopback");
    adapter.setIpAddress(LOCAL_ADDRESS);
    adapter.setSubnetMask("255.0.0.0");
    localInterface().setAdapterId(adapter);
    // The device below is given the same installation id 1, so it belongs to this installation.
    installation().setKnxInstallationId(1);

    loadDataDefs(network);

    device.setIpAddress("127.0.0.1");
    device.setControlPortNumber(knxIp.getPort());
    // Must match the interface's individual address for the device to be found as the same one.
    device.getIndividualDeviceAddress().setAddress(KnxIpInterface.INDIVIDUAL_ADDRESS);
    device.getKnxInstallation().setKnxInstallationIdEnum(BDynamicEnum.make(1));
    network.add("interface", device);
  }

  /** Loads the part's data definitions (knx/knx_extra.xml) into the network, as the data definitions import does. */
  static void loadDataDefs(BKnxNetwork network) throws Exception
  {
    BIFile file = BFileSystem.INSTANCE.findModuleFile("knxnetIp/knx/knx_extra.xml");
    final ImportProblemReports problems = new ImportProblemReports();
    IXmlImporterHelper helper = new IXmlImporterHelper()
    {
      public void updateProgress(int percent) {}
      public boolean isCancelled() { return false; }
      public ImportProblemReports getImportProblemReports() { return problems; }
      // Enum tags are taken unchanged.
      public String preProcessEnumImport(XmlPropertyImportSpec spec, String tag) { return tag; }
    };
    try (InputStream in = file.getInputStream())
    {
      // The importer reports failure by returning false, which is raised here so setup stops.
      if (!new XmlImporter().loadFromInputStream(helper, in, file.getSize(), network.getKnxDataDefs().getKnxDefs(), new BKnxDataImportSpecs()))
        throw new IllegalStateException("data definitions not loaded");
    }
    catch (Throwable t) { throw new Exception(t); }
  }

  BLocalInterface localInterface() { return network.getLocalInterfaces().getLocalInterface(); }

  BKnxInstallation installation() { return localInterface().getKnxInstallation(); }

  /** Adds a point with a KNX proxy extension on a group address ("1/0/1") of a data value type. */
  <P extends BControlPoint> P addPoint(String name, P point, BKnxProxyExt ext, String ga, String dataValueTypeId) throws Exception
  {
    ext.setDataValueTypeId(dataValueTypeId);
    ext.getGroupAddresses().setPrimaryGroupAddress(BGroupAddress.make(ga));
    point.setProxyExt(ext);
    device.getPoints().add(name, point);
    return point;
  }

  BConnections connections() { return (BConnections)device.get("commsConnections"); }

  BTunnelConnection tunnel() { return connections().getTunnelConn(); }

  /**
   * Starts the device's connections processor, as BConnections.checkConnections does once the
   * device and its installation are licensed and in service, and registers the group data
   * manager with the tunnel as BGroupDataManager.checkDataConnection does for a device in service.
   */
  void startConnections() throws Exception
  {
    BConnections c = connections();
    // The processor thread is a private nested class, reached by its binary name with "$".
    Class<?> cls = Class.forName(BConnections.class.getName() + "$ConnectionsProcessorThread");
    Constructor<?> ctor = cls.getDeclaredConstructor(BConnections.class, BKnxDevice.class, BKnxInstallation.class);
    ctor.setAccessible(true);
    Thread t = (Thread)ctor.newInstance(c, device, installation());
    // Set before start so BConnections already holds the thread as its processor when it runs.
    Field f = BConnections.class.getDeclaredField("connectionsProcessorThread");
    f.setAccessible(true);
    f.set(c, t);
    // Registered before the thread starts, so group frames from the first connection reach the
    // manager.
    tunnel().registerClient(device.getGroupDataManager());
    t.start();
  }

  void close()
  {
    // The slot may be missing if setup failed early. Errors are only printed so the station and
    // the interface still get closed.
    try { if (device.get("commsConnections") != null) connections().closeConnections(); } catch (Exception e) { e.printStackTrace(); }
    station.stop();
    knxIp.close();
  }

  static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception
  {
    // Polls every 20 ms and returns false after the deadline, without throwing.
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end)
    {
      if (condition.call()) return true;
      Thread.sleep(20);
    }
    // One last check after the deadline, so a condition that became true during the final sleep
    // still counts.
    return condition.call();
  }
}
