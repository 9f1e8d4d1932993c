// Stand-in for the host framework's zip space: the files and folders of an open zip, folders made from the entry names.
package javax.baja.file.zip;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.baja.file.BDataFile;
import javax.baja.file.BIFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.FilePath;
import javax.baja.file.FileUtil;
import javax.baja.sys.BAbsTime;

public class BZipSpace
{
  BZipSpace(ZipFile zip)
  {
    this.zip = zip;
    Enumeration<? extends ZipEntry> e = zip.entries();
    while (e.hasMoreElements())
    {
      ZipEntry entry = e.nextElement();
      String name = entry.getName();
      if (name.endsWith("/")) name = name.substring(0, name.length() - 1);
      // the folders above an entry exist even where the zip holds no entry of their own
      int slash = -1;
      while ((slash = name.indexOf('/', slash + 1)) > 0)
        node(name.substring(0, slash), null);
      node(name, entry.isDirectory() ? null : entry);
    }
  }

  /** The files and folders at the root of the zip. */
  public BIFile[] listFiles() { return list(""); }

  /** The files and folders directly in the given folder of the zip. */
  public BIFile[] getChildren(BIFile dir) { return list(dir.getFilePath().getBody()); }

  /** The file or folder at the path (relative to the zip's root), or null if there is none. */
  public BIFile findFile(FilePath path)
  {
    String p = path.getBody();
    if (p.startsWith("/")) p = p.substring(1);
    Entry n = nodes.get(p);
    return n == null ? null : new BDataFile(n);
  }

  void close()
  {
    try { zip.close(); } catch (IOException e) { }
  }

  private BIFile[] list(String parent)
  {
    ArrayList<BIFile> r = new ArrayList<BIFile>();
    for (Entry n : nodes.values())
    {
      int slash = n.path.lastIndexOf('/');
      String p = slash < 0 ? "" : n.path.substring(0, slash);
      if (p.equals(parent)) r.add(new BDataFile(n));
    }
    return r.toArray(new BIFile[r.size()]);
  }

  private void node(String path, ZipEntry entry)
  {
    Entry n = nodes.get(path);
    if (n == null) nodes.put(path, new Entry(path, entry));
    else if (entry != null) n.entry = entry;
  }

  private final class Entry
    implements BIFileStore
  {
    Entry(String path, ZipEntry entry) { this.path = path; this.entry = entry; }

    public FilePath getFilePath() { return new FilePath(path); }
    public String getFileName() { return path.substring(path.lastIndexOf('/') + 1); }
    public String getExtension() { return isDirectory() ? "" : FileUtil.getExtension(getFileName()); }
    public long getSize() { return entry == null ? 0L : entry.getSize(); }
    public boolean isDirectory() { return entry == null; }
    public BAbsTime getLastModified() { return BAbsTime.make(entry == null ? 0L : entry.getTime()); }
    public InputStream getInputStream() throws IOException
    {
      if (entry == null) throw new IOException(path + " is a folder");
      return zip.getInputStream(entry);
    }
    public OutputStream getOutputStream() throws IOException { throw new IOException("zip entries are read only"); }

    final String path;
    ZipEntry entry;
  }

  private final ZipFile zip;
  private final LinkedHashMap<String, Entry> nodes = new LinkedHashMap<String, Entry>();
}
