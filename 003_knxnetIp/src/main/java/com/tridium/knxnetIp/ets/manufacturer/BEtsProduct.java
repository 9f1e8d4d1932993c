package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BEtsProduct object wraps one ETS Product element.
 * <p/>
 * It implements XMLImportable since it loads its state directly from an ETS Hardware.xml file.
 */
public final class BEtsProduct extends BEtsImportableComponent
{

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "productId"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>productId</i> property.
   * XML ProductId
   * @see #getProductId
   * @see #setProductId
   */
  public static final Property productId = newProperty(1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /**
   * XML ProductId
   * @category Xml Property
   */
  public final String getProductId()             { return getString(productId); }
  /**
   * productId is the id property named by getIdPropertyName. It holds the Product element's Id
   * attribute.
   */
  public final void setProductId(String v)       { setString(productId, v,  null); }

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "text"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>text</i> property.
   * The Text attribute for the knx Product element
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /**
   * The Text attribute for the knx Product element
   * @category Xml Property
   */
  public final String getText()                  { return getString(text); }
  public final void setText(String v)            { setString(text, v,  null); }

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * TYPE resolves BEtsProduct by taking the component type of its array class, and the class is
   * cached in productClass.
   */
  public static final Type TYPE = Sys.loadType(BEtsProduct.productClass != null ? BEtsProduct.productClass :
    (productClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsProduct;", false)));
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////

  public /*override*/ final String getIdPropertyName()      { return productId.getName(); }
  /**
   * Both Id and Text are read from the Product element. Neither one is flagged optional, unlike
   * Text on a Parameter.
   */
  public /*override*/ final XmlPropertyImportSpec[] getImportSpecs()         { return XML_PROPERTY_SPECS; }
  /**
   * A Product has no importable children.
   */
  public /*override*/ final XmlChildImportSpec[] getImportChildSpecs()      { return emptyChildImportSpecs; }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(
      productId,
      "Product",
      "Id",
      BEtsAttributeTypeEnum.xs_ID),

    XmlPropertyImportSpec.make(
      text,
      "Product",
      "Text",
      BEtsAttributeTypeEnum.xs_string),
  };

  static Class productClass;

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
      // Lookup failure becomes an Error, so class initialisation fails.
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

}
