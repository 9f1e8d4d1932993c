package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BGroupAddresses;
import com.tridium.knxnetIp.addresses.BKnxAddressStyleEnum;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One imported communication point, shown read only; it may only live under a point group and may
 * hold no children.
 */
public class BImportedPoint  extends BComponent
{

  //region Property "knxId"

  /**
   * Slot for the <code>knxId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getKnxId
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setKnxId
   */
  public static final Property knxId = newProperty(Flags.READONLY, "", null);

  /**
   * 
   * Get the <code>knxId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#knxId
   */
  public String getKnxId() { return getString(knxId); }

  /**
   * 
   * Set the <code>knxId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#knxId
   */
  public void setKnxId(String v) { setString(knxId, v, null); }

  //endregion Property "knxId"

  //region Property "depth"

  /**
   * Slot for the <code>depth </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getDepth
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setDepth
   */
  public static final Property depth = newProperty(Flags.READONLY, 0, null);

  /**
   * 
   * Get the <code>depth </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#depth
   */
  public int getDepth() { return getInt(depth); }

  /**
   * 
   * Set the <code>depth </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#depth
   */
  public void setDepth(int v) { setInt(depth, v, null); }

  //endregion Property "depth"

  //region Property "pointName"

  /**
   * Slot for the <code>pointName </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getPointName
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setPointName
   */
  public static final Property pointName = newProperty(Flags.READONLY, "", null);

  /**
   * 
   * Get the <code>pointName </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#pointName
   */
  public String getPointName() { return getString(pointName); }

  /**
   * 
   * Set the <code>pointName </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#pointName
   */
  public void setPointName(String v) { setString(pointName, v, null); }

  //endregion Property "pointName"

  //region Property "groupAddresses"

  /**
   * Slot for the <code>groupAddresses </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getGroupAddresses
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setGroupAddresses
   */
  public static final Property groupAddresses = newProperty(Flags.READONLY, new BGroupAddresses(), null);

  /**
   * Get the <code>groupAddresses </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getGroupAddresses
   */
  public BGroupAddresses getGroupAddresses() { return (BGroupAddresses)get(groupAddresses); }

  /**
   * Set the <code>groupAddresses </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getGroupAddresses
   */
  public void setGroupAddresses(BGroupAddresses v) { set(groupAddresses, v, null); }

  //endregion Property "groupAddresses"

  //region Property "comObjectSize"

  /**
   * Slot for the <code>comObjectSize </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getComObjectSize
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setComObjectSize
   */
  public static final Property comObjectSize = newProperty(Flags.READONLY, BKnxComObjectSizeEnum.DEFAULT, null);

  /**
   * 
   * Get the <code>comObjectSize </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#comObjectSize
   */
  public BKnxComObjectSizeEnum getComObjectSize() { return (BKnxComObjectSizeEnum)get(comObjectSize); }

  /**
   * 
   * Set the <code>comObjectSize </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#comObjectSize
   */
  public void setComObjectSize(BKnxComObjectSizeEnum v) { set(comObjectSize, v, null); }

  //endregion Property "comObjectSize"

  //region Property "dataValueTypeId"

  /**
   * Slot for the <code>dataValueTypeId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getDataValueTypeId
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setDataValueTypeId
   */
  public static final Property dataValueTypeId = newProperty(Flags.READONLY, "", null);

  /**
   * 
   * Get the <code>dataValueTypeId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#dataValueTypeId
   */
  public String getDataValueTypeId() { return getString(dataValueTypeId); }

  /**
   * 
   * Set the <code>dataValueTypeId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#dataValueTypeId
   */
  public void setDataValueTypeId(String v) { setString(dataValueTypeId, v, null); }

  //endregion Property "dataValueTypeId"

  //region Property "priority"

  /**
   * Slot for the <code>priority </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getPriority
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setPriority
   */
  public static final Property priority = newProperty(Flags.READONLY, BEtsComObjectPriorityEnum.DEFAULT, null);

  /**
   * 
   * Get the <code>priority </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#priority
   */
  public BEtsComObjectPriorityEnum getPriority() { return (BEtsComObjectPriorityEnum)get(priority); }

  /**
   * 
   * Set the <code>priority </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#priority
   */
  public void setPriority(BEtsComObjectPriorityEnum v) { set(priority, v, null); }

  //endregion Property "priority"

  //region Property "sendNotReceive"

  /**
   * Slot for the <code>sendNotReceive </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getSendNotReceive
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setSendNotReceive
   */
  public static final Property sendNotReceive = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>sendNotReceive </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#sendNotReceive
   */
  public boolean getSendNotReceive() { return getBoolean(sendNotReceive); }

  /**
   * 
   * Set the <code>sendNotReceive </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#sendNotReceive
   */
  public void setSendNotReceive(boolean v) { setBoolean(sendNotReceive, v, null); }

