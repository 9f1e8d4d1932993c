package com.tridium.knxnetIp.wb;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A group node in the imported tree; groups nest inside each other or sit directly under an
 * imported project file entry.
 */
public class BImportedPointGroup extends BComponent
{

  //region Property "knxId"

  /**
   * Slot for the <code>knxId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#getKnxId
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#setKnxId
   */
  public static final Property knxId = newProperty(Flags.READONLY, "", null);

  /**
   * 
   * Get the <code>knxId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#knxId
   */
  public String getKnxId() { return getString(knxId); }

  /**
   * 
   * Set the <code>knxId </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#knxId
   */
  public void setKnxId(String v) { setString(knxId, v, null); }

  //endregion Property "knxId"

  //region Property "depth"

  /**
   * Slot for the <code>depth </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#getDepth
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#setDepth
   */
  public static final Property depth = newProperty(Flags.READONLY, 0, null);

  /**
   * 
   * Get the <code>depth </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#depth
   */
  public int getDepth() { return getInt(depth); }

  /**
   * 
   * Set the <code>depth </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#depth
   */
  public void setDepth(int v) { setInt(depth, v, null); }

  //endregion Property "depth"

  //region Property "groupName"

  /**
   * Slot for the <code>groupName </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#getGroupName
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#setGroupName
   */
  public static final Property groupName = newProperty(Flags.READONLY, "", null);

  /**
   * 
   * Get the <code>groupName </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#groupName
   */
  public String getGroupName() { return getString(groupName); }

  /**
   * 
   * Set the <code>groupName </code> property.
   * @see com.tridium.knxnetIp.wb.BImportedPointGroup#groupName
   */
  public void setGroupName(String v) { setString(groupName, v, null); }

  //endregion Property "groupName"

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportedPointGroup.class);


  //endregion Type

  //region Factory Methods

  public static final BImportedPointGroup make(String knxId, int depth, String groupName)
  {
    // Depth is stored as given and is not checked against the parent's depth.
    BImportedPointGroup node = new BImportedPointGroup();
      node.setKnxId(knxId);
      node.setDepth(depth);
      node.setGroupName(groupName);

    return node;
  }

  //endregion Factory Methods

  //region Component Methods

  public boolean isParentLegal(BComponent parent) 
  {
    // A group is accepted under a project file entry or under another group, so groups can nest to
    // any depth.
    boolean rv = false;
    if ((parent instanceof BImportedEtsProjectFile) ||
        (parent instanceof BImportedPointGroup))
      rv = true;
    return rv; 
  }

  /**
   * Children may be points or further groups; anything else is refused.
   */
  public boolean isChildLegal(BComponent child) 
  {
    boolean rv = false;
    if ((child instanceof BImportedPoint) ||
        (child instanceof BImportedPointGroup))
      rv = true;
    return rv; 
  }

  //endregion Component Methods

  //region Component functions

  BImportedPointGroup[] getImportedPointGroups()
  {
    // Returns only the direct child groups, not points and not deeper descendants.
    return this.getChildren(BImportedPointGroup.class);
  }

  //endregion Component functions

}
