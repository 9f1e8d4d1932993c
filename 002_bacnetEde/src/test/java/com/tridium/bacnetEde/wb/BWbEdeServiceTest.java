/*
 * Tests how the EDE service keeps its configs and readers. Configs added to a service are saved
 * when it stops and loaded by a new service when it starts, skipping a malformed line; a config
 * name already taken is offered with the first free (n) suffix; and readers are cached by EDE path
 * until a cleanup finds them unused for longer than storeTime.
 */
package com.tridium.bacnetEde.wb;

import static org.junit.Assert.*;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.EdeFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BRelTime;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BWbEdeServiceTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private File dir;

  @Before public void setUp() throws Exception
  {
    System.setProperty("baja.home", tmp.newFolder("home").getAbsolutePath());
    dir = EdeFiles.copy(tmp.getRoot());
  }

  @Test public void configsAreKeptAcrossARestart() throws Exception
  {
    BWbEdeService s = new BWbEdeService();
    BEdeConfig c = EdeFiles.config(dir, "plant.csv", 100);
    s.add("plant", c);
    s.serviceStopped();
    // Stopping the service has saved the config to Ede/configs.csv under baja.home.
    File saved = new File(System.getProperty("baja.home"), "Ede/configs.csv");
    // a malformed record is skipped, and the records after it still load
    List<String> lines = Files.readAllLines(saved.toPath());
    // The broken line goes first, so the record after it must still load.
    lines.add(0, "broken>record");
    Files.write(saved.toPath(), lines);

    BWbEdeService again = new BWbEdeService();
    again.serviceStarted();
    BEdeConfig[] read = again.getChildren(BEdeConfig.class);
    assertEquals(1, read.length);
    assertEquals("plant", read[0].getConfigName());
    assertEquals(c.getEdePath(), read[0].getEdePath());
    assertEquals(c.getStateTextsPath(), read[0].getStateTextsPath());
    assertEquals(",", read[0].getDelimiter());
    assertEquals(100, read[0].getDeviceObjInstance());
  }

  @Test public void aTakenConfigNameIsOfferedWithTheFirstFreeSuffix() throws Exception
  {
    BWbEdeService s = BWbEdeService.getService();
    // Main Plant and Main Plant(1) are both taken, so checkName must skip to (2).
    s.add(SlotPath.escape("Main Plant"), new BEdeConfig());
    s.add(SlotPath.escape("Main Plant(1)"), new BEdeConfig());
    BEdeConfig c = EdeFiles.config(dir, "plant.csv", 100);
    c.setConfigName("Main Plant");
    BEdeConfigFE fe = new BEdeConfigFE();
    fe.loadValue(c);
    fe.checkName();
    assertEquals("Main Plant(2)", ((BEdeConfig)fe.saveValue()).getConfigName());
  }

  @Test public void readersAreCachedByEdePathUntilCleanedUp() throws Exception
  {
    BWbEdeService s = new BWbEdeService();
    BEdeReader r = s.getReader(EdeFiles.config(dir, "plant.csv", 100));
    // The second config differs only in device instance yet gets the same reader, since readers
    // are cached by EDE path.
    assertSame(r, s.getReader(EdeFiles.config(dir, "plant.csv", 200)));

    s.doCleanup();
    assertSame(r, s.getReader(EdeFiles.config(dir, "plant.csv", 100)));   // used within storeTime

    // A storeTime of zero plus a short sleep makes the cached reader old enough for cleanup to
    // drop it, so a new reader is made.
    s.setStoreTime(BRelTime.make(0));
    Thread.sleep(5);
    s.doCleanup();
    assertNotSame(r, s.getReader(EdeFiles.config(dir, "plant.csv", 100)));
  }
}
