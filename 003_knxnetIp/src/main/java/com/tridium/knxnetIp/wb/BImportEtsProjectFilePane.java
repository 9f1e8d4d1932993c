/*
 * Builds a Workbench pane where the user picks the source of an ETS project import: a name already
 * in the import cache, or a .knxproj file on the local host. The constructor creates the widgets
 * and seeds them from the Workbench service's import settings and cached-file list. It then links
 * radio-button and field-editor changes to this component's actions. Those actions lead to
 * updateControls, which works out enabled and read-only states, and updateNameInCache, which
 * builds the cache name from the chosen file and decoration. getImportOptions reads the final
 * widget state into an options object.
 */
package com.tridium.knxnetIp.wb;

import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.file.BIFile;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.file.ExtFileFilter;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BImportEtsProjectFilePane extends BEdgePane
{

//region /*+------------ BEGIN BAJA AUTO GENERATED CODE -------------+*/
//@formatter:off

  //region Action "loadFromCacheSelected"

  /**
   * Slot for the {@code loadFromCacheSelected} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#loadFromCacheSelected()
   */
  public static final Action loadFromCacheSelected = newAction(0, null);

  /**
   * Invoke the {@code loadFromCacheSelected} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#loadFromCacheSelected()
   */
  public void loadFromCacheSelected() { invoke(loadFromCacheSelected, null, null); }

  //endregion Action "loadFromCacheSelected"

  //region Action "loadFromFileSelected"

  /**
   * Slot for the {@code loadFromFileSelected} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#loadFromFileSelected()
   */
  public static final Action loadFromFileSelected = newAction(0, null);

  /**
   * Invoke the {@code loadFromFileSelected} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#loadFromFileSelected()
   */
  public void loadFromFileSelected() { invoke(loadFromFileSelected, null, null); }

  //endregion Action "loadFromFileSelected"

  //region Action "fileToImportChanged"

  /**
   * Slot for the {@code fileToImportChanged} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#fileToImportChanged()
   */
  public static final Action fileToImportChanged = newAction(0, null);

  /**
   * Invoke the {@code fileToImportChanged} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#fileToImportChanged()
   */
  public void fileToImportChanged() { invoke(fileToImportChanged, null, null); }

  //endregion Action "fileToImportChanged"

  //region Action "nameDecorationChanged"

  /**
   * Slot for the {@code nameDecorationChanged} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#nameDecorationChanged()
   */
  public static final Action nameDecorationChanged = newAction(0, null);

  /**
   * Invoke the {@code nameDecorationChanged} action.
   * @see com.tridium.knxnetIp.wb.BImportEtsProjectFilePane#nameDecorationChanged()
   */
  public void nameDecorationChanged() { invoke(nameDecorationChanged, null, null); }

  //endregion Action "nameDecorationChanged"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportEtsProjectFilePane.class);

  //endregion Type

//@formatter:on
//endregion /*+------------ END BAJA AUTO GENERATED CODE -------------+*/

  @Override
  public void setEnabled( boolean enabled )
  {
    // The superclass call must come first because updateControls reads getEnabled to decide every
    // child's state.
    super.setEnabled( enabled );
    updateControls();
  }

  /**
   * The radio handlers only refresh enabled states; which source is selected is read later by
   * getImportOptions.
   */
  public void doLoadFromCacheSelected()
  {
    updateControls();
  }

  public void doLoadFromFileSelected()
  {
    updateControls();
  }

  /**
   * A new file changes only the derived cache name, not which controls are enabled.
   */
  public void doFileToImportChanged()
  {
    updateNameInCache();
  }

  public void doNameDecorationChanged()
  {
    try
    {
      // Commits the editor's value so getCurrentValue below sees the new decoration; on any
      // failure the method returns early, leaving the controls, the name and the stored setting
      // unchanged.
      nameDecoration.saveValue();
    }
    catch( CannotSaveException cse )
    {
      cse.printStackTrace();
      return;
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return;
    }

    // updateControls runs first because the name field is editable only for the none decoration;
    // the stored setting then makes the next pane open with this choice.
    updateControls();
    updateNameInCache();

    BKnxWbService.getImportSettings().setFileNameDecoration( (BFileNameDecorationEnum)nameDecoration.getCurrentValue() );
  }

  /**
   * The cache list is active only when the pane is enabled and the cache button is selected. The
   * file, decoration and name widgets are active only when the pane is enabled and the file button
   * is selected. The name field stays editable only with the none decoration, since otherwise
   * updateNameInCache rewrites its text.
   */
  private final void updateControls()
  {
    final boolean enabled = getEnabled();

    loadFromCache.setEnabled( enabled );
    loadFromFile.setEnabled( enabled );

    fileInCache.setReadonly( !( enabled && loadFromCache.getSelected() ) );
    fileInCache.setEnabled( ( enabled && loadFromCache.getSelected() ) );

    final boolean fileSelected = enabled && loadFromFile.getSelected();
    fileToImport.setReadonly( !fileSelected );
    fileToImport.setEnabled( fileSelected );
    nameDecorationLbl.setEnabled( fileSelected );
    nameDecoration.setReadonly( !fileSelected );
    nameDecoration.setEnabled( fileSelected );
    nameInCacheLbl.setEnabled( fileSelected );
    nameInCache.setEnabled( fileSelected );
    nameInCache.setEditable( enabled && nameDecoration.getCurrentValue().equals( BFileNameDecorationEnum.none ) );
  }

  /**
   * Resolves the typed path against the local host's absolute ord; a resolve failure, a non-file
   * object or a directory blanks the name.
   */
  private final void updateNameInCache()
  {
    BIFile f = null;
    BOrd importFileOrd = BOrd.make( BLocalHost.INSTANCE.getAbsoluteOrd(), fileToImport.getTextField().getText() );
    try
    {
      BObject o = importFileOrd.get();
      f = ( o instanceof BIFile ) ? (BIFile)o : null;
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
    if ( f == null || f.isDirectory() )
    {
      nameInCache.setText( "" );
    }
    else
    {
      // The extra 20 characters fit a decoration: the yyyy-MM-dd HH:mm:ss stamp is 19 characters
      // plus one separating space.
      StringBuffer sb = new StringBuffer( f.getFileName().length() +
        ( nameDecoration.getCurrentValue().equals( BFileNameDecorationEnum.none ) ? 0 : 20 ) );
      // With prepend the result is the stamp, a space, then the file name; with append it is the
      // file name, a space, then the stamp. With none it is just the file name.
      if ( nameDecoration.getCurrentValue().equals( BFileNameDecorationEnum.prependFileDateAndTime ) )
      {
        appendTime( sb, f.getLastModified() );
        sb.append( " " );
      }

      sb.append( f.getFileName() );

      if ( nameDecoration.getCurrentValue().equals( BFileNameDecorationEnum.appendFileDateAndTime ) )
      {
        sb.append( " " );
        appendTime( sb, f.getLastModified() );
      }
      nameInCache.setText( sb.toString() );
    }
  }

  /**
   * Writes the time as yyyy-MM-dd HH:mm:ss with zero padding; the month ordinal is zero-based, so
   * the first month (ordinal 0) is written as 01, and a minute of 5 becomes 05.
   */
  public static final void appendTime( StringBuffer sb, BAbsTime abstime )
  {
    sb.append( TextUtil.padZeros( String.valueOf( abstime.getYear() ), 4 ) );
    sb.append( "-" );
    sb.append( TextUtil.padZeros( String.valueOf( abstime.getMonth().getOrdinal() + 1 ), 2 ) );
    sb.append( "-" );
    sb.append( TextUtil.padZeros( String.valueOf( abstime.getDay() ), 2 ) );
    sb.append( " " );
    sb.append( TextUtil.padZeros( String.valueOf( abstime.getHour() ), 2 ) );
    sb.append( ":" );
    sb.append( TextUtil.padZeros( String.valueOf( abstime.getMinute() ), 2 ) );
    sb.append( ":" );
    sb.append( TextUtil.padZeros( String.valueOf( abstime.getSecond() ), 2 ) );
  }

  /**
   * In file mode the cache name is taken as shown in the text field, which the user may have
   * edited under the none decoration. In cache mode it is the tag of the selected dynamic-enum
   * entry, or "?" if the editor cannot save a value.
   */
  public BImportEtsProjectFileOptions getImportOptions()
  {
    final BImportEtsProjectFileOptions options = new BImportEtsProjectFileOptions();
    options.setLoadFromFile( loadFromFile.isSelected() );
    if ( loadFromFile.isSelected() )
    {
      options.setNameInCache( nameInCache.getText().toString() );
      options.setSourceFileOrd( BOrd.make( fileToImport.getTextField().getText().toString() ) );
    }
    else
    {
      try
      {
        options.setNameInCache( ( (BDynamicEnum)fileInCache.saveValue() ).getTag() );
      }
      catch( Exception e )
      {
        options.setNameInCache( "?" );
        e.printStackTrace();
      }
    }
    return options;
  }




////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
  private static final String ETS_FILE_FILTER_LEX_KEY_BASE = "etsFileFilter.";
  /**
   * Lexicon key etsFileFilter.description; the default text is used when the lexicon has no entry.
   */
  private static final String ETS_FILE_FILTER_DESCRIPTION_LEX_KEY = ETS_FILE_FILTER_LEX_KEY_BASE + "description";
  private static final String ETS_FILE_FILTER_DESCRIPTION_DEFAULT = "Exported ETS Project Files (*.knxproj)";

  /**
   * Shared by both radio buttons, so selecting one deselects the other.
   */
  private ToggleCommandGroup toggleDataSource;

  private BRadioButton loadFromCache;
  private BRadioButton loadFromFile;

  /**
   * Shows the cached file names as a dynamic enum; loaded only when the cache holds at least one
   * name.
   */
  private BFrozenEnumFE fileInCache;

  private BLabel fileToImportLbl;
  private BEtsProjectFileOrdFE fileToImport;

  private BLabel nameDecorationLbl;
  /**
   * Edits a BFileNameDecorationEnum value that controls how the file's modification time is added
   * to the cache name.
   */
  private BFrozenEnumFE nameDecoration;

  private BLabel nameInCacheLbl;
  private BTextField nameInCache;

  /**
   * Construction.
   */
  private final void initComponents()
  {
    // Both constructors call this first; labels come from the lexicon, with English defaults.
    toggleDataSource = new ToggleCommandGroup();
    loadFromCache = new BRadioButton( toggleDataSource, lex.get( "loadFromCache.label", "Import from cache :" ) );
    loadFromFile = new BRadioButton( toggleDataSource, lex.get( "loadFromFile.label", "Import from file :" ) );

    fileInCache = new BFrozenEnumFE();

    fileToImportLbl = new BLabel( lex.get( "fileToImport.label", "File to import :" ) );
    fileToImport = new BEtsProjectFileOrdFE();

    nameDecorationLbl = new BLabel( lex.get( "nameDecoration.label", "Name Decoration :" ) );
    nameDecoration = new BFrozenEnumFE();

    nameInCacheLbl = new BLabel( lex.get( "nameInCache.label", "Name in cache :" ) );
    nameInCache = new BTextField( "", 60 );
  }

/**Constructors*/
  public BImportEtsProjectFilePane()
  {
    // Creates the widgets only, with no seeding, links or layout, so nothing is placed in the
    // pane.
    initComponents();
  }

  /**
   * When isActionExplorer is true only file import is offered: the cache widgets are never linked
   * or laid out.
   */
  public BImportEtsProjectFilePane( boolean isActionExplorer )
  {
    initComponents();

    BKnxWbService service = BKnxWbService.getService();

    if ( !isActionExplorer )
    {
      // Cache import is offered only if a cached-name enum exists and has at least one ordinal.
      // The last discovery source then picks the default button; otherwise file import is forced.
      BDynamicEnum de = service.getImportedFiles().getImportedFilesNamesDynEnum();
      if ( null != de && de.getRange().getOrdinals().length > 0 )
      {
        loadFromCache.setEnabled( true );
        if ( BKnxWbService.getImportSettings().getLastPointsDiscoveryFromCache() )
        {
          loadFromCache.setSelected( true );
        }
        else
        {
          loadFromFile.setSelected( true );
        }
        fileInCache.loadValue( de );
        fileInCache.setEnabled( true );
      }
      else
      {
        loadFromCache.setEnabled( false );
        fileInCache.setEnabled( false );
        loadFromFile.setSelected( true );
      }
    }
    else
    {
      loadFromFile.setSelected( true );
    }

    fileToImport.loadValue( BKnxWbService.getImportSettings().getLastUsedKNXFileOrd() );
    // The path cannot be typed directly into the text field.
    fileToImport.getTextField().setEditable( false );
    // Limits file browsing to the knxproj extension.
    fileToImport.setFileIFileFilters( new ExtFileFilter[] { new ExtFileFilter( lex.get( ETS_FILE_FILTER_DESCRIPTION_LEX_KEY, ETS_FILE_FILTER_DESCRIPTION_DEFAULT ),  new String[] { "knxproj" } ) } );

    nameDecoration.loadValue( BKnxWbService.getImportSettings().getFileNameDecoration() );

    // Runs before any links exist, so the initial load and these refreshes cannot trigger the
    // change actions.
    updateControls();

    updateNameInCache();

    if ( !isActionExplorer )
    {
      linkTo( loadFromCache, BRadioButton.selected, loadFromCacheSelected );
      linkTo( loadFromFile, BRadioButton.selected, loadFromFileSelected );
    }

    // Any modification of the file editor re-derives the cache name.
    linkTo( fileToImport, BWbFieldEditor.setModified, fileToImportChanged );

    linkTo( nameDecoration, BWbFieldEditor.setModified, nameDecorationChanged );

    // Two columns: in file-only mode the label takes the place of the file radio button, so
    // sourceFile stays in the second column.
    final BGridPane control = new BGridPane(2);
    if (!isActionExplorer)
    {
      control.add("loadFromCache", loadFromCache);
      control.add("fileInCache", fileInCache);
      control.add("loadFromFile", loadFromFile);
    }
    else
    {
      control.add("sourceFileLabel", fileToImportLbl);
    }
    control.add("sourceFile", fileToImport);
    control.add("nameDecorationLabel", nameDecorationLbl);
    control.add("nameDecoration", nameDecoration);
    control.add("newFileTemplateNameLabel", nameInCacheLbl);
    control.add("newFileTemplateName", nameInCache);

    setTop( control );
  }

  /**
   * Lexicon for this class, used for all labels and the file-filter text.
   */
  private static final Lexicon lex = Lexicon.make( BImportEtsProjectFilePane.class );


}
