package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.point.actions.BKnxAction;

import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * BOptionalAction
 *
 */
public final class BOptionalAction
  extends BStruct
{
  public static final Type TYPE = Sys.loadType(BOptionalAction.class);
  ////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  /**
   * The actionTypeInfo property.
   */
  public static final Property actionTypeInfo = newProperty(1, BTypeSpec.NULL, null);
  /**
   * Get the actionTypeInfo property.
   */
  public final BTypeSpec getActionTypeInfo() { return (BTypeSpec)get(actionTypeInfo); }
  /**
   * Set the actionTypeInfo property.
   */
  public final void setActionTypeInfo(BTypeSpec v) { set(actionTypeInfo, v, null); }

  /**
   * The exists property.
   */
  public static final Property exists = newProperty(1, false, null);
  /**
   * Get the exists property.
   */
  public final boolean getExists() { return getBoolean(exists); }
  /**
   * Set the exists property.
   */
  public final void setExists(boolean v) { setBoolean(exists, v, null); }

  /**
   * The valid property.
   */
  public static final Property valid = newProperty(1, false, null);
  /**
   * Get the valid property.
   */
  public final boolean getValid() { return getBoolean(valid); }
  /**
   * Set the valid property.
   */
  public final void setValid(boolean v) { setBoolean(valid, v, null); }

  /**
   * The create property.
   */
  public static final Property create = newProperty(1, false, null);
  /**
   * Get the create property.
   */
  public final boolean getCreate() { return getBoolean(create); }
  /**
   * Set the create property.
   */
  public final void setCreate(boolean v) { setBoolean(create, v, null); }

  /**
   * The remove property.
   */
  public static final Property remove = newProperty(1, false, null);
  /**
   * Get the remove property.
   */
  public final boolean getRemove() { return getBoolean(remove); }
  /**
   * Set the remove property.
   */
  public final void setRemove(boolean v) { setBoolean(remove, v, null); }

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  @Override
  public String toString(Context context)
  {
    // Throws if the type spec is null or does not create a BKnxAction, because the label is built
    // from that action's slot name.
    StringBuffer sb = new StringBuffer(TextUtil.toFriendly(((BKnxAction)getActionTypeInfo().getInstance()).getActionSlotName()));
    // The flags are appended in a fixed order (presence, validity, create, remove), so a label
    // reads like "Foo [Exists] [Will Remove]".
    if(getExists())
      sb.append(" [Exists]");
    else
      sb.append(" [Not Present]");
    // Only an invalid action is marked; a valid one adds no tag.
    if(!getValid())
      sb.append(" [Not Valid]");
    if(getCreate())
      sb.append(" [Will Create]");
    if(getRemove())
      sb.append(" [Will Remove]");
    return sb.toString();
  }

  public BOptionalAction()
  {
  }
}
