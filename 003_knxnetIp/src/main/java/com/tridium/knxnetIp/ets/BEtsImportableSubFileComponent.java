package com.tridium.knxnetIp.ets;

import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;

import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BEtsImportableSubFileComponent<br/>
 * The abstract base class for importable ETS components whose
 * content is spread over sub files of the ETS project.
 *
 */
public abstract class BEtsImportableSubFileComponent
  extends BEtsImportableComponent
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  static Class typeClass;  // cached class, set when TYPE is loaded

  /**
   * Same array-descriptor technique as the base class, which binds TYPE to this subclass.
   */
  public static final Type TYPE =
      Sys.loadType((typeClass == null ? (typeClass = loadClass("[Lcom.tridium.knxnetIp.ets.BEtsImportableSubFileComponent;", false)) : typeClass));

  public Type getType() { return TYPE; }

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

  /**
   * Default constructor.
   */
  protected BEtsImportableSubFileComponent()
  {
  }


  /**
   * Get the target namespace of the nearest BEtsProjectFile ancestor.
   * @return the target namespace value, or DEFAULT if there is no such ancestor
   */
  public final BEtsNameSpaceEnum getTargetNamespace()
  {
    BComplex parentComplex = getParent();

    // Walks upward past any number of intermediate parents; the first BEtsProjectFile found wins.
    while (parentComplex != null)
    {
      if ( parentComplex instanceof BEtsProjectFile )
      {
        return ((BEtsProjectFile) parentComplex).getTargetNamespace();
      }
      parentComplex = parentComplex.getParent();
    }

    // An unparented component, or one outside any project file, falls back to DEFAULT.
    return BEtsNameSpaceEnum.DEFAULT;
  }

  /**
   * What file name in the zip is this component using.
   * @param nameSpace is the target namespace.
   * @return the file name of this component in the zip.
   */
  public abstract String getFileNameInZip(BEtsNameSpaceEnum nameSpace);

  /**
   * Retrieve the sub file entries known to this component.
   *
   * @param etsFileParent the owning ETS project file.
   *
   * @return the array of sub file entries.
   * @throws Exception if the sub files cannot be determined
   */
  public abstract BEtsSubFileEntry[] getSubFiles(BEtsProjectFile etsFileParent)
    throws Exception;
}
