/*
 * A BVector subtype that declares no properties and only registers its own type.
 */
package com.tridium.knxnetIp.ui;

import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOptionalActions
 *
 */
public final class BOptionalActions
  extends BVector
{
  public static final Type TYPE = Sys.loadType(BOptionalActions.class);

  @Override
  public Type getType() { return TYPE; }

  public BOptionalActions()
  {
  }
}
