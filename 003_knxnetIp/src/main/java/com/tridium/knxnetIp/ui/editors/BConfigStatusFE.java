/*
 * Shows a BConfigStatus value in a Workbench field editor. doLoadValue stores the value and calls
 * rebuild, which renders the status text in a non-editable text field only while the editor is
 * readonly, reusing any text field already in place.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.enums.BConfigStatus;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * The editor for BConfigStatus.
 */
public final class BConfigStatusFE extends BWbFieldEditor {

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigStatusFE.class);

  protected final void doLoadValue(BObject value, Context cx) { 
    this.configStatus = (BConfigStatus)value;
    rebuild();
  }

  protected final void doSetReadonly(boolean readonly)
  {
  }

  
  /**
   * Rebuild the widget content.
   */
  private final void rebuild()    
  {
    // When the editor is editable, rebuild leaves the current content as it is.
    if (isReadonly())
      {
      String s = configStatus.toString();

      // Try to reuse any existing control
      if (getContent() instanceof BTextField)
        ((BTextField)getContent()).setText(s);
      else 
        {
        // The width is the text length, but never below 20 columns: a 5-character status gets 20,
        // a 27-character one gets 27.
        int numCols = Math.max(s.length(), 20);
        setContent(new BTextField(s, numCols, false));  //numCols, readonly
        }
      
      return;
      }

  }
  
  
////////////////////////////////////////////////////////////////
// Misc
////////////////////////////////////////////////////////////////  
  public BConfigStatusFE() { initFields(); }
  private final void initFields()
  {
    configStatus = null;
  }
  
  /**
   * Set by each doLoadValue; it is null until the first load.
   */
  private BConfigStatus configStatus;
}
