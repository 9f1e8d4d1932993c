package com.tridium.knxnetIp.wb;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.BWidgetApplication;
import javax.baja.ui.options.BUserOptions;

/**
 * User configurable service/process settings for the KNX Work-bench, and source
 * file import preferences for the selected KNX installation
 */
public final class BKnxWbServiceOptions extends BUserOptions
{

	////////////////////////////////////////////////////////////////
	// System importCache Preferences
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the 'checkForSourceFileChanges' property of this BKnxWbServiceOptions
	 */
	public static final Property checkForSourceFileChanges = newProperty( 0, true, null );

	/**
	 * @return the 'checkForSourceFileChanges' property value of this BKnxWbServiceOptions.
	 */
	public final boolean getCheckForSourceFileChanges() { return getBoolean( checkForSourceFileChanges ); }

	/**
	 * Sets the 'checkForSourceFileChanges' property value of this BKnxWbServiceOptions.
	 */
	public final void setCheckForSourceFileChanges( boolean checkForSourceFileChanges ) { setBoolean( BKnxWbServiceOptions.checkForSourceFileChanges, checkForSourceFileChanges, null ); }

	////////////////////////////////////////////////////////////////
	// automaticallyUseNewerDataDefs
	////////////////////////////////////////////////////////////////


	/**
	 * Slot for the 'automaticallyUseNewerDataDefs' property of this BKnxWbServiceOptions
	 */
	public static final Property automaticallyUseNewerDataDefs = newProperty( 0, true, null );

	/**
	 * @return the 'automaticallyUseNewerDataDefs' property value of this BKnxWbServiceOptions.
	 */
	public final boolean getAutomaticallyUseNewerDataDefs() { return getBoolean( automaticallyUseNewerDataDefs ); }

	/**
	 * Sets the 'automaticallyUseNewerDataDefs' property value of this BKnxWbServiceOptions.
	 */
	public final void setAutomaticallyUseNewerDataDefs( boolean automaticallyUseNewerDataDefs ) { setBoolean( BKnxWbServiceOptions.automaticallyUseNewerDataDefs, automaticallyUseNewerDataDefs, null ); }



	////////////////////////////////////////////////////////////////
	// User defaults and preferences
	////////////////////////////////////////////////////////////////


	/**
	 * Slot for the 'lastDevicesDiscoveryFromNetwork' property of this BKnxWbServiceOptions
	 */
	public static final Property lastDevicesDiscoveryFromNetwork = newProperty( 5, true, null );

	/**
	 * @return the 'lastDevicesDiscoveryFromNetwork' property value of this BKnxWbServiceOptions.
	 */
	public final boolean getLastDevicesDiscoveryFromNetwork() { return getBoolean( lastDevicesDiscoveryFromNetwork ); }

	/**
	 * Sets the 'lastDevicesDiscoveryFromNetwork' property value of this BKnxWbServiceOptions.
	 */
	public final void setLastDevicesDiscoveryFromNetwork(boolean lastDevicesDiscoveryFromNetwork) { setBoolean( BKnxWbServiceOptions.lastDevicesDiscoveryFromNetwork, lastDevicesDiscoveryFromNetwork, null ); }



	/**
	 * Slot for the 'lastUsedDiscoveryKnxInstallation' property of this BKnxWbServiceOptions
	 */
	public static final Property lastUsedDiscoveryKnxInstallation = newProperty( 5, 0, null );

	/**
	 * @return the 'lastUsedDiscoveryKnxInstallation' property value of this BKnxWbServiceOptions.
	 */
	public final int getLastUsedDiscoveryKnxInstallation() { return this.getInt( BKnxWbServiceOptions.lastUsedDiscoveryKnxInstallation ); }

	/**
	 * Sets the 'lastUsedDiscoveryKnxInstallation' property value of this BKnxWbServiceOptions.
	 */
	public final void setLastUsedDiscoveryKnxInstallation( int selection ) {  this.setInt( BKnxWbServiceOptions.lastUsedDiscoveryKnxInstallation, selection, null ); }



	/**
	 * Slot for the 'lastUsedKNXFileOrd' property of this BKnxWbServiceOptions
	 */
	public static final Property lastUsedKNXFileOrd = newProperty( 5, BOrd.make( "file:!" ), null );

	/**
	 * @return the 'lastUsedKNXFileOrd' property value of this BKnxWbServiceOptions.
	 */
	public final BOrd getLastUsedKNXFileOrd() { return (BOrd) this.get( BKnxWbServiceOptions.lastUsedKNXFileOrd ); }