  //endregion Property "sendNotReceive"

  //region Property "isActive"

  /**
   * Slot for the <code>isActive </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getIsActive
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setIsActive
   */
  public static final Property isActive = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>isActive </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#isActive
   */
  public boolean getIsActive() { return getBoolean(isActive); }

  /**
   * 
   * Set the <code>isActive </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#isActive
   */
  public void setIsActive(boolean v) { setBoolean(isActive, v, null); }

  //endregion Property "isActive"

  //region Property "readFlag"

  /**
   * Slot for the <code>readFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getReadFlag
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setReadFlag
   */
  public static final Property readFlag = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>readFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#readFlag
   */
  public boolean getReadFlag() { return getBoolean(readFlag); }

  /**
   * 
   * Set the <code>readFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#readFlag
   */
  public void setReadFlag(boolean v) { setBoolean(readFlag, v, null); }

  //endregion Property "readFlag"

  //region Property "writeFlag"

  /**
   * Slot for the <code>writeFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getWriteFlag
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setWriteFlag
   */
  public static final Property writeFlag = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>writeFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#writeFlag
   */
  public boolean getWriteFlag() { return getBoolean(writeFlag); }

  /**
   * 
   * Set the <code>writeFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#writeFlag
   */
  public void setWriteFlag(boolean v) { setBoolean(writeFlag, v, null); }

  //endregion Property "writeFlag"

  //region Property "communicationFlag"

  /**
   * Slot for the <code>communicationFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getCommunicationFlag
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setCommunicationFlag
   */
  public static final Property communicationFlag = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>communicationFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#communicationFlag
   */
  public boolean getCommunicationFlag() { return getBoolean(communicationFlag); }

  /**
   * 
   * Set the <code>communicationFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#communicationFlag
   */
  public void setCommunicationFlag(boolean v) { setBoolean(communicationFlag, v, null); }

  //endregion Property "communicationFlag"

  //region Property "transmitFlag"

  /**
   * Slot for the <code>transmitFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getTransmitFlag
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setTransmitFlag
   */
  public static final Property transmitFlag = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>transmitFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#transmitFlag
   */
  public boolean getTransmitFlag() { return getBoolean(transmitFlag); }

  /**
   * 
   * Set the <code>transmitFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#transmitFlag
   */
  public void setTransmitFlag(boolean v) { setBoolean(transmitFlag, v, null); }

  //endregion Property "transmitFlag"

  //region Property "updateFlag"

  /**
   * Slot for the <code>updateFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getUpdateFlag
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setUpdateFlag
   */
  public static final Property updateFlag = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>updateFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#updateFlag
   */
  public boolean getUpdateFlag() { return getBoolean(updateFlag); }

  /**
   * 
   * Set the <code>updateFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#updateFlag
   */
  public void setUpdateFlag(boolean v) { setBoolean(updateFlag, v, null); }

  //endregion Property "updateFlag"

  //region Property "readOnInitFlag"

  /**
   * Slot for the <code>readOnInitFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#getReadOnInitFlag
   * @see com.tridium.knxnetIp.wb.BImportedPoint#setReadOnInitFlag
   */
  public static final Property readOnInitFlag = newProperty(Flags.READONLY, false, null);

  /**
   * 
   * Get the <code>readOnInitFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#readOnInitFlag
   */
  public boolean getReadOnInitFlag() { return getBoolean(readOnInitFlag); }

  /**
   * 
   * Set the <code>readOnInitFlag </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPoint#readOnInitFlag
   */
  public void setReadOnInitFlag(boolean v) { setBoolean(readOnInitFlag, v, null); }

  //endregion Property "readOnInitFlag"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportedPoint.class);

  //endregion Type

  //region Factory Methods

  public static final BImportedPoint make(String knxId, int depth, String pointName, BKnxAddressStyleEnum addressStyle, int addressValue)
  {
    // Only the id, depth, name and primary group address are set here; size, type id, priority and
    // all flags keep their defaults until set separately.
    BImportedPoint node = new BImportedPoint();
      node.setKnxId(knxId);
      node.setDepth(depth);
      node.setPointName(pointName);
    // A fresh address container is built per point so that points never share one group addresses
    // instance.
    BGroupAddresses groupAddresses = new BGroupAddresses();
      groupAddresses.setPrimaryGroupAddress(new BGroupAddress(addressValue, addressStyle));
    node.setGroupAddresses(groupAddresses);

    return node;
  }

  //endregion Factory Methods

  //region Component Methods

  public boolean isParentLegal(BComponent parent) { return parent instanceof BImportedPointGroup; }
  /**
   * Points are leaves of the imported tree.
   */
  public boolean isChildLegal(BComponent child) { return false; }

  //endregion Component Methods
}
