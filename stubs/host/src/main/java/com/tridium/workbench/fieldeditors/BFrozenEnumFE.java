// Stand-in for the host framework's enum field editor: a drop down of the enum range's tags; saving makes the
// enum of the selected ordinal in the loaded range (frozen or dynamic).
package com.tridium.workbench.fieldeditors;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BFrozenEnumFE
  extends BWbFieldEditor
{
  public BFrozenEnumFE()
  {
    dropDown = new BListDropDown();
    linkTo("lk0", dropDown, BListDropDown.valueModified, setModified);
    linkTo("lk1", dropDown, BListDropDown.actionPerformed, actionPerformed);
    setContent(dropDown);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFrozenEnumFE.class);

  protected void doLoadValue(BObject value, Context cx)
  {
    loaded = (BEnum)value;
    range = loaded.getRange();
    ordinals = range.getOrdinals();
    dropDown.getList().removeAllItems();
    int selected = -1;
    for (int i = 0; i < ordinals.length; i++)
    {
      dropDown.getList().addItem(range.getDisplayTag(ordinals[i], cx));
      if (ordinals[i] == loaded.getOrdinal()) selected = i;
    }
    dropDown.setSelectedIndex(selected);
  }

  protected BObject doSaveValue(BObject value, Context cx)
  {
    int i = dropDown.getSelectedIndex();
    if (loaded == null || i < 0) return loaded;
    if (loaded instanceof BDynamicEnum) return BDynamicEnum.make(ordinals[i], range);
    return range.get(ordinals[i]);
  }

  protected void doSetReadonly(boolean readonly)
  {
    dropDown.setEnabled(!readonly);
  }

  private final BListDropDown dropDown;
  private BEnum loaded;
  private BEnumRange range;
  private int[] ordinals = new int[0];
}
