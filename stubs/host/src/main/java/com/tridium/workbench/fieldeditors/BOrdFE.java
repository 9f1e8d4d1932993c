// Stand-in for the host framework's ord field editor: a text field holding the ord's text.
package com.tridium.workbench.fieldeditors;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BOrdFE
  extends BWbFieldEditor
{
  public BOrdFE()
  {
    field = new BTextField("", 40);
    linkTo("lk0", field, BTextField.textModified, setModified);
    linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
    setContent(field);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrdFE.class);

  protected void doLoadValue(BObject value, Context cx) { field.setText(value == null ? "" : value.toString()); }
  protected BObject doSaveValue(BObject value, Context cx) { return field.getText().length() == 0 ? BOrd.NULL : BOrd.make(field.getText()); }
  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  private final BTextField field;
}
