/*
 * Declares a Baja interface through which an object exposes a boolean include-in-trace flag for
 * reading and writing. TYPE registers the interface with the type system through Sys.loadType.
 */
package com.tridium.knxnetIp.util;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Extends BInterface, so this is a Baja interface type with its own TYPE rather than a plain Java
 * interface.
 */
public interface BIIncludeInTrace extends BInterface{

  /* ------------------------------------------------------------------------
     Constants
     ------------------------------------------------------------------------ */
  
  public static final Type TYPE = Sys.loadType( BIIncludeInTrace.class );

  /* ------------------------------------------------------------------------
     Public Interface Methods
     ------------------------------------------------------------------------ */
  
  public boolean getIncludeInTrace();
  
  /**
   * The interface holds no state, so each implementing class decides where the flag is stored.
   */
  public void setIncludeInTrace( boolean includeInTrace );
  
/* ------------------------------------------------------------------------
   End of Class
   ------------------------------------------------------------------------ */
  
}
