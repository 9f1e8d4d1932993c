// Stand-in for the host framework's mark (the clipboard of components): moveTo() puts the marked components
// under the target with their names, taking them from their old parent.
package javax.baja.space;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class Mark
{
  public Mark(BComponent[] components, String[] names)
  {
    if (components.length != names.length) throw new IllegalArgumentException("components and names differ in length");
    this.components = components;
    this.names = names;
  }

  public Mark(BComponent component, String name) { this(new BComponent[] { component }, new String[] { name }); }

  public void moveTo(BComponent target, Context cx)
  {
    for (int i = 0; i < components.length; i++)
    {
      BComplex oldParent = components[i].getParent();
      if (oldParent instanceof BComponent) ((BComponent)oldParent).remove(components[i].getPropertyInParent(), cx);
      target.add(names[i], components[i], 0, cx);
    }
  }

  private final BComponent[] components;
  private final String[] names;
}
