// Stand-in for the host framework's list drop down: a drop down whose choices are a list.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;

public class BListDropDown
  extends BDropDown
{
  public static final Topic valueModified = newTopic(0);
  public static final Topic actionPerformed = newTopic(0);

  public BListDropDown() { list = new BList(); list.setMultipleSelection(false); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BListDropDown.class);

  public BList getList() { return list; }
  public int getSelectedIndex() { return list.getSelectedIndex(); }
  public void setSelectedIndex(int index) { list.setSelectedIndex(index); }
  public Object getSelectedItem() { return list.getSelectedItem(); }
  public void setSelectedItem(Object item) { list.setSelectedItem(item); }

  private final BList list;
}
