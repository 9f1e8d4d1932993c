// Stand-in for the host framework's zip file: a file whose entries are opened as a BZipSpace (over java.util.zip).
package javax.baja.file.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import javax.baja.file.BDataFile;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFileStore;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BZipFile
  extends BDataFile
{
  public BZipFile(BIFileStore store) { super(store); }

  public void open()
    throws IOException
  {
    if (space != null) return;
    File local = BFileSystem.INSTANCE.getLocalFile(getStore());
    if (local == null)
    {
      // A store that is no local file is copied to a temporary one first.
      temp = File.createTempFile("zip", ".tmp");
      InputStream in = getStore().getInputStream();
      OutputStream out = new FileOutputStream(temp);
      try
      {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
      }
      finally
      {
        in.close();
        out.close();
      }
      local = temp;
    }
    space = new BZipSpace(new ZipFile(local));
  }

  public boolean isOpen() { return space != null; }

  public BZipSpace getZipSpace() { return space; }

  public void close()
  {
    if (space != null) space.close();
    space = null;
    if (temp != null) temp.delete();
    temp = null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BZipFile.class);

  private BZipSpace space;
  private File temp;
}
