// Stand-in for the host framework's file filter by extension.
package javax.baja.ui.file;

import javax.baja.file.IFileFilter;

public class ExtFileFilter
  implements IFileFilter
{
  /**
   * Both arguments ignored; no filtering by extension here.
   */
  public ExtFileFilter(String description, String[] extensions) {}
}
