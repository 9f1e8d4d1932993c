/*
 * A Workbench field editor that edits an ord through a text field beside an icon-only browse
 * button. Loading writes the ord's text into the field, and saving parses the field text back into
 * an ord, making it session relative unless context facets or the shell's active ord say
 * otherwise. The constructor links the field's textModified and actionPerformed events to this
 * editor's actions, so typing marks the editor modified. The browse command opens a file chooser,
 * optionally filtered, and puts the chosen file's session ord into the field for the next save.
 */
package com.tridium.knxnetIp.wb;

import javax.baja.file.BIFile;
import javax.baja.file.IFileFilter;
import javax.baja.gx.BImage;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.file.BFileChooser;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BEtsProjectFileOrdFE extends BWbFieldEditor
{
/*-
   class BEtsProjectFileOrdFE
{
 properties
{
  modifiers:	
 facets:	
 flags:	
 runtime:	
}
  ordFieldLength : int = 60
 actions
{
  textModified()
}
}
-*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "ordFieldLength"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>ordFieldLength</code> property.
   * @see com.tridium.knxnetIp.wb.BEtsProjectFileOrdFE#getOrdFieldLength
   * @see com.tridium.knxnetIp.wb.BEtsProjectFileOrdFE#setOrdFieldLength
   */
  public static final Property ordFieldLength = newProperty(2, 60, null);

  public int getOrdFieldLength() { return getInt(ordFieldLength); }
  public void setOrdFieldLength(int v) { setInt(ordFieldLength, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "textModified"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>textModified</code> action.
   * @see com.tridium.knxnetIp.wb.BEtsProjectFileOrdFE#textModified()
   */
  public static final Action textModified = newAction(0, null);
  public void textModified() { invoke(textModified, null, null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
////////////////////////////////////////////////////////////////
// Type Management
////////////////////////////////////////////////////////////////

  /** Type for instances of this class. */
  public static final Type TYPE = Sys.loadType(BEtsProjectFileOrdFE.class);

  /** Get the type for instances of this Object. */
  public Type getType() { return TYPE; }

  /**
   * Reached through link lk0 whenever the text field's text changes, so every edit flags the
   * editor as modified.
   */
  public void doTextModified()
  {
    setModified();
  }

  @Override
  protected void doLoadValue(BObject value, Context cx)
  {
    String ordText = ((BOrd) value).toString();
    field.setText(ordText);
    // Applies the ordFieldLength property, default 60, on every load, replacing the width the
    // field was built with.
    field.setVisibleColumns(getOrdFieldLength());
  }

  @Override
  protected BObject doSaveValue(BObject oldValue, Context cx)
          throws Exception
  {
    BOrd ord = this.getOrdValue();
    return ord;
  }

  /**
   * Empty text gives BOrd.NULL. An ord that parses to null, contains variables or is rejected by
   * isRelativize is returned exactly as typed; only the rest are converted to session-relative
   * form.
   */
  protected BOrd getOrdValue()
          throws Exception
  {
    if (field.getText().length() == 0)
      return BOrd.NULL;

    String s = field.getText();
    BOrd ord = BOrd.make(s);
    if (ord.isNull() || ord.hasVariables() || !isRelativize(ord))
      return ord;

    // fall back to the ord as typed if it cannot be made session relative
    BOrd relOrd = ord.relativizeToSession();
    // If relativizing yields a null or empty ord, the text is parsed again so the saved value is
    // never blank.
    if (relOrd.isNull() || relOrd.toString().length() == 0)
      ord = BOrd.make(s);
    else
      ord = relOrd;

    return ord;
  }

  public boolean isRelativize(BOrd ord)
  {
    return isRelativize(ord, getCurrentContext(), getWbShell());
  }

  /**
   * A BBoolean "ordRelativize" facet in the context decides outright. Otherwise, when the shell's
   * active ord and the given ord both parse to at least two queries, a text mismatch in the first
   * or second query returns false. Every other case returns true, including no shell, no facet or
   * ords with a single query.
   */
  public static boolean isRelativize(BOrd ord, Context cx, BWbShell sh)
  {
      if (cx != null)
      {
        BFacets facets = cx.getFacets();
         if (facets != null)
         {
           BObject val = facets.get("ordRelativize");
           if (val instanceof BBoolean)
             return ((BBoolean)val).getBoolean(); 
         }
      }
      
      if (sh != null)
      {
        BOrd activeOrd = sh.getActiveOrd();
        OrdQuery[] oqActive = activeOrd.parse();
        OrdQuery[] oq = ord.parse();
        if (oqActive.length > 1 && oq.length > 1 )
        {
          if (!oqActive[0].toString().equals(oq[0].toString()))
            return false;
          if (!oqActive[1].toString().equals(oq[1].toString()))
            return false; 
        }
      }

      return true;
  }

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    // The field and the browse button are locked and unlocked together.
    field.setEditable(!readonly);
    button.setEnabled(!readonly);
  }

  public BTextField getTextField()
  {
    return field;
  }

  /**
   * Replaces the whole filter list used by later browse commands; a null or empty array adds no
   * filters to the chooser.
   */
  public void setFileIFileFilters(IFileFilter[] filters)
  {
    fileFilters = filters;
  }

  protected BTextField field;
  protected BButton button;
  protected IFileFilter[] fileFilters;

    ////////////////////////////////////////////////////////////////
    // Browse For File Command
    ////////////////////////////////////////////////////////////////

    protected class BrowseForFileCmd extends Command
    {
      /**
       * When true the command shows only the browse icon with no label, otherwise only the label
       * with no icon.
       */
      public boolean def;
      public BrowseForFileCmd(boolean def)
      {
        super(BEtsProjectFileOrdFE.this, BEtsProjectFileOrdFE.this.getDisplayName(null));
        this.def = def;
      }

      @Override
      public String getLabel() { return def ? null : super.getLabel(); }

      @Override
      public BImage getIcon() { return def ? browseIcon : null; }

      @Override
      public CommandArtifact doInvoke()
      {
        BWbShell sh = BEtsProjectFileOrdFE.this.getWbShell();
        BFileChooser fc = BFileChooser.makeOpen(BEtsProjectFileOrdFE.this);
        if (fileFilters != null && fileFilters.length > 0)
          fc.addFilters(fileFilters);
        
        try
        {
          // Prefixes the current field text with "local:|" to test it as a local path. The chooser
          // starts there only if it resolves locally to a BIFile and also resolves through the
          // shell; any failure is printed and the chooser opens at its default directory.
          BOrd ord = BOrd.make("local:|"+((BEtsProjectFileOrdFE)getOwner()).getTextField().getText()); 
          BObject obj = ord.get(BLocalHost.INSTANCE);
          BObject obj1 = ord.get(sh);
          if (obj1 != null && obj instanceof BIFile)
            fc.setCurrentDirectory(ord);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        BOrd ord = fc.show();
        
        // A null result means the chooser was cancelled, and the field is left unchanged.
        if (ord == null)
          return null;

        // The field then holds the chosen file's session ord text; the edited value changes only
        // when doSaveValue is next run.
        BIFile f = (BIFile)ord.get(sh);
        ((BEtsProjectFileOrdFE)getOwner()).getTextField().setText(f.getOrdInSession().toString());
        return null;
      }
    }

    private void initFields()
    {
        // Starts at 60 visible columns; doLoadValue resets this from ordFieldLength.
        field = new BTextField("", 60);
        fileFilters = new IFileFilter[0];
    }

    public BEtsProjectFileOrdFE()
    {
        initFields();

        // Passing true builds the icon-only form of the command, styled as a toolbar button.
        button = new BButton(new BrowseForFileCmd(true));
        button.setButtonStyle(BButtonStyle.toolBar);
        BGridPane bp = new BGridPane(2);
        // Column 0 takes the extra width, so the text field grows and the button keeps its natural
        // size.
        bp.setStretchColumn(0);

        bp.add(null, field);
        bp.add(null, button);
        this.setContent(bp);
        // These links send the field's events to this editor's textModified and actionPerformed
        // actions.
        linkTo("lk0", field, BTextField.textModified, textModified);
        linkTo("lk1", field, BTextField.actionPerformed, actionPerformed);
    }

    private static BImage browseIcon = BImage.make("module://icons/x16/open.png");

}
