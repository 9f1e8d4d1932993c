/*
 * Tests the ETS project file import. Each test writes the project XML from the ets test resources
 * into a .knxproj zip in a temporary folder, optionally with edited text, signature entries or an
 * AES-encrypted inner project zip. It then validates and runs a BEtsProjectFileImportJob and
 * checks the imported devices, point groups and discovered points. Other tests cover passwords, an
 * older and an unknown XML namespace, rejected files, verification by modification time, and the
 * import cache round trip. baja.home points at the temporary folder during each test, so the cache
 * lives there too.
 */
package com.tridium.knxnetIp.ets.job;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.tridium.knxnetIp.ets.enums.BEtsProjectFileImportStateEnum;
import com.tridium.knxnetIp.ets.enums.BEtsProjectFileVerificationResultEnum;
import com.tridium.knxnetIp.ui.BDiscoveredPoint;
import com.tridium.knxnetIp.wb.BImportedDevice;
import com.tridium.knxnetIp.wb.BImportedEtsProjectFile;
import com.tridium.knxnetIp.wb.BImportedPoint;
import com.tridium.knxnetIp.wb.BImportedPointGroup;
import com.tridium.knxnetIp.wb.BKnxWbService;

/**
 * The ETS project file import, run as the import controller runs it: make the job, validate the
 * file (with a password where the project is protected), submit it and wait for it.
 */
public class EtsProjectFileImportJobTest
{
  /**
   * Gives each test a fresh folder, deleted afterwards, for the .knxproj files and for the import
   * cache under baja.home.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  private static final char[] PASSWORD = "secret".toCharArray();

  /**
   * Set before each test and cleared after it, so the cache save and load go to this test's folder
   * and the setting does not carry into other tests.
   */
  @Before public void home() { System.setProperty("baja.home", tmp.getRoot().getPath()); }
  @After public void noHome() { System.clearProperty("baja.home"); }

  @Test
  public void importsDevicesAndPointsOfAPlainProject() throws Exception
  {
    File knxproj = knxproj(null, true);
    // Loads the data definitions, so the learned switch checked below can take its true and false
    // texts from them.
    BKnxWbService.getService().getKnxDataDefs().doLoadDataDefs();
    BImportedEtsProjectFile file = importedFile(knxproj);
    BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make(file, false);
    // Validation must succeed before the job is submitted. An unprotected, signed project needs no
    // password.
    assertTrue(job.validateEtsProjectFile());
    runJob(job);

    assertEquals(BEtsProjectFileImportStateEnum.importComplete, file.getImportState());
    assertEquals(BEtsProjectFileVerificationResultEnum.FileOk, file.getLastVerificationResult());
    assertHallSwitchAndLights(file);

    // the points job hands the group ranges on as discovered points
    BDiscoveredPoint[] groups = (BDiscoveredPoint[])job.getDiscoveredPoints().getChildren(BDiscoveredPoint.class);
    assertEquals(1, groups.length);
    assertEquals("Lights", groups[0].getGroupName());
    // a learned switch takes its texts from the definitions, as its point type asks
    BDiscoveredPoint floor = (BDiscoveredPoint)groups[0].getChildren(BDiscoveredPoint.class)[0];
    assertEquals("On", ((BDiscoveredPoint)floor.getChildren(BDiscoveredPoint.class)[0]).getDeviceFacets().gets("trueText", null));

    // verifyFile: only a later modification time of the file counts as a change
    file.doVerifyFile();
    assertEquals(BEtsProjectFileVerificationResultEnum.FileOk, file.getLastVerificationResult());
    assertTrue(knxproj.setLastModified(knxproj.lastModified() + 60000L));
    file.doVerifyFile();
    assertEquals(BEtsProjectFileVerificationResultEnum.FileHasChanged, file.getLastVerificationResult());
  }

  @Test
  public void importsAPasswordProtectedProject() throws Exception
  {
    BImportedEtsProjectFile file = importedFile(knxproj(PASSWORD, true));
    BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make(file, true);
    // Without a password, validation returns false and flags that a password is needed, instead of
    // throwing.
    assertFalse(job.validateEtsProjectFile());
    assertTrue(job.isPasswordNeeded());
    // The same job is validated again once the password is set; no new job has to be made.
    job.setPassword(PASSWORD);
    assertTrue(job.validateEtsProjectFile());
    runJob(job);

    assertEquals(BEtsProjectFileImportStateEnum.importComplete, file.getImportState());
    assertHallSwitchAndLights(file);
  }

