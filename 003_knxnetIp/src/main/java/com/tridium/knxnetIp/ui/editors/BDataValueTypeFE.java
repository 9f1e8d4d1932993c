/*
 * Edits a KNX data value type with two linked controls in a two-column grid: a frozen-enum editor
 * for the COM object size and a drop-down of datapoint subtypes. Loading accepts either a
 * BDataValueType or a BString id, shows its size, then populateDPSTList rebuilds the drop-down
 * from the workbench service's definitions and returns the row to select. A size change runs
 * doComObjectSizeModified, which updates, creates or clears the working value, repopulates the
 * list and then runs doDatapointSubtypeModified to copy the selected definition into that value.
 * Saving writes the selected definition into a BDataValueType or returns the working value's id as
 * a string.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.enums.BKnxPointTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.point.BDataValueType;
import com.tridium.knxnetIp.wb.BKnxWbService;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.CannotSaveException;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

/**
 * Concrete subclasses set pointType in their constructors, which run after this constructor, so
 * the list is filtered by that type from the first load on.
 */
public abstract class BDataValueTypeFE extends BWbFieldEditor {

  //////////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////////

  public static final Action comObjectSizeModified = newAction(0, null);
  /**
   * Invoking the action runs doComObjectSizeModified; the constructor links the size editor's
   * pluginModified event to this action.
   */
  public void comObjectSizeModified() { invoke(comObjectSizeModified, null, null); }

  public static final Action datapointSubtypeModified = newAction(0, null);
  public void datapointSubtypeModified() { invoke(datapointSubtypeModified, null, null); }

  
  //////////////////////////////////////////////////////////////////////
  // Overrides
  //////////////////////////////////////////////////////////////////////
  
  public Type getType() 
  {
    return TYPE;
  }

  public void doComObjectSizeModified()  {
    try {
      // Reads the size now picked in the enum editor, not the size held in val.
      BKnxComObjectSizeEnum o = (BKnxComObjectSizeEnum) comObjectSizeFE.saveValue();
      // With no working value, choosing a real size creates one, while choosing unknownSize leaves
      // it null; with a working value, unknownSize drops it and any other size is set on it.
      if (val == null) {
        // If dataValueType object invalid
        if (o.equals(BKnxComObjectSizeEnum.unknownSize)) {  // do nothing.  user clicked back to unknown
        }
        else {  // New valid object selected
          val = new BDataValueType();
          val.setComObjectSize(o);
        }
      }
      else {
        if (o.equals(BKnxComObjectSizeEnum.unknownSize)) {
          // reset to null dataValueType object invalid
          val = null;
        }
        else {
          // change the dataValueType object's COM Object Size
          val.setComObjectSize(o);
        }
      }
    }
    catch (Exception e) { 
      // On failure the method returns before repopulating, so the drop-down keeps its old rows.
      e.printStackTrace();  
      return; 
    }

    // The list is rebuilt for the new size; populateDPSTList returns -1 when nothing fits, which
    // leaves no row selected.
    int selIndex = populateDPSTList();
    datapointSubtype.setSelectedIndex(selIndex); 
    // The new selection is often row 0 rather than the old subtype, so it is pushed into val at
    // once.
    datapointSubtypeModified();
  }
  
  public void doDatapointSubtypeModified()  {

    int i = -1;
    // Row indices index datapointSubtypeMap in the same order the rows were added.
    int selIndex = datapointSubtype.getSelectedIndex(); 
    // Rows exist only when populateDPSTList ran with a non-null val, so an in-range index also
    // means val is set; -1 from an empty list is skipped.
    if ( (selIndex >= 0) && (selIndex < datapointSubtypeMap.size()) ) {
      BDataValueTypeDef def = (BDataValueTypeDef)datapointSubtypeMap.get(selIndex);
      try {
        val.setDataValueTypeDef(def);
      }
      catch (Exception e) { e.printStackTrace();  }
    }
  }

  @Override
  protected void doSetReadonly(boolean readonly)
  {
    super.doSetReadonly(readonly);
    // An empty list stays disabled even when the editor is editable.
    datapointSubtype.setEnabled(readonly == false && 
        datapointSubtype.getList().getItemCount() > 0);
    comObjectSizeFE.setReadonly(readonly);
  }

