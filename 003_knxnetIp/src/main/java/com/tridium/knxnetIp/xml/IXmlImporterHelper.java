package com.tridium.knxnetIp.xml;

/**
 * This interface is used for the XMLImporter to commmunicate with its parent.
 */
public interface IXmlImporterHelper
{
  /**
   * Percent is expected in the range 0 to 100.
   */
  public abstract void updateProgress(int percent);

  /**
   * Polled by the importer so a long import can stop early.
   */
  public abstract boolean isCancelled();

  /**
   * Shared sink the importer writes problems into; its add result tells when to stop.
   */
  public abstract ImportProblemReports getImportProblemReports();

  /**
   * Method will allow a concrete instance of an IXmlImporterHelper to
   * pre-process enum string before import
   *@param xmlPropertyImportSpec the property import spec the string belongs to
   *@param importString import string
   *@return String The original string or a new string value after pre processing
   */
  public abstract String preProcessEnumImport(XmlPropertyImportSpec xmlPropertyImportSpec, String importString);
}
