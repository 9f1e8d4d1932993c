/*
 * Lists each BOptionalAction property of a loaded BOptionalActions object and lets the user mark
 * selected entries for creation or removal. The list's selectionModified topic is linked to a
 * hidden action, which recomputes which of the add and delete buttons are enabled. The add and
 * delete commands only flip the create and remove flags on the selected items, then redraw and
 * recompute the buttons. Save returns the loaded object as it is, and the list shows a disabled
 * placeholder when there are no entries.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.ui.BOptionalAction;
import com.tridium.knxnetIp.ui.BOptionalActions;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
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
 * @description
 * Field editor for adding and removing optional actions.
 */
public final class BOptionalActionsFE
  extends BWbFieldEditor
{
  ///////////////////////////////////////////////////////////////
  // Action "propagateSelectionModified"
  ///////////////////////////////////////////////////////////////

  /**
   * Slot for the <code>propagateSelectionModified</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BOptionalActionsFE#doPropagateSelectionModified
   *
   */
  public static final Action propagateSelectionModified = newAction(Flags.HIDDEN, new BWidgetEvent(), null);

  /**
   * Invoke the <code>propagateSelectionModified</code> action.
   *
   * @see com.tridium.knxnetIp.ui.editors.BOptionalActionsFE#doPropagateSelectionModified(BWidgetEvent event)
   *
   * @param event BWidgetEvent
   */
  public final void propagateSelectionModified(BWidgetEvent event)
  {
    // Dispatches through the hidden slot to doPropagateSelectionModified, which re-evaluates the
    // buttons.
    invoke(propagateSelectionModified, event, null);
  }

//region Type
  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOptionalActionsFE.class);
  /**
   * Lexicon of this type's module, used for the command labels and descriptions.
   */
  public static final UiLexicon lex = new UiLexicon(TYPE.getModule());
//endregion Type

//region Fields
  BOptionalActions optionalActions;
  BList displayList;
  BButton addButton;
  BButton delButton;
  BScrollPane scrollPane;
  BConstrainedPane constrainedPane;
//endregion Fields

