/*
 * Supplies the shared base for components imported from ETS: a framework Type resolved once per
 * class, a log channel named after the module plus ".etsImport", and default import behavior. An
 * importer can check a candidate against the filter, which passes everything here. It can ask an
 * instance for a fresh object of its own runtime type. It takes the slot name from the string
 * property that getIdPropertyName picks.
 */
package com.tridium.knxnetIp.ets;

import com.tridium.knxnetIp.knxDataDefs.BKnxImportableComponent;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.knxDataDefs.importSpecs.BKnxImportableComponentSpec;
import com.tridium.knxnetIp.xml.IXmlImportableComponentSpec;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;

import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEtsImportableComponent is the abstract base for KNX named
 * components that can be imported from ETS.
 *
 */
public abstract class BEtsImportableComponent
  extends BKnxImportableComponent
  implements IXmlImportableComponentSpec
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static Class typeClass;  // cached class, set when TYPE is loaded

  /**
   * Resolved once during class initialization; the ternary fills typeClass on the way, so
   * loadClass runs only while typeClass is still null.
   */
  public static final Type TYPE =
      Sys.loadType((typeClass == null ? (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.BEtsImportableComponent;", false)) : typeClass));

  public Type getType() { return TYPE; }

  // Class loader helper

  static Class loadClass(String className, boolean forProperty)
  {
    try  {

      if (forProperty)
        return Class.forName(className);

      // The name is an array descriptor of the form "[L...;", so forName loads the array class and
      // getComponentType yields the element class, here BEtsImportableComponent itself.
      Class arrayClass = Class.forName(className);

      return arrayClass.getComponentType();
    }
    catch(ClassNotFoundException e) {

      // Build a NoClassDefFoundError

      String message = e.getMessage();

      // Rethrown as an unchecked Error with the same message, because TYPE's static initializer
      // cannot throw the checked ClassNotFoundException.
      throw new NoClassDefFoundError(message);
    }
  }

////////////////////////////////////////////////////////////////
// Logging
////////////////////////////////////////////////////////////////
  protected static final Log log = Log.getLog(TYPE.getModule().getModuleName() + ".etsImport");

  /**
   * Default constructor.
   */
  protected BEtsImportableComponent()
  {
  }


////////////////////////////////////////////////////////////////
// Importable
////////////////////////////////////////////////////////////////
  @Override
  public boolean doesImporteeMatchFilter(BComponent importee, IXmlImportableComponent parent)
  {
    return true;
  }

  @Override
  public IXmlImportableComponent newInstance()
  {
    // Calls the virtual getType(), so on a subclass that overrides it this builds an instance of
    // that subclass, not of this abstract base.
    return (IXmlImportableComponent) getType().getInstance();
  }

  public String getSlotName(BComponent proxy)
  {
    String idPropertyName = getIdPropertyName();
    // With an empty id property name the proxy is not read, and the empty string comes back as the
    // slot name. Otherwise the name is escaped before the lookup, and the property value must be a
    // BString or the cast throws ClassCastException.
    if (!idPropertyName.equals(""))
    {
      BString str = (BString) proxy.get(SlotPath.escape(idPropertyName));

      return str.getString();
    }
    else
    {
      return idPropertyName;
    }
  }

////////////////////////////////////////////////////////////////////
//Constants
////////////////////////////////////////////////////////////////////
  public static final XmlChildImportSpec[] emptyChildImportSpecs = BKnxImportableComponentSpec.emptyChildImportSpecs;

}
