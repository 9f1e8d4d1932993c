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

/**
 Holds the configuration of one Group Object
 */
public final class BEtsComObject
  extends BEtsImportableComponent
  implements IFlagsAncestor
{

///////////////////////////////////////////////////////////////////////////
// Property "comObjectId"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code comObjectId} property.
   @see #getComObjectId
   @see #setComObjectId
   */
  public static final Property comObjectId = newProperty(1, "", null);

  /**
   Get the {@code comObjectId} property.
   @see #comObjectId
   */
  public final String getComObjectId() { return getString(comObjectId); }

  /**
   Set the {@code comObjectId} property.
   @see #comObjectId
   */
  public final void setComObjectId(String v) { setString(comObjectId, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "comObjectName"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code comObjectName} property.
   Identifies this ComObject in ETS and OpcXml
   @see #getComObjectName
   @see #setComObjectName
   */
  public static final Property comObjectName = newProperty(1, "", null);

  /**
   Get the {@code comObjectName} property.
   Identifies this ComObject in ETS and OpcXml
   @see #comObjectName
   */
  public final String getComObjectName() { return getString(comObjectName); }

  /**
   Set the {@code comObjectName} property.
   Identifies this ComObject in ETS and OpcXml
   @see #comObjectName
   */
  public final void setComObjectName(String v) { setString(comObjectName, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "text"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code text} property.
   Text shown for the ComObject in ETS
   @see #getText
   @see #setText
   */
  public static final Property text = newProperty(1, "", null);

  /**
   Get the {@code text} property.
   Text shown for the ComObject in ETS
   @see #text
   */
  public final String getText() { return getString(text); }

  /**
   Set the {@code text} property.
   Text shown for the ComObject in ETS
   @see #text
   */
  public final void setText(String v) { setString(text, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "number"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code number} property.
   Number of the ComObject, specified by the application program developer
   */
  public static final Property number = newProperty(1, "", null);

  /**
   Get the {@code number} property.
   Number of the ComObject, specified by the application program developer
   */
  public final String getNumber() { return getString(number); }

  /**
   Set the {@code number} property.
   Number of the ComObject, specified by the application program developer
   */
  public final void setNumber(String v) { setString(number, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "functionText"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code functionText} property.
   The text for the Function
   @see #getFunctionText
   @see #setFunctionText
   */
  public static final Property functionText = newProperty(1, "", null);

  /**
   Get the {@code functionText} property.
   The text for the Function
   @see #functionText
   */
  public final String getFunctionText() { return getString(functionText); }

  /**
   Set the {@code functionText} property.
   The text for the Function
   @see #functionText
   */
  public final void setFunctionText(String v) { setString(functionText, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "visibleDescription"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code visibleDescription} property.
   To be shown on e.g. parameter dialogue
   @see #getVisibleDescription
   @see #setVisibleDescription
   */
  public static final Property visibleDescription = newProperty(1, "", null);

  /**
   Get the {@code visibleDescription} property.
   To be shown on e.g. parameter dialogue
   @see #visibleDescription
   */
  public final String getVisibleDescription() { return getString(visibleDescription); }

  /**
   Set the {@code visibleDescription} property.
   To be shown on e.g. parameter dialogue
   @see #visibleDescription
   */
  public final void setVisibleDescription(String v) { setString(visibleDescription, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "priority"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code priority} property.
   @see #getPriority
   @see #setPriority
   */
  public static final Property priority = newProperty(1, BEtsComObjectPriorityEnum.DEFAULT, null);

  /**
   Get the {@code priority} property.
   @see #priority
   */
  public final BEtsComObjectPriorityEnum getPriority() { return (BEtsComObjectPriorityEnum)get(priority); }

  /**
   Set the {@code priority} property.
   @see #priority
   */
  public final void setPriority(BEtsComObjectPriorityEnum v) { set(priority, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "objectSize"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code objectSize} property.
   @see #getObjectSize
   @see #setObjectSize
   */
  public static final Property objectSize = newProperty(1, BKnxComObjectSizeEnum.DEFAULT, null);

  /**
   Get the {@code objectSize} property.
   @see #objectSize
   */
  public final BKnxComObjectSizeEnum getObjectSize() { return (BKnxComObjectSizeEnum)get(objectSize); }

  /**
   Set the {@code objectSize} property.
   @see #objectSize
   */
  public final void setObjectSize(BKnxComObjectSizeEnum v) { set(objectSize, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "readFlag"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code readFlag} property.
   @see #getReadFlag
   @see #setReadFlag
   */
  public static final Property readFlag = newProperty(1, BEtsEnableEnum.DEFAULT, null);

  /**
   Get the {@code readFlag} property.
   @see #readFlag
   */
  public final BEtsEnableEnum getReadFlag() { return (BEtsEnableEnum)get(readFlag); }

  /**
   Set the {@code readFlag} property.
   @see #readFlag
   */
  public final void setReadFlag(BEtsEnableEnum v) { set(readFlag, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "writeFlag"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code writeFlag} property.
   @see #getWriteFlag
   @see #setWriteFlag
   */
  public static final Property writeFlag = newProperty(1, BEtsEnableEnum.DEFAULT, null);

  /**
   Get the {@code writeFlag} property.
   @see #writeFlag
   */
  public final BEtsEnableEnum getWriteFlag() { return (BEtsEnableEnum)get(writeFlag); }

  /**
   Set the {@code writeFlag} property.
   @see #writeFlag
   */
  public final void setWriteFlag(BEtsEnableEnum v) { set(writeFlag, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "communicationFlag"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code communicationFlag} property.
   @see #getCommunicationFlag
   @see #setCommunicationFlag
   */
  public static final Property communicationFlag = newProperty(1, BEtsEnableEnum.DEFAULT, null);

  /**
   Get the {@code communicationFlag} property.
   @see #communicationFlag
   */
  public final BEtsEnableEnum getCommunicationFlag() { return (BEtsEnableEnum)get(communicationFlag); }

  /**
   Set the {@code communicationFlag} property.
   @see #communicationFlag
   */
  public final void setCommunicationFlag(BEtsEnableEnum v) { set(communicationFlag, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "transmitFlag"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code transmitFlag} property.
   @see #getTransmitFlag
   @see #setTransmitFlag
   */
  public static final Property transmitFlag = newProperty(1, BEtsEnableEnum.DEFAULT, null);

  /**
   Get the {@code transmitFlag} property.
   @see #transmitFlag
   */
  public final BEtsEnableEnum getTransmitFlag() { return (BEtsEnableEnum)get(transmitFlag); }

  /**
   Set the {@code transmitFlag} property.
   @see #transmitFlag
   */
  public final void setTransmitFlag(BEtsEnableEnum v) { set(transmitFlag, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "updateFlag"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code updateFlag} property.
   @see #getUpdateFlag
   @see #setUpdateFlag
   */
  public static final Property updateFlag = newProperty(1, BEtsEnableEnum.DEFAULT, null);

  /**
   Get the {@code updateFlag} property.
   @see #updateFlag
   */
  public final BEtsEnableEnum getUpdateFlag() { return (BEtsEnableEnum)get(updateFlag); }

  /**
   Set the {@code updateFlag} property.
   @see #updateFlag
   */
  public final void setUpdateFlag(BEtsEnableEnum v) { set(updateFlag, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "readOnInitFlag"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code readOnInitFlag} property.
   @see #getReadOnInitFlag
   @see #setReadOnInitFlag
   */
  public static final Property readOnInitFlag = newProperty(1, BEtsEnableEnum.DEFAULT, null);

  /**
   Get the {@code readOnInitFlag} property.
   @see #readOnInitFlag
   */
  public final BEtsEnableEnum getReadOnInitFlag() { return (BEtsEnableEnum)get(readOnInitFlag); }

  /**
   Set the {@code readOnInitFlag} property.
   @see #readOnInitFlag
   */
  public final void setReadOnInitFlag(BEtsEnableEnum v) { set(readOnInitFlag, v, null); }

///////////////////////////////////////////////////////////////////////////
// Property "datapointType"
///////////////////////////////////////////////////////////////////////////

  /**
   Slot for the {@code datapointType} property.
   The type of a ComObject. c.f. ETS KnxML, attribute ComObject.DatapointType
   @see #getDatapointType
   @see #setDatapointType
   */
  public static final Property datapointType = newProperty(1, "", null);

  /**
   Get the {@code datapointType} property.
   The type of a ComObject. c.f. ETS KnxML, attribute ComObject.DatapointType
   @see #datapointType
   */
  public final String getDatapointType() { return getString(datapointType); }

  /**
   Set the {@code datapointType} property.
   The type of a ComObject. c.f. ETS KnxML, attribute ComObject.DatapointType
   @see #datapointType
   */
  public final void setDatapointType(String v) { setString(datapointType, v, null); }

  /**
   * Returns the TYPE registered below.
   */
  @Override
  public final Type getType() { return TYPE; }

  /**
   * Resolved class cached by the TYPE initializer.
   */
  static Class typeClass;
  /**
   * With loadPlanetType false, typeName must be an array class name; its component type is
   * returned.
   */
  static Class loadClass(String typeName, boolean loadPlanetType)
  {
    try
    {
      Class cls = Class.forName(typeName);
      // Unwraps "[L...BEtsComObject;" to BEtsComObject.
      if (!loadPlanetType) cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      // A missing class becomes NoClassDefFoundError during static initialization.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * TYPE must be initialized before XML_PROPERTY_SPECS and before other classes read
   * BEtsComObject.TYPE.
   */
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = BEtsComObject.loadClass("[Lcom.tridium.knxnetIp.ets.manufacturer.BEtsComObject;", false)));
  /**
   * Maps each property to a ComObject attribute; Priority is given "Low" as an extra argument, and
   * the six flags are imported as plain strings into BEtsEnableEnum properties.
   */
  public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = {
          XmlPropertyImportSpec.make(comObjectId, "ComObject", "Id", BEtsAttributeTypeEnum.xs_ID),
          XmlPropertyImportSpec.make(comObjectName, "ComObject", "Name", BEtsAttributeTypeEnum.knx_String50_t),
          XmlPropertyImportSpec.make(text, "ComObject", "Text", BEtsAttributeTypeEnum.knx_String255_t),
          XmlPropertyImportSpec.make(number, "ComObject", "Number", BEtsAttributeTypeEnum.xs_unsignedInt),
          XmlPropertyImportSpec.make(functionText, "ComObject", "FunctionText", BEtsAttributeTypeEnum.knx_String255_t),
          XmlPropertyImportSpec.make(visibleDescription, "ComObject", "VisibleDescription", BEtsAttributeTypeEnum.xs_string, true),
          XmlPropertyImportSpec.make(priority, "ComObject", "Priority", BEtsAttributeTypeEnum.knx_ComObjectPriority_t, true, "Low"),
          XmlPropertyImportSpec.make(objectSize, "ComObject", "ObjectSize", BEtsAttributeTypeEnum.knx_ComObjectSize_t),
          XmlPropertyImportSpec.make(readFlag, "ComObject", "ReadFlag", BEtsAttributeTypeEnum.xs_string),
          XmlPropertyImportSpec.make(writeFlag, "ComObject", "WriteFlag", BEtsAttributeTypeEnum.xs_string),
          XmlPropertyImportSpec.make(communicationFlag, "ComObject", "CommunicationFlag", BEtsAttributeTypeEnum.xs_string),
          XmlPropertyImportSpec.make(transmitFlag, "ComObject", "TransmitFlag", BEtsAttributeTypeEnum.xs_string),
          XmlPropertyImportSpec.make(updateFlag, "ComObject", "UpdateFlag", BEtsAttributeTypeEnum.xs_string),
          XmlPropertyImportSpec.make(readOnInitFlag, "ComObject", "ReadOnInitFlag", BEtsAttributeTypeEnum.xs_string),
          XmlPropertyImportSpec.make(datapointType, "ComObject", "DatapointType", BEtsAttributeTypeEnum.knx_IDREFS, true),
  };

  /**
   * The value comes straight from this object; projectFile is not consulted.
   */
  @Override
  public final String getDatapointType(final BEtsProjectFile projectFile)
    throws Exception
  {
    return getDatapointType();
  }

  /**
   * Priority is required: the unspecified value throws naming the object id, otherwise the stored
   * value is returned.
   */
  @Override
  public final BEtsComObjectPriorityEnum getPriority(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getPriority().equals(BEtsComObjectPriorityEnum.unspecified))
      throw new IllegalStateException("'Priority' unspecified for a BEtsComObject " + getComObjectId());
    return getPriority();
  }

  /**
   * Object size is required: the DEFAULT value counts as unspecified and throws.
   */
  @Override
  public final BKnxComObjectSizeEnum getObjectSize(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getObjectSize().equals(BKnxComObjectSizeEnum.DEFAULT))
      throw new IllegalStateException("'ComObjectSize' unspecified for a BEtsComObject " + getComObjectId());
    return getObjectSize();
  }

  /**
   * Each flag getter throws on unspecified and is true only for Enabled, so any other defined
   * value reads as false.
   */
  @Override
  public final boolean getReadFlag(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getReadFlag().equals(BEtsEnableEnum.unspecified))
      throw new IllegalStateException("'ReadFlag' unspecified for a BEtsComObject " + getComObjectId());
    return getReadFlag().equals(BEtsEnableEnum.Enabled);
  }

  /**
   * Same rule as the read flag: unspecified throws, only Enabled yields true.
   */
  @Override
  public final boolean getWriteFlag(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getWriteFlag().equals(BEtsEnableEnum.unspecified))
      throw new IllegalStateException("'WriteFlag' unspecified for a BEtsComObject " + getComObjectId());
    return getWriteFlag().equals(BEtsEnableEnum.Enabled);
  }

  /**
   * Unspecified throws; only Enabled yields true.
   */
  @Override
  public final boolean getCommunicationFlag(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getCommunicationFlag().equals(BEtsEnableEnum.unspecified))
      throw new IllegalStateException("'CommunicationFlag' unspecified for a BEtsComObject " + getComObjectId());
    return getCommunicationFlag().equals(BEtsEnableEnum.Enabled);
  }

  /**
   * Unspecified throws; only Enabled yields true.
   */
  @Override
  public final boolean getTransmitFlag(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getTransmitFlag().equals(BEtsEnableEnum.unspecified))
      throw new IllegalStateException("'TransmitFlag' unspecified for a BEtsComObject " + getComObjectId());
    return getTransmitFlag().equals(BEtsEnableEnum.Enabled);
  }

  /**
   * Unspecified throws; only Enabled yields true.
   */
  @Override
  public final boolean getUpdateFlag(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getUpdateFlag().equals(BEtsEnableEnum.unspecified))
      throw new IllegalStateException("'UpdateFlag' unspecified for a BEtsComObject " + getComObjectId());
    return getUpdateFlag().equals(BEtsEnableEnum.Enabled);
  }

  /**
   * Unspecified throws; only Enabled yields true.
   */
  @Override
  public final boolean getReadOnInitFlag(final BEtsProjectFile projectFile)
    throws Exception
  {
    if (getReadOnInitFlag().equals(BEtsEnableEnum.unspecified))
      throw new IllegalStateException("'ReadOnInitFlag' unspecified for a BEtsComObject " + getComObjectId());
    return getReadOnInitFlag().equals(BEtsEnableEnum.Enabled);
  }

  /**
   * The Id attribute fills comObjectId, so that property is the identifier.
   */
  public final String getIdPropertyName() { return comObjectId.getName(); }
  public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
  /**
   * A ComObject element imports no child elements.
   */
  public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
}
