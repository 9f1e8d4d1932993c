package com.tridium.knxnetIp.xml;

import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;

import javax.baja.sys.BComponent;

/**
 * IXmlImportableComponentSpec describes how a component is created and
 * populated from an XML import.
 *
 */
public interface IXmlImportableComponentSpec
{
  // XML Importing related methods
  /////////////////////////////////////////////////////////////////////////////

  /**
   * @return the child slot property name that specifies the ID of the child
   */
  public abstract String              getIdPropertyName();

  /**
   * @return the child slot name for the importee based on the passed
   * importee
   */
  public abstract String              getSlotName(BComponent importee);

  /**
   * @return an array of XmlPropertyImportSpecs to provide Xml Property to Baja Property mapping spec
   */
  public abstract XmlPropertyImportSpec[] getImportSpecs();
 
  /**
   * @return an array of XmlChildImportSpecs to provide knowledge of child nodes under XML node
   */
  public abstract XmlChildImportSpec[]    getImportChildSpecs();
    
  /**
   * @return IXmlImportableComponent a new instance of the component, to be filled with
   * the properties defined by the import specs
   */
  public abstract IXmlImportableComponent newInstance();
  
  /**
   * Tells whether an existing component matches the given filter component.
   *
   *@param importee  a reference to an existing component held in the slot of the node
   *  
   *@param importeeFilter the component to be compared with
   *
   *@return true if the importee matches the importeeFilter
   */
  public abstract boolean doesImporteeMatchFilter(BComponent importee, IXmlImportableComponent importeeFilter);
}
