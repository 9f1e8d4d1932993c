/*
 * Edits the name, three file ords and delimiter of a BEdeConfig through a two-column grid of
 * labels and widgets. The constructor creates the widgets and fetches the EDE service, and only
 * then builds the layout. doLoadValue copies a config into the widgets, and doSaveValue writes
 * them back into the same config object. Editing any widget marks the editor modified. Focus
 * events on the name field run doCheckName, which looks the name up in the service and adds a free
 * "(n)" suffix when the name is already taken.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.workbench.fieldeditors.BOrdFE;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Field editor for a BEdeConfig: config name, EDE, units and
 * state text file ords, and the delimiter.
 */
public class BEdeConfigFE
   extends BWbFieldEditor
{
	/**
	 * Linked to the name field's focus events in buildUI; invoking it dispatches to doCheckName.
	 */
	public static final Action checkName = newAction(0, null);
	public void checkName() { invoke(checkName, null, null); }

   public final static Type TYPE = Sys.loadType(BEdeConfigFE.class);

   public Type getType()
   {
      return TYPE;
   }

   // constants and static initializations
   private final static Lexicon lex = Lexicon.make(BEdeConfigFE.class);
   /**
    * Restricts the three ord choosers to targets of type baja:IFile.
    */
   private static final BFacets TARGET_FACETS = BFacets.make("targetType", "baja:IFile");
   
   // Constants   
   private static final String LBL_NAME = lex.getText("edeconfig.labels.configname");
   private static final String LBL_STATETXT = lex.getText("edeconfig.labels.statetxt");
   private static final String LBL_EDE = lex.getText("edeconfig.labels.ede");
   private static final String LBL_UNITS = lex.getText("edeconfig.labels.units");
   private static final String LBL_DELIMITER = lex.getText("edeconfig.labels.delimiter");
   private static final String DEF_CONFIG_NAME = "EDEConfig";
   private static final String FILE_ORD = "file:^";
      
   // Editor widgets
   private BOrdFE stateTextsFileOrdFE;
   private BOrdFE edeFileOrdFE;
   private BOrdFE unitsFileOrdFE;
   private BTextField delimiterFE;
   private BTextField configNameFE;
   
   private BWbEdeService service;
   
   // build user interface
   private final void buildUI()
   {
      BGridPane main = new BGridPane(2);
      main.setColorRows(true);
      main.setColumnGap(10);
      main.setRowGap(10);
      
      // Each file chooser starts on this ord until doLoadValue loads the config's own paths.
      BOrd defaultOrd = BOrd.make(FILE_ORD);
      stateTextsFileOrdFE.loadValue(defaultOrd, TARGET_FACETS);
      edeFileOrdFE.loadValue(defaultOrd, TARGET_FACETS);
      unitsFileOrdFE.loadValue(defaultOrd, TARGET_FACETS);
           
      main.add(null, new BLabel(LBL_NAME));
      main.add(null, configNameFE);
      
      main.add(null, new BLabel(LBL_EDE));
      main.add(null, edeFileOrdFE);
      
      main.add(null, new BLabel(LBL_UNITS));
      main.add(null, unitsFileOrdFE);
      
      main.add(null, new BLabel(LBL_STATETXT));
      main.add(null, stateTextsFileOrdFE);
      
      main.add(null, new BLabel(LBL_DELIMITER));
      main.add(null, delimiterFE);
            
      // Every editor is linked, so changing any single field marks the editor modified.
      linkTo(edeFileOrdFE,     BOrdFE.pluginModified,  setModified);
      linkTo(unitsFileOrdFE,   BOrdFE.pluginModified,  setModified);
      linkTo(stateTextsFileOrdFE, BOrdFE.pluginModified,  setModified);
      linkTo(delimiterFE,   BTextField.textModified,   setModified);
      linkTo(configNameFE,   BTextField.textModified,   setModified);
      
      // This runs on every focus event, not only when the text changes.
      linkTo(configNameFE, BTextField.focusEvent,   checkName);
      
      setContent(main);
   }
   
   // Load value to local UI
   protected void doLoadValue(BObject obj, Context c)
            throws Exception
   {
	   // The cast fails for any object that is not a BEdeConfig.
	   BEdeConfig config = (BEdeConfig)obj;
	   BOrd stateTextOrd = config.getStateTextsPath();
	   BOrd edeOrd = config.getEdePath();
	   BOrd unitsOrd = config.getUnitsPath();
	   
	   String delimiter = config.getDelimiter();
	   String configName = config.getConfigName();
	   
	   stateTextsFileOrdFE.loadValue(stateTextOrd, TARGET_FACETS);
       edeFileOrdFE.loadValue(edeOrd, TARGET_FACETS);
       unitsFileOrdFE.loadValue(unitsOrd, TARGET_FACETS);

       delimiterFE.setText(delimiter);
       configNameFE.setText(configName);
   }
   
   // Save value from local UI
   protected BObject doSaveValue(BObject obj, Context c)
            throws CannotSaveException, Exception
        {
	    	// Writes into the passed-in config and returns that same object rather than a copy.
	    	BEdeConfig config = (BEdeConfig)obj;
	    	   
	    	BOrd stateTextsOrd = (BOrd)stateTextsFileOrdFE.saveValue();
	    	BOrd edeOrd = (BOrd)edeFileOrdFE.saveValue();
	    	BOrd unitsOrd = (BOrd)unitsFileOrdFE.saveValue();
	    	
	    	String delimiter = delimiterFE.getText();
	    	String configName = configNameFE.getText();
	    	
	    	// An empty name is replaced by one derived from the EDE ord chosen in this same save.
	    	if (configName.equals("") || configName == null)
	    	{
	    		configName = makeDefaultName(edeOrd);
	    	}
	    	
	    	config.setStateTextsPath(stateTextsOrd);
	    	config.setEdePath(edeOrd);
	    	config.setUnitsPath(unitsOrd);
	    	config.setDelimiter(delimiter);
	    	config.setConfigName(configName);
	    	
	    	return config;
        }
   
   // Set the read only state for UI
   protected void doSetReadonly(boolean readonly)
   {
      // Read-only disables all five widgets together, so no field stays editable.
      configNameFE.setEnabled(!readonly);
      stateTextsFileOrdFE.setEnabled(!readonly);
      unitsFileOrdFE.setEnabled(!readonly);
      edeFileOrdFE.setEnabled(!readonly);
      delimiterFE.setEnabled(!readonly);
   }
 
   // Uses the EDE file name, or the default name if the file cannot be resolved
   private final String makeDefaultName(BOrd edeOrd)
   {
	   String defaultName = BEdeConfigFE.DEF_CONFIG_NAME;
	   // A null or default ord is never resolved and gives DEF_CONFIG_NAME.
	   if (edeOrd == null || edeOrd == BOrd.DEFAULT)
		   return defaultName;
	   
	   // Any failure to resolve, including a target that is not a BIFile, falls through to
	   // DEF_CONFIG_NAME.
	   try {
		   	BIFile f = (BIFile)edeOrd.get();
		   	String name = f.getFileName();
		   	return name;
	   }
	   catch (Exception e) {
			
	   }
	   return defaultName;
   }
   
   // If the name is already used in the service, append the first free "(n)" suffix
   public void doCheckName()
   {
	   String desiredName = configNameFE.getText();
	   // The name is escaped first because the lookup is by slot name, and configs are added under
	   // SlotPath.escape of their name.
	   BObject obj = service.get(SlotPath.escape(desiredName));
	   if (obj == null)
	   {
		   return;
	   }
	   int NAME_MAX_ITER = 100;
	   String newName;
	   // Example: if "Main" and "Main(1)" are taken and "Main(2)" is free, the field becomes
	   // "Main(2)". Suffixes run from 1 to 99; if all are taken, the text is left unchanged.
	   for( int i = 1; i < NAME_MAX_ITER; i++ )
	   {
		   newName = new StringBuffer().append(desiredName).append('(').append(i).append(')').toString();		   
		   obj = service.get(SlotPath.escape(newName));
		   if (obj == null)
		   {
			   configNameFE.setText(newName);
			   return;
		   }
	   }
   }
   
   /**
    * initFields must run before buildUI, because buildUI loads, links and lays out the widgets it
    * creates.
    */
   public BEdeConfigFE()
   {
      // initialize GUI fields
      initFields();
      
      // build user interface
      buildUI();
   }
   
   private final void initFields()
   {
      this.stateTextsFileOrdFE  	= new BOrdFE();
      this.edeFileOrdFE    			= new BOrdFE();
      this.unitsFileOrdFE  			= new BOrdFE();
      // The delimiter defaults to a comma, shown in a field one column wide.
      this.delimiterFE     			= new BTextField(",", 1);
      this.configNameFE				= new BTextField("",30);
      
      // The service is fetched once here, and doCheckName uses it for every lookup.
      this.service			= BWbEdeService.getService();
   }
}
