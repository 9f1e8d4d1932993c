/*
 * Tests the KNX data definitions: importing the module's knx_extra.xml, saving and reloading them
 * through the workbench service, looking up types by id, size and type, checking their integrity,
 * reporting malformed XML, and mapping cEMI message codes to service groups. Before each test,
 * baja.home points at a fresh temporary folder, and the property is cleared afterwards.
 * loadShipped imports the module file straight into new station definitions and fails unless the
 * import reports no problems. importFile writes XML text to a temporary file and imports it the
 * same way.
 */
package com.tridium.knxnetIp.knxDataDefs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import javax.baja.control.BEnumPoint;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.sys.BString;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.knxSpec.BCemiMessageCodesEnum;
import com.tridium.knxnetIp.comms.cemi.BCemiServiceGroupEnum;
import com.tridium.knxnetIp.ui.BDiscoveredPoint;
import com.tridium.knxnetIp.ui.BKnxExtraImportDialog;
import com.tridium.knxnetIp.wb.BKnxWbService;
import com.tridium.knxnetIp.xml.ImportProblemReports;

/**
 * The data definitions: loaded from the shipped knx_extra.xml by the workbench service's
 * loadDataDefs, saved and loaded again with the service, and the rules they rest on.
 */
public class KnxDataDefsTest
{
  /**
   * JUnit creates this folder before each test and deletes it, with its contents, after the test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Before public void home() { System.setProperty("baja.home", tmp.getRoot().getPath()); }
  /**
   * The property is JVM-wide, so it is cleared to keep it from reaching later tests.
   */
  @After public void noHome() { System.clearProperty("baja.home"); }

  @Test
  public void loadDataDefsThenSaveAndLoadService() throws Exception
  {
    BKnxWbService service = new BKnxWbService();
    service.getKnxDataDefs().doLoadDataDefs();
    BKnxStationDataDefs defs = service.getKnxDataDefs();
    assertEquals(BKnxDataDefsStatusEnum.goodDataDefs, defs.getStatus());
    // The version is the one the module file carries.
    assertEquals("1", defs.getVersion());

    // A second, separate service reads back what the first one saved, so the next assertions check
    // the persisted state rather than the first instance's memory.
    service.doSaveService();
    BKnxWbService again = new BKnxWbService();
    again.doLoadService();
    BKnxStationDataDefs loaded = again.getKnxDataDefs();
    assertTrue(loaded.isDataIntegrityGood(true));
    assertEquals("DPT_Value_Temp", loaded.getKnxDefs().getDataValueTypeDef("DPST-9-1").getDPT_Name());
  }

  @Test
  public void definitionsAnswerThePoints() throws Exception
  {
    BKnxDataDefs defs = loadShipped().getKnxDefs();

    // two-part ids give the first subtype, four-part ids a field of a type
    assertEquals("DPST-9-1", defs.getDataValueTypeDef("DPT-9").getKNX_ID());
    assertEquals("StepCode", defs.getDataValueTypeDef("DPST-3-7-2").getDPT_Name());
    assertEquals("DPST-1-1", defs.getDefaultDatapointTypeForSize(BKnxComObjectSizeEnum._1_Bit));
    assertEquals("DPST-0-24", defs.getDefaultDatapointTypeForSize(BKnxComObjectSizeEnum._3_Bytes));
    assertEquals("DPST-5-1", defs.getDefaultDatapointTypeForType("DPT-5"));
    assertEquals("", defs.getDefaultDatapointTypeForType("DPT-2")); // not DPST-20-102

    // the HVAC mode takes its range from enum DEE.1
    assertEquals("Economy", defs.getDataValueTypeDef("DPST-20-102-1").getEnumRange().getTag(3));
    // toTypes gives the point types for a data value type, and the first of them is instantiated
    // to check that an enum-ranged type becomes an enum point.
    assertTrue(BDiscoveredPoint.toTypes(defs.getDataValueTypeDef("DPST-20-102"), false)[0].newInstance() instanceof BEnumPoint);
    // 112 bits is 14 bytes, matching the fourteen values. "HELLO" is followed by nine zero bytes,
    // which do not appear in the decoded string.
    assertEquals("HELLO", ((BString)defs.getDataValueTypeDef("DPST-16-0").bytesToBValue(
      data(112, 'H', 'E', 'L', 'L', 'O', 0, 0, 0, 0, 0, 0, 0, 0, 0))).getString());
  }