  protected void doLoadValue(BObject value, Context cx)
  throws
    Exception
  {
    super.doLoadValue(value, cx);

    // A null value loads nothing and keeps the previous state.
    if (value != null)
      {

      if (value instanceof BDataValueType)
        {
        val = (BDataValueType)value;

        comObjectSizeFE.loadValue(val.getComObjectSize(), cx);
        // After a size load error the drop-down is not repopulated and keeps its previous rows.
        Throwable err = comObjectSizeFE.getLoadError();
        if (err != null)
          err.printStackTrace();
        else {
          int selIndex = populateDPSTList();
          // If nothing matched, populateDPSTList has already left the drop-down disabled with no
          // selection.
          if (selIndex >= 0 && selIndex < datapointSubtype.getList().getItemCount()) {
            datapointSubtype.setSelectedIndex(selIndex); 
            datapointSubtype.setEnabled(!comObjectSizeFE.isReadonly());
          }
        }
        }
        
      else if (value instanceof BString)
        {
        // create a DataValueType object from the string 
        String id = ((BString)value).getString();
        // The string is looked up as a data value type id in the workbench service's definitions.
        val = BDataValueType.make( BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDataValueTypeDef(id) );

        // With no working value the size editor shows unknownSize, and populateDPSTList then lists
        // nothing.
        comObjectSizeFE.loadValue(val == null ? BKnxComObjectSizeEnum.unknownSize : val.getComObjectSize(), cx);
        Throwable err = comObjectSizeFE.getLoadError();
        if (err != null)
          err.printStackTrace();
        else {
          int selIndex = populateDPSTList();
          if (selIndex >= 0 && selIndex < datapointSubtype.getList().getItemCount()) {
            datapointSubtype.setSelectedIndex(selIndex); 
            datapointSubtype.setEnabled(!comObjectSizeFE.isReadonly());
          }
        }
        }
        
      else 
        {
        // Any other value type fails the load.
        throw new Exception( "The given 'value' TYPE is '" + value.getType().getTypeInfo() + "', expecting 'BDataValueType'.");
        }
      }
  }

  protected BObject doSaveValue(BObject out, Context cx)
  throws
    CannotSaveException,
    Exception
  {
    if (out instanceof BDataValueType) 
      {
      // get the valid enumerated data value type
      int selIndex = datapointSubtype.getSelectedIndex();
      // With no selection (-1) no entry is found, so the target keeps its current definition.
      BDataValueTypeDef d = (BDataValueTypeDef)datapointSubtypeMap.get(selIndex);
      if (d != null) {
        ((BDataValueType)out).setDataValueTypeDef(d);
      }
      return out;
      }

    else if (out instanceof BString)
      {
      // Returns the id held in val, which doDatapointSubtypeModified keeps in step with the
      // selection; with no working value the default string is returned.
      return ((val == null) ? BString.DEFAULT : BString.make(val.getDataValueTypeId()));
      }

    else
      throw new CannotSaveException("The given 'value' TYPE is '" + out.getTypeDisplayName(cx) + "', expecting 'BDataValueType'.");
    
  }

