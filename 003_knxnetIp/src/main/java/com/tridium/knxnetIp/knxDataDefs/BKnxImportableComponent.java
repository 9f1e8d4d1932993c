package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxImportableComponent represents any XML element  imported from database file (instance or class) to BKnxDataDefs Nav tree
 *
 */
public abstract class BKnxImportableComponent extends BComponent
  implements IXmlImportableComponent
{
	//region Properties
  public static final Type TYPE = Sys.loadType(BKnxImportableComponent.class);
//endregion Properties

	//region Framework related methods
  public Type getType() { return TYPE; }

  /**
   * Imported elements keep their order from the database file, so every reorder is refused with a
   * localized error from this module's lexicon. Being final, subclasses cannot allow it.
   */
  public final void checkReorder(Property[] properties, Context context)
  {
    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), IMPORTED_ELEMENTS_CANNOT_BE_REORDER_LEX_KEY);
  }
//endregion Framework related method

	//region Private Constants
  private static final String IMPORTED_ELEMENTS_CANNOT_BE_REORDER_LEX_KEY = "importedElementsCannotBeReordered";
//endregion Private Constants
}
