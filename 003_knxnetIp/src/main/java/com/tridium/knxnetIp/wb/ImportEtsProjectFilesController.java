package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.ets.enums.BEtsProjectFileImportStateEnum;
import com.tridium.knxnetIp.ets.job.BEtsProjectFileImportJob;
import com.tridium.knxnetIp.ui.BKnxPointManager;
import com.tridium.knxnetIp.xml.ImportProblemReports;

import javax.baja.file.BIFile;
import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.naming.BLocalHost;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrLearn;

/**
 * Controls the import of knxproj files
 */
public final class ImportEtsProjectFilesController
{


	///////////////////////////////////////////////////////////////////////////
	//	Prompt for a password to access password protected ETS project
	///////////////////////////////////////////////////////////////////////////
	
	public static final char[] doPromptForPassword( BWidget parent ) throws Exception
	{
		// One pane is reused across reopened dialogs, so entered text survives a retry.
		BEtsProjectFilePasswordPane optionsPane = new BEtsProjectFilePasswordPane();
		// Returns the entered password on OK, or null on Cancel; callers treat null as an aborted
		// import.
		boolean finished = false;
		
		// repeat until finished...
		while( !finished )
		{
			// open with OK/Cancel buttons...
	        int result = BDialog.open( parent, "Password protected ETS project file", optionsPane, 3 );

	        // Cancel leaves the loop, and the method then returns null.
	        if( result == BDialog.CANCEL )
		        	finished = true;
	        else if( result == BDialog.OK )
	        {
		        // If reading the password fails, the stack trace is printed and the dialog opens
		        // again.
		        try
		        {
		        	// return user entered password
			        return optionsPane.getPassword();
		        }
		        catch( Exception x )
		        {
		        	// The error is printed only and not shown to the user.
		        	x.printStackTrace();
		        }
	        }

	        // unexpected dialog result
        	else
        		throw new Exception( "The \"Password protected ETS project file\" dialog returned a value (" + result + ") other than \"BDialog.OK\" (" + BDialog.OK + ") or \"BDialog.CANCEL\" (" + BDialog.CANCEL + ")." );
		}

		// no password value was retrieved
        return null;
	}
	
