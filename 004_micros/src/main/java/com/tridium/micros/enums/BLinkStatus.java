/*
 * Defines a fixed three-value enumeration of link states: not active, active and activating. The
 * private constructor means the three static instances are the only values the shown code creates.
 * Callers get a value from its ordinal or its tag through the two make methods, which look it up
 * in the enum range reached through notActive. The isActive, isActivating and isNotActive checks
 * compare by reference against the static instances.
 */
package com.tridium.micros.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLinkStatus defines Enumeration of Link Status options for a given link.
 *  
 */
public final class BLinkStatus
  extends BFrozenEnum
{

  // Enum Range Definition
  public final static int NOT_ACTIVE = 0;
  public final static int ACTIVE = 1;
  public final static int ACTIVATING = 2;
  /**
   * These instances are what the is-methods compare against with ==, so a value from either make
   * method must be one of them for those checks to hold.
   */
  public final static BLinkStatus notActive = new BLinkStatus(NOT_ACTIVE);
  public final static BLinkStatus active = new BLinkStatus(ACTIVE);
  public final static BLinkStatus activating = new BLinkStatus(ACTIVATING);

   public static final Type TYPE = Sys.loadType(BLinkStatus.class);


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }


////////////////////////////////////////////////////////////////
// Factory Methods
////////////////////////////////////////////////////////////////

  public static final BLinkStatus make(int ordinal) { return (BLinkStatus)notActive.getRange().get(ordinal, false); }
  /**
   * The range is reached through notActive only as a handle, and the tag is looked up in it, for
   * example "active" gives the active instance.
   */
  public static final BLinkStatus make(String tag) { return (BLinkStatus)notActive.getRange().get(tag); }

////////////////////////////////////////////////////////////////
// Convenience
////////////////////////////////////////////////////////////////

  public final boolean isActive() { return this == active; }
  public final boolean isActivating() { return this == activating; }
  public final boolean isNotActive() { return this == notActive; }


////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  private BLinkStatus(int ordinal) { super(ordinal); }
}