	/**
	 * Sets the 'lastUsedKNXFileOrd' property value of this BKnxWbServiceOptions.
	 */
	public final void setLastUsedKNXFileOrd( BOrd lastUsedKNXFileOrd ) { this.set( BKnxWbServiceOptions.lastUsedKNXFileOrd, lastUsedKNXFileOrd, null ); }




	/**
	 * Slot for the 'lastPointsDiscoveryFromCache' property of this BKnxWbServiceOptions
	 */
	public static final Property lastPointsDiscoveryFromCache = newProperty( 5, false, null );

	/**
	 * @return the 'lastPointsDiscoveryFromCache' property value of this BKnxWbServiceOptions.
	 */
	public final boolean getLastPointsDiscoveryFromCache() { return getBoolean( lastPointsDiscoveryFromCache ); }

	/**
	 * Sets the 'lastPointsDiscoveryFromCache' property value of this BKnxWbServiceOptions.
	 */
	public final void setLastPointsDiscoveryFromCache(boolean lastPointsDiscoveryFromCache) { setBoolean( BKnxWbServiceOptions.lastPointsDiscoveryFromCache, lastPointsDiscoveryFromCache, null ); }

	/**
	 * Slot for the 'lastUsedCachedFile' property of this BKnxWbServiceOptions
	 */
	public static final Property lastUsedCachedFile = newProperty( 5, "", null );

	/**
	 * @return the 'lastUsedCachedFile' property value of this BKnxWbServiceOptions.
	 */
	public final String getLastUsedCachedFile() { return getString( lastUsedCachedFile ); }

	/**
	 * Sets the 'lastUsedCachedFile' property value of this BKnxWbServiceOptions.
	 */
	public final void setLastUsedCachedFile( String lastUsedCachedFile ) { setString( BKnxWbServiceOptions.lastUsedCachedFile, lastUsedCachedFile, null ); }
	
	
	

	////////////////////////////////////////////////////////////////
	//	Generic Import Preferences
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the 'fileNameDecoration' property of this BKnxWbServiceOptions
	 */
	public static final Property fileNameDecoration = newProperty( 0, BFileNameDecorationEnum.DEFAULT, null );

	/**
	 * @return the 'fileNameDecoration' property value of this BKnxWbServiceOptions.
	 */
	public final BFileNameDecorationEnum getFileNameDecoration() { return (BFileNameDecorationEnum) get( BKnxWbServiceOptions.fileNameDecoration ); }

	/**
	 * Sets the 'fileNameDecoration' property value of this BKnxWbServiceOptions.
	 */
	public final void setFileNameDecoration( BFileNameDecorationEnum fileNameDecoration ) { set( BKnxWbServiceOptions.fileNameDecoration, fileNameDecoration, null ); }

	/**
	 * Return the Type for this class.
	 */
	public final Type getType() { return TYPE; }


	/**
	 * Resolved once at class load; getType() returns this for every instance.
	 */
	public static final Type TYPE = Sys.loadType( BKnxWbServiceOptions.class );

	/**
	 * Returning false means the options cannot be placed under any component, so they live only as
	 * a standalone options object.
	 */
	@Override
	public final boolean isParentLegal( BComponent parent ) { return false; }

	/**
	 * Returning false means no child may be added, so the slot set is fixed to the properties
	 * declared here.
	 */
	@Override
	public final boolean isChildLegal( BComponent child ) { return false; }



	////////////////////////////////////////////////////////////////
	// Singleton
	////////////////////////////////////////////////////////////////
	public static final BKnxWbServiceOptions make()
	{
		// Lazily built on first call and then reused; the check is not synchronized, so two
		// threads racing here could each create an instance.
		if( options == null )
		{
			// With a running widget application the options are loaded through its options
			// manager, so previously stored values are used.
			BWidgetApplication application = BWidget.getApplication();

			// Without an application, such as outside the workbench, a fresh instance with the
			// declared defaults is used and nothing is loaded.
			if( application != null )
				options = (BKnxWbServiceOptions) application.getOptionsManager().load( TYPE );
			else
				options = new BKnxWbServiceOptions();
		}

		// Every later call returns this same cached instance, even if the application becomes
		// available afterwards.
		return options;
	}

	/**
	 * Shared cache behind make(); it stays null until the first call.
	 */
	private static BKnxWbServiceOptions options = null;

}
