/*
 * Test helper that copies the three resource files under /ede into a folder and builds BEdeConfig
 * objects whose EDE, units and state texts ords name files in that folder.
 */
package com.tridium.bacnetEde;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.baja.naming.BOrd;

/** The test EDE files, copied to a folder of their own, and configs that name them. */
public final class EdeFiles
{
  public static File copy(File dir)
    throws IOException
  {
    for (String n : new String[] { "plant.csv", "units.csv", "states.csv" })
      try (InputStream in = EdeFiles.class.getResourceAsStream("/ede/" + n))
      {
        // REPLACE_EXISTING lets copy run again on a folder that already holds the files.
        Files.copy(in, new File(dir, n).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    return dir;
  }

  /**
   * The absolute path keeps the ord independent of the working directory.
   */
  public static BOrd ord(File f) { return BOrd.make("file:" + f.getAbsolutePath()); }

  public static BEdeConfig config(File dir, String ede, int deviceInstance)
  {
    BEdeConfig c = new BEdeConfig();
    c.setConfigName("plant");
    c.setEdePath(ord(new File(dir, ede)));
    c.setUnitsPath(ord(new File(dir, "units.csv")));
    c.setStateTextsPath(ord(new File(dir, "states.csv")));
    c.setDeviceObjInstance(deviceInstance);
    return c;
  }

  private EdeFiles() {}
}
