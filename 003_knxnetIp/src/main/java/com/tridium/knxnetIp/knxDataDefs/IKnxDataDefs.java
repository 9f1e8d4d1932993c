package com.tridium.knxnetIp.knxDataDefs;

/**
 * IKnxDataDefs exposes the XML name space, version and signature of the KNX data definitions
 *
 */
public interface IKnxDataDefs
{
  String getXmlNameSpace();
  String getVersion();

  /**
   * Signature of the data definitions, given alongside the name space and version.
   */
  public String getSignature();
}
