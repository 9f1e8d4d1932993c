// Stand-in for the host framework's file name helpers.
package javax.baja.file;

public final class FileUtil
{
  /** The name without its last extension: "P-0001.zip" gives "P-0001". */
  public static String getBase(String name)
  {
    int dot = name.lastIndexOf('.');
    return dot <= 0 ? name : name.substring(0, dot);
  }

  /** The extension without its dot: "P-0001.zip" gives "zip"; "" if there is none. */
  public static String getExtension(String name)
  {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  private FileUtil() {}
}
