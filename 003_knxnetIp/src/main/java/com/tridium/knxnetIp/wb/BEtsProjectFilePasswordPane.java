/*
 * A pane that asks for a password: a label and a password field editor sit side by side in a
 * two-column grid placed at the top edge. The entered text is read back as a character array
 * through getPassword.
 */
package com.tridium.knxnetIp.wb;

import com.tridium.workbench.fieldeditors.BPasswordFE;

import javax.baja.security.BPassword;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;

/**
 *  BEtsProjectFilePasswordPane prompts for the password of an
 *  ETS project file.
 *
 */
/**
 *@class com.tridium.knxnetIp.wb.BEtsProjectFilePasswordPane
 *@title  BEtsProjectFilePasswordPane
*/
public class BEtsProjectFilePasswordPane
        extends BEdgePane
{

    /**
     * initFields must run first, because it creates the label and field editor that are added to
     * the grid below.
     */
    public BEtsProjectFilePasswordPane()
    {
        initFields();

        BGridPane bp = new BGridPane(2);

        bp.add("passwordLabel", passwordLabel);

        ((BTextField)password.getContent()).setVisibleColumns(40);
        bp.add("password", password);
        
        this.setTop(bp);
    }


//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BEtsProjectFilePasswordPane.class);

    public Type getType() { return TYPE; }

//////////////////////////////////////////////////////////////////
// Events
//////////////////////////////////////////////////////////////////

  public void doPasswordChanged()
  {
    updateControls();
  }

  private void updateControls()
  {
  }

  /**
   * Gets the field editor's saved BPassword and converts its value to characters. Exceptions
   * thrown by saveValue go straight to the caller.
   */
  char[] getPassword() throws SecurityException, CannotSaveException, Exception
  {
    BPassword s = (BPassword)password.saveValue();
    return s.getValue().toCharArray();
  }

//////////////////////////////////////////////////////////////////
// Field Setup
//////////////////////////////////////////////////////////////////

  private void initFields()
  {
    // The label text comes from the lexicon key "password.label", with "Password" used when the
    // key is not found.
    passwordLabel = new BLabel(lex.get(k_sLEXpassword_label, k_sPassword));
    password = new BPasswordFE();
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private BLabel passwordLabel;

  private BPasswordFE password;

  private static final Lexicon lex = Lexicon.make(BEtsProjectFilePasswordPane.class);

  private static final String k_sPassword = "Password";
  private static final String k_sLEXpassword_label = "password.label";
  private static final String k_spasswordLabel = "passwordLabel";
  private static final String k_spassword = "password";
}
