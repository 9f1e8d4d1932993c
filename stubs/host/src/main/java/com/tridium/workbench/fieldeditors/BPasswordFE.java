// Stand-in for the host framework's password field editor: a text field that never shows the loaded password;
// saving makes a password of the typed text.
package com.tridium.workbench.fieldeditors;

import javax.baja.security.BPassword;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BPasswordFE
  extends BWbFieldEditor
{
  public BPasswordFE()
  {
    // Typed text shows here in the clear. The host editor masks it.
    field = new BTextField("", 20);
    linkTo("lk0", field, BTextField.textModified, setModified);
    linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
    setContent(field);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPasswordFE.class);

  protected void doLoadValue(BObject value, Context cx) { field.setText(""); }
  protected BObject doSaveValue(BObject value, Context cx) { return BPassword.make(field.getText()); }
  protected void doSetReadonly(boolean readonly) { field.setEditable(!readonly); }

  private final BTextField field;
}
