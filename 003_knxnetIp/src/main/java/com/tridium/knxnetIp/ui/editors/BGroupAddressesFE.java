/*
 * Workbench field editor that shows a group-address collection as a scrolling list with add,
 * delete and edit buttons beside it. doLoadValue keeps a reference to the loaded collection and
 * rebuilds the list. Each list selection change fires the propagateSelectionModified action, whose
 * handler enables or disables the delete and edit buttons. The add and edit dialogs re-open until
 * the user enters an acceptable address or cancels, and accepted changes are written straight into
 * the loaded collection. The list always starts with the primary group address, which the delete
 * button and delete dialog refuse to remove.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BGroupAddresses;

import java.text.MessageFormat;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.nre.util.SortUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for a BGroupAddresses value; the three buttons are its only editing controls, and
 * all changes go through doAddDialog, doDelDialog and doModifyDialog.
 */
public final class BGroupAddressesFE
    extends BWbFieldEditor
{

////////////////////////////////////////////////////////////////
// Action
////////////////////////////////////////////////////////////////
    public static final Action propagateSelectionModified = 
        newAction(4, new BWidgetEvent(), null);
    
    /**
     * Entry point for the action that the list's selectionModified topic is linked to in the
     * constructor. The event is passed through so that doPropagateSelectionModified can recompute
     * the button states.
     */
    public final void propagateSelectionModified(BWidgetEvent event) { invoke(propagateSelectionModified, event , null); }

////////////////////////////////////////////////////////////////
// type/naming
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }

  /**
   * Registers this class with the type system; getType returns it, and lex uses it to find this
   * type's module.
   */
  public static final Type TYPE = Sys.loadType(BGroupAddressesFE.class);
  
  /**
   * Lexicon for this type's module; every lex.get call in this class passes a default text, which
   * is used when the key has no entry.
   */
  public static final UiLexicon lex = new UiLexicon(TYPE.getModule());

  /**
   * Icons are static, so every instance of this editor shares the same three images.
   */
  static BImage addIcon = BImage.make("module://icons/x16/add.png");
  static BImage removeIcon = BImage.make("module://icons/x16/subtract.png");
  static BImage modifyIcon = BImage.make("module://icons/x16/badges/edit.png");

  /**
   * Localization key and default text which make up the add command -- they are used to construct the add
   * Command in the constructor.
   */
  private static final String groupAddressesDialogAddCommandLExKey = "groupAddressesDialog.add";
  private static final String groupAddressesDialogAddCommandDefault = "add";
  private static final String groupAddressesDialogAddCommandDescriptionLExKey =
      "groupAddressesDialog.add.desc";
  private static final String groupAddressesDialogAddCommandDescriptionDefault = "Add a new 'GroupAddress'.";

  /**
   * Localization key and default text which make up the delete command -- they are used to construct the delete
   * Command in the constructor.
   */
  private static final String groupAddressesDialogDeleteCommandLExKey = "groupAddressesDialog.delete";
  private static final String groupAddressesDialogDeleteCommandDefault = "delete";
  private static final String groupAddressesDialogDeleteCommandDescriptionLExKey =
      "groupAddressesDialog.delete.desc";
  private static final String groupAddressesDialogDeleteCommandDescriptionDefault =
      "Remove one or more 'GroupAddresses'.";

  /**
   * Localization key and default text which make up the edit command -- they are used to construct the edit
   * Command in the constructor.
   */
  private static final String groupAddressesDialogEditCommandLExKey = "groupAddressesDialog.edit";
  private static final String groupAddressesDialogEditCommandDefault = "edit";
  private static final String groupAddressesDialogEditCommandDescriptionLExKey =
      "groupAddressesDialog.edit.desc";
  private static final String groupAddressesDialogEditCommandDescriptionDefault =
      "Modify an existing 'GroupAddress'.";

  /**
   * The nameKey to be used when adding a 'GroupAddress' to the 'GroupAddresses' object.
   */
  private static final String newGroupAddressSlotName = "groupAddress?";

  // ///////////////////////////////////////////////////////////////
  //
  // Add new 'GroupAddress' Dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text which make up the title of the dialog to be raised when adding a new
   * 'GroupAddress'.
   */
  private static final String addNewGroupAddressDialogBaseLExKey = "addGroupAddressDialog.";
  private static final String addNewGroupAddressDialogTitleLExKey = addNewGroupAddressDialogBaseLExKey + "title";
  private static final String addNewGroupAddressDialogTitleDefault = "Add a new 'GroupAddress'";

  // ///////////////////////////////////////////////////////////////
  //
  // Cannot add address dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text which make up the title of the dialog to be raised when an attempt is made
   * to add a reserved 'GroupAddress'.
   */
  private static final String cannotAddGroupAddressDialogBaseLExKey = "cannotAddGroupAddressDialog.";
  private static final String cannotAddGroupAddressDialogTitleLExKey =
      cannotAddGroupAddressDialogBaseLExKey + "title";
  private static final String cannotAddGroupAddressDialogTitleDefault = "Cannot Add 'GroupAddress'";

  /**
   * Localization key and default text which make up the property 'reserved address' message.
   */
  private static final String cannotAddGroupAddressDialogAddressReservedLExKey =
      cannotAddGroupAddressDialogBaseLExKey + "addressReserved";
  /**
   * {0} is filled by MessageFormat with the friendly form of the rejected address, as in
   * doAddDialog.
   */
  private static final String cannotAddGroupAddressDialogAddressReservedDefault =
      "Group Address {0} is reserved.";

  /**
   * Localization key and default text which make up the "Address already in list" message.
   */
  private static final String cannotAddGroupAddressDialogAlreadyInListLExKey =
      cannotAddGroupAddressDialogBaseLExKey + "alreadyInList";
  /**
   * Shared by the add and edit duplicate checks; {0} receives the friendly form of the address
   * that collided.
   */
  private static final String cannotAddGroupAddressDialogAlreadyInListDefault =
      "This 'GroupAddress' ({0}) is already in the list of addresses.";

  // ///////////////////////////////////////////////////////////////
  //
  // Cannot add duplicate address dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text which make up the title of the dialog to be raised when attempts to add a
   * duplicate 'GroupAddress' occur.
   */
  private static final String addingGroupAddressesDialogBaseLExKey = "addingGroupAddressesDialog.";
  private static final String addingGroupAddressesDialogTitleLExKey =
      addingGroupAddressesDialogBaseLExKey + "title";
  private static final String addingGroupAddressesDialogTitleDefault = "Adding 'GroupAddresses'";

  // ///////////////////////////////////////////////////////////////
  //
  // Deleting 'GroupAddresses' dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text which make up the title of the dialog to be raised during deletion
   */
  private static final String deletingGroupAddressesDialogBaseLExKey = "deletingGroupAddressesDialog.";
  private static final String deletingGroupAddressesDialogTitleLExKey =
      deletingGroupAddressesDialogBaseLExKey + "title";
  private static final String deletingGroupAddressesDialogTitleDefault = "Deleting 'GroupAddresses'";

  /** Part of dialog message text indicating that the primary group address cannot be deleted. */
  private static final String deletingGroupAddressesDialogCantDeletePrimaryLExKey =
      deletingGroupAddressesDialogBaseLExKey + "cantDeletePrimary";
  private static final String deletingGroupAddressesDialogCantDeletePrimaryDefault =
      "The primary (first) 'GroupAddresses' cannot be deleted.";

  /** Part of dialog message text indicating that nothing has been selected for deletion. */
  private static final String deletingGroupAddressesDialogNothingToDeleteLExKey =
      deletingGroupAddressesDialogBaseLExKey + "nothingToDelete";
  private static final String deletingGroupAddressesDialogNothingToDeleteDefault =
      "There are no 'GroupAddresses' selected for deletion.";

  // ///////////////////////////////////////////////////////////////
  //
  // Editing 'GroupAddresses' dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text which make up the title of the dialog to be raised during editing
   */
  private static final String editingGroupAddressesDialogBaseLExKey = "editingGroupAddressesDialog.";
  private static final String editingGroupAddressesDialogTitleLExKey =
      editingGroupAddressesDialogBaseLExKey + "title";
  private static final String editingGroupAddressesDialogTitleDefault = "Editing 'GroupAddresses'";

  // ///////////////////////////////////////////////////////////////
  //
  // Delete 'GroupAddress' confirmation dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text for the message contained in the "Are you sure?" dialog.
   */
  private static final String confirmGroupAddressDeleteDialogBaseLExKey = "confirmGroupAddressDelete.";
  private static final String confirmGroupAddressDeleteDialogTitleLExKey =
      confirmGroupAddressDeleteDialogBaseLExKey + "title";
  private static final String confirmGroupAddressDeleteDialogTitleDefault = "Confirm 'GroupAddress' deletion";

  private static final String confirmGroupAddressDeleteDialogMessageLExKey =
      confirmGroupAddressDeleteDialogBaseLExKey + "message";
  private static final String confirmGroupAddressDeleteDialogMessageDefault = "Delete the selected addresses?";

  // ///////////////////////////////////////////////////////////////
  //
  // Edit 'GroupAddress' dialog
  //
  // ///////////////////////////////////////////////////////////////

  /**
   * Localization key and default text which make up the title of the dialog to be raised when editing a 'GroupAddress'.
   */
  private static final String editGroupAddressDialogBaseLExKey = "editGroupAddressDialog.";
  private static final String editGroupAddressDialogTitleLExKey = editGroupAddressDialogBaseLExKey + "title";
  private static final String editGroupAddressDialogTitleDefault = "Edit 'GroupAddress'";

  /**
   * Localization key and default text which make up the property 'one address at a time' message.
   */
  private static final String editGroupAddressDialogOneAtATimeLExKey = editGroupAddressDialogBaseLExKey + "oneAtATime";
  private static final String editGroupAddressDialogOneAtATimeDefault = "'GroupAddresses' can only be edited one at a time.";

  /**
   * Localization key and default text which make up the property 'nothing selected' message.
   */
  private static final String editGroupAddressDialogNothingToEditLExKey = editGroupAddressDialogBaseLExKey + "nothingToEdit";
  private static final String editGroupAddressDialogNothingToEditDefault = "There are no 'GroupAddresses' selected for editing.";

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  /** The edited 'GroupAddresses' object. */
  BGroupAddresses groupAddresses;
  
  /** Displays the current address list. */
  BList displayList;
  
  /** Buttons used to add, delete and modify group addresses. */
  BButton addButton, delButton, modButton;
  
  /**
   * Wraps displayList so that a long address list scrolls vertically instead of growing the
   * editor.
   */
  BScrollPane scrollPane;
  
  /**
   * Bounds the scroll pane's size; its limits are set in the constructor.
   */
  BConstrainedPane constrainedPane;

