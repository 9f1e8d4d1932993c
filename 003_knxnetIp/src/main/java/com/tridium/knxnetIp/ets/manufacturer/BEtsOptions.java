package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEtsOptions extends BEtsImportableComponent
{

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "lineCoupler0912NewProgrammingStyle"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>lineCoupler0912NewProgrammingStyle</i> property.
   * @see #getLineCoupler0912NewProgrammingStyle
   * @see #setLineCoupler0912NewProgrammingStyle
   */
  public static final Property lineCoupler0912NewProgrammingStyle = newProperty(1, false,null);

  ////////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////////

  /**
   * Get the <i>lineCoupler0912NewProgrammingStyle</i> property.
   * @see #lineCoupler0912NewProgrammingStyle
   */
  public final boolean getLineCoupler0912NewProgrammingStyle() { return getBoolean(lineCoupler0912NewProgrammingStyle); }

  /**
   * Set the <i>lineCoupler0912NewProgrammingStyle</i> property.
   * @see #lineCoupler0912NewProgrammingStyle
   */
  public final void setLineCoupler0912NewProgrammingStyle(boolean v) { setBoolean(lineCoupler0912NewProgrammingStyle, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * Loading the array class name and taking its component type yields BEtsOptions itself. The
   * result is cached in optionsClass.
   */
  public static final Type TYPE = Sys.loadType(BEtsOptions.optionsClass != null ? BEtsOptions.optionsClass :
    (optionsClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsOptions;", false)));
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/






///////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  public /*override*/ final String getIdPropertyName() {return ""; }

  /**
   * This component has only the single boolean property below and no children.
   */
  public /*override*/ final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  /**
   * Options has an empty id property name, so it has no identifying attribute.
   */
  public /*override*/ final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
{
  XmlPropertyImportSpec.make(
                            lineCoupler0912NewProgrammingStyle,
                            "Options",
                            "LineCoupler0912NewProgrammingStyle",
                            BEtsAttributeTypeEnum.xs_boolean,
                            true,
                            "0"),

};

static Class optionsClass;

// Loads the named class; with setClass false, the named array class's component type is returned.
static Class loadClass(String className, boolean setClass)
{
  try
  {
    Class c = Class.forName(className);
    if(!setClass) c = c.getComponentType();
    return c;
  }
  catch(ClassNotFoundException x)
  {
    // Class lookup failure surfaces as NoClassDefFoundError during class initialisation.
    throw new NoClassDefFoundError(x.getMessage());
  }
}

}
