// Stand-in for the host framework's file interface: a named file or folder whose bytes come from its store.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;

public interface BIFile
{
  BIFileStore getStore();
  FilePath getFilePath();
  String getFileName();
  /** The part of the name after its last dot, without the dot; "" if there is none. */
  String getExtension();
  long getSize();
  boolean isDirectory();
  BAbsTime getLastModified();
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
  javax.baja.naming.BOrd getOrdInHost();
  javax.baja.naming.BOrd getOrdInSession();
  String toString(Context cx);
  /** Replaces the file's bytes with these. */
  default void write(byte[] bytes) throws IOException
  {
    try (OutputStream out = getOutputStream()) { out.write(bytes); }
  }
}
