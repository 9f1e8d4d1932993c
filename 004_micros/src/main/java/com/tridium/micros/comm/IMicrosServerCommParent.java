package com.tridium.micros.comm;

import javax.baja.log.Log;

/**
 * IMicrosServerCommParent is the interface for a comm parent for the server side of the Micros driver.
 */
public interface IMicrosServerCommParent
{
  /**
   * Log used by the server-side comm code for its output.
   */
  public Log getLog();
}