  /**
   * Clears the drop-down and its index map together so row numbers and map keys stay aligned, then
   * adds one row for each definition that passes the point-type and size checks. Returns the row
   * whose id matches val's id, 0 if none matches, or -1 if no rows were added.
   */
  private final int populateDPSTList() {
    
    int index = -1;
    int count = 0;
    datapointSubtype.setEnabled(false);
    datapointSubtype.getList().removeAllItems();
    datapointSubtypeMap.clear();

    if (val != null) {
      BDataValueTypeDef valDefs[] = BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDataValueTypeDefs();
      for (int j=0; j<valDefs.length; j++) {
        BDataValueTypeDef def = valDefs[j];
        def.loadSlots();
        // A composite definition is offered itself and also through each of its field definitions;
        // a non-composite one is offered only through its field definitions.
        if (def.isCompositeDataValueType()) {
          // NPTA_ID holds the allowed point type ordinals as digit characters
          if (!def.getNPTA_ID().equals("")) {
            // Adding 48 turns the ordinal into its digit character code, so ordinal 3 becomes 51,
            // which is '3', and an NPTA_ID of "135" matches it. An unknown point type accepts
            // every definition.
            if ( pointType.equals(BKnxPointTypeEnum.unknown) || def.getNPTA_ID().indexOf( pointType.getOrdinal() +48) != -1 ) {
              if (val.getComObjectSize().isDataValueTypeSpecValid(def)) {
                datapointSubtypeMap.put(count, def);
                String buf = def.getKNX_ID() + " ";
                buf += def.getDPT_Name();
                datapointSubtype.getList().addItem(buf);
                if (val.getDataValueTypeId().equals( def.getKNX_ID() ) ) {
                  index = count;
                }
                count++;
              }
            }
          }

          // Each composite field row is labelled with the field's KNX id, then the parent name, a
          // dot and the field name.
          BDataValueTypeDef subObjDefs[] = def.getDataValueTypeFieldDefs();
          for (int k=0; k<subObjDefs.length; k++) {
            BDataValueTypeDef subDef = subObjDefs[k];
            subDef.loadSlots();
            if (!subDef.getNPTA_ID().equals("")) {
              if ( pointType.equals(BKnxPointTypeEnum.unknown) || subDef.getNPTA_ID().indexOf( pointType.getOrdinal() + 48) != -1 ) {
                if (val.getComObjectSize().isDataValueTypeSpecValid(subDef)) {
                  datapointSubtypeMap.put(count, subDef);
                  String buf = subDef.getKNX_ID() + " ";
                  buf += def.getDPT_Name() + ".";
                  String buf2 = buf;
                  buf2 += subDef.getDPT_Name();
                  datapointSubtype.getList().addItem(buf2);
                  if (val.getDataValueTypeId().equals( subDef.getKNX_ID() ) ) {
                    index = count;
                  }
                  count++;
                }
              }
            }
          }
        }
        else {
          // non-composite: the parent def is listed when one of its field defs matches
          BDataValueTypeDef subObjDefs[] = def.getDataValueTypeFieldDefs();
          for (int k=0; k<subObjDefs.length; k++) {
            BDataValueTypeDef subDef = subObjDefs[k];
            subDef.loadSlots();
            if (!subDef.getNPTA_ID().equals("")) {
              if ( pointType.equals(BKnxPointTypeEnum.unknown) || subDef.getNPTA_ID().indexOf( pointType.getOrdinal() + 48) != -1 ) {
                // The size check here tests the parent definition, and the row added is the
                // parent, not the field.
                if (val.getComObjectSize().isDataValueTypeSpecValid(def)) {
                  datapointSubtypeMap.put(count, def);
                  String buf = def.getKNX_ID() + " ";
                  buf += def.getDPT_Name();
                  datapointSubtype.getList().addItem(buf);
                  if (val.getDataValueTypeId().equals( def.getKNX_ID() ) ) {
                    index = count;
                  }
                  count++;
                }
              }
            }
          }
        }
      }
    }
      
    // The drop-down is enabled only when rows exist and the size editor is editable.
    if (count > 0) {
      if (!comObjectSizeFE.isReadonly()) {
        datapointSubtype.setEnabled(true);
      }
      if (index == -1) {
        index = 0;
      }
    }
    
    return index;
  }


////////////////////////////////////////////////////////////////
// Misc
////////////////////////////////////////////////////////////////  
  
  public BDataValueTypeFE()
  {
    // Creates the controls before the pane and links below use them.
    initFields();

    this.pane.add("comObjectSize", comObjectSizeFE);
    this.pane.add("datapointSubtype", datapointSubtype);
    // Each control's change fires its own action, marks this editor modified and forwards
    // actionPerformed, so the size editor drives list rebuilds and the list drives updates to val.
    this.linkTo("d0", comObjectSizeFE, BFrozenEnumFE.pluginModified, comObjectSizeModified);
    this.linkTo("d1", comObjectSizeFE, BFrozenEnumFE.pluginModified, setModified);
    this.linkTo("d2", comObjectSizeFE, BFrozenEnumFE.actionPerformed, actionPerformed);
    this.linkTo("lk0", datapointSubtype, BListDropDown.valueModified, datapointSubtypeModified);
    this.linkTo("lk1", datapointSubtype, BListDropDown.valueModified, setModified);
    this.linkTo("lk2", datapointSubtype, BListDropDown.actionPerformed, actionPerformed);
    setContent(this.pane);
  }
  
  private final void initFields()
  {
    pointType = BKnxPointTypeEnum.DEFAULT;
    this.pane = new BGridPane(2);
    this.comObjectSizeFE = new BFrozenEnumFE();
    this.datapointSubtype = new BListDropDown();
    this.datapointSubtypeMap = new IntHashMap();

    val = null;
  }

  public static final Type TYPE = Sys.loadType(BDataValueTypeFE.class);

  protected static UiLexicon lexicon = new UiLexicon(BDataValueTypeFE.class);
  /**
   * These names match the names the constructor gives the two controls in the pane.
   */
  public static final String COM_OBJECT_SIZE_CONTROL_NAME = "comObjectSize";
  public static final String DATAPOINT_SUBTYPE_CONTROL_NAME = "datapointSubtype";
    
  // FIELDS
  protected BKnxPointTypeEnum pointType;
  
  private BGridPane pane;
  private BFrozenEnumFE comObjectSizeFE;
  private BListDropDown datapointSubtype;
  /**
   * Maps each drop-down row index to the definition shown in that row; it is rebuilt with the
   * list.
   */
  private IntHashMap datapointSubtypeMap;
  
  /**
   * The working value; null means no size is chosen yet, or the loaded id gave no data value type.
   */
  private BDataValueType val;

}
