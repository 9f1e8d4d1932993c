/*
 * Read-only field editor that lists the KNXnet/IP service families reported by a
 * BSupportedServiceFamiliesDIB, one row per supported family, each shown as "V", the family's
 * version, a space and a localized family name. The constructor creates the list and makes it the
 * editor content before any load. Loading stores the DIB and rebuilds the rows. Saving returns the
 * old value unchanged.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.comms.frames.parts.BSupportedServiceFamiliesDIB;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BSupportedServicesFE extends BWbFieldEditor
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSupportedServicesFE.class);

  /**
   * Supplies the localized family labels and the empty-list message used by updateDisplayList.
   */
  public static final UiLexicon lexicon = new UiLexicon(BSupportedServicesFE.class);
  private static final String NO_SUPPORTED_SERVICE_FAMILIES_LEX_KEY = "noSupportedServiceFamilies";
  private static final String NO_SUPPORTED_SERVICE_FAMILIES_DEFAULT = "No Supported Service Families";

  ////////////////////////////////////////////////////////////////
  // Function Methods
  ////////////////////////////////////////////////////////////////

  protected void doLoadValue(BObject value, Context c)
  {
    // A value that is not a BSupportedServiceFamiliesDIB fails with a ClassCastException before
    // any row changes.
    final BSupportedServiceFamiliesDIB supportedServicesValue = (BSupportedServiceFamiliesDIB)value;
    services = supportedServicesValue;
    updateDisplayList();
  }

  protected BObject doSaveValue(BObject oldValue, Context c)
  {
    // read-only editor: nothing to save
    return oldValue;
  } 

  /**
   * Clears the rows first so that a reload does not append to the old list. Families are tested in
   * a fixed order: core, device management, tunneling, routing, remote logging, remote
   * configuration, object server. Example: core supported with version 1 gives "V1 " followed by
   * the core label. An unsupported family adds no row.
   */
  private final void updateDisplayList()
  {
    displayList.removeAllItems();
    if (services.getCore().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getCore().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.core")).
        toString();
      displayList.addItem(display);
    }
    if (services.getDeviceManagement().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getDeviceManagement().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.deviceManagement")).
        toString();
      displayList.addItem(display);
    }
    if (services.getTunneling().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getTunneling().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.tunneling")).
        toString();
      displayList.addItem(display);
    }
    if (services.getRouting().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getRouting().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.routing")).
        toString();
      displayList.addItem(display);
    }
    if (services.getRemoteLogging().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getRemoteLogging().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.remoteLogging")).
        toString();
      displayList.addItem(display);
    }
    if (services.getRemoteConfiguration().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getRemoteConfiguration().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.remoteConfig")).
        toString();
      displayList.addItem(display);
    }
    if (services.getObjectServer().getSupport()) {
      String display = new StringBuffer("V").
        append(services.getObjectServer().getVersion()).
        append(' ').
        append(lexicon.get("serviceFamiliesDib.objectServer")).
        toString();
      displayList.addItem(display);
    }
    // When no family reports support, one placeholder row is shown instead. The two-argument
    // lexicon lookup falls back to the built-in English text if the key is absent.
    if (displayList.getItemCount() == 0) {
      displayList.addItem(lexicon.get(NO_SUPPORTED_SERVICE_FAMILIES_LEX_KEY,
          NO_SUPPORTED_SERVICE_FAMILIES_DEFAULT));
    }
    // Relayout is needed because the row count and row widths may have changed.
    relayout();
  }

  ////////////////////////////////////////////////////////////////
  // Private members
  ////////////////////////////////////////////////////////////////

  private final void initFields()
  {
    // Both fields are reset to null here; the constructor then creates the list, so services stays
    // null until the first load.
    services = null;
    displayList = null;
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  BSupportedServiceFamiliesDIB services;
  /**
   * Created once in the constructor and reused; each load only replaces its rows.
   */
  BList                        displayList;

  ////////////////////////////////////////////////////////////////
  // Class constructor
  ////////////////////////////////////////////////////////////////

  public BSupportedServicesFE()
  {
    initFields();
  // BList field editor
     displayList = new BList();
     // The list is the whole visible content of the editor.
     setContent(displayList);
  } // constructor

} // BSupportedServicesFE