  @Test
  public void integrityCheckFindsChangedAndMissingDefinitions() throws Exception
  {
    BKnxStationDataDefs defs = loadShipped();
    defs.doCheckDataIntegrity();
    assertEquals(BKnxDataDefsStatusEnum.goodDataDefs, defs.getStatus());
    assertEquals("1", defs.getVersion());

    // The name is changed in memory only, without running the check.
    defs.getKnxDefs().getDataValueTypeDef("DPST-9-1").setDPT_Name("changed");
    // a good status is not calculated again, until the check is asked for
    assertTrue(defs.isDataIntegrityGood(true));
    defs.doCheckDataIntegrity();
    assertEquals(BKnxDataDefsStatusEnum.damagedOrCorruptedDataDefs, defs.getStatus());
    // Damaged definitions report "???" instead of the version from the file.
    assertEquals("???", defs.getVersion());

    // Definitions that were never loaded count as missing, not as damaged.
    BKnxStationDataDefs empty = new BKnxStationDataDefs();
    assertFalse(empty.isDataIntegrityGood(true));
    assertEquals(BKnxDataDefsStatusEnum.missingDataDefs, empty.getStatus());
  }

  @Test
  public void malformedFilesAreReported() throws Exception
  {
    // The Defaults element is never closed, and the report names it.
    ImportProblemReports r = importFile("<KNX xmlns=\"x\"><ExtraData Id=\"a\" Version=\"1\" Signature=\"s\"><Defaults></ExtraData></KNX>");
    assertTrue(r.getImportProblemReportString(), r.getImportProblemReportString().contains("Defaults"));

    // ExtraData lacks its Version attribute.
    r = importFile("<KNX xmlns=\"x\"><ExtraData Id=\"a\" Signature=\"s\"/></KNX>");
    assertTrue(r.getImportProblemReportString(), r.getImportProblemReportString().contains("mandatory attribute \"Version\""));
  }

  @Test
  public void cemiMessageCodesGiveTheirServiceGroup()
  {
    assertEquals(BCemiServiceGroupEnum.lData, BCemiMessageCodesEnum.make(0x29).getServiceGroup());
    assertEquals(BCemiServiceGroupEnum.mProp, BCemiMessageCodesEnum.make(0xFC).getServiceGroup());
    assertEquals(BCemiServiceGroupEnum.mReset, BCemiMessageCodesEnum.make(0xF0).getServiceGroup());
    assertEquals(BCemiServiceGroupEnum.unknown, BCemiMessageCodesEnum.unknown.getServiceGroup());
  }

  /**
   * sizeInBits is set independently of the array length, so the caller keeps the two consistent.
   * The int varargs are cast to bytes, so both char literals and values above 127 can be passed.
   */
  private static CemiMessageData data(int bits, int... bytes)
  {
    CemiMessageData d = new CemiMessageData();
    d.data = new byte[bytes.length];
    for (int i = 0; i < bytes.length; i++) d.data[i] = (byte)bytes[i];
    d.sizeInBits = bits;
    return d;
  }

  /**
   * A null report and an empty report both count as a clean import.
   */
  private static BKnxStationDataDefs loadShipped()
  {
    BKnxStationDataDefs defs = new BKnxStationDataDefs();
    ImportProblemReports r = BKnxExtraImportDialog.doLoadKnxExtraFile(null,
      BFileSystem.INSTANCE.findModuleFile("knxnetIp/knx/knx_extra.xml"), defs.getKnxDefs());
    assertTrue(r == null || r.isEmpty());
    return defs;
  }

  /**
   * The file always has the same name, defs.xml. TemporaryFolder.newFile fails if the file already
   * exists, so deleting it at the end lets one test import twice, as malformedFilesAreReported
   * does.
   */
  private ImportProblemReports importFile(String xml) throws Exception
  {
    File f = tmp.newFile("defs.xml");
    FileOutputStream out = new FileOutputStream(f);
    out.write(xml.getBytes("UTF-8"));
    out.close();
    BIFile file = BFileSystem.INSTANCE.findFile(new FilePath(f.getAbsolutePath()));
    ImportProblemReports r = BKnxExtraImportDialog.doLoadKnxExtraFile(null, file, new BKnxStationDataDefs().getKnxDefs());
    f.delete();
    return r;
  }
}
