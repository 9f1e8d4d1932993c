package com.tridium.bacnetEde.wb;

import com.tridium.bacnetEde.BEdeConfig;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;

/**
 * Pane for selecting an EDE configuration from the service,
 * with a read-only view of the selected config.
 */
public class BEdeConfigSelector
   extends BEdgePane
{
	public static final Action updateSelection = newAction(0, null);
	public void updateSelection() { invoke(updateSelection, null, null); }

   public final static Type TYPE = Sys.loadType(BEdeConfigSelector.class);
   
   // constants and static initializations
   private final static Lexicon lex = Lexicon.make(BEdeConfigSelector.class);
   private static final String LBL_CONFIG_ID = lex.getText("edeconfig.labels.selectionlist");
   
   public BEdeConfigSelector()
   {
      // initialize GUI fields
      initFields();
      
      // build user interface
      buildUI();
   }

   public Type getType()
   {
      return TYPE;
   }
   
   // FIELDS
   private BEdeConfigFE configFE;
   private BListDropDown configList;

   public void buildUI()
   {
	   // Setup grid
	   BGridPane pane = new BGridPane(3);
	   
	   // Build label
	   BLabel label = new BLabel(LBL_CONFIG_ID);
	   pane.add(null, label);
	   
	   // Build list
	   BConstrainedPane temp = new BConstrainedPane(configList);
	   temp.setMinWidth(50);
	   pane.add(null, temp);
	  
	   // Build new config button
	   CmdNewConfig cmdNew = new CmdNewConfig(this);
	   BButton button = new BButton(cmdNew);
	   pane.add(null, button);
	   this.setTop(pane);

	   // Put each EDE config in the selection list
	   BWbEdeService service = BWbEdeService.getService();
	   // The list is filled once, from the configs present in the service when the pane is built;
	   // configs added elsewhere later do not show until the pane is rebuilt.
	   BEdeConfig[] configs = (BEdeConfig[])service.getChildren(BEdeConfig.class);
	   for (int i = 0; i < configs.length; ++i)
	   {
		   ListItem item = new ListItem(configs[i]);
		   configList.getList().addItem(item);
	   }

	   // Any change of the drop-down selection reloads the read-only view below it.
	   linkTo(configList, BListDropDown.valueModified, BEdeConfigSelector.updateSelection);

	   // Shows whichever item is selected after filling; with an empty list nothing is loaded and
	   // the view keeps its defaults.
	   doUpdateSelection();
	   
	   // Setup config grid
	   configFE.setReadonly(true);
	   BBorderPane border = new BBorderPane(configFE, BBorder.solid);
	   this.setBottom(border);
   }
   
   public BEdeConfig getSelectedConfig()
   {
	   ListItem currentItem = (ListItem)configList.getSelectedItem();
	   if (currentItem != null)
		   return currentItem.config;
	   return null;
   }
   
   public void doUpdateSelection()
   {
	   ListItem currentItem = (ListItem)configList.getSelectedItem();
	   if (currentItem != null) {
		   configFE.loadValue(currentItem.config);
		   this.relayout();
	   }
   }
   
   private final void initFields()
   {
   	this.configFE = new BEdeConfigFE();
   	this.configList = new BListDropDown();
   }

   /**
    * Creates a new EDE config in a dialog, adds it to the
    * service and selects it in the list
    */
   private class CmdNewConfig
      extends Command
   {
      public CmdNewConfig(BWidget owner)
      {
         super(owner, "Add");
      } 

      public CommandArtifact doInvoke()
         throws Exception
      {
         BEdeConfig config = new BEdeConfig();
         BEdeConfigFE f = new BEdeConfigFE();
         f.loadValue(config, null);
         // 3 = OK and Cancel buttons, 1 = OK pressed
         int result = BDialog.open(getOwner(),
                                   "EDE Configuration",
                                   f,
                                   3);
         // Nothing is saved or added when the dialog is cancelled or closed.
         if (result == 1)
         {
        	 // The dialog's name check runs only on focus events, so it runs again here and a name
        	 // still in use gets its "(n)" suffix before it reaches add.
        	 f.doCheckName();
        	 config = (BEdeConfig)f.saveValue();
        	 BWbEdeService service = BWbEdeService.getService();
        	 String id = config.getConfigName();
        	 // The config name can contain characters that are not valid in a slot name, so it is
        	 // escaped; the display name in the list stays unescaped.
        	 String slotName = SlotPath.escape(id);
        	 service.add(slotName, config);
        	 ListItem item = new ListItem(config);
        	 // The new item is appended and selected, which fires valueModified and so refreshes
        	 // the read-only view.
        	 configList.getList().addItem(item);
        	 configList.setSelectedItem(item);
         }            
            return null;
        }
    }
   
   /**
    * Drop-down list entry showing a config by its name
    */
   private class ListItem
   {
      String name;
      BEdeConfig config;
      
      public String toString()
      {
    	  return name;
      }
      
      public ListItem(BEdeConfig source)
      {
         // The name is read once here; renaming the config later does not change the text shown in
         // the list.
         this.name = source.getConfigName();
         this.config = source;
      }
   }
}