	/**
	 * Asks only while checking is enabled for the entry; answering No turns checking off for that
	 * entry alone.
	 */
	private static final void promptToCheckInFuture( BAbstractManager manager, BImportedEtsProjectFile importedEtsProjectFile, String msg )
	{
		// bail, if we are NOT set to check
		if( !importedEtsProjectFile.getCheckForSourceFileChanges() )
			return;


		// else, prompt
		int result = BDialog.confirm( manager, msg, "Continue checking this file in future?" );
		// Any answer other than No leaves the entry's setting as it is.
		if( result == BDialog.NO )
		{
			// Further verification of this entry is skipped once the global and per-entry checks
			// are combined.
			importedEtsProjectFile.setCheckForSourceFileChanges( false );
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//	Standard command
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Import a knxproj file.
	 *
	 * @param manager			The manager object completing the import
	 * @param dialogTitle		The title to use on the import dialog
	 * @param isFromNiagara4   Passed on to the import options pane
	 * @param cx				The Context
	 * @return A command result
	 */

	public final CommandArtifact doImport( BAbstractManager manager, String dialogTitle, boolean isFromNiagara4, Context cx ) throws Exception
	{
		
		// return if have not been passed a KnxImportPointsManager
		if( !(manager instanceof IImportEtsProjectFilesManager) )
			throw new IllegalArgumentException( "'manager' must implement the '" + IImportEtsProjectFilesManager.class.getSimpleName() + "' interface." );

		
		// Loop runs until Cancel is pressed or processImportOptions returns true.
		boolean finished = false;

		// create options pane
		BImportEtsProjectFilePane optionsPane = new BImportEtsProjectFilePane( isFromNiagara4 );

		// repeat until either finished or cancelled...
		while( !finished )
		{
			// open with OK/Cancel buttons...
	        int result = BDialog.open( manager, dialogTitle, optionsPane, 3 );

	        // Cancel ends the loop without importing.
	        if( result == BDialog.CANCEL )
	        {
	        	finished = true;
	        }
	        else if( result == BDialog.OK )
	        {
		        // Processing errors are logged and shown, and the dialog is offered again.
		        try
		        {
		        	// Options are read fresh from the pane on each OK press.
		        	BImportEtsProjectFileOptions options = optionsPane.getImportOptions();

		        	// Debug string is built only when tracing is on.
		        	if( log.isTraceOn() )
		        		log.trace( "User clicked OK with options : " + options.toDebugString() );

					// process options
					finished = processImportOptions( manager, options, cx );
					
		        }
		        catch( Exception x )
		        {
		        	// The full exception is logged, while the dialog shows the message along with
		        	// the exception.
		        	log.error( "Could not import the selected file.\n\r" + x.getMessage(), x );
					// The dialog stays open afterwards, so the user can correct the options.
					BDialog.error( manager, "Could not import the selected file.", x.getMessage(), x );
		        }
	        }

	        // unexpected dialog result
        	else
        		throw new Exception( "The \"" + dialogTitle + "\" dialog returned a value (" + result + ") other than \"BDialog.OK\" (" + BDialog.OK + ") or \"BDialog.CANCEL\" (" + BDialog.CANCEL + ")." );
		}

        // No undoable artifact is produced.
        return null;
	}


	///////////////////////////////////////////////////////////////////////////
	//	Import processing
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Process the user-selected options.  Process an import request according to the options values.
	 * @param manager			The manager object.
	 * @param options			Import options.
	 * @param cx				Context.
	 * @return True if the import dialog is finished with.
	 */
	final boolean processImportOptions( BAbstractManager manager, BImportEtsProjectFileOptions options, Context cx ) throws Exception
	{
		// Returns true when the dialog should close; a Cancel answer in a nested confirm also
		// returns true.
		if( log.isTraceOn() )
			log.trace( "Processing Import Options : " + options.toString( cx ) );


		// Remains false unless an import request is actually submitted.
		boolean successful = false;




		// start importing...
		BKnxWbService service = BKnxWbService.getService();

		// From cache?
		if( !options.getLoadFromFile() )
		{
			if( log.isTraceOn() )
				log.trace( "Importing from cache against name \"" + options.getNameInCache() + '\"' );

			// get import cache
			BImportedEtsProjectFiles importCache = service.getImportedFiles();


			// look up the cached entry
			BImportedEtsProjectFile importedEtsProjectFile = (BImportedEtsProjectFile) importCache.get( options.getNameInCache() );


			// else, the cached file was not found
			if( importedEtsProjectFile == null )
				throw new Exception( "Cached item with name \"" + SlotPath.unescape( options.getNameInCache() ) + "\" not found in cache" );

			// verify the file (automatically updates verification results) - if checking for source file changes is enabled
			if( BKnxWbService.getImportSettings().getCheckForSourceFileChanges() && importedEtsProjectFile.getCheckForSourceFileChanges() )
			{
				// Verification runs only when both the global setting and the entry's own flag are
				// on; otherwise the earlier result is kept.
				importedEtsProjectFile.verifyEtsProjectFile();
			}


			// Defaults to cached data, which is cleared only for entries not yet fully imported or
			// when the user chooses re-import.
			boolean useCachedData = true;

			// the target file has not yet been imported - do not prompt, just import!
			if( !importedEtsProjectFile.getImportState().equals( BEtsProjectFileImportStateEnum.importComplete ) )
			{
				// An entry that has never completed an import is always rebuilt, without
				// prompting.
				useCachedData = false;
			}

			// or else, the target file has already been imported, so...
			else
			{
				// ...act on it's last verification results
				switch( importedEtsProjectFile.getLastVerificationResult().getOrdinal() )
				{
					// Ordinal 4 means the file was verified, so the cache is used as is.
					case 4:	// file verified
						break;

					// Verification failed; the cache is still used, but the user may stop future
					// checks.
					case 1:	// verification error
						// The prompt appears only if this entry still has checking enabled.
						promptToCheckInFuture( manager, importedEtsProjectFile, "Source File Verification Failed" );
						break;

					// File not found; the cache is still used.
					case 2:	// file not found
						promptToCheckInFuture( manager, importedEtsProjectFile, "Source File Not Found" );
						break;

					// File changed: Yes rebuilds, No keeps the cache, and Cancel closes the dialog
					// without importing.
					case 3:	// file changed

						// Option mask 14 provides the Yes, No and Cancel buttons checked below.
						int result = BDialog.confirm( manager, "Source File Has Changed", "Do you want to re-import the file?", 14 );
						// Choosing Yes forces a rebuild from the source file.
						if( result == BDialog.YES )
						{
							useCachedData = false;
						}
						else if( result == BDialog.NO )
						{
							// keep using the cached data
						}
						else if( result == BDialog.CANCEL )
							return true;
						else
							throw new Exception( "'Source File Has Changed' dialog returned an unexpected result - " + result );
						// No leaves useCachedData true.
						break;

					// Not yet verified: a warning is shown, and the cached data is still used.
					case 0:	// not yet verified
						// This is a warning only, so the import continues.
						BDialog.warning( manager, "Source File Has Not Been Verified", "The Source File has not been verified." );
						break;

					// Any other ordinal is treated as an error, which is then caught and shown by
					// doImport.
					default:
						throw new Exception( "Unknown 'LastVerificationResult' - " + importedEtsProjectFile.getLastVerificationResult().getOrdinal() );
				}
			}



			// and import the file!
			successful = processImportRequest( (IImportEtsProjectFilesManager) manager, useCachedData, importedEtsProjectFile, cx );
		}
		else
		{
			// File path: the chosen file is resolved on the local host and its cache entry is
			// created or renamed.
			if( log.isTraceOn() )
				log.trace( "Importing from file \"" + options.getSourceFileOrd() +  "\" with cache name " + options.getNameInCache() );

			// the source file that has been selected
			BOrd etsProjectFileOrd = BOrd.make( BLocalHost.INSTANCE.getAbsoluteOrd(), options.getSourceFileOrd() );

			// get the source file from the specified ord
			BIFile etsProjectFile = (BIFile) etsProjectFileOrd.get();

			// check extension
			String etsProjectFileExtension = etsProjectFile.getExtension();
			// The extension comparison ignores case, so "KNXPROJ" is accepted; on a mismatch
			// nothing is imported and the method returns false.
			if( !etsProjectFileExtension.toLowerCase().equals( WbStrings.k_sknxproj ) )
					BDialog.error( manager, "Unsupported File Extension", "The file extension \"" + etsProjectFileExtension + "\" is not supported, only \"knxproj\" file extensions are supported." );

			else
			{
				// pull the import cache
				BImportedEtsProjectFiles importCache = service.getImportedFiles();

				// look for an existing cache entry for this file
				BImportedEtsProjectFile importedFile = importCache.getEntryForFile( etsProjectFileOrd.relativizeToHost() );


				// NOT been imported before??
				if( importedFile == null )
				{
					// A new file gets a fresh cache entry keyed by its host-relative ord.
					if( log.isTraceOn() )
						log.trace( "Not found in cache" );

					// First, create a new entry in the cache!
					importedFile = new BImportedEtsProjectFile();
					// The host-relative ord is also the key that getEntryForFile uses on later
					// imports.
					importedFile.setEtsProjectFileOrd( etsProjectFileOrd.relativizeToHost() );

					// check that name doesn't already exist
					if( importCache.getProperty( SlotPath.escape( options.getNameInCache() ) ) != null )
					{
						// The same name is already used for another file; Yes replaces it, No
						// reopens the dialog, and Cancel closes it.
						int result = BDialog.confirm( manager, "'Name' already exists in Import Cache", "There is already an entry with the same 'Name' in the Imported Files Cache, but it was imported from a different folder.\n\rDo you want to over-write it with this new file?", 14 );
						// Option mask 14 provides Yes, No and Cancel.
						if( result == BDialog.YES )
						{
							// The old entry is removed so that the add below does not collide with
							// it.
							importCache.remove( SlotPath.escape( options.getNameInCache() ) );
						}
						else if( result == BDialog.NO )
							return false;
						else if( result == BDialog.CANCEL )
							return true;
						else
							throw new Exception( "'\"Name\" already exists in Import Cache' dialog returned an unexpected result - " + result );
					}

					// finally, add the newly created cache entry
					importCache.add( SlotPath.escape( options.getNameInCache() ), importedFile );

					// Trace output shows the slot name given to the new entry.
					if( log.isTraceOn() )
						log.trace( "Added to cached projects as -> " + importedFile.getName() );
				}

				// or else, the target file may have already been imported (under a different name)
				else
				{
					// A file already in the cache is renamed to the requested name instead of
					// being added again.
					if( log.isTraceOn() )
						log.trace( "Located in cache under \"" + SlotPath.escape( importedFile.getName() ) + '\"' );

					// update the cache entry
					importCache.rename( importedFile.getPropertyInParent(), SlotPath.escape( options.getNameInCache() ) );
				}


				// verify the file (automatically updates verification results)
				importedFile.verifyEtsProjectFile();

				// and import the file
				successful = processImportRequest( (IImportEtsProjectFilesManager) manager, false, importedFile, cx );

				// now, store last used file
				BKnxWbService.getImportSettings().setLastUsedKNXFileOrd( BOrd.make( options.getSourceFileOrd().toString() ) );
				// The cache is saved only after a file import; cache-based imports are not written
				// back here.
				service.doSaveImportCache();

			}

		}


		// store import settings



		// now remember last "import points"
		BKnxWbService.getImportSettings().setLastPointsDiscoveryFromCache( !options.getLoadFromFile() );

		// and store the name of the cached file just used
		BKnxWbService.getImportSettings().setLastUsedCachedFile( SlotPath.unescape( options.getNameInCache() ) );

		// then finally, "save" all of user defaults
		BKnxWbService.doSaveSettings();

		// Settings were saved before this point, whatever the outcome.
		return successful;
	}


	/**
	 * Process an import request according to the options values.
	 * @param manager			The manager object.
	 * @param useCachedData	Should cached data be loaded instead of rebuilding the ETS Project?
	 * @param importedEtsProjectFile		The cached ETS project file entry.
	 * @param cx				Context.
	 */
	private final boolean processImportRequest( IImportEtsProjectFilesManager manager, boolean useCachedData, BImportedEtsProjectFile importedEtsProjectFile, Context cx ) throws Exception
	{
		// Any failure is rethrown with this method's name, and its message is included.
		try
		{
			// First, cleared previous root knx objects
			manager.clearDiscoveredRows();

			// get file extension
			String etsProjectFileOrdString = importedEtsProjectFile.getEtsProjectFileOrd().encodeToString();
			// Example: "file:^a/b.knxproj" gives "knxproj"; a trailing dot or no dot is rejected.
			String extension = "";
			// The last dot is used, so "a.b.knxproj" still gives "knxproj".
			int i = etsProjectFileOrdString.lastIndexOf( '.' );

			// A dot at the end would give an empty extension, so that case is rejected as well.
			if( (i >= 0) && ((i + 1) != etsProjectFileOrdString.length()) )
				extension = etsProjectFileOrdString.substring( i + 1 );

			else
				throw new Exception( "Undescernable file extension - \"" + etsProjectFileOrdString + '"' );


			// KnxProject file
			if( extension.toLowerCase().equals( WbStrings.k_sknxproj ) )
				return processEtsProjectImportRequest( manager, useCachedData, importedEtsProjectFile, cx );

			else
				throw new Exception( "Unsupported file extension - \"" + extension  + "\"." );
		}
		catch( Exception x )
		{
			// The cause's message is appended so the dialog can show it.
			throw new Exception( "An Exception occurred in " + getClass().getName() + ":processImportRequest(...).\n\r" + x.getMessage(), x );
	    }
	}

	/**
	 * Process an ETS Project file import request according to the options values.
	 * @param manager			The manager object.
	 * @param etsProjectFile		The cached ETS project file entry.
	 * @param cx				Context.
	 * @param useCachedData	Should cached data be loaded instead of rebuilding the ETS Project for faster performance?
	 */
	private final boolean processEtsProjectImportRequest( IImportEtsProjectFilesManager manager, boolean useCachedData, BImportedEtsProjectFile etsProjectFile, Context cx ) throws Exception
	{
		// The stack trace is printed and then the failure is wrapped and rethrown.
		try
		{
			// create job
			BEtsProjectFileImportJob job = BEtsProjectFileImportJob.make( etsProjectFile, manager instanceof IKnxDeviceManager );
			// The job is pointed at the cache entry's slot path.
			job.setEtsProjectFileOrd( etsProjectFile.getSlotPathOrd() );
			// When cached data is used, validation and the discovery targets are skipped below.
			job.setUseCachedData( useCachedData );

			// set the manager properties (if applicable)
			if( !useCachedData )
			{
				// Only the point manager supplies a discovered points target.
				if( manager instanceof BKnxPointManager )
					job.setDiscoveredPoints( ((BKnxPointManager) manager).discoveredPoints );

				// Only device managers supply a discovered devices target.
				if( manager instanceof IKnxDeviceManager )
					job.setDiscoveredDevices( ((IKnxDeviceManager) manager).getDiscoveredDevices() );

				// now verify/cache the data
				if( !job.validateEtsProjectFile() )
				{
					// Only a password failure is retried, and only once; any other validation
					// failure ends the import.
					if( job.isPasswordNeeded() )
					{
						// get password
						char[] password = doPromptForPassword( (BWidget) manager.asComponent() );

						// Cancelling the password prompt aborts the import and the dialog opens
						// again.
						if( password == null )
							return false;

						// set the password
						job.setPassword( password );

						// now verify/cache the data (problems are reported below)
						job.validateEtsProjectFile();
					}

					else
						return false;
				}

				// first, check for errors in loaded project
				ImportProblemReports importProblemReports = job.getImportProblemReports();
				// Any reported problem stops the import before the job is submitted.
				if( importProblemReports != null && !importProblemReports.isEmpty() )
				{
					// The manager is cast to BWidget to parent the dialog; this relies on the
					// manager being a widget.
					BDialog.error(
						(BWidget) manager,
						"Cannot validate source file",
						importProblemReports.getImportProblemReportString() );

					// Returning false lets the user choose different options.
					return false;
				}
			}


			// then import!
			MgrLearn learn = ((BAbstractManager) manager).getLearn();
			// Managers without a learn object skip the job tracking.
			if( learn != null )
			{
				// stop current operation
				BJob currentJob = learn.getJob();
				// The previous job is cancelled if still running, then disposed, so it does not
				// keep updating the view.
				if( currentJob != null )
				{
					// Only running jobs are cancelled, but every job is disposed.
					if( currentJob.getJobState().isRunning() )
						currentJob.cancel();

					// Disposal happens before the new job is attached.
					currentJob.dispose();
				}
			}

			// submit the job
			BOrd jobOrd = job.submit( cx );

			// The learn view follows the newly submitted job.
			if( learn != null )
				learn.setJob( jobOrd );

			// Tracing reports only that the job was submitted.
			if( log.isTraceOn() )
				log.trace( "Submitted ETS project file import job." );

			// True means the job was submitted; it does not mean the import has finished.
			return true;
		}
		catch( Exception x )
		{
			// The trace is printed before wrapping, so it appears even if the caller only shows
			// the message.
			x.printStackTrace();
			// The cause is kept for the caller's log.
			throw new Exception( "An Exception occurred in " + getClass().getName() + ":processEtsProjectImportRequest(...)." , x );
	    }
	}


	/**
	 * Trace output of this controller goes to the "knxnetIp.etsImportController" log.
	 */
	private final static Log log = Log.getLog( "knxnetIp.etsImportController" );

}
