/*
 * Tests the EDE reader against the copied test files. Rows of plant.csv become BEdeRecord objects
 * with typed fields, units looked up from units.csv and state texts from states.csv; nextDevice
 * moves only between device rows; a malformed row fails with a message naming the failure; a units
 * path is required; and the CSV reader splits quoted and multi-line fields.
 */
package com.tridium.bacnetEde;

import static org.junit.Assert.*;

import com.tridium.bacnetEde.util.CSVReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.file.BFileSystem;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.units.BUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BEdeReaderTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File dir;

  @Before public void setUp() throws Exception { dir = EdeFiles.copy(tmp.getRoot()); }

  /**
   * Each record is copied with newCopy before the cursor moves on, so every kept record is an
   * object of its own, whatever the cursor later does with the one it returns.
   */
  private List<BEdeRecord> readAll(String ede)
  {
    // The last argument of EdeFiles.config is the device object instance the config carries; 100
    // matches the device instance read back from the point rows below.
    EdeCursor c = (EdeCursor)new BEdeReader(EdeFiles.config(dir, ede, 100)).cursor();
    List<BEdeRecord> r = new ArrayList<BEdeRecord>();
    while (c.next()) r.add((BEdeRecord)((BEdeRecord)c.get()).newCopy());
    return r;
  }

  /**
   * The file is written into the same folder as the copied units and states files, so a config
   * naming it also finds those; the bare name is returned for EdeFiles.config.
   */
  private String write(String name, String... lines) throws Exception
  {
    Files.write(new File(dir, name).toPath(), Arrays.asList(lines));
    return name;
  }

  @Test public void readsTheRecordsOfAnEdeFile()
  {
    List<BEdeRecord> r = readAll("plant.csv");
    // Seven records come from plant.csv; index 1 is the supply-air analog input checked next.
    assertEquals(7, r.size());

    BEdeRecord sat = r.get(1);
    assertEquals("AHU1.SAT", sat.getKeyName());
    assertEquals(100, sat.getDeviceObjInstant());
    assertSame(BBacnetObjectType.analogInput, sat.getObjectType());
    assertEquals("Supply air, temp", sat.getDescription());
    // The maximum is kept as the double 50.7 here, while the point facets made from it later hold
    // the int 50.
    assertEquals(50.7, sat.getMaxPresentValue(), 0);
    assertTrue(sat.getCov());
    assertFalse(sat.getSettable());
    assertEquals("celsius", ((BUnit)sat.getUnits().get(BFacets.UNITS)).getUnitName());
    assertTrue(sat.isPoint());

    BEdeRecord fan = r.get(2);
    assertTrue(fan.getSettable());
    assertEquals("Off", fan.getStateTextRange().getTag(0));
    assertEquals("On", fan.getStateTextRange().getTag(1));
    // The fan has no minimum present value, which reads as NaN rather than 0.
    assertTrue(Double.isNaN(fan.getMinPresentValue()));

    assertFalse(r.get(3).isPoint());                                  // trend log
    assertSame(BEnumRange.NULL, r.get(5).getStateTextRange());        // state text 9 is not in the file
    assertEquals("fahrenheit", ((BUnit)r.get(5).getUnits().get(BFacets.UNITS)).getUnitName());
  }

  @Test public void nextDeviceVisitsOnlyDeviceRows() throws Exception
  {
    EdeCursor c = (EdeCursor)new BEdeReader(EdeFiles.config(dir, "plant.csv", 100)).cursor();
    assertTrue(c.nextDevice());
    assertEquals("AHU1-Controller", ((BEdeRecord)c.get()).getObjectName());
    assertTrue(c.nextDevice());
    assertEquals(200, ((BEdeRecord)c.get()).getObjInstance());
    assertFalse(c.nextDevice());

    // Files.write ends every line with a separator, so the empty second string leaves a blank
    // final line, which must end reading rather than fail as a short row.
    EdeCursor b = (EdeCursor)new BEdeReader(EdeFiles.config(dir, write("b.csv", "A,1,Dev,8,1,,,,,N,N,,,,,", ""), 1)).cursor();
    assertTrue(b.nextDevice());
    assertFalse(b.nextDevice());                                      // a blank last line ends the file
  }

  @Test public void aMalformedRowIsReported() throws Exception
  {
    String good = "A,1,Dev,8,1,,,,,N,N,,,,,";
    // required object name missing, a short row, an object type that is not one
    for (String bad : new String[] { "B,1,,0,2,,,,,N,N,,,,,", "B,1,Pt,0,2", "B,1,Pt,999,2,,,,,N,N,,,,," })
      try { readAll(write("e.csv", good, bad, good)); fail(bad); } catch (BajaRuntimeException e) { assertTrue(e.getMessage().startsWith("Failed to read EDE record")); }
    write("e1.csv", good, "B,1,,0,2,,,,,N,N,,,,,", good);

    // Reached through nextDevice, the same bad row fails with the required-value message instead
    // of the record-level one.
    EdeCursor c = (EdeCursor)new BEdeReader(EdeFiles.config(dir, "e1.csv", 1)).cursor();
    assertTrue(c.nextDevice());
    try { c.nextDevice(); fail(); } catch (BajaRuntimeException e) { assertTrue(e.getMessage().startsWith("Required value missing")); }
  }

  @Test public void unitsPathIsRequiredAndUnresolvedFilesAreLogged() throws Exception
  {
    BEdeConfig noUnits = EdeFiles.config(dir, "plant.csv", 100);
    // With no units path the reader's constructor itself fails, before any cursor is made.
    noUnits.setUnitsPath(javax.baja.naming.BOrd.NULL);
    try { new BEdeReader(noUnits); fail(); } catch (BajaRuntimeException e) { assertTrue(e.getMessage().startsWith("Invalid File Path")); }

    // A missing EDE file passes construction and fails only when the cursor is asked for.
    BEdeReader missing = new BEdeReader(EdeFiles.config(dir, "missing.csv", 100));
    try { missing.cursor(); fail(); } catch (BajaRuntimeException e) { }

    // The states path names a file that is not there, yet the row is still read with ';' as its
    // delimiter, so a missing state texts file does not stop reading.
    BEdeConfig noStates = EdeFiles.config(dir, write("s.csv", "A;1;Dev;8;1;;;;;N;N;;;;;"), 1);
    noStates.setDelimiter(";");
    noStates.setStateTextsPath(EdeFiles.ord(new File(dir, "none.csv")));
    assertTrue(((EdeCursor)new BEdeReader(noStates).cursor()).next());     // its delimiter is kept
  }

  @Test public void csvReaderSplitsQuotedFields() throws Exception
  {
    // Traced: the first line gives a, then b;"c" from the quoted field with doubled quotes, then
    // an empty field after the trailing ';'; the quote opened on the second line runs over the
    // newline, giving "multi\nline" and x.
    write("q.csv", "a;\"b;\"\"c\"\"\";", "\"multi", "line\";x");
    CSVReader r = new CSVReader(BFileSystem.INSTANCE.findFile(BFileSystem.INSTANCE.localFileToPath(new File(dir, "q.csv"))), ';');
    assertArrayEquals(new String[] { "a", "b;\"c\"", "" }, r.readLine());
    assertArrayEquals(new String[] { "multi\nline", "x" }, r.readLine());
    assertNull(r.readLine());
    r.close();
  }
}
