package com.tridium.knxnetIp.xml;

/**
 * XML Child Import Specification <p>
 * 
 * Analogous to XmlPropertyImportSpec; describes a child element (tag)
 * of an XML node and the class used to import it.
 *
 */
public final class XmlChildImportSpec
{
  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  private String elementName;
  /**
   * Fully qualified class name of the component created for each matching child element.
   */
  private String childClassName;
  /**
   * Element names to skip while importing; an empty string means none are skipped.
   */
  private String swallowGroupElemNames;
  
  ////////////////////////////////////////////////////////////////
  //  Static Factory
  ////////////////////////////////////////////////////////////////
  /**
   * Static factory method to instantiate an XmlChildImportSpec
   * 
   * @param elementName
   * @param childClass
   * @return the new XmlChildImportSpec
   */
  public static final XmlChildImportSpec make( String elementName, String childClass ) 
  {
    // Defaults to no swallowed elements by passing an empty string rather than null, so callers
    // can read it without a null check.
    return factory( elementName, childClass, "" );
  }
  
  /**
   * Static factory method to instantiate an XmlChildImportSpec with the 
   * swallowGroupElemNames specified.
   * 
   * @param elementName
   * @param childClass
   * @param swallowGroupElemNames optionally defines element names to be skipped over
   *           upon import.
   * @return the new XmlChildImportSpec
   */
  public static final XmlChildImportSpec make( String elementName, String childClass, String swallowGroupElemNames ) 
  {
    return factory( elementName, childClass, swallowGroupElemNames );
  }
  
  /**
   * The single place that fills the fields; the private constructor forces every instance through
   * the factories.
   */
  private static final XmlChildImportSpec factory( String elementName, String childClass, String swallowGroupElemNames )
  {
    // No arguments are checked, so null names are stored as given.
    XmlChildImportSpec childImportSpec = new XmlChildImportSpec();
    childImportSpec.elementName = elementName;
    childImportSpec.childClassName = childClass;
    childImportSpec.swallowGroupElemNames = swallowGroupElemNames;
    return childImportSpec;
  }
  
  ////////////////////////////////////////////////////////////////
  //  Field access methods 
  ////////////////////////////////////////////////////////////////
  /**
   * Returns the elementName aka XML _tag_ for the importable Xml Element
   * 
   * @return the element name
   */
  public final String getElementName()
  {
    return elementName;
  }
  
  /**
   * Returns the class name for the child being parsed in the XML structure
   * 
   * @return the child class name
   */
  public final String getChildClassName()
  {
    return childClassName;
  }
  
  /**
   * element names to be skipped over while importing
   * 
   * @return the swallowed element names
   */
  public final String getSwallowGroupElemNames()
  {
    // Returned exactly as passed to make, possibly empty; any splitting of several names is left
    // to the caller.
    return swallowGroupElemNames;
  }
    
  // Private constructor
  private XmlChildImportSpec() {}
  
}
