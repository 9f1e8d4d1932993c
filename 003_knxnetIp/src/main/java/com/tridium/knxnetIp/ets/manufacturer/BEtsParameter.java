package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BEtsParameter object wraps one ETS Parameter element.
 * <p/>
 * It implements XMLImportable since it loads its state directly from an ETS xml file.
 */
public final class BEtsParameter extends BEtsImportableComponent
{
  /**
   * XML ParameterId
   * @category Xml Property
   */
  public final String getParameterId() { return getString(parameterId); }
  public final void setParameterId(String v) { setString(parameterId, v,  null); }

  /**
   * XML ParameterName
   * @category Xml Property
   */
  public final String getParameterName() { return getString(parameterName); }
  public final void setParameterName(String v) { setString(parameterName, v,  null); }

  /**
   * The type attribute for the knx Parameter element
   */
  public final String getParameterType() { return getString(parameterType); }
  public final void setParameterType(String v) { setString(parameterType, v,  null); }

  /**
   * The Text attribute for the knx Parameter element
   */
  public final String getText() { return getString(text); }
  public final void setText(String v) { setString(text, v,  null); }

  /**
   * The Access attribute for the knx Parameter element
   */
  public final String getAccess() { return getString(access); }
  public final void setAccess(String v) { setString(access, v,  null); }

  /**
   * The Value attribute for the knx Parameter element
   */
  public final String getValue() { return getString(value); }
  public final void setValue(String v) { setString(value, v,  null); }

  /**
   * The CodeSegment attribute for the knx Parameter's Memory element
   */
  public final String getCodeSegment() { return getString(codeSegment); }
  public final void setCodeSegment(String v) { setString(codeSegment, v,  null); }

  /**
   * The Offset attribute for the knx Parameter's Memory element
   */
  public final int getOffset() { return getInt(offset); }
  public final void setOffset(int v) { setInt(offset, v,  null); }

  /**
   * The BitOffset attribute for the knx Parameter's Memory element
   */
  public final int getBitOffset() { return getInt(bitOffset); }
  public final void setBitOffset(int v) { setInt(bitOffset, v,  null); }
  
  // Property Definitions

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "parameterId"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>parameterId</i> property.
   * XML ParameterId
   * @see #getParameterId
   * @see #setParameterId
   */
  public static final Property parameterId = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "parameterName"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>parameterName</i> property.
   * XML ParameterName
   * @see #getParameterName
   * @see #setParameterName
   */
  public static final Property parameterName = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "parameterType"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>parameterType</i> property.
   * The type attribute for the knx Parameter element
   * @see #getParameterType
   * @see #setParameterType
   */
  public static final Property parameterType = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "text"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>text</i> property.
   * The Text attribute for the knx Parameter element
   * @see #getText
   * @see #setText
   */
  public static final Property text = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "access"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>access</i> property.
   * The Access attribute for the knx Parameter element
   * @see #getAccess
   * @see #setAccess
   */
  public static final Property access = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "value"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>value</i> property.
   * The Value attribute for the knx Parameter element
   * @see #getValue
   * @see #setValue
   */
  public static final Property value = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "codeSegment"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>codeSegment</i> property.
   * The CodeSegment attribute for the knx Parameter's Memory element
   * @see #getCodeSegment
   * @see #setCodeSegment
   */
  public static final Property codeSegment = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "offset"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>offset</i> property.
   * The Offset attribute for the knx Parameter's Memory element
   * @see #getOffset
   * @see #setOffset
   */
  public static final Property offset = newProperty(
    1, -1, null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "bitOffset"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>bitOffset</i> property.
   * The BitOffset attribute for the knx Parameter's Memory element
   * @see #getBitOffset
   * @see #setBitOffset
   */
  public static final Property bitOffset = newProperty(
    1, -1, null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * TYPE resolves BEtsParameter by taking the component type of its array class, and the class is
   * cached in parameterClass.
   */
  public static final Type TYPE = Sys.loadType(BEtsParameter.parameterClass != null ? BEtsParameter.parameterClass :
    (parameterClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsParameter;", false)));
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

  public /*override*/ final boolean doesImporteeMatchFilter(BComponent importParentTarget,
    IXmlImportableComponent importee)
  {
    // Only Parameters imported under an application program can match. Every other parent or
    // importee is rejected by the final return false.
    if ((importParentTarget instanceof BEtsApplicationProgram) && (importee instanceof BEtsParameter))
    {
      // IP Address Parameter may have name or text like "IP Address",
      // but allow for variations like "IP Adress", and "IP ADDR".
      String pName = ((BEtsParameter)importee).getParameterName();
      String pText = ((BEtsParameter)importee).getText();
      // toLowerCase would throw if the name were null; the property default is "", so a value that
      // is never imported stays empty and fails the test.
      pName = pName.toLowerCase();
      int pos1 = pName.indexOf("ip");
      int pos2 = pName.indexOf("addr");
      int pos3 = pName.indexOf("adr");
      // A match needs "ip" and either "addr" or "adr" anywhere in the text, in any order. For
      // example, "IP Adress" matches, and so does "Skip address", because the test is a substring
      // match and not a word match.
      if ( (pos1>=0) && ( (pos2>=0) || (pos3>=0) ) )
        return true;
      // The Text attribute is checked only when the name does not match. The two checks are
      // alternatives.
      pText = pText.toLowerCase();
      pos1 = pText.indexOf("ip");
      pos2 = pText.indexOf("addr");
      pos3 = pText.indexOf("adr");
      if ( (pos1>=0) && ( (pos2>=0) || (pos3>=0) ) )
        return true;
    }
  
    // A false result excludes the importee from the import.
    return false;
  }

////////////////////////////////////////////////////////////////
// Public methods
////////////////////////////////////////////////////////////////

  public /*override*/ final String getIdPropertyName()      { return parameterId.getName(); }
  public /*override*/ final XmlPropertyImportSpec[] getImportSpecs()         { return XML_PROPERTY_SPECS; }
  public /*override*/ final XmlChildImportSpec[] getImportChildSpecs()      { return XML_CHILDREN_SPECS; }

  /**
   * Text, Access, Value and the Memory attributes are flagged optional. Offset and BitOffset
   * default to "-1", the same value as their slot defaults, so -1 means the parameter has no
   * Memory location.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
  {
    XmlPropertyImportSpec.make(parameterId, "Parameter", "Id", BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(parameterName, "Parameter", "Name", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(parameterType, "Parameter", "ParameterType", BEtsAttributeTypeEnum.xs_string),
    XmlPropertyImportSpec.make(text, "Parameter", "Text", BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(access, "Parameter", "Access", BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(value, "Parameter", "Value", BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(codeSegment, "Memory", "CodeSegment", BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(offset, "Memory", "Offset", BEtsAttributeTypeEnum.xs_int, true, "-1"),
    XmlPropertyImportSpec.make(bitOffset, "Memory", "BitOffset", BEtsAttributeTypeEnum.xs_int, true, "-1"),
  };

  /**
   * A Parameter can hold ComObject and ComObjectRef children, each grouped under its own container
   * name.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
  {
    XmlChildImportSpec.make("ComObject", BEtsComObject.TYPE.getTypeName(), "ComObjectTable"),
    XmlChildImportSpec.make("ComObjectRef", BEtsComObjectRef.TYPE.getTypeName(), "ComObjectRefs"),
  };

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

static Class parameterClass;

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
    // A missing class is rethrown as NoClassDefFoundError.
    throw new NoClassDefFoundError(x.getMessage());
  }
}

}
