package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.addresses.BGroupAddresses;
import com.tridium.knxnetIp.addresses.BKnxAddressStyleEnum;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.wb.BKnxWbService;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.nre.util.Array;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.BFacets;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * Discovered Point.
 */
public final class BDiscoveredPoint
  extends BVector
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "knxId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code knxId} property.
   * @see #getKnxId
   * @see #setKnxId
   */
  public static final Property knxId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code knxId} property.
   * @see #knxId
   */
  public final String getKnxId() { return getString(knxId); }
  
  /**
   * Set the {@code knxId} property.
   * @see #knxId
   */
  public final void setKnxId(String v) { setString(knxId, v, null); }

////////////////////////////////////////////////////////////////
// Property "depth"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code depth} property.
   * @see #getDepth
   * @see #setDepth
   */
  public static final Property depth = newProperty(Flags.READONLY, 2, null);
  
  /**
   * Get the {@code depth} property.
   * @see #depth
   */
  public final int getDepth() { return getInt(depth); }
  
  /**
   * Set the {@code depth} property.
   * @see #depth
   */
  public final void setDepth(int v) { setInt(depth, v, null); }

////////////////////////////////////////////////////////////////
// Property "groupName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code groupName} property.
   * Maps to <knx:groupAddress name="NAME" ...
   * @see #getGroupName
   * @see #setGroupName
   */
  public static final Property groupName = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code groupName} property.
   * Maps to <knx:groupAddress name="NAME" ...
   * @see #groupName
   */
  public final String getGroupName() { return getString(groupName); }
  
  /**
   * Set the {@code groupName} property.
   * Maps to <knx:groupAddress name="NAME" ...
   * @see #groupName
   */
  public final void setGroupName(String v) { setString(groupName, v, null); }

////////////////////////////////////////////////////////////////
// Property "isGroup"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code isGroup} property.
   * 
If a group, and not an address, this will be true
   * @see #getIsGroup
   * @see #setIsGroup
   */
  public static final Property isGroup = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code isGroup} property.
   * 
If a group, and not an address, this will be true
   * @see #isGroup
   */
  public final boolean getIsGroup() { return getBoolean(isGroup); }
  
  /**
   * Set the {@code isGroup} property.
   * 
If a group, and not an address, this will be true
   * @see #isGroup
   */
  public final void setIsGroup(boolean v) { setBoolean(isGroup, v, null); }

////////////////////////////////////////////////////////////////
// Property "groupAddresses"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code groupAddresses} property.
   * Only for a point
   * @see #getGroupAddresses
   * @see #setGroupAddresses
   */
  public static final Property groupAddresses = newProperty(Flags.READONLY, new BGroupAddresses(), null);
  
  /**
   * Get the {@code groupAddresses} property.
   * Only for a point
   * @see #groupAddresses
   */
  public final BGroupAddresses getGroupAddresses() { return (BGroupAddresses)get(groupAddresses); }
  
  /**
   * Set the {@code groupAddresses} property.
   * Only for a point
   * @see #groupAddresses
   */
  public final void setGroupAddresses(BGroupAddresses v) { set(groupAddresses, v, null); }

////////////////////////////////////////////////////////////////
// Property "sendNotReceive"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code sendNotReceive} property.
   * When true, ignore GroupValueWrite messages for this point.
   * @see #getSendNotReceive
   * @see #setSendNotReceive
   */
  public static final Property sendNotReceive = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code sendNotReceive} property.
   * When true, ignore GroupValueWrite messages for this point.
   * @see #sendNotReceive
   */
  public final boolean getSendNotReceive() { return getBoolean(sendNotReceive); }
  
  /**
   * Set the {@code sendNotReceive} property.
   * When true, ignore GroupValueWrite messages for this point.
   * @see #sendNotReceive
   */
  public final void setSendNotReceive(boolean v) { setBoolean(sendNotReceive, v, null); }

