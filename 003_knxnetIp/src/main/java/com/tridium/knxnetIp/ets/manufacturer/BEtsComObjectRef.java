/*
 * Represents an ETS ComObjectRef XML element as a Niagara component with sixteen read-only
 * properties, one per XML attribute, so the element can be imported from the project file.
 * XML_PROPERTY_SPECS pairs each property with its attribute name and ETS attribute type; the
 * import machinery reaches that table through getImportSpecs and the key property through
 * getIdPropertyName. The overloads that take a BEtsProjectFile return effective values. When the
 * local priority, size, flag or datapoint type is left unspecified, the value comes from the
 * BEtsComObject named by RefId, which is looked up once through the project file and then cached
 * in referee.
 */
package com.tridium.knxnetIp.ets.manufacturer;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;
import com.tridium.knxnetIp.ets.enums.BEtsEnableEnum;
import com.tridium.knxnetIp.ets.project.IFlagsAncestor;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 <elemRDecl name="ComObjectRef" contentType="elementOnly" order="seq"/>
      <AttDecl name="Id" required="yes" type="ID"/>                        // comObjectRefId
      <AttDecl name="RefId" required="yes" type="IDREF"/>                  // refId
      <AttDecl name="Name" required="yes" type="string" maxLen="50"/>      // comObjectRefName
      <AttDecl name="Text" required="yes" type="string" maxLen="255"/>     // text
      <AttDecl name="Tag" type="string" maxLen="50"/>                      // tag
      <AttDecl name="FunctionText" type="string" maxLen="255"/>            // functionText
      <AttDecl name="VisibleDescription" type="string"/>                   // visibleDescription
      <AttDecl name="Priority" type="knx:ComObjectPriority_t"/>            // priority
      <AttDecl name="ObjectSize" type="knx:ComObjectSize_t"/>              // objectSize
      <AttDecl name="ReadFlag" type="knx:Enable_t"/>                       // readFlag
      <AttDecl name="WriteFlag" type="knx:Enable_t"/>                      // writeFlag
      <AttDecl name="CommunicationFlag" type="knx:Enable_t"/>              // communicationFlag
      <AttDecl name="TransmitFlag" type="knx:Enable_t"/>                   // transmitFlag
      <AttDecl name="UpdateFlag" type="knx:Enable_t"/>                     // updateFlag
      <AttDecl name="ReadOnInitFlag" type="knx:Enable_t"/>                 // readOnInitFlag
      <AttDecl name="DatapointType" type="knx:IDREFS"/>                    // datapointType
</elemRDecl>
*/

