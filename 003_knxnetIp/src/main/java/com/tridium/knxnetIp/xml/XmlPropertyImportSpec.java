package com.tridium.knxnetIp.xml;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;

import javax.baja.sys.Property;

/**
 *  Holds basic parameters for an import specification.
 *
 */
public final class XmlPropertyImportSpec
{
   /**
    * Basic Constructor
    */
   public static final XmlPropertyImportSpec make(
      Property importeeProperty, String sElementName, String sAttributeName, BEtsAttributeTypeEnum bortAttributeType )
   {
      // Specs built this way are mandatory, and their default is an empty string.
      return factory( importeeProperty, sElementName, sAttributeName, bortAttributeType, false, "" );
   }

   /**
    * Constructor with additional 'bIsOptional' parameter.
    */
   public static final XmlPropertyImportSpec make(
      Property importeeProperty, String sElementName, String sAttributeName, BEtsAttributeTypeEnum bettAttributeType, boolean bIsOptional )
   {
      return factory( importeeProperty, sElementName, sAttributeName, bettAttributeType, bIsOptional, "" );
   }

   /**
    * Constructor with additional 'bIsOptional' & 'defaultValue' parameters.
    */
   public static final XmlPropertyImportSpec make(
      Property importeeProperty, String sElementName, String sAttributeName, BEtsAttributeTypeEnum bettAttributeType, boolean bIsOptional, String defaultValue )
   {
      return factory( importeeProperty, sElementName, sAttributeName, bettAttributeType, bIsOptional, defaultValue );
   }

   /**
    * Factory method that is called by all of the 'make(...)' methods.
    */
   private static final XmlPropertyImportSpec factory(
      Property importeeProperty, String sElementName, String sAttributeName, BEtsAttributeTypeEnum bettAttributeType, boolean bIsOptional, String defaultValue )
   {
      // Fields are set only through this factory, so an element or attribute name passed as null
      // causes a failure when it is matched in the importer.
      XmlPropertyImportSpec xmlpisImportSpec =new XmlPropertyImportSpec();

      // Only the property name is kept, so the importer looks up the slot by name on whatever
      // importee it is filling.
      xmlpisImportSpec.propertyName = importeeProperty.getName();
      xmlpisImportSpec.elementName = sElementName;
      xmlpisImportSpec.attributeName = sAttributeName;
      xmlpisImportSpec.attributeType = bettAttributeType;
      xmlpisImportSpec.attributeIsOptional = bIsOptional;
      xmlpisImportSpec.defaultValue = defaultValue;

      return xmlpisImportSpec;
   }


   ////////////////////////////////////////////////////////////////
   // Property Access
   ////////////////////////////////////////////////////////////////

   /**
    * Get the importee's property name.
    * @return The importee's property name.
    */
   public final String getPropertyName()
   {
      return propertyName;
   }

   /**
    * Get the XML element name where the value is contained.
    * @return The XML element name where the value is contained.
    */
   public final String getElementName()
   {
      return elementName;
   }

   /**
    * Get the XML attribute name within the XML element.
    * @return The XML attribute name within the XML element name where the value is to be extracted.
    */
   public final String getAttributeName()
   {
      return attributeName;
   }

   /**
    * Get the XML default value.
    * @return The XML defaultValue.
    */
   public final String getDefaultValue()
   {
      // The importer uses this value when an optional attribute is missing. For a mandatory spec
      // it is replaced by the attribute's value or the import fails.
      return defaultValue;
   }

   /**
    * Get the attribute's type.
    * @return The attribute's type.
    */
   public final BEtsAttributeTypeEnum getAttributeType()
   {
      return attributeType;
   }

   /**
    * Get whether or not the attribute is optional.
    * @return Attribute is 'true' ==optional.
    */
   public final boolean getAttributeIsOptional()
   {
      return attributeIsOptional;
   }


   ////////////////////////////////////////////////////////////////
   // Attributes
   ////////////////////////////////////////////////////////////////

   private String propertyName;
   private String elementName;
   private String attributeName;
   private BEtsAttributeTypeEnum attributeType;
   private boolean attributeIsOptional;
   private String defaultValue;

   private final void initialize()
   {
      // This type is replaced by the factory. It only matters if an instance is created some other
      // way, in which case the importer maps the default ordinal to a string import.
      attributeType = BEtsAttributeTypeEnum.DEFAULT;
   }

   /**
    * Default constructor that is not public, to prevent instantiation of object, use the 'make(...)' method instead.
    */
   private XmlPropertyImportSpec()
   {
      super();
      initialize();
   }



}