////////////////////////////////////////////////////////////////
// Property "dataValueTypeId"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code dataValueTypeId} property.
   * 
This is one of the DPT IDs under 'dataValueTypesFieldMap' of the BKnxDefs that
 this Buoc is currently using.
 This is implementation-specific.
   * @see #getDataValueTypeId
   * @see #setDataValueTypeId
   */
  public static final Property dataValueTypeId = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the {@code dataValueTypeId} property.
   * 
This is one of the DPT IDs under 'dataValueTypesFieldMap' of the BKnxDefs that
 this Buoc is currently using.
 This is implementation-specific.
   * @see #dataValueTypeId
   */
  public final String getDataValueTypeId() { return getString(dataValueTypeId); }
  
  /**
   * Set the {@code dataValueTypeId} property.
   * 
This is one of the DPT IDs under 'dataValueTypesFieldMap' of the BKnxDefs that
 this Buoc is currently using.
 This is implementation-specific.
   * @see #dataValueTypeId
   */
  public final void setDataValueTypeId(String v) { setString(dataValueTypeId, v, null); }

////////////////////////////////////////////////////////////////
// Property "useComposite"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code useComposite} property.
   * When true, use composite instead of multiple GROUP-ADDRESS's.
   * @see #getUseComposite
   * @see #setUseComposite
   */
  public static final Property useComposite = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code useComposite} property.
   * When true, use composite instead of multiple GROUP-ADDRESS's.
   * @see #useComposite
   */
  public final boolean getUseComposite() { return getBoolean(useComposite); }
  
  /**
   * Set the {@code useComposite} property.
   * When true, use composite instead of multiple GROUP-ADDRESS's.
   * @see #useComposite
   */
  public final void setUseComposite(boolean v) { setBoolean(useComposite, v, null); }

////////////////////////////////////////////////////////////////
// Property "comObjectSize"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code comObjectSize} property.
   * 
Used to specify the COM OBJECT Size for this point.
   * @see #getComObjectSize
   * @see #setComObjectSize
   */
  public static final Property comObjectSize = newProperty(Flags.READONLY, BKnxComObjectSizeEnum.DEFAULT, null);
  
  /**
   * Get the {@code comObjectSize} property.
   * 
Used to specify the COM OBJECT Size for this point.
   * @see #comObjectSize
   */
  public final BKnxComObjectSizeEnum getComObjectSize() { return (BKnxComObjectSizeEnum)get(comObjectSize); }
  
  /**
   * Set the {@code comObjectSize} property.
   * 
Used to specify the COM OBJECT Size for this point.
   * @see #comObjectSize
   */
  public final void setComObjectSize(BKnxComObjectSizeEnum v) { set(comObjectSize, v, null); }

////////////////////////////////////////////////////////////////
// Property "deviceFacets"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code deviceFacets} property.
   * 
Get the corresponding Point's (e.g. SettableEnumPoint's) Facets info for the selected
 stationComDataTypeId, which is one of the device-related Facets (e.g. 'knxDeviceFacets')
 from the BKnxDefs that this Buoc is currently using.
   * @see #getDeviceFacets
   * @see #setDeviceFacets
   */
  public static final Property deviceFacets = newProperty(Flags.READONLY | Flags.TRANSIENT, BFacets.NULL, null);
  
  /**
   * Get the {@code deviceFacets} property.
   * 
Get the corresponding Point's (e.g. SettableEnumPoint's) Facets info for the selected
 stationComDataTypeId, which is one of the device-related Facets (e.g. 'knxDeviceFacets')
 from the BKnxDefs that this Buoc is currently using.
   * @see #deviceFacets
   */
  public final BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  
  /**
   * Set the {@code deviceFacets} property.
   * 
Get the corresponding Point's (e.g. SettableEnumPoint's) Facets info for the selected
 stationComDataTypeId, which is one of the device-related Facets (e.g. 'knxDeviceFacets')
 from the BKnxDefs that this Buoc is currently using.
   * @see #deviceFacets
   */
  public final void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }

