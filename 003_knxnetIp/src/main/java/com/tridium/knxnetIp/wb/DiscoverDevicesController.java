package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.comms.BDiscoveryKnxInstallations;
import com.tridium.knxnetIp.comms.BLocalInterfaces;

import javax.baja.driver.ui.device.BDeviceManager;
import javax.baja.log.Log;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.CommandArtifact;

/**
 *  DiscoverDevicesController is used to search the network for KNX devices.
 */
public final class DiscoverDevicesController {

	/**
	 * Shows the discovery dialog until the user cancels or an OK is fully processed; always
	 * returns null.
	 */
	public final CommandArtifact doImport( BDeviceManager manager, String dialogTitle, BLocalInterfaces localInterfaces, Context cx ) throws Exception
	{


		boolean finished = false;

		// get default values from ETS service
		int defaultItemIndex = BKnxWbService.getImportSettings().getLastUsedDiscoveryKnxInstallation();
		// The last used installation ordinal is passed in as the default selection for the dialog.
		BDynamicEnum installationsEnum = localInterfaces.fetchKnxInstallations( BInteger.make( defaultItemIndex ) );

 		// A null enum means no installations were fetched, and the pane is then told that nothing
 		// is selected.
 		boolean noItemSelected = false;

		if( installationsEnum == null )
		{
			noItemSelected = true;
		}

		// create options pane
		BDiscoverDevicesPane optionsPane = new BDiscoverDevicesPane( installationsEnum, noItemSelected );

		// repeat until finished...
		while( !finished )
		{
			// open with OK/Cancel buttons...
	        int result = BDialog.open( manager, dialogTitle, optionsPane, 3 );

	        // Cancel ends the loop without processing anything.
	        if( result == BDialog.CANCEL )
	        {
	        	finished = true;
	        }
	        else if( result == BDialog.OK )
	        {
		        // A failure while reading or processing options is shown to the user and the
		        // dialog opens again instead of ending.
		        try
		        {
		        	BDiscoverDevicesOptions options = optionsPane.getImportOptions();

		        	// Trace output is built only when tracing is on, which avoids building the
		        	// debug string otherwise.
		        	if( log.isTraceOn() )
		        		log.trace( "User clicked OK with options : " + options.toDebugString() );

					// process options
					finished = processImportOptions( manager, options, cx );
		        }
		        catch( Exception x )
		        {
		        	// The exception message is appended after a CR/LF pair in the error text.
		        	BDialog.error( manager, "Could not import the selected file.\n\r" + x.getMessage() );
		        }
	        }

	        // unexpected dialog result
        	else
        		throw new Exception( "The \"" + dialogTitle + "\" dialog returned a value (" + result + ") other than \"BDialog.OK\" (" + BDialog.OK + ") or \"BDialog.CANCEL\" (" + BDialog.CANCEL + ")." );
		}

        // No command artifact is produced, so there is nothing to undo.
        return null;
	}


	/**
	 * Process the user-selected options.  Process an import request according to the options values.
	 * @param manager			The manager object.
	 * @param options			Import options.
	 * @param cx				Context.
	 */
	final boolean processImportOptions( BDeviceManager manager, BDiscoverDevicesOptions options, Context cx ) throws Exception
	{
		// The options string is built only when tracing is enabled.
		if( log.isTraceOn() )
			log.trace( "Processing Import Options : " + options.toString( cx ) );

		// import has not yet been completed
		boolean successful = false;

		// set Knx Installation enum
		BDynamicEnum installation = options.getKnxInstallation();

		// The discovery choice is stored before branching, so it is remembered on both paths.
		BKnxWbService.getImportSettings().setLastDevicesDiscoveryFromNetwork( options.getDiscoverDevices() );


		// search the network for devices?
		if( options.getDiscoverDevices() )
		{
			// Network discovery path: the installation ordinal is stored, the enum is converted,
			// and the settings are saved afterwards.
			if( log.isTraceOn() )
				log.trace( "Searching network for Devices." );



			// assign the selected Knx Installation to the default settings
			BKnxWbService.getImportSettings().setLastUsedDiscoveryKnxInstallation( installation.getOrdinal() );

			// convert BDynamicEnum to BDiscoveryKnxInstallations
			BDiscoveryKnxInstallations installationType = new BDiscoveryKnxInstallations();
			// Copies every tag and ordinal of the enum range, so the target keeps the full list of
			// choices and not just the selected one.
			BEnumRange range = installation.getRange();
			int[] rangeOrdinals = range.getOrdinals();
			for( int i = 0; i < rangeOrdinals.length; i++ )
				installationType.add( range.getTag( rangeOrdinals[ i ] ), BInteger.make( rangeOrdinals[ i ] ) );

			// The selected ordinal is set after the choices have been added.
			installationType.setKnxInstallationToSearch( installation.getOrdinal() );


			// and initiate the import!
			successful = processImportRequest( (IImportEtsProjectFilesManager) manager, installationType, cx );

			// save settings
			BKnxWbService.doSaveSettings();
		}
		else
		{
			// Non-network path: the work is delegated to the ETS file importer, which saves its
			// own settings.
			if( log.isTraceOn() )
				log.trace( "Importing from ETS project file/cache." );

			// A new controller is used for each call; it keeps no state between imports.
			ImportEtsProjectFilesController importer = new ImportEtsProjectFilesController();
			// Its return value decides whether the dialog loop ends.
			successful = importer.processImportOptions( manager, options.getImportOptions(), cx );
		}


		// True ends the caller's dialog loop; false opens the dialog again.
		return successful;
	}



	/**
	 * Process an import request according to the options values.
	 * @param manager			The manager object.
	 * @param installation	The type of KNX installation to search for devices
	 * @param cx				Context.
	 */
	private final boolean processImportRequest( IImportEtsProjectFilesManager manager, BDiscoveryKnxInstallations installation, Context cx ) throws Exception
	{
		// Any failure is wrapped with this method's name, and the original is kept as the cause.
		try
		{
			// if it is not an IKnxDeviceManager then we're out of here
			if( !(manager instanceof IKnxDeviceManager) )
				return false;


			// else, the device manager handles the discovery request
			IKnxDeviceManager knxnetManager = (IKnxDeviceManager) manager;

			// request the import
			return knxnetManager.processDiscoveryRequest( installation, cx );
		}
		catch( Exception x )
		{
			// The caller receives the wrapped exception and shows its message.
			throw new Exception( "An Exception occurred in " + getClass().getName() + ":processImportRequest(...)." , x );
	    }
	}


	/**
	 * Trace output of this controller goes to the "knxnetIp.deviceDiscovery" log.
	 */
	private static final Log log = Log.getLog( "knxnetIp.deviceDiscovery" );
}