  @Test
  public void olderNamespaceLinksGroupAddressesThroughConnectors() throws Exception
  {
    // before project/20 the com object refs name their group addresses in Send/Receive children
    BImportedEtsProjectFile file = importedFile(knxproj(null, true,
      new String[] { "project/20", "RefId=\"O-1_R-1\" Links=\"GA-1\"/>", "RefId=\"O-2_R-2\" Links=\"GA-2\"/>" },
      new String[] { "project/14",
        "RefId=\"M-0001_A-1_O-1_R-1\"><Connectors><Send GroupAddressRefId=\"P-0001-0_GA-1\"/></Connectors></ComObjectInstanceRef>",
        "RefId=\"M-0001_A-1_O-2_R-2\"><Connectors><Receive GroupAddressRefId=\"P-0001-0_GA-2\"/></Connectors></ComObjectInstanceRef>" }));
    // The edited file, with namespace project/14 and each Links attribute replaced by a Connectors
    // element (Send for GA-1, Receive for GA-2), must still validate and give the same devices and
    // points.
    BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make(file, false);
    assertTrue(job.validateEtsProjectFile());
    runJob(job);
    assertHallSwitchAndLights(file);
    BImportedPoint[] points = (BImportedPoint[])((BImportedPointGroup[])((BImportedPointGroup[])file.getImportedPoints()
      .getChildren(BImportedPointGroup.class))[0].getChildren(BImportedPointGroup.class))[0].getChildren(BImportedPoint.class);
    // The Send connector gives the first point sendNotReceive true, and the Receive connector
    // gives the second point false.
    assertTrue(points[0].getSendNotReceive());
    assertFalse(points[1].getSendNotReceive());
  }

  @Test
  public void unsupportedNamespaceFailsTheImport() throws Exception
  {
    // Rewriting the namespace to project/99 gives one that the importer rejects.
    BImportedEtsProjectFile file = importedFile(knxproj(null, true, new String[] { "project/20" }, new String[] { "project/99" }));
    BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make(file, true);
    // Validation passes here because the archive itself is sound. The namespace is rejected only
    // when the job runs, so the job ends failed, with a problem report and no imported devices.
    assertTrue(job.validateEtsProjectFile());
    job.submit(null);
    assertTrue(job.join(20000));
    assertEquals(BJobState.failed, job.getJobState());
    assertTrue(job.getImportProblemReports().getImportProblemReportString().contains("Unsupported XML-Namespace"));
    assertEquals(0, file.getImportedDevices().getChildren(BImportedDevice.class).length);
  }

  @Test
  public void wrongPasswordIsReported() throws Exception
  {
    BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make(importedFile(knxproj(PASSWORD, true)), true);
    // A wrong password makes validation return false and records a problem report instead of
    // throwing.
    job.setPassword("wrong".toCharArray());
    assertFalse(job.validateEtsProjectFile());
    assertFalse(job.getImportProblemReports().isEmpty());
  }

  @Test
  public void invalidProjectFilesAreRejected() throws Exception
  {
    // a project folder without its signature file
    assertFalse(BEtsProjectFileImportJob.make(importedFile(knxproj(null, false)), true).validateEtsProjectFile());

    // a file that is not there
    BImportedEtsProjectFile missing = importedFile(new File(tmp.getRoot(), "none.knxproj"));
    // A file that does not exist fails validation and leaves FileNotFound as the verification
    // result.
    assertFalse(BEtsProjectFileImportJob.make(missing, true).validateEtsProjectFile());
    assertEquals(BEtsProjectFileVerificationResultEnum.FileNotFound, missing.getLastVerificationResult());

    // only .knxproj files are taken
    File zip = knxproj(null, true);
    // The archive is valid and only its extension changes, so the rejection below is due to the
    // name alone.
    File other = new File(zip.getParentFile(), "project.zip");
    assertTrue(zip.renameTo(other));
    try
    {
      // Unlike the other cases, a wrong extension throws. fail() throws AssertionError, which
      // catch (Exception) does not take, so a normal return still fails the test.
      BEtsProjectFileImportJob.make(importedFile(other), true).validateEtsProjectFile();
      fail();
    }
    catch (Exception e)
    {
      assertTrue(e.getMessage().contains(".knxproj"));
    }
  }