////////////////////////////////////////////////////////////////
// Property "priority"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code priority} property.
   * 
Used to specify the COM OBJECT Priority for this point.
   * @see #getPriority
   * @see #setPriority
   */
  public static final Property priority = newProperty(Flags.READONLY, BEtsComObjectPriorityEnum.DEFAULT, null);
  
  /**
   * Get the {@code priority} property.
   * 
Used to specify the COM OBJECT Priority for this point.
   * @see #priority
   */
  public final BEtsComObjectPriorityEnum getPriority() { return (BEtsComObjectPriorityEnum)get(priority); }
  
  /**
   * Set the {@code priority} property.
   * 
Used to specify the COM OBJECT Priority for this point.
   * @see #priority
   */
  public final void setPriority(BEtsComObjectPriorityEnum v) { set(priority, v, null); }

////////////////////////////////////////////////////////////////
// Property "pollAfterWrite"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code pollAfterWrite} property.
   * 
Used to specify the 'Poll After Write' query when writing values to this point.
   * @see #getPollAfterWrite
   * @see #setPollAfterWrite
   */
  public static final Property pollAfterWrite = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code pollAfterWrite} property.
   * 
Used to specify the 'Poll After Write' query when writing values to this point.
   * @see #pollAfterWrite
   */
  public final boolean getPollAfterWrite() { return getBoolean(pollAfterWrite); }
  
  /**
   * Set the {@code pollAfterWrite} property.
   * 
Used to specify the 'Poll After Write' query when writing values to this point.
   * @see #pollAfterWrite
   */
  public final void setPollAfterWrite(boolean v) { setBoolean(pollAfterWrite, v, null); }

////////////////////////////////////////////////////////////////
// Property "readFlag"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code readFlag} property.
   * 
Get a copy of the corresponding Point's Read Flag state.
 This is the BKnxPoint's runtime property named 'readFlag'.
   * @see #getReadFlag
   * @see #setReadFlag
   */
  public static final Property readFlag = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code readFlag} property.
   * 
Get a copy of the corresponding Point's Read Flag state.
 This is the BKnxPoint's runtime property named 'readFlag'.
   * @see #readFlag
   */
  public final boolean getReadFlag() { return getBoolean(readFlag); }
  
  /**
   * Set the {@code readFlag} property.
   * 
Get a copy of the corresponding Point's Read Flag state.
 This is the BKnxPoint's runtime property named 'readFlag'.
   * @see #readFlag
   */
  public final void setReadFlag(boolean v) { setBoolean(readFlag, v, null); }

////////////////////////////////////////////////////////////////
// Property "writeFlag"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code writeFlag} property.
   * 
Get a copy of the corresponding Point's Write Flag state.
 This is the BKnxPoint's runtime property named 'writeFlag'.
   * @see #getWriteFlag
   * @see #setWriteFlag
   */
  public static final Property writeFlag = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code writeFlag} property.
   * 
Get a copy of the corresponding Point's Write Flag state.
 This is the BKnxPoint's runtime property named 'writeFlag'.
   * @see #writeFlag
   */
  public final boolean getWriteFlag() { return getBoolean(writeFlag); }
  
  /**
   * Set the {@code writeFlag} property.
   * 
Get a copy of the corresponding Point's Write Flag state.
 This is the BKnxPoint's runtime property named 'writeFlag'.
   * @see #writeFlag
   */
  public final void setWriteFlag(boolean v) { setBoolean(writeFlag, v, null); }

////////////////////////////////////////////////////////////////
// Property "communicationFlag"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code communicationFlag} property.
   * 
Get a copy of the corresponding Point's Communication Flag state.
 This is the BKnxPoint's runtime property named 'communicationFlag'.
   * @see #getCommunicationFlag
   * @see #setCommunicationFlag
   */
  public static final Property communicationFlag = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code communicationFlag} property.
   * 
