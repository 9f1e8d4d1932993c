package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.ets.BEtsImportableSubFileComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.BEtsSubFileEntry;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import java.util.Vector;

import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The manufacturer data component of a BEtsProjectFile, loaded from the
 * Hardware.xml sub file.
 * <p/>
 * It is an XMLImportableSubFileComponent so it can contain other subcomponents that are
 * actually in separate sub files (the application programs).
 */
public final class BEtsManufacturerData extends BEtsImportableSubFileComponent
{
  /**
   * XML nameSpace.
   *
   * @category Xml Property
   */
  public final String getXmlNameSpace() { return getString(xmlNameSpace); }
  public final void setXmlNameSpace(String v) { setString(xmlNameSpace, v, null); }
    /**
     @category Xml Property
    */
  public final String getManufacturerRefId() { return getString(manufacturerRefId); }
  public final void setManufacturerRefId(String v) { setString(manufacturerRefId, v, null); }

  ////////////////////////////////////////////////////////////////
  // BEtsSubFileComponent Control
  ////////////////////////////////////////////////////////////////

  /**
   @return "Hardware.xml".
   */
  public /*override*/ final String getFileNameInZip(BEtsNameSpaceEnum nameSpace)
  {
    return "Hardware.xml";
  }

  /**
   @return one BEtsSubFileEntry for every application program referenced
     by the hardware-to-program entries of this manufacturer in the projectFile
   @override
   */
  public /*override*/ final BEtsSubFileEntry[] getSubFiles(BEtsProjectFile projectFile)
     throws Exception
  {
    // Each id is split on '_' below: the first part must equal this manufacturer's RefId, and the
    // first two parts joined with '_' name the BEtsHardware child. An id with no '_' would make
    // productsOfInterest[1] throw ArrayIndexOutOfBoundsException.
    String[] uniqueHw2PrgIds = projectFile.getHardware2ProgramIds();

    // Entries are collected across all matching ids, so one application program referenced by
    // several hardware-to-program entries is added once per reference, not once overall.
    Vector v = new Vector(1, 1);
    for (int i = 0; i < uniqueHw2PrgIds.length; i++)
    {
      String[] productsOfInterest =
        TextUtil.split(uniqueHw2PrgIds[i], '_');

      // the first part of the split Id is the manufacturerRefId
      if (productsOfInterest[0].equals(getManufacturerRefId()))
      {
        // Child slot names are looked up through SlotPath.escape, so the same escaping must be
        // used wherever these children are added; if the child is missing, get returns null and
        // the next line throws a NullPointerException.
        BEtsHardware hw = (BEtsHardware)get(
          SlotPath.escape(productsOfInterest[0] + '_' + productsOfInterest[1]));

        BEtsHardware2Program hw2Prg = (BEtsHardware2Program)hw.get(
          SlotPath.escape(uniqueHw2PrgIds[i]));

        // The ApplicationProgramRef class is resolved once and cached in a static field. The array
        // class name is loaded and its component type is taken because setClass is false.
        BEtsApplicationProgramRef[] appRefs = (BEtsApplicationProgramRef[])
          hw2Prg.getChildren(applicationProgramRefClass != null ? applicationProgramRefClass :
            (applicationProgramRefClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsApplicationProgramRef;", false)));

        for (int j = 0; j < appRefs.length; j++)
        {
          String refId = appRefs[j].getRefId();

          // Refs with an empty RefId are skipped, so they never produce a sub file entry.
          if (!refId.equals(""))
          {
            BEtsSubFileEntry subFileEntry = new BEtsSubFileEntry();
            subFileEntry.childId = refId;
            // The sub file name is derived from the ref id. For example, RefId "M-0001_A-0002"
            // gives childId "M-0001_A-0002" and the file "M-0001_A-0002.xml".
            subFileEntry.fileNameInZip = refId + ".xml";
            subFileEntry.etsType = BEtsApplicationProgram.TYPE;
            v.addElement(subFileEntry);
          }
        }
      }
    }
    // With no matching ids this returns an empty array, never null.
    BEtsSubFileEntry[] subFileEntries = (BEtsSubFileEntry[])v.toArray(new BEtsSubFileEntry[0]);
    if (log.isTraceOn()) log.trace("subFileEntries.length = " + subFileEntries.length);
    return subFileEntries;
  }

  ////////////////////////////////////////////////////////////////
  // XML Import
  ////////////////////////////////////////////////////////////////

  public /*override*/ final String getIdPropertyName() { return manufacturerRefId.getName(); }
  public /*override*/ final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  public /*override*/ final XmlChildImportSpec[] getImportChildSpecs() { return XML_CHILDREN_SPECS; }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////

  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

////////////////////////////////////////////////////////////////
// Property "xmlNameSpace"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>xmlNameSpace</i> property.
   * XML nameSpace.
   *
   * @category Xml Property
   * @see #getXmlNameSpace
   * @see #setXmlNameSpace
   */
  public static final Property xmlNameSpace = newProperty(
    1, "", null);
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/


  /*+ ------ BEGIN BAJA AUTO GENERATED CODE ------ +*/

  //NOTE!
  //All signature changes for slots of this class will break it's persistence with files and other
  //tools.  If this is happening, you need to write a BComponentAgent.

  ////////////////////////////////////////////////////////////////
  // Property "manufacturerRefId"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the <i>manufacturerRefId</i> property.
   * @category Xml Property
   * @see #getManufacturerRefId
   * @see #setManufacturerRefId
   */
  public static final Property manufacturerRefId = newProperty(
    1, "", null);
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
   * The TYPE registration resolves the class through the same cache-and-load pattern used above.
   */
  public static final Type TYPE = Sys.loadType(BEtsManufacturerData.manufacturerDataClass != null ? BEtsManufacturerData.manufacturerDataClass :
    (manufacturerDataClass = loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsManufacturerData;", false)));
  /*+ ------ END BAJA AUTO GENERATED CODE -------- +*/

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

private static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS =
{
  XmlPropertyImportSpec.make(
    xmlNameSpace,
    "KNX",
    "xmlns",
    BEtsAttributeTypeEnum.xs_string),

  XmlPropertyImportSpec.make(
    manufacturerRefId,
    "Manufacturer",
    "RefId",
    BEtsAttributeTypeEnum.knx_IDREF),
};

public static final XmlChildImportSpec[] XML_CHILDREN_SPECS =
{

  XmlChildImportSpec.make(
    "Hardware",
    BEtsHardware.TYPE.getTypeName(),
    "Hardware"),

  XmlChildImportSpec.make(
    "ApplicationProgram",
    BEtsApplicationProgram.TYPE.getTypeName(),
    "ApplicationPrograms"),
};

static Class manufacturerDataClass;
static Class applicationProgramRefClass;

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
    // A missing class is rethrown as an Error, so static initialisation of TYPE fails and does not
    // leave TYPE null.
    throw new NoClassDefFoundError(x.getMessage());
  }
}

}
