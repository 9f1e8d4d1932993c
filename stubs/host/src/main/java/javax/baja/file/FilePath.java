// Stand-in for the host framework's file path: names separated by '/', where a leading '!' means the host's home folder.
package javax.baja.file;

public class FilePath
{
  public FilePath(String body)
  {
    this.body = body;
  }

  /** This path with the given relative path appended: "M-0001" merged with "Hardware.xml" gives "M-0001/Hardware.xml". */
  public FilePath merge(String relative)
  {
    if (body.length() == 0 || body.endsWith("/")) return new FilePath(body + relative);
    return new FilePath(body + '/' + relative);
  }

  /** The last name of the path. */
  public String getName()
  {
    String b = body.endsWith("/") ? body.substring(0, body.length() - 1) : body;
    int i = b.lastIndexOf('/');
    return i < 0 ? (b.startsWith("!") ? b.substring(1) : b) : b.substring(i + 1);
  }

  public String getBody() { return body; }

  public boolean equals(Object o) { return o instanceof FilePath && ((FilePath)o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }
  public String toString() { return body; }

  private final String body;
}