Get a copy of the corresponding Point's Communication Flag state.
 This is the BKnxPoint's runtime property named 'communicationFlag'.
   * @see #communicationFlag
   */
  public final boolean getCommunicationFlag() { return getBoolean(communicationFlag); }
  
  /**
   * Set the {@code communicationFlag} property.
   * 
Get a copy of the corresponding Point's Communication Flag state.
 This is the BKnxPoint's runtime property named 'communicationFlag'.
   * @see #communicationFlag
   */
  public final void setCommunicationFlag(boolean v) { setBoolean(communicationFlag, v, null); }

////////////////////////////////////////////////////////////////
// Property "transmitFlag"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code transmitFlag} property.
   * 
Get a copy of the corresponding Point's Transmit Flag state.
 This is the BKnxPoint's runtime property named 'transmitFlag'.
   * @see #getTransmitFlag
   * @see #setTransmitFlag
   */
  public static final Property transmitFlag = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code transmitFlag} property.
   * 
Get a copy of the corresponding Point's Transmit Flag state.
 This is the BKnxPoint's runtime property named 'transmitFlag'.
   * @see #transmitFlag
   */
  public final boolean getTransmitFlag() { return getBoolean(transmitFlag); }
  
  /**
   * Set the {@code transmitFlag} property.
   * 
Get a copy of the corresponding Point's Transmit Flag state.
 This is the BKnxPoint's runtime property named 'transmitFlag'.
   * @see #transmitFlag
   */
  public final void setTransmitFlag(boolean v) { setBoolean(transmitFlag, v, null); }

////////////////////////////////////////////////////////////////
// Property "updateFlag"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateFlag} property.
   * 
Get a copy of the corresponding Point's Update Flag state.
 This is the BKnxPoint's runtime property named 'updateFlag'.
   * @see #getUpdateFlag
   * @see #setUpdateFlag
   */
  public static final Property updateFlag = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code updateFlag} property.
   * 
Get a copy of the corresponding Point's Update Flag state.
 This is the BKnxPoint's runtime property named 'updateFlag'.
   * @see #updateFlag
   */
  public final boolean getUpdateFlag() { return getBoolean(updateFlag); }
  
  /**
   * Set the {@code updateFlag} property.
   * 
Get a copy of the corresponding Point's Update Flag state.
 This is the BKnxPoint's runtime property named 'updateFlag'.
   * @see #updateFlag
   */
  public final void setUpdateFlag(boolean v) { setBoolean(updateFlag, v, null); }

////////////////////////////////////////////////////////////////
// Property "readOnInitFlag"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code readOnInitFlag} property.
   * 
