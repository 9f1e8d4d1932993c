/*
 * Starts an in-process KNXnet/IP interface on a free port, holding a value for one group address.
 * It then builds a station with the TCP/IP platform service and a KNX network inside a driver
 * container. The network's local interface gets a loopback adapter, and the module's knx_extra.xml
 * is imported straight into the network's definitions through XmlImporter with a minimal helper. A
 * device aimed at the interface's port gets two points. Data value type ids are set only after
 * station.start(), and the station is printed after two seconds.
 */
package examples;

import java.io.InputStream;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDriverContainer;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BStation;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.comms.BLocalInterface;
import com.tridium.knxnetIp.comms.BTcpIpAdapter;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.knxDataDefs.importSpecs.BKnxDataImportSpecs;
import com.tridium.knxnetIp.point.BKnxBooleanProxyExt;
import com.tridium.knxnetIp.point.BKnxNumericProxyExt;
import com.tridium.knxnetIp.point.BKnxProxyExt;
import com.tridium.knxnetIp.xml.IXmlImporterHelper;
import com.tridium.knxnetIp.xml.ImportProblemReports;
import com.tridium.knxnetIp.xml.XmlImporter;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import devices.knx.KnxIpInterface;

/**
 * Starts 003_knxnetIp as the host would: the KNXnet/IP interface stand-in, then a station with the
 * platform's TCP/IP service, a KNX network whose local interface uses this machine's adapter
 * (setting knx.localAddress, default 127.0.0.2), the part's data definitions, and a device pointed
 * at the stand-in (setting knx.host, default 127.0.0.1) with two points.
 */
public class KnxnetIpStart
{
  public static void main(String[] args) throws Throwable
  {
    KnxIpInterface knxIp = new KnxIpInterface(0);
    // In three-level KNX group addressing, 0x0801 is 1/0/1 (main 1 << 11, middle 0 << 8, sub 1),
    // the address the Temperature point reads.
    knxIp.setValue(0x0801, new byte[] { 0x0C, 0x1A });

    BStation station = new BStation();
    station.add("TcpIpPlatformService", new BTcpIpPlatformService());
    BDriverContainer drivers = new BDriverContainer();
    station.add("Drivers", drivers);
    BKnxNetwork net = new BKnxNetwork();
    drivers.add("KnxNetwork", net);

    BLocalInterface li = net.getLocalInterfaces().getLocalInterface();
    BTcpIpAdapter adapter = new BTcpIpAdapter();
    adapter.setAdapterId("lo");
    adapter.setIpAddress(System.getProperty("knx.localAddress", "127.0.0.2"));
    adapter.setSubnetMask("255.0.0.0");
    li.setAdapterId(adapter);

    BIFile defs = BFileSystem.INSTANCE.findModuleFile("knxnetIp/knx/knx_extra.xml");
    // try-with-resources closes the module file's stream even if the import throws.
    try (InputStream in = defs.getInputStream())
    {
      // Definitions are imported into the network's own BKnxStationDataDefs, so the proxy
      // extensions in this station can resolve type ids such as DPST-9-1.
      new XmlImporter().loadFromInputStream(new Helper(), in, defs.getSize(), net.getKnxDataDefs().getKnxDefs(), new BKnxDataImportSpecs());
    }

    BKnxDevice device = new BKnxDevice();
    device.setIpAddress(System.getProperty("knx.host", "127.0.0.1"));
    // The device control port comes from the interface, which was opened on a free port.
    device.setControlPortNumber(knxIp.getPort());
    // The device's individual address is taken from the interface class's own constant, so the two
    // agree.
    device.getIndividualDeviceAddress().setAddress(KnxIpInterface.INDIVIDUAL_ADDRESS);
    device.getKnxInstallation().setKnxInstallationIdEnum(BDynamicEnum.make(1));
    net.add("KnxIpInterface", device);
    // The primary group addresses 1/0/1 and 1/0/2 are the ones the points use on the bus. 1/0/1
    // carries the value preset above.
    BKnxProxyExt temperature = add(device, "Temperature", new BNumericPoint(), new BKnxNumericProxyExt(), "1/0/1");
    BKnxProxyExt lamp = add(device, "Lamp", new BBooleanPoint(), new BKnxBooleanProxyExt(), "1/0/2");

    station.start();
    // the data value types are set as a user does, in the running station, where the proxy ext
    // gives its point the type's facets
    temperature.setDataValueTypeId("DPST-9-1");
    lamp.setDataValueTypeId("DPST-1-1");
    Thread.sleep(2000);
    station.dump(System.out);
    station.stop();
    // The interface closes only after the station has stopped.
    knxIp.close();
  }

  /**
   * Sets the primary group address before the extension is attached and the point is added. It
   * returns the extension so its data value type can be set once the station runs.
   */
  private static BKnxProxyExt add(BKnxDevice device, String name, BControlPoint point, BKnxProxyExt ext, String ga) throws Exception
  {
    ext.getGroupAddresses().setPrimaryGroupAddress(BGroupAddress.make(ga));
    point.setProxyExt(ext);
    device.getPoints().add(name, point);
    return ext;
  }

  /**
   * The helper reports no progress, never cancels, passes enum tags through unchanged and collects
   * problems in one report per helper.
   */
  private static final class Helper implements IXmlImporterHelper
  {
    private final ImportProblemReports problems = new ImportProblemReports();
    public void updateProgress(int percent) {}
    public boolean isCancelled() { return false; }
    public ImportProblemReports getImportProblemReports() { return problems; }
    public String preProcessEnumImport(XmlPropertyImportSpec spec, String tag) { return tag; }
  }
}
