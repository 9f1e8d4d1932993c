/*
 * Tests export of a local BACnet device's export table to an EDE file. The setup builds a station
 * with one numeric writable, in celsius with fallback 21.5 and an out-of-range alarm from 10 to
 * 80, exported as analog input 1, and a file object exported as instance 2. Without a licence
 * export throws and writes nothing; with the private write steps called directly, the file read
 * back through BEdeReader must give the device row and both objects with their values.
 */
package com.tridium.bacnetEde.wb;

import static org.junit.Assert.*;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.EdeCursor;
import com.tridium.bacnetEde.EdeFiles;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BBacnetPointDescriptor;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.control.BNumericWritable;
import javax.baja.file.ExportOp;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStation;
import javax.baja.units.BUnit;
import javax.baja.util.BFormat;

import com.tridium.bacnet.stack.server.BBacnetExportTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BLocalDeviceToEdeTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private BBacnetExportTable table;

  @Before public void setUp()
  {
    BStation station = new BStation();
    BNumericWritable sat = new BNumericWritable();
    // Units, fallback and alarm limits set here are the values the exported analog input row must
    // carry back as units, present value default and high and low limits.
    sat.setFacets(BFacets.make(BFacets.UNITS, BUnit.getUnit("celsius")));
    sat.set("fallback", new BStatusNumeric(21.5));
    BAlarmSourceExt alarm = new BAlarmSourceExt();
    BOutOfRangeAlgorithm range = new BOutOfRangeAlgorithm();
    range.setHighLimit(80);
    range.setLowLimit(10);
    alarm.setOffnormalAlgorithm(range);
    sat.add("alarm", alarm);
    station.add("sat", sat);

    BBacnetNetwork network = new BBacnetNetwork();
    station.add("bacnet", network);
    BLocalBacnetDevice local = network.getLocalDevice();
    // Instance 1234 reappears as the device row's instance and as each object's device instance
    // when read back.
    local.setObjectId(BBacnetObjectIdentifier.make(8, 1234));
    table = local.getExportTable();
    // The descriptors point by ord at components in the station; types 0 and 10 are the BACnet
    // analog input and file types.
    table.add("sat", descriptor(0, 1, "SupplyTemp", "station:|slot:/sat"));
    table.add("file", descriptor(10, 2, "Config", "station:|slot:/bacnet"));
  }

  static BBacnetPointDescriptor descriptor(int type, int instance, String name, String ord)
  {
    BBacnetPointDescriptor d = new BBacnetPointDescriptor();
    d.setObjectId(BBacnetObjectIdentifier.make(type, instance));
    d.setObjectName(name);
    d.setPointOrd(BOrd.make(ord));
    return d;
  }

  @Test public void exportIsRefusedWithoutLicence() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try { new BLocalDeviceToEde().export(ExportOp.make(table, out)); fail(); }
    catch (FeatureNotLicensedException e) { }
    // Nothing may be written to the stream before the licence check fails.
    assertEquals(0, out.size());
  }

  /** The rows export writes behind its licence check read back as the same objects. */
  @Test public void exportedRowsReadBack() throws Exception
  {
    BLocalDeviceToEde exporter = new BLocalDeviceToEde();
    exporter.setProjectName("Test Plant");
    // Because export is bypassed, the private delim field is set by reflection to the exporter's
    // own delimiter before the write methods run.
    Field delim = BLocalDeviceToEde.class.getDeclaredField("delim");
    delim.setAccessible(true);
    delim.set(exporter, exporter.getFileDelimiter());
    BBacnetPointDescriptor file = (BBacnetPointDescriptor)table.get("file");
    // A comma and quotes in the description check that the written field comes back intact through
    // the reader's splitting.
    file.setDescription("AHU mode, \"occupied\"");
    // The display name given to the table slot must become the row's key name in place of the slot
    // name file, while sat keeps its slot name.
    table.setDisplayName(file.getPropertyInParent(), BFormat.make("Config File"), null);
    File ede = tmp.newFile("export.csv");
    try (PrintWriter out = new PrintWriter(new FileOutputStream(ede)))
    {
      // Header, device row and object rows are written in this order, the same order the reader
      // expects them in.
      call(exporter, "writeHeader", out);
      call(exporter, "writeDevice", table.getParent(), out);
      call(exporter, "writeObjects", table, out);
    }

    // The units and state texts files are copied next to export.csv because the reader needs a
    // units path and the config names them in that folder.
    EdeFiles.copy(tmp.getRoot());
    BEdeConfig config = EdeFiles.config(tmp.getRoot(), "export.csv", 1234);
    EdeCursor c = (EdeCursor)new BEdeReader(config).cursor();
    List<BEdeRecord> rows = new ArrayList<BEdeRecord>();
    while (c.next()) rows.add((BEdeRecord)((BEdeRecord)c.get()).newCopy());

    assertEquals(3, rows.size());
    assertTrue(rows.get(0).isDevice());
    assertEquals(1234, rows.get(0).getObjInstance());
    BEdeRecord sat = rows.get(1);
    assertEquals("sat", sat.getKeyName());
    assertEquals(1234, sat.getDeviceObjInstant());
    assertSame(BBacnetObjectType.analogInput, sat.getObjectType());
    assertEquals("21.5", sat.getPresentValueDefault());
    assertTrue(sat.getSettable());
    assertEquals(80, sat.getHiLimit(), 0);
    assertEquals(10, sat.getLowLimit(), 0);
    assertEquals("celsius", ((BUnit)sat.getUnits().get(BFacets.UNITS)).getUnitName());
    assertSame(BBacnetObjectType.file, rows.get(2).getObjectType());
    assertEquals("AHU mode, \"occupied\"", rows.get(2).getDescription());
    assertEquals("Config File", rows.get(2).getKeyName());
  }

  /**
   * Invokes the first declared method with the given name, ignoring parameter types; the test
   * fails if no method has that name.
   */
  private static void call(Object o, String name, Object... args) throws Exception
  {
    for (Method m : o.getClass().getDeclaredMethods())
      if (m.getName().equals(name))
      {
        m.setAccessible(true);
        m.invoke(o, args);
        return;
      }
    fail(name);
  }
}
