package com.tridium.knxnetIp.ets;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEtsSubFileEntry holds the child id, the file name in the zip
 * and the ETS type of a sub file of a knx project xml file.
 *
 */
public final class BEtsSubFileEntry
    extends BStruct
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static Class typeClass;  // cached class, set when TYPE is loaded

  /**
   * Resolves this struct's type from the component type of its array descriptor.
   */
  public static final Type TYPE =
      Sys.loadType((typeClass == null ? (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.BEtsSubFileEntry;", false)) : typeClass));

  public final Type getType() { return TYPE; }

  // Class loader helper

  static Class loadClass(String className, boolean forProperty)
  {
    try  {

      if (forProperty)
        return Class.forName(className);

      Class arrayClass = Class.forName(className);

      return arrayClass.getComponentType();
    }
    catch(ClassNotFoundException e) {

      // Build a NoClassDefFoundError

      String message = e.getMessage();

      throw new NoClassDefFoundError(message);
    }
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public String childId;
  /**
   * Empty until filled in; see initFields for the defaults.
   */
  public String fileNameInZip;
  /**
   * Null until assigned, so readers must check it before use.
   */
  public Type etsType;

  /**
   * Sets the field defaults.
   */
  private void initFields()
  {
    childId = "";
    fileNameInZip = "";
    etsType = null;
  }

  /**
   * Default constructor.
   */
  public BEtsSubFileEntry()
  {
    // Callers may rely on childId and fileNameInZip never being null right after construction.
    this.initFields();
  }
}