Get a copy of the corresponding Point's Read On Init Flag state.
 This is the BKnxPoint's runtime property named 'readOnInitFlag'.
   * @see #getReadOnInitFlag
   * @see #setReadOnInitFlag
   */
  public static final Property readOnInitFlag = newProperty(Flags.READONLY, false, null);
  
  /**
   * Get the {@code readOnInitFlag} property.
   * 
Get a copy of the corresponding Point's Read On Init Flag state.
 This is the BKnxPoint's runtime property named 'readOnInitFlag'.
   * @see #readOnInitFlag
   */
  public final boolean getReadOnInitFlag() { return getBoolean(readOnInitFlag); }
  
  /**
   * Set the {@code readOnInitFlag} property.
   * 
Get a copy of the corresponding Point's Read On Init Flag state.
 This is the BKnxPoint's runtime property named 'readOnInitFlag'.
   * @see #readOnInitFlag
   */
  public final void setReadOnInitFlag(boolean v) { setBoolean(readOnInitFlag, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public final Type getType() { return TYPE; }
  /**
   * Type handle the Baja registry uses for this class; getType() must return it so slots resolve
   * on this vector.
   */
  public static final Type TYPE = Sys.loadType(BDiscoveredPoint.class);

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
////////////////////////////////////////////////////////////////
// Factory (GRP)
////////////////////////////////////////////////////////////////

  public static final BDiscoveredPoint make(String knxId, int depth, String groupName)
  {
    // Group-node factory: it carries only an id, a tree depth and a display name, and is marked as
    // a group, so no group addresses are set.
    BDiscoveredPoint dp = new BDiscoveredPoint();
    dp.setKnxId(knxId);
    dp.setDepth(depth);
    dp.setGroupName(groupName);
    // isGroup tells group nodes apart from address nodes built by the other factory; the default
    // value is false.
    dp.setIsGroup(true);
    return dp;
  }

////////////////////////////////////////////////////////////////
// Factory (ADR)
////////////////////////////////////////////////////////////////

  public static final BDiscoveredPoint make(String knxId, 
                                            int depth, 
                                            BKnxAddressStyleEnum addressStyle, 
                                            String name, 
                                            BGroupAddresses gas)
  {
    // Address-node factory: a point that carries its own copy of the group addresses under the
    // given name.
    BDiscoveredPoint dp = new BDiscoveredPoint();
    dp.setKnxId(knxId);
    dp.setDepth(depth);
    dp.setGroupName(name);
    // Set explicitly so the node reads as an address and not a group, even though false is the
    // default.
    dp.setIsGroup(false);
    // A deep copy is stored so this vector gets its own instance; the caller's object keeps its
    // current parent and later edits to it do not show up here.
    dp.setGroupAddresses((BGroupAddresses)gas.newCopy(true));
    return dp;
  }

////////////////////////////////////////////////////////////////
// Property Update Response
////////////////////////////////////////////////////////////////

  /**
   * Called by the property system when a property of this vector is set;
   * a new dataValueTypeId refreshes the device facets.
   */
  public final void changed(Property p, Context c)
  {
    // Let the base class handle the change first, then react to the one property that matters
    // here.
    super.changed(p, c);
    
    // Only a new data value type can change which point type applies, so only that property
    // refreshes deviceFacets.
    if (p.equals(dataValueTypeId))
    {
      try
      {
        // Any failure goes to CatchAll, so a bad or unknown type id never breaks the property set
        // that triggered this call.
        updateDeviceFacets();
      }
      catch (Throwable t)
      {
        CatchAll.throwable(t);
      }
    }
  }

////////////////////////////////////////////////////////////////
// spy
////////////////////////////////////////////////////////////////

  public final void spy(SpyWriter out)
    throws Exception
  {
    super.spy(out);
    
    out.startProps(TYPE.getTypeName()+" Spy Page");
    
    out.endProps();
  }

////////////////////////////////////////////////////////////////
// Private Methods
////////////////////////////////////////////////////////////////
  
  private final void updateDeviceFacets()
  {
    try
    {
      // The types are resolved as a top-level entry, not an array child, so each odd NPTA digit
      // yields only its read-only point type.
      MgrTypeInfo[] types = toTypes(getDataValueTypeDef(), false);
      // With no usable NPTA digit there is no point type to ask for facets, so the default facets
      // are stored instead.
      if (types.length == 0)
      {
        System.out.println("No MgrTypeInfos found for dataValueTypeId '" + getDataValueTypeId() + '\'');
        setDeviceFacets(BFacets.DEFAULT);
      }
      else
      {
        // The first type is used as the sample point; for a top-level entry that is always a
        // read-only point type. A new instance lets the definition return the facets that fit that
        // point class.
        BFacets fs = getDataValueTypeDef().getDefinedFacets(types[0].newInstance());
        setDeviceFacets(fs);
      }
    }
    catch (Throwable t)
    {
      CatchAll.throwable(t);
    }
  }
  
  /**
   * Looks the current dataValueTypeId up in the KNX defs of the Workbench service. This needs that
   * service to be running; the result can be null if the id is unknown.
   */
  public final BDataValueTypeDef getDataValueTypeDef()
  {
    BKnxWbService ndwbs = BKnxWbService.getService();
    return ndwbs.getKnxDataDefs().getKnxDefs().getDataValueTypeDef(getDataValueTypeId());
  }

  /**
   * Maps a data value type definition to the control point types a user may pick. A null
   * definition gives an empty array. A plain type that is not itself a field is resolved through
   * its first field def, so it must have at least one field.
   */
  public static final MgrTypeInfo[] toTypes(BDataValueTypeDef dvt, boolean isChildOfArray)
  {
    if (dvt != null)
    {
      dvt.loadSlots();
      // a plain type that is not itself a field uses its first field's types
      if (!dvt.isCompositeDataValueType() && !dvt.isAField())
        return toTypes(dvt.getDataValueTypeFieldDefs()[0], isChildOfArray);
    }

    // Types are collected in digit order, so the first entry of the result is the main choice.
    Array t = new Array(MgrTypeInfo.class);
    if (dvt != null)
    {
      // Each digit of the NPTA id selects a point type
      String npta = String.valueOf(dvt.getNPTA_ID());
      // Example: NPTA 12 with isChildOfArray true gives BooleanWritable, then BooleanPoint, and
      // the '2' is consumed. With isChildOfArray false it gives only BooleanPoint, because the '2'
      // alone adds nothing.
      int npta_len = npta.length();
      
      for (int i = 0; i < npta_len; i++)
      {
        // Odd digits (1, 3, 5, 7) always add a read-only point. Their even partner (2, 4, 6, 8)
        // adds the matching writable, but only when isChildOfArray is true. Any other digit is
        // ignored.
        switch(npta.charAt(i))
        {
          case '1' :
            // An odd digit followed by its even partner puts the writable before the point and
            // skips the partner, so the pair is not counted twice.
            if (isChildOfArray && i+1 < npta_len && npta.charAt(i+1) == '2') {
              t.add(MgrTypeInfo.make(BBooleanWritable.TYPE));
              i++;
            }
            t.add(MgrTypeInfo.make(BBooleanPoint.TYPE));
            break;
          // A '2' with no '1' in front of it still adds a writable for array children.
          case '2' : if (isChildOfArray) t.add(MgrTypeInfo.make(BBooleanWritable.TYPE)); break;
          case '3' :
            if (isChildOfArray && i+1 < npta_len && npta.charAt(i+1) == '4') {
              t.add(MgrTypeInfo.make(BEnumWritable.TYPE));
              i++;
            }
            t.add(MgrTypeInfo.make(BEnumPoint.TYPE));
            break;
          case '4' : if (isChildOfArray) t.add(MgrTypeInfo.make(BEnumWritable.TYPE)); break;
          case '5' :
            if (isChildOfArray && i+1 < npta_len && npta.charAt(i+1) == '6') {
              t.add(MgrTypeInfo.make(BNumericWritable.TYPE));
              i++;
            }
            t.add(MgrTypeInfo.make(BNumericPoint.TYPE));
            break;
          case '6' : if (isChildOfArray) t.add(MgrTypeInfo.make(BNumericWritable.TYPE)); break;
          case '7' :
            if (isChildOfArray && i+1 < npta_len && npta.charAt(i+1) == '8') {
              t.add(MgrTypeInfo.make(BStringWritable.TYPE));
              i++;
            }
            t.add(MgrTypeInfo.make(BStringPoint.TYPE));
            break;
          case '8' : if (isChildOfArray) t.add(MgrTypeInfo.make(BStringWritable.TYPE)); break;
        } // switch
      } // for
    } // if
    // trim returns an array sized to the entries added, which is empty when nothing matched.
    return (MgrTypeInfo[])t.trim();
  }
}
