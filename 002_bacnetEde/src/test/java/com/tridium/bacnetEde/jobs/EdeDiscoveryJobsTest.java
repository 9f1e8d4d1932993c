/*
 * Tests the EDE service's discovery jobs and the workbench managers that take their rows. Without
 * a licence every submitted job ends failed with no children; point and history discovery refuse a
 * device whose instance differs from the config's; and a device or point added through its
 * manager's controller keeps the row's object id or facets. Private job helpers are reached
 * through reflection.
 */
package com.tridium.bacnetEde.jobs;

import static org.junit.Assert.*;

import com.tridium.bacnet.job.BDiscoveryPoint;
import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.EdeCursor;
import com.tridium.bacnetEde.EdeFiles;
import com.tridium.bacnetEde.wb.BEdeBacnetDeviceManager;
import com.tridium.bacnetEde.wb.BEdeBacnetPointManager;
import com.tridium.bacnetEde.wb.BWbEdeService;

import java.io.File;
import java.lang.reflect.Method;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BajaRuntimeException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EdeDiscoveryJobsTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File dir;

  @Before public void setUp() throws Exception
  {
    // baja.home is pointed at an empty folder of this test's own, so files the service keeps under
    // it, such as Ede/configs.csv, stay out of any real installation.
    System.setProperty("baja.home", tmp.newFolder("home").getAbsolutePath());
    dir = EdeFiles.copy(tmp.getRoot());
  }

  /**
   * Object type 8 is the BACnet device type; the instance is what point and history discovery
   * compare with the config's device instance.
   */
  static BBacnetDevice device(int instance)
  {
    BBacnetDevice d = new BBacnetDevice();
    d.getConfig().getDeviceObject().setObjectId(BBacnetObjectIdentifier.make(8, instance));
    return d;
  }

  @Test public void everyDiscoveryJobIsRefusedWithoutLicence() throws Exception
  {
    BWbEdeService service = BWbEdeService.getService();
    BEdeConfig config = EdeFiles.config(dir, "plant.csv", 100);
    BOrd[] jobs =
    {
      service.submitDeviceDiscovery(config, new BBacnetNetwork(), null),
      service.submitPointDiscovery(config, device(100), null),
      service.submitHistoryImportDiscovery(config, device(100), null),
    };
    for (BOrd o : jobs)
    {
      BJob job = (BJob)o.get();
      // join waits up to 5000 ms and must return true, so every job has to finish; its log must
      // name bacnetEde.
      assertTrue(job.join(5000));
      assertEquals(BJobState.failed, job.getJobState());
      assertTrue(job.log().toString(), job.log().toString().contains("bacnetEde"));
      // No children means no discovery rows were made before the failure.
      assertEquals(0, job.getChildren(BComponent.class).length);
    }
  }

  /** A device added from a device discovery row keeps the row's object id. */
  @Test public void aDiscoveredDeviceIsAddedWithItsObjectId() throws Exception
  {
    BEdeDiscoveryDevice dd = new BEdeDiscoveryDevice();
    dd.setDeviceName("AHU1-Controller");
    dd.setObjectId(BBacnetObjectIdentifier.make(8, 100));
    BBacnetNetwork network = new BBacnetNetwork();
    BEdeBacnetDeviceManager m = new BEdeBacnetDeviceManager();
    m.loadValue(network, null);
    m.getController().setSelectedDiscoveries(new Object[] { dd });
    m.getController().doAdd(null);
    // The new device is expected under the slot-escaped discovery name.
    BBacnetDevice d = (BBacnetDevice)network.get(SlotPath.escape("AHU1-Controller"));
    assertEquals(dd.getObjectId(), d.getConfig().getDeviceObject().getObjectId());
  }

  @Test public void pointAndHistoryDiscoveryNeedTheConfiguredDevice()
  {
    BWbEdeService service = BWbEdeService.getService();
    BEdeConfig config = EdeFiles.config(dir, "plant.csv", 100);
    // The config asks for instance 100 but the device is 200, so submission throws before any job
    // exists, and the message carries the config's instance.
    try { service.submitPointDiscovery(config, device(200), null); fail(); }
    catch (BajaRuntimeException e) { assertEquals("No device found with instance ID: 100", e.getMessage()); }
    try { service.submitHistoryImportDiscovery(config, device(200), null); fail(); }
    catch (BajaRuntimeException e) { }
  }

  /** What the point discovery job makes of a record, behind its licence check. */
  @Test public void pointDiscoveryFacetsAndPrimaryProperty() throws Exception
  {
    BPointDiscoveryJob job = new BPointDiscoveryJob(EdeFiles.config(dir, "plant.csv", 100), device(100));
    // Both helpers are private, so they are looked up by name and parameter type and opened with
    // setAccessible; a renamed method or changed signature fails the test with
    // NoSuchMethodException.
    Method facets = BPointDiscoveryJob.class.getDeclaredMethod("makeFacetMap", BEdeRecord.class);
    Method primary = BPointDiscoveryJob.class.getDeclaredMethod("getPrimaryPropertyID", BBacnetObjectIdentifier.class);
    facets.setAccessible(true);
    primary.setAccessible(true);

    EdeCursor c = (EdeCursor)new BEdeReader(EdeFiles.config(dir, "plant.csv", 100)).cursor();
    c.next();
    assertEquals(BFacets.DEFAULT, facets.invoke(job, new BEdeRecord()));
    // The cursor is advanced twice, so get returns the second record, the supply-air point with
    // max 50.7 and cov set.
    c.next();
    BFacets f = (BFacets)facets.invoke(job, c.get());
    assertEquals(BInteger.make(50), f.get("max"));              // 50.7 as an int facet
    assertEquals(BInteger.make(40), f.get("hiLimit"));
    assertEquals(BBoolean.TRUE, f.get("cov"));
    assertNull(f.get("settable"));                              // left at its default
    assertEquals("celsius", ((javax.baja.units.BUnit)f.get("units")).getUnitName());

    // Object type 0 is the BACnet analog input and 20 the trend log, giving presentValue and
    // recordCount as their primary properties.
    assertEquals("presentValue", primary.invoke(job, BBacnetObjectIdentifier.make(0, 1)));
    assertEquals("recordCount", primary.invoke(job, BBacnetObjectIdentifier.make(20, 3)));

    // A point added from such a row reads the row's object and property with its facets.
    BBacnetDevice d = device(100);
    BEdeBacnetPointManager m = new BEdeBacnetPointManager();
    m.loadValue(d, null);
    // The discovery point is built directly with the facets f, so adding it checks that the
    // manager puts them on the new point and that isExisting then matches the row with that point.
    BDiscoveryPoint dp = new BDiscoveryPoint("SupplyTemp", BBacnetObjectIdentifier.make(0, 1), "presentValue", BString.make("Offline"), f, false);
    m.getController().setSelectedDiscoveries(new Object[] { dp });
    m.getController().doAdd(null);
    BControlPoint p = (BControlPoint)d.get("SupplyTemp");
    assertEquals(f, p.getFacets());
    assertTrue(m.getLearn().isExisting(dp, p));
  }
}