////////////////////////////////////////////////////////////////
// Construction
////////////////////////////////////////////////////////////////
  /**
   * No-arg Constructor.
   */
  public BGroupAddressesFE()
  {
    // Anonymous Command subclasses which raise the add, delete and edit dialogs
    Command addGroupAddressCommand = new Command(this,
        lex.get(groupAddressesDialogAddCommandLExKey, groupAddressesDialogAddCommandDefault),
        addIcon, null, lex.get(groupAddressesDialogAddCommandDescriptionLExKey,
            groupAddressesDialogAddCommandDescriptionDefault))
        {
          // Runs the whole add flow, including any change to the model, inside the dialog method;
          // returning null means no CommandArtifact is produced.
          public final CommandArtifact doInvoke()
          {
            doAddDialog();
            return null;
          }
        };

    Command delGroupAddressCommand = new Command(this,
        lex.get(groupAddressesDialogDeleteCommandLExKey, groupAddressesDialogDeleteCommandDefault),
        removeIcon, null, lex.get(groupAddressesDialogDeleteCommandDescriptionLExKey,
            groupAddressesDialogDeleteCommandDescriptionDefault))
        {
          public final CommandArtifact doInvoke()
          {
            // Deletion, including the confirmation prompt, happens inside doDelDialog.
            doDelDialog();
            return null;
          }
        };

    Command modGroupAddressCommand = new Command(this,
        lex.get(groupAddressesDialogEditCommandLExKey, groupAddressesDialogEditCommandDefault),
        modifyIcon, null, lex.get(groupAddressesDialogEditCommandDescriptionLExKey,
            groupAddressesDialogEditCommandDescriptionDefault))
        {
          public final CommandArtifact doInvoke()
          {
            // Editing, including re-prompting on duplicates, happens inside doModifyDialog.
            doModifyDialog();
            return null;
          }
        };

    addButton = new BButton(addGroupAddressCommand);
    delButton = new BButton(delGroupAddressCommand);
    // Nothing is selected when the editor is built, so delete starts disabled;
    // doPropagateSelectionModified turns it on once a valid selection exists.
    delButton.setEnabled(false);
    modButton = new BButton(modGroupAddressCommand);
    // Edit also starts disabled; it is enabled only while exactly one row is selected.
    modButton.setEnabled(false);

    displayList = new BList();
    // Links the list's selectionModified topic to this editor's action, so every selection change
    // ends up in doPropagateSelectionModified.
    linkTo("lk0", displayList, BList.selectionModified, propagateSelectionModified);

    scrollPane = new BScrollPane(displayList);
    // No horizontal scroll bar, but the vertical bar is always visible, so the list width does not
    // shift when the bar appears.
    scrollPane.setHpolicy(BScrollBarPolicy.never);
    scrollPane.setVpolicy(BScrollBarPolicy.always);
    constrainedPane = new BConstrainedPane(new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT));
    // The minimum width of 75 keeps the list usable, and the maximum height of 100 makes longer
    // lists scroll rather than stretch the editor.
    constrainedPane.setMinWidth(75);
    constrainedPane.setMaxHeight(100);
    
    // Four columns hold the list and the three button toolbars on a single row; stretching column
    // 0 gives any spare width to the list.
    BGridPane grid = new BGridPane(4);
    grid.setStretchColumn(0);

    grid.add("field1", constrainedPane);

    // Each button sits in its own toolbar so that it occupies its own grid column.
    BToolBar toolBar = new BToolBar();
    toolBar.add("b", addButton);
    grid.add("addButton", toolBar);

    toolBar = new BToolBar();
    toolBar.add("c", delButton);
    grid.add("delButton", toolBar);

    toolBar = new BToolBar();
    toolBar.add("d", modButton);
    grid.add("modButton", toolBar);

    // The grid becomes the editor's whole visible content.
    setContent(grid);
  }

