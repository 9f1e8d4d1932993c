// Stand-in for the host framework's user options manager: one options instance per type, kept in memory.
package javax.baja.ui.options;

import java.util.HashMap;

import javax.baja.sys.Type;

public class OptionsManager
{
  public synchronized BUserOptions load(Type type)
  {
    BUserOptions o = options.get(type.toString());
    if (o == null)
    {
      o = (BUserOptions)type.getInstance();
      options.put(type.toString(), o);
    }
    return o;
  }

  private final HashMap<String, BUserOptions> options = new HashMap<String, BUserOptions>();
}
