// Stand-in for the host framework's file filter by extension.
package javax.baja.ui.file;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;

public class ExtFileFilter
  implements IFileFilter
{
  public ExtFileFilter(String description, String[] extensions)
  {
    this.description = description;
    this.extensions = extensions;
  }

  public String getDescription() { return description; }
  public String[] getExtensions() { return extensions; }

  public boolean accept(BIFile file)
  {
    if (file.isDirectory()) return true;
    String ext = file.getExtension();
    for (int i = 0; i < extensions.length; i++)
      if (extensions[i].equalsIgnoreCase(ext)) return true;
    return false;
  }

  private final String description;
  private final String[] extensions;
}
