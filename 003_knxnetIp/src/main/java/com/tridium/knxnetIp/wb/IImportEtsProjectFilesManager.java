package com.tridium.knxnetIp.wb;

import javax.baja.sys.BComponent;

/**
 * Defines an interface for importing knxproj files that supplies a common
 * method subclasses will require in order to support the import process
 */
public interface IImportEtsProjectFilesManager
{
	/**
	 * Returns the implementing manager as a component, for example so it can parent dialogs.
	 */
	public BComponent asComponent();

	/**
	 * Called before each import so that rows from the previous import are cleared first.
	 */
	public void clearDiscoveredRows();
}
