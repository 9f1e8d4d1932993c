// Stand-in for the host framework's list widget: items in a model and a selection of indices.
package javax.baja.ui.list;

import java.util.TreeSet;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BList
  extends BWidget
{
  public static final Topic selectionModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BList.class);

  public ListModel getModel() { return model; }
  public int getItemCount() { return model.getItemCount(); }
  public void addItem(Object item) { model.addItem(item); }
  public void removeAllItems() { model.removeAllItems(); selection.clear(); }

  public void setMultipleSelection(boolean multiple) { this.multiple = multiple; }

  public int getSelectedIndex() { return selection.isEmpty() ? -1 : selection.first(); }
  public int[] getSelectedIndices()
  {
    int[] r = new int[selection.size()];
    int i = 0;
    for (Integer x : selection) r[i++] = x;
    return r;
  }
  public Object getSelectedItem() { int i = getSelectedIndex(); return i < 0 ? null : model.getItem(i); }
  public Object[] getSelectedItems()
  {
    int[] ix = getSelectedIndices();
    Object[] r = new Object[ix.length];
    for (int i = 0; i < ix.length; i++) r[i] = model.getItem(ix[i]);
    return r;
  }

  public void setSelectedIndex(int index)
  {
    selection.clear();
    if (index >= 0 && index < model.getItemCount()) selection.add(index);
  }
  public void setSelectedItem(Object item) { setSelectedIndex(item == null ? -1 : model.indexOf(item)); }

  private final ListModel model = new ListModel();
  private final TreeSet<Integer> selection = new TreeSet<Integer>();
  private boolean multiple = true;
}
