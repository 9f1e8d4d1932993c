// Stand-in for the host framework's local file system: paths that begin with '!' lie below the home folder
// (system property baja.home, by default baja-home in the temporary folder), paths that begin with '/' are absolute.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BAbsTime;

public class BFileSystem
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  /** The file at the path, or null if there is none. */
  public BIFile findFile(FilePath path)
  {
    File f = pathToLocalFile(path);
    return f.exists() ? new BDataFile(new LocalStore(path, f)) : null;
  }

  /** The file at the path, made empty (with its folders) if it does not exist yet. */
  public BIFile makeFile(FilePath path)
    throws IOException
  {
    File f = pathToLocalFile(path);
    if (!f.exists())
    {
      if (f.getParentFile() != null) f.getParentFile().mkdirs();
      new FileOutputStream(f).close();
    }
    return new BDataFile(new LocalStore(path, f));
  }

  public BIFile makeDir(FilePath path)
    throws IOException
  {
    File f = pathToLocalFile(path);
    if (!f.isDirectory() && !f.mkdirs()) throw new IOException("Cannot make folder " + path);
    return new BDataFile(new LocalStore(path, f));
  }

  public void move(FilePath from, FilePath to)
    throws IOException
  {
    File t = pathToLocalFile(to);
    if (t.getParentFile() != null) t.getParentFile().mkdirs();
    if (!pathToLocalFile(from).renameTo(t)) throw new IOException("Cannot move " + from + " to " + to);
  }

  /** A file that a module ships, "module/path/name" (a resource on the class path), or null. */
  public BIFile findModuleFile(String modulePath)
  {
    String res = modulePath.substring(modulePath.indexOf('/') + 1);
    java.net.URL url = BFileSystem.class.getClassLoader().getResource(res);
    return url == null ? null : new BDataFile(new ResourceStore(new FilePath("module://" + modulePath), url));
  }

  /** The local file that holds the store's bytes, or null if the store is no local file. */
  public File getLocalFile(BIFileStore store)
  {
    return store instanceof LocalStore ? ((LocalStore)store).getLocalFile() : null;
  }

  public FilePath localFileToPath(File file)
  {
    return new FilePath(file.getAbsolutePath().replace(File.separatorChar, '/'));
  }

  public File pathToLocalFile(FilePath path)
  {
    String body = path.getBody();
    // In this stub '^' resolves to the same home folder as '!', unlike the host framework, where
    // '^' names the station home and '!' the system home.
    if (body.startsWith("!") || body.startsWith("^")) return new File(getHome(), body.substring(1));
    if (body.startsWith("/") || new File(body).isAbsolute()) return new File(body);
    return new File(getHome(), body);
  }

  private static File getHome()
  {
    return new File(System.getProperty("baja.home", new File(System.getProperty("java.io.tmpdir"), "baja-home").getPath()));
  }

  static final class LocalStore
    implements BIFileStore
  {
    LocalStore(FilePath path, File file) { this.path = path; this.file = file; }

    public FilePath getFilePath() { return path; }
    public String getFileName() { return file.getName(); }
    public String getExtension() { return FileUtil.getExtension(file.getName()); }
    public long getSize() { return file.length(); }
    public boolean isDirectory() { return file.isDirectory(); }
    public BAbsTime getLastModified() { return BAbsTime.make(file.lastModified()); }
    public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
    public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }
    File getLocalFile() { return file; }

    private final FilePath path;
    private final File file;
  }

  static final class ResourceStore
    implements BIFileStore
  {
    ResourceStore(FilePath path, java.net.URL url) { this.path = path; this.url = url; }

    public FilePath getFilePath() { return path; }
    public String getFileName() { return path.getName(); }
    public String getExtension() { return FileUtil.getExtension(path.getName()); }
    public long getSize()
    {
      try { return url.openConnection().getContentLengthLong(); } catch (IOException e) { return -1L; }
    }
    public boolean isDirectory() { return false; }
    public BAbsTime getLastModified()
    {
      try { return BAbsTime.make(url.openConnection().getLastModified()); } catch (IOException e) { return BAbsTime.make(0L); }
    }
    public InputStream getInputStream() throws IOException { return url.openStream(); }
    public OutputStream getOutputStream() throws IOException { throw new IOException(path + " is read only"); }

    private final FilePath path;
    private final java.net.URL url;
  }
}
