// Stand-in for the host framework's comma-separated values file type.
package javax.baja.file.types.text;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFileStore;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCsvFile
  extends BDataFile
{
  public BCsvFile(BIFileStore store) { super(store); }

  public static final Type TYPE = Sys.loadType(BCsvFile.class);
}