//region Extension
  static BImage addIcon = BImage.make("module://icons/x16/add.png");
  static BImage removeIcon = BImage.make("module://icons/x16/subtract.png");
  /**
   * The lexicon keys share the optionalActionsEditor. prefix, and each is paired with an English
   * default passed to lex.get.
   */
  private static final String OPTIONAL_ACTIONS_EDITOR_BASE_LEX_KEY = "optionalActionsEditor.";
  private static final String OPTIONAL_ACTIONS_EDITOR_ADD_COMMAND_LEX_KEY = OPTIONAL_ACTIONS_EDITOR_BASE_LEX_KEY + "add";
  private static final String OPTIONAL_ACTIONS_EDITOR_ADD_COMMAND_DEFAULT = "add";
  private static final String OPTIONAL_ACTIONS_EDITOR_ADD_DESCRIPTION_LEX_KEY = OPTIONAL_ACTIONS_EDITOR_BASE_LEX_KEY + "add.desc";
  private static final String OPTIONAL_ACTIONS_EDITOR_ADD_DESCRIPTION_DEFAULT = "Add a new 'Optional Action'.";

  private static final String OPTIONAL_ACTIONS_EDITOR_DELETE_COMMAND_LEX_KEY = OPTIONAL_ACTIONS_EDITOR_BASE_LEX_KEY + "delete";
  private static final String OPTIONAL_ACTIONS_EDITOR_DELETE_COMMAND_DEFAULT = "delete";
  private static final String OPTIONAL_ACTIONS_EDITOR_DELETE_DESCRIPTION_LEX_KEY = OPTIONAL_ACTIONS_EDITOR_BASE_LEX_KEY + "delete.desc";
  private static final String OPTIONAL_ACTIONS_EDITOR_DELETE_DESCRIPTION_DEFAULT = "Remove one or more 'Optional Actions'.";


  public BOptionalActionsFE()
  {
    Command addCommand = new Command(this,
      lex.get(OPTIONAL_ACTIONS_EDITOR_ADD_COMMAND_LEX_KEY, OPTIONAL_ACTIONS_EDITOR_ADD_COMMAND_DEFAULT),
      addIcon, null,
      lex.get(OPTIONAL_ACTIONS_EDITOR_ADD_DESCRIPTION_LEX_KEY,OPTIONAL_ACTIONS_EDITOR_ADD_DESCRIPTION_DEFAULT))
    {
      // Both commands call the public handlers and return no artifact.
      public final CommandArtifact doInvoke()
      {
        doAddActions();
        return null;
      }
    };

    Command deleteCommand = new Command(this,
      lex.get(OPTIONAL_ACTIONS_EDITOR_DELETE_COMMAND_LEX_KEY, OPTIONAL_ACTIONS_EDITOR_DELETE_COMMAND_DEFAULT),
      removeIcon, null,
      lex.get(OPTIONAL_ACTIONS_EDITOR_DELETE_DESCRIPTION_LEX_KEY,OPTIONAL_ACTIONS_EDITOR_DELETE_DESCRIPTION_DEFAULT))
    {
      public final CommandArtifact doInvoke()
      {
        doDelActions();
        return null;
      }
    };

    addButton = new BButton(addCommand);
    // Both buttons start disabled; only a selection change or a command enables them.
    addButton.setEnabled(false);
    delButton = new BButton(deleteCommand);
    delButton.setEnabled(false);
    displayList = new BList();
    linkTo("lk0", displayList, BList.selectionModified, propagateSelectionModified);
    scrollPane = new BScrollPane(displayList);
    scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
    scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
    BBorderPane bbp = new BBorderPane(scrollPane, BBorder.inset, BInsets.DEFAULT);
    constrainedPane = new BConstrainedPane(bbp);
    // The list is kept at least 300 wide and at most 200 high, and the scroll pane shows bars as
    // needed beyond that.
    constrainedPane.setMinWidth(300);
    constrainedPane.setMaxHeight(200);
    // Three columns: the list stretches in column 0, and each button sits in its own toolbar in
    // columns 1 and 2.
    BGridPane panel = new BGridPane(3);
    panel.setStretchColumn(0);
    panel.add("field1", constrainedPane);
    BToolBar toolbar = new BToolBar();
    toolbar.add("b", addButton);
    panel.add("addButton", toolbar);
    toolbar  = new BToolBar();
    toolbar.add("c", delButton);
    panel.add("delButton", toolbar);
    setContent(panel);
  }


  @Override
  protected final void doLoadValue(BObject val, Context cx)
  {
    // The loaded object is kept so that updateDisplayList can read its properties.
    optionalActions =(BOptionalActions)val;
    updateDisplayList();
  }

  protected final BObject doSaveValue(BObject val, Context cx)
  {
    // Nothing is copied back here; the commands change the flags on the list items directly.
    return val;
  }

  public final void doPropagateSelectionModified(BWidgetEvent event)
  {
    updateCommands();
  }

  private final void updateCommands()
  {
    // Add is enabled if any selected item is valid, not existing and not marked for creation, or
    // is marked for removal. Delete is enabled if any item exists and is not marked for removal,
    // or is marked for creation. For example, a valid non-existing item enables only add, and
    // after adding it (create true) only delete.
    boolean adAct = false;
    boolean delAct = false;
    Object[] selections = displayList.getSelectedItems();
    for(int i=0;i<selections.length;i++)
    {
      BOptionalAction oa = (BOptionalAction)selections[i];
      if((oa.getValid()&&!oa.getExists()&&!oa.getCreate())|| oa.getRemove())
      {
        adAct = true;
      }
      if((oa.getExists()&&!oa.getRemove()) || oa.getCreate())
      {
        delAct=true;
      }
    }
    addButton.setEnabled(adAct);
    delButton.setEnabled(delAct);
  }

  public final void doAddActions()
  {
    Object[] selections = displayList.getSelectedItems();
    for(int i=0;i<selections.length;i++)
    {
      BOptionalAction oa = (BOptionalAction)selections[i];
      // Creation is set only for valid items that do not exist yet, but every selected item loses
      // its removal mark, so adding also undoes a pending delete.
      if(oa.getValid() && !oa.getExists())
      {
        oa.setCreate(true);
      }
      oa.setRemove(false);
    }
    // Redraws the changed flags, then recomputes the buttons directly, since the selection itself
    // did not change and raises no event.
    displayList.relayout();
    updateCommands();
  }

  public final void doDelActions()
  {
    Object[] selections = displayList.getSelectedItems();
    for(int i=0;i<selections.length;i++)
    {
      BOptionalAction oa = (BOptionalAction)selections[i];
      // Removal is set only for existing items, but every selected item loses its creation mark,
      // so deleting also undoes a pending add.
      if(oa.getExists())
      {
        oa.setRemove(true);
      }
      oa.setCreate(false);
    }
    displayList.relayout();
    updateCommands();
  }

  private final void updateDisplayList()
  {
    // Rebuilds the list from scratch; each property is cast to BOptionalAction, so every property
    // of the loaded object must be one.
    displayList.removeAllItems();
    SlotCursor cursor = optionalActions.getProperties();
    while(cursor.next())
    {
      BOptionalAction oa = (BOptionalAction)cursor.get();
      displayList.addItem(oa);
    }
    // With no properties, a text placeholder is shown and the list is disabled, so no selection
    // can reach the BOptionalAction casts in the handlers.
    if (displayList.getItemCount() == 0)
    {
      displayList.addItem(BString.make("No 'Optional Actions' available."));
      displayList.setEnabled(false);
    } else {
      displayList.setEnabled(true);
    }
    // Lays the editor out again to fit the new list contents.
    relayout();
  }

//endregion Extension

  static Class loadClass(String className, boolean isArrayClass) {
    // Looks up a class by name and returns it when isArrayClass is true, otherwise its component
    // type; a missing class becomes NoClassDefFoundError.
    try {
      Class type = Class.forName(className);
      return (isArrayClass ? type : type.getComponentType());
    }
    catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