  @Test
  public void importCacheIsSavedLoadedAndCleared() throws Exception
  {
    BKnxWbService service = new BKnxWbService();
    BImportedEtsProjectFile file = importedFile(knxproj(null, true));
    // Adding the file to a service under the name test lets a new service find it by that name
    // after loading the cache.
    service.getImportedFiles().add("test", file);
    BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make(file, false);
    assertTrue(job.validateEtsProjectFile());
    runJob(job);

    // the job saved the import to the cache; a new service loads it
    BKnxWbService loaded = new BKnxWbService();
    loaded.doLoadImportCache();
    BImportedEtsProjectFile cached = (BImportedEtsProjectFile)loaded.getImportedFiles().get("test");
    assertEquals(BEtsProjectFileImportStateEnum.importComplete, cached.getImportState());
    assertHallSwitchAndLights(cached);

    // a job on the cached data interprets the cache without reading the file
    BEtsProjectFileImportJob fromCache = BEtsProjectFileImportJob.make(cached, false);
    // With cached data, the job builds its discovered points from the cached import and gives the
    // one Lights group again.
    fromCache.setUseCachedData(true);
    runJob(fromCache);
    assertEquals(1, fromCache.getDiscoveredPoints().getChildren(BDiscoveredPoint.class).length);

    // After the cache is cleared, loading it into another service gives the file back as
    // notImported with no devices.
    cached.doClearImportCache();
    BKnxWbService cleared = new BKnxWbService();
    cleared.doLoadImportCache();
    cached = (BImportedEtsProjectFile)cleared.getImportedFiles().get("test");
    assertEquals(BEtsProjectFileImportStateEnum.notImported, cached.getImportState());
    assertEquals(0, cached.getImportedDevices().getChildren(BImportedDevice.class).length);
  }

  private static void assertHallSwitchAndLights(BImportedEtsProjectFile file)
  {
    BImportedDevice[] devices = (BImportedDevice[])file.getImportedDevices().getChildren(BImportedDevice.class);
    assertEquals(2, devices.length);
    assertEquals("Hall switch", devices[0].getDeviceName());
    assertEquals("1.1.5", devices[0].getIndividualDeviceAddress().getFriendlyAddress());
    // its IPConfig gives the address; the KNXnet/IP port is the standard one
    assertEquals("127.0.0.1:3671", devices[0].getIpAddress() + ':' + devices[0].getPort());
    // hardware not IP enabled is taken for its program's IP address parameter (one without <Memory>)
    assertEquals("Room switch", devices[1].getDeviceName());

    // GA-3 has no com object linked to it, so it gives no point
    BImportedPointGroup lights = ((BImportedPointGroup[])file.getImportedPoints().getChildren(BImportedPointGroup.class))[0];
    BImportedPointGroup floor = ((BImportedPointGroup[])lights.getChildren(BImportedPointGroup.class))[0];
    BImportedPoint[] points = (BImportedPoint[])floor.getChildren(BImportedPoint.class);
    assertEquals(2, points.length);
    assertEquals("Hall light", points[0].getPointName());
    assertEquals("DPST-1-1", points[0].getDataValueTypeId());
    assertTrue(points[0].getWriteFlag());
    // the status address takes its datapoint type and flags from the com object
    assertEquals("DPST-1-1", points[1].getDataValueTypeId());
    assertTrue(points[1].getTransmitFlag());
  }

  /**
   * Submits without a context and waits up to 20 s. A job that is still running, or that ends in
   * any state but success, fails the test.
   */
  private static void runJob(BEtsProjectFileImportJob job) throws Exception
  {
    job.submit(null);
    assertTrue(job.join(20000));
    assertEquals(BJobState.success, job.getJobState());
  }

