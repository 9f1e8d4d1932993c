// Stand-in for the host framework's file object: a BIFile over any store.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDataFile
  extends BObject
  implements BIFile
{
  public BDataFile(BIFileStore store) { this.store = store; }

  public BIFileStore getStore() { return store; }
  public FilePath getFilePath() { return store.getFilePath(); }
  public String getFileName() { return store.getFileName(); }
  public String getExtension() { return store.getExtension(); }
  public long getSize() { return store.getSize(); }
  public boolean isDirectory() { return store.isDirectory(); }
  public BAbsTime getLastModified() { return store.getLastModified(); }
  public InputStream getInputStream() throws IOException { return store.getInputStream(); }
  public OutputStream getOutputStream() throws IOException { return store.getOutputStream(); }
  public BOrd getOrdInHost()
  {
    String body = store.getFilePath().getBody();
    return BOrd.make(body.startsWith("module://") ? body : "file:" + body);
  }
  public BOrd getOrdInSession() { return BOrd.make("local:|" + getOrdInHost()); }
  public String toString(Context cx) { return String.valueOf(store.getFilePath()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDataFile.class);

  private final BIFileStore store;
}
