// Stand-in for the host framework's file store: where a file's bytes live (a local file, a zip entry, a module resource).
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BAbsTime;

public interface BIFileStore
{
  FilePath getFilePath();
  String getFileName();
  String getExtension();
  long getSize();
  boolean isDirectory();
  BAbsTime getLastModified();
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
}
