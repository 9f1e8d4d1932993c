/*
 * Lets the user choose between searching the network for KNX devices and importing them from cache
 * or file, through two radio buttons in one toggle group. The full constructor picks the starting
 * selection, links each radio button's selection to an action whose handler calls updateControls,
 * and lays out the widgets. updateControls enables the installation selector or the nested import
 * pane to match the chosen radio button. getImportOptions then reads the widgets into a new
 * BDiscoverDevicesOptions.
 */
package com.tridium.knxnetIp.wb;

import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.gx.BInsets;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;

public class BDiscoverDevicesPane
  extends BEdgePane
{
  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////

  public void discoverDevicesSelected() { invoke(discoverDevicesSelected, null, null); }
  public static final Action discoverDevicesSelected = newAction(0, null);

  public void importDevicesSelected() { invoke(importDevicesSelected, null, null); }
  public static final Action importDevicesSelected = newAction(0, null);
  
  /*-
  class discoverDevicesSelected
  {
  }
  class importDevicesSelected
  {
  }
   -*/
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscoverDevicesPane.class);
  /**
   * Labels come from the lexicon of BImportEtsProjectFilePane's module, not from this class.
   */
  private static final Lexicon lex = Lexicon.make(BImportEtsProjectFilePane.class);
  
  
  /**
   * Runs when the discover radio button's selection changes, through the link made in the
   * constructor.
   */
  public void doDiscoverDevicesSelected()
  {
    updateControls();
  }
  public void doImportDevicesSelected()
  {
    updateControls();
  }

  /**
   * Keeps the widgets matching the radio buttons: when discovering, the installation label and
   * editor are enabled and the import pane is disabled, and the reverse when importing.
   */
  private final void updateControls()
  {
    boolean discover = discoverDevices.getSelected();

    knxInstallationToSearchLbl.setEnabled(discover);
    
    knxInstallationToSearch.setReadonly(!discover);
    knxInstallationToSearch.setEnabled(discover);
    
    importPane.setEnabled(!discover);
  }


  /**
   * Builds a new options struct from the current widget state on each call.
   */
  public BDiscoverDevicesOptions getImportOptions()
  {
    BDiscoverDevicesOptions options = new BDiscoverDevicesOptions();
    
    options.setDiscoverDevices(discoverDevices.isSelected());  

    // If the field editor cannot save, the error is printed and the installation keeps its default
    // value, so the options are still returned.
    try {
      BDynamicEnum knxInstallation = 
        (BDynamicEnum)knxInstallationToSearch.saveValue();
      if (knxInstallation != null)
      {
        options.setKnxInstallation(knxInstallation);  
      }
    }
    catch (CannotSaveException e)
    {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
    
    // The nested import options always come from the import pane, even when discovery is selected.
    options.setImportOptions(importPane.getImportOptions());  
    
    return options;
  }
  
  /**
   * Both radio buttons share one ToggleCommandGroup, so choosing one clears the other.
   */
  private final void createControls()
  {
    toggleDataSource = new ToggleCommandGroup();
    discoverDevices = new BRadioButton(toggleDataSource, lex.get("discoverDevices.label", "Search network for Devices :"));
    importDevices = new BRadioButton(toggleDataSource, lex.get("importDevices.label", "Import Devices from cache/file :"));
    knxInstallationToSearchLbl = new BLabel(lex.get("knxInstallationToSearch.label", "'Knx Installation' to search :"));
    knxInstallationToSearch = new BFrozenEnumFE();
    importPane = new BImportEtsProjectFilePane(false);
  }
  
  /**
   * Only creates the widgets; no layout, links or selection are set, so nothing is shown until a
   * top widget is added.
   */
  public BDiscoverDevicesPane()
  {
    createControls();
  }
  
  public BDiscoverDevicesPane(BDynamicEnum knxInstallationRange, boolean importOnly)
  {
    createControls();

    
    // With importOnly set, discovery is never offered and the import radio button is selected.
    if (!importOnly)
    {
      // Discovery is enabled only when at least one installation is available; otherwise importing
      // is forced.
      if (knxInstallationRange != null && knxInstallationRange.getRange().getOrdinals().length > 0)
      {
        discoverDevices.setEnabled(true);
        // Restores the user's last choice from the workbench service's import settings.
        if (BKnxWbService.getImportSettings().getLastDevicesDiscoveryFromNetwork())
          discoverDevices.setSelected(true);
        else
          importDevices.setSelected(true);
        
        knxInstallationToSearch.loadValue(knxInstallationRange);
        knxInstallationToSearch.setEnabled(true);
      }
      else
      {
        discoverDevices.setEnabled(false);
        knxInstallationToSearch.setEnabled(false);
        
        importDevices.setSelected(true);
      }
    }
    else
    {
      importDevices.setSelected(true);
    }
    
    // Must run after the selection is set so the enabled state matches it from the start.
    updateControls();


    // In import-only mode there are no links, since the radio buttons are not added to the layout.
    if (!importOnly)
    {
      linkTo(discoverDevices, BRadioButton.selected, discoverDevicesSelected);
      linkTo(importDevices, BRadioButton.selected, importDevicesSelected);
    }

    
    BGridPane top = new BGridPane(1);
    BInsets insets = null;
    if (!importOnly)
    {
      top.add("discoverDevices", discoverDevices);

      BGridPane knxInstallations = new BGridPane(2);
      knxInstallations.add("lbl", knxInstallationToSearchLbl);
      knxInstallations.add("fe", knxInstallationToSearch);

      // A 20-pixel inset indents the installation row and the import pane under their radio
      // buttons.
      insets = BInsets.make(0, 0, 0, 20);
      top.add("knxInstallations", new BBorderPane(knxInstallations, insets));
      top.add("importDevices", importDevices);
    }

    // A null inset means importOnly, so the import pane is added without indenting.
    if (insets == null)
    {
      top.add("importPane", importPane);
    }
    else
    {
      top.add("importPane", new BBorderPane(importPane, insets));
    }
    
    setTop(top);
  }

  private ToggleCommandGroup toggleDataSource;
  private BRadioButton discoverDevices;
  private BRadioButton importDevices;
  private BLabel       knxInstallationToSearchLbl;
  private BFrozenEnumFE knxInstallationToSearch;
  private BImportEtsProjectFilePane importPane;
}
