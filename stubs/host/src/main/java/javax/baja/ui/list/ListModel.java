// Stand-in for the host framework's list model: the items of a list widget.
package javax.baja.ui.list;

import java.util.ArrayList;

public class ListModel
{
  public int getItemCount() { return items.size(); }
  public Object getItem(int index) { return items.get(index); }
  public int indexOf(Object item) { return items.indexOf(item); }
  public void addItem(Object item) { items.add(item); }
  public void removeAllItems() { items.clear(); }

  private final ArrayList<Object> items = new ArrayList<Object>();
}
