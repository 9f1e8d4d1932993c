/*
 * Lets the user choose which TCP/IP adapter a BTcpIpAdapter refers to through a drop-down. A label
 * shows the chosen adapter id, and a list offers an "auto" entry with an empty id, the adapters
 * found in the host TCP/IP settings, and, when needed, the current adapter flagged missing.
 * Loading requires the value to sit under a BLocalInterface under a BLocalInterfaces, copies it
 * into a private working adapter and builds the list. Picking a row fires listActionPerformed
 * through the link made in the constructor, which replaces the working adapter and marks the
 * editor modified. Saving copies the working adapter into the original value.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.comms.BLocalInterface;
import com.tridium.knxnetIp.comms.BLocalInterfaces;
import com.tridium.knxnetIp.comms.BTcpIpAdapter;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpHostSettings;

import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDropDown;
import javax.baja.ui.BLabel;
import javax.baja.ui.list.BList;
import javax.baja.ui.list.ListModel;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public final class BTcpIpAdapterFE
  extends BWbFieldEditor
{

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////

public static final Action listActionPerformed = newAction(0, null);
/**
* Invokes the {@link #listActionPerformed listActionPerformed} action.
*/
public final void listActionPerformed() { invoke(listActionPerformed, null, null);}

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTcpIpAdapterFE.class);

  ////////////////////////////////////////////////////////////////
  // Function Methods
  ////////////////////////////////////////////////////////////////

  protected final void doLoadValue(BObject value, Context c)
  {
    // Any other type is rejected at once, before any editor state changes.
    if (!(value instanceof BTcpIpAdapter)) {
      throw new IllegalArgumentException("The given 'value' TYPE is '"+
        value.getTypeDisplayName(c)+"', expecting 'BTcpIpAdapter'.");
    }

    BTcpIpAdapter adapter = (BTcpIpAdapter)value;

    // fetch a reference to the interfaces object
    BComplex parent = adapter.getParent();
    // The parent chain is checked because the host settings are reached through the
    // BLocalInterfaces grandparent.
    if (parent == null || !(parent instanceof BLocalInterface)) {
      throw new IllegalStateException("The given 'value' must be a child of a "+
        "BLocalInterface instance.");
    }
    parent = ((BLocalInterface)parent).getParent();
    if (parent == null || !(parent instanceof BLocalInterfaces)) {
      throw new IllegalStateException("The given 'value' must be a grandchild of a "+
        "BLocalInterfaces instance.");
    }

    // create a private copy of the adapter
    this.adapter = new BTcpIpAdapter();
    // Working on a copy means list selections leave the loaded value untouched until doSaveValue
    // copies the result back.
    this.adapter.copyFrom(adapter);
    // Kept so that getTcpIpHostSettings can reach the host settings both now and when the list is
    // rebuilt.
    interfaces = (BLocalInterfaces)parent;

    // disable the drop down if the host settings aren't available
    dropDown.setDropDownEnabled(getTcpIpHostSettings() != null);

    // show the current adapter id
    textField.setText(adapter.getAdapterId());
    // visibleColumns tracks the longest adapter id seen; it starts at 20 and never shrinks.
    if (visibleColumns < adapter.getAdapterId().length()) visibleColumns = adapter.getAdapterId().length();
    // Must run after the label is set, because prepareList reads the current id from the label to
    // decide which row to select.
    prepareList();
    relayout();
  }

  /**
   * A value of another type raises CannotSaveException rather than being returned unchanged.
   */
  protected final BObject doSaveValue(BObject oldValue, Context c)
    throws CannotSaveException, Exception
  {
    if (!(oldValue instanceof BTcpIpAdapter)) {
      throw new CannotSaveException("The given 'value' TYPE is '"+
        oldValue.getTypeDisplayName(c)+"', expecting 'BTcpIpAdapter'.");
    }
    BTcpIpAdapter adapter = (BTcpIpAdapter)oldValue;
    // Copies every property of the working adapter into the original object, so the caller keeps
    // the same instance.
    adapter.copyFrom(this.adapter, c);
    return oldValue;
  } 

  /**
   * The selected list entry object itself becomes the working adapter. Its id is shown in the
   * label, the popup is closed, and setModified flags that a save is pending.
   */
  public final void doListActionPerformed()
  {
    adapter = (BTcpIpAdapter)listField.getSelectedItem();
    textField.setText(adapter.getAdapterId());
    dropDown.closeDropDown();
    setModified();
  }

  /**
   * Returns null before any load has set interfaces. doLoadValue relies on this null to disable
   * the drop-down.
   */
  private final BTcpIpHostSettings getTcpIpHostSettings()
  {
    if (interfaces != null) return interfaces.fetchTcpIpHostSettings();
    else return null;
  }

  /**
   * Example: label "eth1" with discovered adapters [eth0, eth1] selects index 2. Label "eth2",
   * with no such adapter and a working adapter that has an IP address, appends that adapter at
   * index 3. If its IP address is empty, selection falls back to index 0, the auto entry.
   */
  private final void prepareList()
  {
    String adapterId = textField.getText();
    ListModel listModel = listField.getModel();
    listField.setMultipleSelection(false);
    listModel.removeAllItems();

    // add special entry - auto
    listModel.addItem(new BTcpIpAdapter());

    boolean foundSelection = false;
    int index = 0;
    int defaultIndex = index;
    // An empty id means "auto", so row 0 is selected and later rows cannot take the selection.
    if (adapterId.equals("")) {
      foundSelection = true;
      defaultIndex = index;
    }
    index += 1;

    BTcpIpHostSettings ipHostSettings = getTcpIpHostSettings();
    if (ipHostSettings != null) {

      // add discovered adapters
      SlotCursor cursor = ipHostSettings.getAdapters().getProperties();
      // Only properties of type BTcpIpAdapterSettings become rows; other properties under the
      // adapters component are skipped.
      while (cursor.next(BTcpIpAdapterSettings.class)) {
        BTcpIpAdapterSettings adapterSettings = (BTcpIpAdapterSettings)cursor.get();
        BTcpIpAdapter adapter = new BTcpIpAdapter();
        adapter.setAdapterId(adapterSettings.getAdapterId());
        // The settings report enabled while the adapter stores disabled, hence the negation.
        adapter.setDisabled(!adapterSettings.getIsAdapterEnabled());
        adapter.setDescription(adapterSettings.getDescription());
        adapter.setIpAddress(adapterSettings.getIpAddress());
        adapter.setSubnetMask(adapterSettings.getSubnetMask());
        if (visibleColumns < adapterSettings.getAdapterId().length()) {
          visibleColumns = adapterSettings.getAdapterId().length();
        }
        // Only the first adapter with a matching id is selected; a later duplicate id is listed
        // but not selected.
        if (!foundSelection && adapterId.equals(adapter.getAdapterId())) {
          foundSelection = true;
          defaultIndex = index;
        }
        listModel.addItem(adapter);
        index += 1;
      }
    }

    // add unmanaged tcpip adapter
    if (!foundSelection && !this.adapter.getIpAddress().equals("")) {
      // The working adapter itself is listed, marked missing, so an adapter no longer reported by
      // the host stays visible and selectable.
      this.adapter.setMissing(true);
      listModel.addItem(this.adapter);
      defaultIndex = index;
    }
    dropDown.relayout();
    listField.setSelectedIndex(defaultIndex);
  }

  ////////////////////////////////////////////////////////////////
  // Class construction
  ////////////////////////////////////////////////////////////////

  private final void initFields()
  {
    // Starts the width at 20 columns; loading only widens it.
    visibleColumns = 20;
    textField = new BLabel();
    listField = new BList();
    // The label is what shows when the drop-down is closed, and the list is its popup.
    dropDown = new BDropDown(textField, listField);
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private int                  visibleColumns;
  private BLabel               textField;
  private BList                listField;
  private BDropDown            dropDown;
  private BLocalInterfaces     interfaces;
  private BTcpIpAdapter        adapter;

  ////////////////////////////////////////////////////////////////
  // Class constructor
  ////////////////////////////////////////////////////////////////

  public BTcpIpAdapterFE()
  {
    initFields();
    // Each list actionPerformed invokes this editor's listActionPerformed action, which dispatches
    // to doListActionPerformed.
    linkTo("lk0", listField, BList.actionPerformed, listActionPerformed);
    setContent(dropDown);
  } // constructor

} // BTcpIpAdapterFE
