package com.tridium.knxnetIp.xml;

/**
 * Creates an enumeration for namespaces
 *
 */
public interface IXmlNameSpaceEnum
{
  /**
   * Returns the ordinal enumeration for an XML namespace string passed in
   *@param targetNamespaceSpec constant string literal to get ordinal
   *
   *@return int ordinal XML namespace value matching targetNamespaceSpec passed in
   */
  public abstract int getOrdinal(String targetNamespaceSpec);

  /**
   * Returns the target namespace URI of the implementing class
   *@return String targetNamespaceURI XML Namespace
   */
  public abstract String getTargetNamespaceURI();
}