////////////////////////////////////////////////////////////////
// BWbFieldEditor
////////////////////////////////////////////////////////////////
  /**
   * @see javax.baja.workbench.fieldeditor.BWbFieldEditor#doLoadValue(javax.baja.sys.BObject, javax.baja.sys.Context)
   */
  protected final void doLoadValue(BObject value, Context context)
  {
    // The value must be a BGroupAddresses, otherwise this cast throws. The reference is kept, and
    // the dialogs later modify this same object.
    this.groupAddresses = (BGroupAddresses) value;
    updateDisplayList();
  }

  /**
   * @see javax.baja.workbench.fieldeditor.BWbFieldEditor#doSaveValue(javax.baja.sys.BObject, javax.baja.sys.Context)
   */
  protected final BObject doSaveValue(BObject value, Context context)
  {
    // Returns the value it is given unchanged; add, delete and edit have already applied their
    // changes to the object stored by doLoadValue.
    return value;
  }
  
  
  public final void doPropagateSelectionModified(BWidgetEvent event)
  {
    // Row indices match the order built by updateDisplayList, so index 0 is always the primary
    // address.
    int[] selected = displayList.getSelectedIndices();
    
    // Edit works on one address at a time, so the button is enabled only when exactly one row is
    // selected.
    modButton.setEnabled(selected.length == 1);

    // Delete is enabled only when at least one row is selected and row 0 is not among them. For
    // example, selection {1, 2} enables it, while {0, 2} or an empty selection disables it.
    boolean enable = true;
    if (selected.length == 0)
    {
      enable = false;
    }
    else
    {
      for (int index = 0; index < selected.length; index++)
      {
        /* The first (zeroeth) in the GroupAddresses list is the primary group address. */
        if (0 == selected[index])
        {
          enable = false;
          break;
        }
      }
    }
    delButton.setEnabled(enable);
  }

  public final void doAddDialog()
  {
    // The new address starts with the primary address's style, so the dialog opens in the same
    // presentation as the primary.
    BGroupAddress groupAddressInDialog = new BGroupAddress(
      groupAddresses.getPrimaryGroupAddress().getStyle());
    boolean addGroupAddress = true;

    // Each pass shows the dialog pre-filled with the last value entered. A reserved or duplicate
    // address causes another pass, while an accepted address or a cancel ends the loop.
    while (addGroupAddress)
    {
      try
      {
        // Opens a modal dialog that edits the address with BGroupAddressFE, chosen through the
        // fieldEditor facet; a null result is treated as a cancel further down.
        groupAddressInDialog = (BGroupAddress) BWbFieldEditor.dialog(this,
            lex.get(addNewGroupAddressDialogTitleLExKey, addNewGroupAddressDialogTitleDefault),
            groupAddressInDialog,
            BFacets.make("fieldEditor", BGroupAddressFE.TYPE.toString()));
      }
      catch (Exception exception)
      {
        // If the dialog itself throws, the stack trace is printed and the add is abandoned without
        // changing the collection.
        exception.printStackTrace();
        return;
      }
      if (groupAddressInDialog != null)
      {
        // Address 0 is rejected as reserved. The user is told which address was refused, and the
        // loop re-opens the dialog with the same value.
        if (groupAddressInDialog.getAddress() == 0)
        {
          MessageFormat formatter = new MessageFormat(lex.get(cannotAddGroupAddressDialogAddressReservedLExKey,
              cannotAddGroupAddressDialogAddressReservedDefault));

          BDialog.message(this,
              lex.get(cannotAddGroupAddressDialogTitleLExKey, cannotAddGroupAddressDialogTitleDefault),
              formatter.format(new Object[] {groupAddressInDialog.getFriendlyAddress()}));
        }
        else
        {
          boolean acceptGroupAddress = true;
          // The duplicate check compares numeric addresses only, against every BGroupAddress
          // child. For example, with children 5 and 9, entering 9 shows the info dialog and
          // re-prompts, while entering 7 is accepted.
          BGroupAddress[] groupAddressesArray = (BGroupAddress[]) groupAddresses.getChildren(BGroupAddress.class);

          for (int index = 0; index < groupAddressesArray.length; index++)
          {
            if (groupAddressesArray[index].getAddress() == groupAddressInDialog.getAddress())
            {
              MessageFormat formatter = new MessageFormat(lex.get(cannotAddGroupAddressDialogAlreadyInListLExKey,
                  cannotAddGroupAddressDialogAlreadyInListDefault));

              BDialog.info(this,
                  lex.get(addingGroupAddressesDialogTitleLExKey, addingGroupAddressesDialogTitleDefault),
                  formatter.format(new Object[] {groupAddressInDialog.getFriendlyAddress()}));
              acceptGroupAddress = false;
              break;
            }
          }
          if (acceptGroupAddress)
          {
            // Adds the dialog's result as a new child under newGroupAddressSlotName, then rebuilds
            // the list so the new address appears in sorted position.
            groupAddresses.add(newGroupAddressSlotName, groupAddressInDialog);
            updateDisplayList();
            addGroupAddress = false;
          }
        }
      }
      else
      {
        addGroupAddress = false;  // Dialog was cancelled
      }
    }
  }

  public final void doDelDialog()
  {
    // The selected items are the BGroupAddress objects placed in the list by updateDisplayList, so
    // they can be cast and removed directly.
    Object[] items = displayList.getSelectedItems();
    // Defensive branch for a null selection result; it only shows a message and changes nothing.
    if (items == null)
    {
      BDialog.info(this, lex.get(deletingGroupAddressesDialogTitleLExKey, deletingGroupAddressesDialogTitleDefault),
          "This message should never appear because 'displayList.getSelectedItems()'\n" +
          "should return an empty array, not 'null', when nothing in the list is selected.");
    }
    else if (items.length == 0)
    {
      // With an empty selection the user is told there is nothing to delete, and the collection is
      // left as it is.
      BDialog.info(this, lex.get(deletingGroupAddressesDialogTitleLExKey, deletingGroupAddressesDialogTitleDefault),
          lex.get(deletingGroupAddressesDialogNothingToDeleteLExKey, deletingGroupAddressesDialogNothingToDeleteDefault));
    }
    else
    {
      boolean doDelete = true;
      // Stops at the first selected item equal to the primary address. A single match cancels the
      // whole delete, so none of the other selected addresses are removed either.
      for (int index = 0; (index < items.length) && doDelete; index++)
      {
        if (groupAddresses.getPrimaryGroupAddress().equals(items[index]))
        {
          BDialog.info(this, lex.get(deletingGroupAddressesDialogTitleLExKey, deletingGroupAddressesDialogTitleDefault),
              lex.get(deletingGroupAddressesDialogCantDeletePrimaryLExKey, deletingGroupAddressesDialogCantDeletePrimaryDefault));
          doDelete = false;
        }
      }
      if (doDelete)
      {
        // Asks for confirmation before removing anything. A result of 8 leaves the collection
        // untouched, and any other result goes on to remove every selected address.
        if (BDialog.confirm(this,
            lex.get(confirmGroupAddressDeleteDialogTitleLExKey, confirmGroupAddressDeleteDialogTitleDefault),
            lex.get(confirmGroupAddressDeleteDialogMessageLExKey, confirmGroupAddressDeleteDialogMessageDefault))
            == 8)
        {
          doDelete = false;
        }
        else
        {
          for (int index = 0; index < items.length; index++)
          {
            BGroupAddress groupAddress = (BGroupAddress) items[index];
            // Each selected address is removed from the collection object; the list is rebuilt
            // only after all removals are done.
            groupAddresses.remove(groupAddress);
          }
          updateDisplayList();
          // Clears the list selection after the rebuild.
          displayList.setSelectedItem(null);
        }
      }
    }
  }

  public final void doModifyDialog()
  {
    Object[] items = displayList.getSelectedItems();
    // Same defensive null branch as in doDelDialog; it only shows a message.
    if (items == null)
    {
      BDialog.info(this, lex.get(editingGroupAddressesDialogTitleLExKey, editingGroupAddressesDialogTitleDefault),
          "This message should never appear because 'displayList.getSelectedItems()'\n" +
          "should return an empty array, not 'null', when nothing in the list is selected.");
    }
    else if (items.length == 0)
    {
      BDialog.info(this, lex.get(editingGroupAddressesDialogTitleLExKey, editingGroupAddressesDialogTitleDefault),
          lex.get(editGroupAddressDialogNothingToEditLExKey, editGroupAddressDialogNothingToEditDefault));
    }
    else if (items.length != 1)
    {
      // More than one selected row is refused with a message, so the edit always applies to a
      // single address.
      BDialog.info(this, lex.get(editingGroupAddressesDialogTitleLExKey,editingGroupAddressesDialogTitleDefault),
          lex.get(editGroupAddressDialogOneAtATimeLExKey,editGroupAddressDialogOneAtATimeDefault));
    }
    else
    {
      BGroupAddress orig = (BGroupAddress) displayList.getSelectedItem();
      // The dialog works on a copy made from the selected address and style, so the original is
      // not touched until the new value passes the duplicate check.
      BGroupAddress groupAddressInDialog = new BGroupAddress(orig.getAddress(), orig.getStyle());
      boolean keepEdit = true;
      
      // Re-prompts with the last entered value after a duplicate, and ends on a successful commit
      // or a cancel.
      while (keepEdit)
      {
        try
        {
          groupAddressInDialog = (BGroupAddress) BWbFieldEditor.dialog(this,
              lex.get(editGroupAddressDialogTitleLExKey, editGroupAddressDialogTitleDefault),
              groupAddressInDialog,
              BFacets.make("fieldEditor", BGroupAddressFE.TYPE.toString()));
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
          return;
        }
        if (groupAddressInDialog != null)
        {
          boolean commitEdit = true;
          BGroupAddress[] groupAddressesArray = (BGroupAddress[]) groupAddresses.getChildren(BGroupAddress.class);

          for (int index = 0; index < groupAddressesArray.length; index++)
          {
            // Check for duplicates, excluding the item being edited
            if (! groupAddressesArray[index].equals(orig) &&
                groupAddressesArray[index].getAddress() == groupAddressInDialog.getAddress())
            {
              MessageFormat formatter = new MessageFormat(lex.get(cannotAddGroupAddressDialogAlreadyInListLExKey,
                  cannotAddGroupAddressDialogAlreadyInListDefault));

              BDialog.info(this,
                  lex.get(editingGroupAddressesDialogTitleLExKey, editingGroupAddressesDialogTitleDefault),
                  formatter.format(new Object[] {groupAddressInDialog.getFriendlyAddress()}));
              commitEdit = false;
              break;
            }
          }
          if (commitEdit)
          {
            // Only the numeric address is copied back into the original object; the original keeps
            // its own style.
            orig.setAddress(groupAddressInDialog.getAddress());
            updateDisplayList();
            keepEdit = false;
          }
        }
        else
        {
          // A null dialog result means the user cancelled, and the original address stays
          // unchanged.
          keepEdit = false;
        }
      }
    }
  }
  
  
  /**
   * Rebuilds the list from scratch: the primary address comes first, followed by the collection's
   * dynamic BGroupAddress properties sorted by numeric address.
   */
  private final void updateDisplayList()
  {
    displayList.removeAllItems();
    
    // Each dynamic property is expected to hold a BGroupAddress; any other value would make the
    // cast below throw.
    Property[] properties = groupAddresses.getDynamicPropertiesArray();
    BGroupAddress[] groupAddressesArray = new BGroupAddress[properties.length];
    Integer[] addressesArray = new Integer[properties.length];
    for (int index = 0; index < addressesArray.length; index++)
    {
      groupAddressesArray[index] = (BGroupAddress) groupAddresses.get(properties[index]);
      // The Integer keys are built in parallel with groupAddressesArray, so both arrays share the
      // same indices going into the sort.
      addressesArray[index] = new Integer(groupAddressesArray[index].getAddress());
    }
    // Sorts the keys in ascending order and moves the matching group addresses along with them.
    // For example, addresses 12, 3, 7 end up listed as 3, 7, 12 after the primary.
    SortUtil.sort(addressesArray, groupAddressesArray, true);
    
    /* Put the primary group address first in the list. */
    displayList.addItem(groupAddresses.getPrimaryGroupAddress());
    
    // Adds the sorted addresses after the primary, so list index 0, which the delete rules rely
    // on, is always the primary address.
    for (int index = 0; index < groupAddressesArray.length; index++)
    {
      displayList.addItem(groupAddressesArray[index]);
    }
    // Re-lays out the editor, since the number of list rows may have changed.
    relayout();
  }
}
