package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.sys.BComponent;

/**
 * The interface defines methods that must be implemented by any XML element imported from database file (instance or class)
 * to BKnxDataDefs Nav tree
 *
 */
public interface IXmlImportableComponent
{
  /**
   * Gives the imported element as a BComponent so it can be placed in the Nav tree.
   */
  BComponent asComponent();
}
