/*
 * Represents an ETS Hardware2Program element as an importable component keyed by its Id attribute,
 * with one nested ApplicationProgramRef element imported as a child. Unlike the sibling classes,
 * this class and its methods are not final, so subclasses can override the import hooks.
 */
package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
   <elemRDecl name="Hardware2Program" contentType="elementOnly">
      <elemRef ref="ApplicationProgramRef"/>
      <AttDecl name="Id" required="yes" type="ID"/>                             // hardware2ProgramId
   </elemRDecl>
*/
public class BEtsHardware2Program
  extends BEtsImportableComponent
{

  ////////////////////////////////////////////////////////////////
  // hardware2ProgramId
  ////////////////////////////////////////////////////////////////
  
  public String getHardware2ProgramId() { return getString(hardware2ProgramId); }
  /**
   * The value is normally written by the importer through the spec entry for Id.
   */
  public void setHardware2ProgramId(String v) { setString(hardware2ProgramId, v, null); }

  //@todo value checks
  public static final Property hardware2ProgramId = newProperty(READONLY, "", null);

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  /**
   * This instance is what getType returns and what BEtsHardware uses to name this child type.
   */
  public static final Type TYPE = Sys.loadType(BEtsHardware2Program.class);
  
  ////////////////////////////////////////////////////////////////
  // Slots
  ////////////////////////////////////////////////////////////////
  
  public String getIdPropertyName()
  {
    // Returns the slot name of hardware2ProgramId, the property filled from Id.
    return hardware2ProgramId.getName();
  }
  
  /**
   * Return the specs that define which Property values should
   * be copied from which Xml attribute.
   * @return the property import specs
   */
  public XmlPropertyImportSpec[] getImportSpecs()
  {
    return XML_PROPERTY_SPECS;
  }

  /**
   * Returns the shared child-spec array that XML_CHILDREN_SPECS defines.
   */
  public XmlChildImportSpec[] getImportChildSpecs()
  {
    return XML_CHILDREN_SPECS;
  }
  
  /**
   * There is a single entry, since Id is the element's only attribute.
   */
  private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[]
  {
    XmlPropertyImportSpec.make(hardware2ProgramId, "Hardware2Program", "Id", BEtsAttributeTypeEnum.xs_ID)
  };
  
  /**
   * Unlike BEtsHardware's entries, this one passes no list-element name, so ApplicationProgramRef
   * is matched as a direct child.
   */
  public static final XmlChildImportSpec[] XML_CHILDREN_SPECS = new XmlChildImportSpec[]
  {
    XmlChildImportSpec.make("ApplicationProgramRef", BEtsApplicationProgramRef.TYPE.getTypeName())
  };
}