public final class BEtsComObjectRef
    extends BEtsImportableComponent
    implements IFlagsAncestor
{
  ////////////////////////////////////////////////////////////////
  // comObjectRefId
  ////////////////////////////////////////////////////////////////
  
  public final String getComObjectRefId() { return getString(comObjectRefId); }
  /**
   * Every setter in this class passes a null context to the slot write; the READONLY flag on the
   * property does not block these programmatic calls.
   */
  public final void setComObjectRefId(String v) { setString(comObjectRefId, v, null); }

  //@todo value checks
  public static final Property comObjectRefId = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // refId
  ////////////////////////////////////////////////////////////////
  
  public final String getRefId() { return getString(refId); }
  /**
   * RefId holds the Id of the BEtsComObject that getReferee resolves; the fallback helpers only
   * use it when a local value is unspecified.
   */
  public final void setRefId(String v) { setString(refId, v, null); }

  //@todo value checks
  public static final Property refId = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // comObjectRefName
  ////////////////////////////////////////////////////////////////
  
  public final String getComObjectRefName() { return getString(comObjectRefName); }
  public final void setComObjectRefName(String v) { setString(comObjectRefName, v, null); }

  //@todo value checks
  public static final Property comObjectRefName = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // text
  ////////////////////////////////////////////////////////////////
  
  public final String getText() { return getString(text); }
  public final void setText(String v) { setString(text, v, null); }

  //@todo value checks
  public static final Property text = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // tag
  ////////////////////////////////////////////////////////////////
  
  public final String getTag() { return getString(tag); }
  public final void setTag(String v) { setString(tag, v, null); }

  //@todo value checks
  public static final Property tag = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // functionText
  ////////////////////////////////////////////////////////////////
  
  public final String getFunctionText() { return getString(functionText); }
  public final void setFunctionText(String v) { setString(functionText, v, null); }

  //@todo value checks
  public static final Property functionText = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // visibleDescription
  ////////////////////////////////////////////////////////////////
  
  public final String getVisibleDescription() { return getString(visibleDescription); }
  public final void setVisibleDescription(String v) { setString(visibleDescription, v, null); }

  //@todo value checks
  public static final Property visibleDescription = newProperty(READONLY, "", null);
  
  ////////////////////////////////////////////////////////////////
  // priority
  ////////////////////////////////////////////////////////////////
  
  public final BEtsComObjectPriorityEnum getPriority() { return (BEtsComObjectPriorityEnum)get(priority); }
  /**
   * Any value other than unspecified, including this property's DEFAULT, is returned as is by
   * getPriority(projectFile).
   */
  public final void setPriority(BEtsComObjectPriorityEnum v) { set(priority, v, null); }

  //@todo value checks
  public static final Property priority = newProperty(READONLY, BEtsComObjectPriorityEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // objectSize
  ////////////////////////////////////////////////////////////////
  
  public final BKnxComObjectSizeEnum getObjectSize() { return (BKnxComObjectSizeEnum)get(objectSize); }
  /**
   * The default here is BKnxComObjectSizeEnum.DEFAULT, which is the same value
   * getObjectSize(projectFile) treats as unset. An element with no ObjectSize attribute therefore
   * inherits the size from its referee.
   */
  public final void setObjectSize(BKnxComObjectSizeEnum v) { set(objectSize, v, null); }

  //@todo value checks
  public static final Property objectSize = newProperty(READONLY, BKnxComObjectSizeEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // readFlag
  ////////////////////////////////////////////////////////////////
  
  public final BEtsEnableEnum getReadFlag() { return (BEtsEnableEnum)get(readFlag); }
  /**
   * The six flag properties store a three-way enum rather than a boolean, so "not stated"
   * (unspecified) can be told apart from an explicit setting and resolved through the referee.
   */
  public final void setReadFlag(BEtsEnableEnum v) { set(readFlag, v, null); }

  //@todo value checks
  public static final Property readFlag = newProperty(READONLY, BEtsEnableEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // writeFlag
  ////////////////////////////////////////////////////////////////
  
  public final BEtsEnableEnum getWriteFlag() { return (BEtsEnableEnum)get(writeFlag); }
  public final void setWriteFlag(BEtsEnableEnum v) { set(writeFlag, v, null); }

  //@todo value checks
  public static final Property writeFlag = newProperty(READONLY, BEtsEnableEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // communicationFlag
  ////////////////////////////////////////////////////////////////
  
  public final BEtsEnableEnum getCommunicationFlag() { return (BEtsEnableEnum)get(communicationFlag); }
  public final void setCommunicationFlag(BEtsEnableEnum v) { set(communicationFlag, v, null); }

  //@todo value checks
  public static final Property communicationFlag = newProperty(READONLY, BEtsEnableEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // transmitFlag
  ////////////////////////////////////////////////////////////////
  
  public final BEtsEnableEnum getTransmitFlag() { return (BEtsEnableEnum)get(transmitFlag); }
  public final void setTransmitFlag(BEtsEnableEnum v) { set(transmitFlag, v, null); }

  //@todo value checks
  public static final Property transmitFlag = newProperty(READONLY, BEtsEnableEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // updateFlag
  ////////////////////////////////////////////////////////////////
  
  public final BEtsEnableEnum getUpdateFlag() { return (BEtsEnableEnum)get(updateFlag); }
  public final void setUpdateFlag(BEtsEnableEnum v) { set(updateFlag, v, null); }

  //@todo value checks
  public static final Property updateFlag = newProperty(READONLY, BEtsEnableEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // readOnInitFlag
  ////////////////////////////////////////////////////////////////
  
  public final BEtsEnableEnum getReadOnInitFlag() { return (BEtsEnableEnum)get(readOnInitFlag); }
  public final void setReadOnInitFlag(BEtsEnableEnum v) { set(readOnInitFlag, v, null); }

  //@todo value checks
  public static final Property readOnInitFlag = newProperty(READONLY, BEtsEnableEnum.DEFAULT, null);
  
  ////////////////////////////////////////////////////////////////
  // datapointType
  ////////////////////////////////////////////////////////////////
  
  public final String getDatapointType() { return getString(datapointType); }
  /**
   * The empty string is both the default and the marker that getDatapointType(projectFile) treats
   * as "inherit from referee". The stored text is passed through without being split into its
   * IDREFS parts.
   */
  public final void setDatapointType(String v) { setString(datapointType, v, null); }

  //@todo value checks
  public static final Property datapointType = newProperty(READONLY, "", null);
     // <<knx:IDREFS>>
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  /**
   * TYPE registers this class with the Niagara type system, and getType must return this same
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BEtsComObjectRef.class);
  
  ////////////////////////////////////////////////////////////////
  // Slots
  ////////////////////////////////////////////////////////////////
  
  public final String getIdPropertyName()
  {
    // Returns the slot name of comObjectRefId, the property that XML_PROPERTY_SPECS fills from the
    // Id attribute.
    return comObjectRefId.getName();
  }
  
  /**
   * Return the specs that define which Property values should
   * be copied from which Xml attribute.
   * @return the property import specs
   */
  public final XmlPropertyImportSpec[] getImportSpecs()
  {
    // Returns the shared static array itself, so callers must not modify its entries.
    return XML_PROPERTY_SPECS;
  }
  
  public final XmlChildImportSpec[] getImportChildSpecs()
  {
    // ComObjectRef declares no nested elements to import, so the inherited empty spec array is
    // returned.
    return emptyChildImportSpecs;
  }
  
  /**
   * The table holds one entry per property, in declaration order, all for the ComObjectRef
   * element. Id and RefId use the four-argument make, and every other entry adds a trailing true.
   * The attribute type chosen for each entry, such as knx_String50_t for Name, matches the schema
   * limits in the header comment.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = new XmlPropertyImportSpec[]
  {
    XmlPropertyImportSpec.make(comObjectRefId,   "ComObjectRef",  "Id",          BEtsAttributeTypeEnum.xs_ID),
    XmlPropertyImportSpec.make(refId,            "ComObjectRef",  "RefId",       BEtsAttributeTypeEnum.knx_IDREF),
    XmlPropertyImportSpec.make(comObjectRefName, "ComObjectRef",  "Name",        BEtsAttributeTypeEnum.knx_String50_t, true),
    XmlPropertyImportSpec.make(text,             "ComObjectRef",  "Text",        BEtsAttributeTypeEnum.knx_String255_t, true),
    XmlPropertyImportSpec.make(tag,              "ComObjectRef",  "Tag",         BEtsAttributeTypeEnum.knx_String50_t, true),
    XmlPropertyImportSpec.make(functionText,     "ComObjectRef",  "FunctionText", BEtsAttributeTypeEnum.knx_String255_t, true),
    XmlPropertyImportSpec.make(visibleDescription,"ComObjectRef", "VisibleDescription", BEtsAttributeTypeEnum.xs_string, true),
    XmlPropertyImportSpec.make(priority,         "ComObjectRef",  "Priority",    BEtsAttributeTypeEnum.knx_ComObjectPriority_t, true),
    XmlPropertyImportSpec.make(objectSize,       "ComObjectRef",  "ObjectSize",  BEtsAttributeTypeEnum.knx_ComObjectSize_t, true),
    XmlPropertyImportSpec.make(readFlag,         "ComObjectRef",  "ReadFlag",       BEtsAttributeTypeEnum.knx_Enable_t, true),
    XmlPropertyImportSpec.make(writeFlag,        "ComObjectRef",  "WriteFlag",      BEtsAttributeTypeEnum.knx_Enable_t, true),
    XmlPropertyImportSpec.make(communicationFlag,"ComObjectRef",  "CommunicationFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
    XmlPropertyImportSpec.make(transmitFlag,     "ComObjectRef",  "TransmitFlag",   BEtsAttributeTypeEnum.knx_Enable_t, true),
    XmlPropertyImportSpec.make(updateFlag,       "ComObjectRef",  "UpdateFlag",     BEtsAttributeTypeEnum.knx_Enable_t, true),
    XmlPropertyImportSpec.make(readOnInitFlag,   "ComObjectRef",  "ReadOnInitFlag", BEtsAttributeTypeEnum.knx_Enable_t, true),
    XmlPropertyImportSpec.make(datapointType,    "ComObjectRef",  "DatapointType",  BEtsAttributeTypeEnum.knx_IDREFS, true)
  };
  
  //cached referenced com object, so the project file is only
  //searched for it on first use
  private BEtsComObject referee;
  /**
   * Returns the referenced com object and needs a project file that can resolve RefId; exceptions
   * from the lookup propagate to the flag helpers.
   */
  private final BEtsComObject getReferee(BEtsProjectFile projectFile)
    throws Exception
  {
    // A null field triggers the search, so after a lookup that yields null, the next call searches
    // again.
    if(referee == null)
    {
      // The cast requires that the element named by RefId is a BEtsComObject; any other type
      // raises ClassCastException.
      referee = (BEtsComObject) projectFile.getReferee(getRefId());
    }
    // Later calls return the cached object even if a different projectFile is passed in.
    return referee;
  }
  
  ////////////////////////////////////////////////////////////////
  // Flag helpers
  //////////////////////////////////////////////////////////////// 
  
  public final String getDatapointType(BEtsProjectFile projectFile)
    throws Exception
  {
    // Reads the local DatapointType attribute first.
    String value = getDatapointType();
    // An empty local value delegates to the referee's own resolving method, so the search may
    // continue along its chain. For example, "" here and "DPST-1-1" on the com object gives
    // "DPST-1-1".
    if(value.equals("")) value = getReferee(projectFile).getDatapointType(projectFile);
    return value;
  }
  
  /**
   * Resolves the effective priority, using the referee's value when the local one is unspecified.
   */
  public final BEtsComObjectPriorityEnum getPriority(BEtsProjectFile projectFile)
    throws Exception
  {
    // Only the unspecified constant triggers the lookup; no other value causes delegation.
    if(getPriority().equals(BEtsComObjectPriorityEnum.unspecified))
      return getReferee(projectFile).getPriority(projectFile);
    return getPriority();
  }
  
  /**
   * Resolves the effective object size, using the referee when this element left the size at its
   * default.
   */
  public final BKnxComObjectSizeEnum getObjectSize(BEtsProjectFile projectFile)
    throws Exception
  {
    // Unlike the priority and flag helpers, the test here is against DEFAULT, not an unspecified
    // constant.
    if(getObjectSize().equals(BKnxComObjectSizeEnum.DEFAULT))
      return getReferee(projectFile).getObjectSize(projectFile);
    return getObjectSize();
  }
  
  /**
   * Returns true only for Enabled; every other explicit value maps to false without consulting the
   * referee.
   */
  public final boolean getReadFlag(BEtsProjectFile projectFile)
    throws Exception
  {
    // Example: readFlag unspecified and the com object's read flag Enabled gives true; readFlag
    // set locally to anything else overrides the com object.
    if(getReadFlag().equals(BEtsEnableEnum.unspecified))
      return getReferee(projectFile).getReadFlag(projectFile);
    // The local value is stated, so the referee is not needed and is never loaded on this path.
    return getReadFlag().equals(BEtsEnableEnum.Enabled);
  }
  
  /**
   * Follows the same rule as getReadFlag: unspecified defers to the referee, and only Enabled
   * yields true.
   */
  public final boolean getWriteFlag(BEtsProjectFile projectFile)
    throws Exception
  {
    if(getWriteFlag().equals(BEtsEnableEnum.unspecified))
      return getReferee(projectFile).getWriteFlag(projectFile);
    return getWriteFlag().equals(BEtsEnableEnum.Enabled);
  }
  
  /**
   * Communication flag: unspecified defers to the referee, and otherwise only Enabled yields true.
   */
  public final boolean getCommunicationFlag(BEtsProjectFile projectFile)
    throws Exception
  {
    if(getCommunicationFlag().equals(BEtsEnableEnum.unspecified))
      return getReferee(projectFile).getCommunicationFlag(projectFile);
    return getCommunicationFlag().equals(BEtsEnableEnum.Enabled);
  }
  
  /**
   * Transmit flag: unspecified defers to the referee, and otherwise only Enabled yields true.
   */
  public final boolean getTransmitFlag(BEtsProjectFile projectFile)
    throws Exception
  {
    if(getTransmitFlag().equals(BEtsEnableEnum.unspecified))
      return getReferee(projectFile).getTransmitFlag(projectFile);
    return getTransmitFlag().equals(BEtsEnableEnum.Enabled);
  }
  
  /**
   * Update flag: unspecified defers to the referee, and otherwise only Enabled yields true.
   */
  public final boolean getUpdateFlag(BEtsProjectFile projectFile)
    throws Exception
  {
    if(getUpdateFlag().equals(BEtsEnableEnum.unspecified))
      return getReferee(projectFile).getUpdateFlag(projectFile);
    return getUpdateFlag().equals(BEtsEnableEnum.Enabled);
  }
  
  /**
   * Read-on-init flag: unspecified defers to the referee, and otherwise only Enabled yields true.
   */
  public final boolean getReadOnInitFlag(BEtsProjectFile projectFile)
    throws Exception
  {
    if(getReadOnInitFlag().equals(BEtsEnableEnum.unspecified))
      return getReferee(projectFile).getReadOnInitFlag(projectFile);
    // Each flag helper calls its plain getter twice, once for the test and once for the result;
    // both calls read the same slot.
    return getReadOnInitFlag().equals(BEtsEnableEnum.Enabled);
  }
}