  private static BImportedEtsProjectFile importedFile(File f)
  {
    BImportedEtsProjectFile file = new BImportedEtsProjectFile();
    // The ord is local:|file: followed by the absolute path, with backslashes turned into forward
    // slashes for Windows paths.
    file.setEtsProjectFileOrd(BOrd.make("local:|file:" + f.getAbsolutePath().replace('\\', '/')));
    return file;
  }

  /**
   * Writes the test project of src/test/resources/ets as a .knxproj: the project folder plain, or
   * with a password as an encrypted P-0001.zip.
   */
  private File knxproj(char[] password, boolean signed) throws Exception
  {
    return knxproj(password, signed, null, null);
  }

  /** As above, with every occurrence of from[i] in the XML files replaced by to[i]. */
  private File knxproj(char[] password, boolean signed, String[] from, String[] to) throws Exception
  {
    // Kept in fields because read applies them to every XML entry written below. A null from
    // leaves the text unchanged.
    this.from = from;
    this.to = to;
    File src = new File(getClass().getResource("/ets").toURI());
    File f = tmp.newFile();
    // newFile only reserves a unique name in the folder. The archive is written beside it under
    // that name plus .knxproj.
    f = new File(f.getParentFile(), f.getName() + ".knxproj");
    ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
    put(zip, "knx_master.xml", new File(src, "knx_master.xml"));
    put(zip, "M-0001/Hardware.xml", new File(src, "M-0001/Hardware.xml"));
    put(zip, "M-0001/M-0001_A-1.xml", new File(src, "M-0001/M-0001_A-1.xml"));
    // The two signature entries are written empty. Archives built without them are the unsigned
    // case that invalidProjectFilesAreRejected expects to fail.
    if (signed)
    {
      put(zip, "M-0001.signature", null);
      put(zip, "P-0001.signature", null);
    }
    if (password == null)
    {
      put(zip, "P-0001/project.xml", new File(src, "P-0001/project.xml"));
      put(zip, "P-0001/0.xml", new File(src, "P-0001/0.xml"));
    }
    else
    {
      // A protected project is stored as the entry P-0001.zip, holding an AES-encrypted zip of
      // project.xml and 0.xml. The inner stream writes straight into that outer entry.
      zip.putNextEntry(new ZipEntry("P-0001.zip"));
      net.lingala.zip4j.io.outputstream.ZipOutputStream enc =
        new net.lingala.zip4j.io.outputstream.ZipOutputStream(new NoClose(zip), password);
      for (String name : new String[] { "project.xml", "0.xml" })
      {
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(EncryptionMethod.AES);
        p.setFileNameInZip(name);
        enc.putNextEntry(p);
        enc.write(read(new File(src, "P-0001/" + name)));
        enc.closeEntry();
      }
      // Closing the inner stream finishes the inner archive. NoClose turns that close into a
      // flush, so zip stays open for closeEntry and close.
      enc.close();
      zip.closeEntry();
    }
    zip.close();
    return f;
  }

  private void put(ZipOutputStream zip, String name, File content) throws Exception
  {
    zip.putNextEntry(new ZipEntry(name));
    // A null content gives an empty entry, as used for the signatures.
    if (content != null) zip.write(read(content));
    zip.closeEntry();
  }

  private byte[] read(File f) throws Exception
  {
    String xml = new String(Files.readAllBytes(f.toPath()), "UTF-8");
    // The pairs are applied in order to the whole text, so a later pair sees the result of earlier
    // ones. to needs at least as many entries as from.
    for (int i = 0; from != null && i < from.length; i++) xml = xml.replace(from[i], to[i]);
    return xml.getBytes("UTF-8");
  }

  private String[] from;
  private String[] to;

  /**
   * Lets zip4j write into the outer zip without being able to close it. Each write passes its
   * whole block straight through, where FilterOutputStream would pass it on one byte at a time.
   */
  private static final class NoClose extends java.io.FilterOutputStream
  {
    NoClose(OutputStream out) { super(out); }
    public void write(byte[] b, int off, int len) throws java.io.IOException { out.write(b, off, len); }
    public void close() throws java.io.IOException { flush(); }
  }
}
