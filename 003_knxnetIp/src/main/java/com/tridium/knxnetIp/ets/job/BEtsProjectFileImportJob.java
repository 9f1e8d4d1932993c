/*
 * Runs as a background job that unpacks a zipped ETS project (.knxproj), imports its XML files
 * into components under the imported project file, and then interprets them as discovered devices
 * or points. validateEtsProjectFile scans the archive root and fills the shared fields
 * fileFolderPairs, m_knxFile_Master and m_bPasswordNeeded, and importEtsProjectFile reads them, so
 * validation must run first on the same job. Any password must be set before validation. Import
 * loads knx_master.xml first, then project folders, then manufacturer folders. Progress flows
 * through progressOffset and progressScale: 70 percent for files by size, 15 for element
 * interpretation, the rest for discovery.
 */
package com.tridium.knxnetIp.ets.job;

import com.tridium.knxnetIp.ets.BEtsImportableComponent;
import com.tridium.knxnetIp.ets.BEtsImportableSubFileComponent;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.BEtsSubFileEntry;
import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.ets.enums.BEtsProjectFileImportStateEnum;
import com.tridium.knxnetIp.ets.enums.BEtsProjectFileVerificationResultEnum;
import com.tridium.knxnetIp.ets.manufacturer.BEtsManufacturerData;
import com.tridium.knxnetIp.ets.master.BEtsMasterData;
import com.tridium.knxnetIp.ets.master.importSpecs.BEtsMasterDataImportSpec;
import com.tridium.knxnetIp.ets.project.BEtsProject;
import com.tridium.knxnetIp.job.IDevicesJob;
import com.tridium.knxnetIp.wb.BImportedEtsProjectFile;
import com.tridium.knxnetIp.xml.IXmlImporterHelper;
import com.tridium.knxnetIp.xml.ImportProblemReports;
import com.tridium.knxnetIp.xml.XmlImporter;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;
import com.tridium.knxnetIp.zip.EncryptedZipInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.BIFileStore;
import javax.baja.file.FilePath;
import javax.baja.file.FileUtil;
import javax.baja.file.zip.BZipFile;
import javax.baja.file.zip.BZipSpace;
import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * This job imports a zipped ETS project file and parses the XML.
 */
public final class BEtsProjectFileImportJob extends BSimpleJob implements IXmlImporterHelper, IDevicesJob
{
	// Share of the overall progress taken by importing the XML files
	private static final float ETS_PROJECT_IMPORT_PORTION = 0.7F;
	// Share of the overall progress taken by interpreting the imported elements
	private static final float ETS_PROJECT_INTERPRET_PORTION = 0.15F;

	// Property declarations
	//

	public final BOrd getEtsProjectFileOrd() { return (BOrd)get(etsProjectFileOrd); }

	public final void setEtsProjectFileOrd(BOrd v) { set(etsProjectFileOrd, v, null); }

	public final boolean getUseCachedData() { return getBoolean(useCachedData); }

	public final void setUseCachedData(boolean v) { setBoolean(useCachedData, v, null); }

	public final BVector getDiscoveredDevices() { return (BVector)get(discoveredDevices); }

	public final void setDiscoveredDevices(BVector v) { set(discoveredDevices, v, null); }

	public final BVector getDiscoveredPoints() { return (BVector)get(discoveredPoints); }

	public final void setDiscoveredPoints(BVector v) { set(discoveredPoints, v, null); }

	public final void fireDeviceLearned(BValue event) { fire(deviceLearned, event, null); }

	public final Type getType() { return TYPE; }

	/**
	 * The import reads its ord from importedEtsProjectFile, not from this property.
	 */
	public static final Property etsProjectFileOrd = newProperty(0, BOrd.NULL, null);
	/**
	 * When true, run skips the zip import and interprets whatever importedEtsProjectFile already
	 * holds, but only if its import state is importComplete.
	 */
	public static final Property useCachedData     = newProperty(0, false, null);

	/**
	 * Read-only result lists; getLearnedDevices exposes discoveredDevices for IDevicesJob.
	 */
	public static final Property discoveredDevices = newProperty(Flags.READONLY, new BVector(), null);
	public static final Property discoveredPoints  = newProperty(Flags.READONLY, new BVector(), null);

	// Topic declarations
	//
	public static final Topic deviceLearned = newTopic(0, null);

	// Other Static
	//

	/*
	@param	aImportedEtsProjectFile
			The imported ETS project file to work on.
	@param	aDiscoverDevices
			Pass <b>true</b> to have the interpret operation perform device discovery.
			Pass <b>false</b> to have the interpret operation perform point discovery.
	*/
	public static final BEtsProjectFileImportJob make( BImportedEtsProjectFile aImportedEtsProjectFile,
													   boolean aDiscoverDevices )
	{
		// A fresh import can only succeed after validateEtsProjectFile has run on the returned
		// job, with setPassword called before it for encrypted projects, because only validation
		// fills the file lists.
		BEtsProjectFileImportJob job = BEtsProjectFileImportJob.factory( aImportedEtsProjectFile,
															 			 aDiscoverDevices );
		return job;
	}

	private static final BEtsProjectFileImportJob factory( BImportedEtsProjectFile aImportedEtsProjectFile,
														   boolean aDiscoverDevices )
	{
		// Sets only these two fields; the rest keeps the defaults from initFields, so no password
		// is set and no root folder has been scanned yet.
		BEtsProjectFileImportJob job = new BEtsProjectFileImportJob();

		job.importedEtsProjectFile = aImportedEtsProjectFile;
		job.discoverDevices = aDiscoverDevices;

		return job;
	}

	// Inherited Public methods
	//

	/*
	Executes as a background task.
	*/
	public final void run( Context cx ) throws Exception
	{
		try
		{
			// processEtsProjectFileMaster resets the offset to 0 again; with cached data it stays
			// 0 here, so the interpret step below gets the whole 0 to 100 range.
			progressOffset = 0.0F;

			// Fresh import path. Ord and filename errors thrown by importEtsProjectFile propagate
			// to the catch below, while processing failures have already failed the job and marked
			// the state importFailed.
			if( getUseCachedData() != true )
			{
				// New files being imported
				importEtsProjectFile();

				// A cancel requested during import turns an import still marked importStarted into
				// importCanceled before the canceled event fires.
				if( getJobState().equals( BJobState.canceling ) )
				{
					if( importedEtsProjectFile.getImportState().equals( BEtsProjectFileImportStateEnum.importStarted ) )
					{
						importedEtsProjectFile.setImportState( BEtsProjectFileImportStateEnum.importCanceled );
					}

					// Fire the JobState.canceled event
					canceled();
				}

				// Only a job still running promotes importStarted to importComplete; a failed or
				// canceled import keeps its state. The cache is saved afterwards whatever the
				// outcome.
				if( getJobState().isRunning() )
				{
					if( importedEtsProjectFile.getImportState().equals( BEtsProjectFileImportStateEnum.importStarted ) )
					{
						importedEtsProjectFile.setImportState( BEtsProjectFileImportStateEnum.importComplete );
					}
				}

				// Save new data in the cache
				importedEtsProjectFile.doSaveToCache();
			}
			else
			{
				// Work from the cached import
				Thread.sleep( 100 );
			}

			// Interpretation runs only for a completed import, whether just imported or cached.
			if( getJobState().isRunning() )
			{
				if( importedEtsProjectFile.getImportState().equals( BEtsProjectFileImportStateEnum.importComplete ) )
				{
					// Maps the interpret step onto the percent left over. Example: a full fresh
					// import ends with offset about 85 (70 for the files plus 15 for element
					// interpretation), giving scale 0.15; with cached data the offset is 0 and the
					// scale 1.0.
					progressScale = (100.0F - progressOffset) / 100.0F;

					/* Interpret the imported BEtsImportableComponent(s) as either devices or points as required */
					if( discoverDevices )
					{
						// discoverDevices, set by factory, chooses whether imported elements
						// become discovery devices or discovery points.
						importedEtsProjectFile.interpretImportedDevicesAsDiscoveryDevices( this );
					}
					else
					{
						importedEtsProjectFile.interpretImportedPointsAsDiscoveryPoints( this );
					}

					// Check for Problem Reports
					// -------------------------
					ImportProblemReports pr = this.getImportProblemReports();
					// Reports collected during import or interpretation fail the job here, with
					// their text appended to the failure message.
					if( pr != null )
					{
						if( pr.isEmpty() == false )
						{
							String msg = "Cannot validate source file" + pr.getImportProblemReportString();
							Exception e = new Exception( msg );

							failed( e );
						}
					}

					// A cancel requested during interpretation is completed here.
					if( getJobState().equals( BJobState.canceling ) )
					{
						// Fire the JobState.canceled event
						canceled();
					}
				}
			}
		}
		catch( Exception e )
		{
			// Logs to the job log, prints the trace and rethrows the exception wrapped in a new
			// Exception.
			log().failed( e.toString() );
			e.printStackTrace();
			throw new Exception( e );
		}
	}

	public final void success()
	{
		// Skips the base success handling once the job state already reports complete.
		if( !getJobState().isComplete() )
		{
			super.success();
		}
	}

	//
	// IDevicesJob implementation
	//

	/*
	@return     The devices that have been learned during this job.
	*/
	public final BVector getLearnedDevices()
	{
		return getDiscoveredDevices();
	}

	// Methods

	public final boolean validateEtsProjectFile() throws Exception
	{
		// Returns true only when the ord resolves to a .knxproj zip whose root passes
		// validateEtsProjectFileRootFolder. An empty, non-value or wrongly named ord throws; a
		// file that cannot be resolved returns false and is marked FileNotFound; a zip that fails
		// to open or scan returns false with its message added as a problem report.
		boolean bIsOK = false;

		// Check for an etsProjectFile
		if( (importedEtsProjectFile != null) &&
			(importedEtsProjectFile.getEtsProjectFileOrd() != null)  &&
			(importedEtsProjectFile.getEtsProjectFileOrd() != BOrd.NULL) &&
			( ! importedEtsProjectFile.getEtsProjectFileOrd().toString().trim().equals("") ))
		{
			BOrd ordEtsProjectFile = importedEtsProjectFile.getEtsProjectFileOrd();

			// Check if it's a value
			if( ordEtsProjectFile.isValue() == false )
			{
				// The objects ord property MUST be a value

				String msg = "The BOrd (of an ETS project file) is not a value.";

				logError( msg );

				throw new Exception( msg );
			}

			// this is required since our BZipFile works with knxproj files
			String fileOrdStr = ordEtsProjectFile.asValue().toString();
			// The suffix test here ignores case, so 'site.KNXPROJ' passes, while
			// importEtsProjectFile compares the suffix case-sensitively.
			if( !fileOrdStr.toLowerCase().endsWith(".knxproj") )
			{
				String err = "The ETS project filename specified (\'" + fileOrdStr + "\') MUST end with \'.knxproj\'.";
				logError( err );

				throw new Exception( "The ETS project filename specified (\'" + fileOrdStr +
					"\') does not end with \'.knxproj\'." );
			}

			logMessage( "The etsProjectFileOrd filename DOES end with \'.knxproj\'." );

			BObject obj;
			try
			{
				// A resolution failure is a normal false result, not an exception.
				obj = ordEtsProjectFile.get();
			}
			catch( Exception e )
			{
				getImportProblemReports().add( "Import source file \"" + ordEtsProjectFile + "\" not found." );

				importedEtsProjectFile.setLastVerificationResult( BEtsProjectFileVerificationResultEnum.FileNotFound );

				return false;
			}


			if( fileOrdStr.toLowerCase().endsWith( ".knxproj" ) )
			{
				// The resolved object is cast to BIFile, and its store backs the BZipFile.
				BIFileStore storPrjFile = ((BIFile)obj).getStore();

				BZipFile zipEtsProjectFile = null;

				try
				{
					zipEtsProjectFile = new BZipFile( storPrjFile );

					bIsOK = validateEtsProjectFileContent( zipEtsProjectFile );
				}
				catch( Exception e )
				{
					getImportProblemReports().add( e.getMessage() );
				}
				finally
				{
					// The zip is closed even when scanning threw, so each validation releases the
					// archive.
					if( zipEtsProjectFile != null )
					{
						if( zipEtsProjectFile.isOpen() )
						{
							zipEtsProjectFile.close();
						}
					}
					zipEtsProjectFile = null;
					storPrjFile = null;
				}
			}

			obj = null;
			ordEtsProjectFile = null;
		}
		else
		{
			String msg = "No ETS project file specified to import.";

			logError( msg );

			throw new Exception( msg );
		}

		return bIsOK;
	}

	/*
	Opens the zipped ETS project file (knxproj) and validates its root folder.
	*/
	private final boolean validateEtsProjectFileContent( BZipFile aZipEtsProjectFile ) throws Exception
	{
		// Opens the zip and hands its space to the root scan; closing is left to the caller's
		// finally block.
		boolean bIsOK = false;

		if( aZipEtsProjectFile != null )
		{
			logMessage( "The ETS project file supplied IS an 'instance of' BZipFile." );

			if( aZipEtsProjectFile != null )
			{
				logMessage( "zipEtsProjectFile.getFileName() = \'" + aZipEtsProjectFile.getFileName() + "\'." );

				// Open the BZipFile
				aZipEtsProjectFile.open();

				BZipSpace zspace = aZipEtsProjectFile.getZipSpace();

				bIsOK = validateEtsProjectFileRootFolder( zspace );

				zspace = null;
			}
		}
		else
		{
			logMessage( "The ETS project file supplied is NOT an 'instance of' BZipFile." );
			bIsOK = false;
		}

		return bIsOK;
	}


	/*
	Scans the root of the zipped ETS project file:
	1. Remembers 'knx_master.xml' (the first one found).
	2. Groups the folders, zip files and signature files by their base name and records
	   the files contained in each folder (or, if a password is set, in each encrypted zip).
	3. Collects the manufacturer ('M-') and project ('P-') pairs into 'fileFolderPairs'.

	Returns <b>true</b> only if 'knx_master.xml' was found, every pair is a usable manufacturer
	or project pair, and a password is set whenever an encrypted project zip is present.
	*/
	private final boolean validateEtsProjectFileRootFolder( BZipSpace aZipEtsProjectFile ) throws Exception
	{
		// The scan results are reset first, so each call starts from an empty fileFolderPairs and
		// cleared flags.
		boolean bDoingOK = true;

		int iRootFileIndex = 0;

		m_bFoundKnxMaster = false;
		m_bPasswordNeeded = false;
		fileFolderPairs = new Vector( 10, 10 );

		// Folders, zip files and signature files grouped by base name
		Vector pairs = new Vector( 10, 10 );


		// Only the top level of the archive is listed here; folder contents are read per folder
		// below.
		BIFile[] aRootFiles = aZipEtsProjectFile.listFiles();
		logMessage( "Files in zip file : " + aRootFiles.length );

		// Iterate through the top level children of the etsProjectFile zip file ..............
		// Checking for nested folders and/or zip files
		for( iRootFileIndex = 0; iRootFileIndex < aRootFiles.length; iRootFileIndex++ )
		{
			BIFile fileProjectFile = (BIFile)aRootFiles[iRootFileIndex];
			logMessage( "File "+(iRootFileIndex+1)+" name : " + fileProjectFile.getFileName() );

			// The master file is matched by exact, case-sensitive name before the directory test,
			// and only its name and size are kept, for progress scaling.
			if( fileProjectFile.getFileName().equals( "knx_master.xml" ) )
			{
				// Only the first knx_master.xml is used
				if( !m_bFoundKnxMaster )
				{
					m_bFoundKnxMaster = true;

					// Save info for later
					KnxFile knxFile = new KnxFile();
					knxFile.fileName = fileProjectFile.getFileName();
					knxFile.size = fileProjectFile.getSize();

					m_knxFile_Master = knxFile;
					knxFile = null;
				}
			}
			else
			if( fileProjectFile.isDirectory() )
			{
				// We found a directory, save it in the pairs data structure
				KnxFileFolderPair kffp = null;

				// Is it already there due to zip file in root ( of project folder )
				for( int iPairIndex = 0; iPairIndex < pairs.size(); iPairIndex++ )
				{
					KnxFileFolderPair val = (KnxFileFolderPair)pairs.get( iPairIndex );
					// A directory's name is used whole as its base name, so folder 'M-0083' joins
					// a pair created earlier by 'M-0083.signature'.
					if( val.baseName.equals( fileProjectFile.getFileName() ) )
					{
						val.foundFolder = true;
						kffp = val;

						val = null;
						break;
					}
					val = null;
				}

				if( kffp == null )
				{
					kffp = new KnxFileFolderPair();
					kffp.baseName = fileProjectFile.getFileName();
					kffp.foundFolder = true;

					if( pairs.contains( kffp ) == false)
					{
						pairs.add( kffp );
					}
				}

				// Now we have to get all the files in this folder
				BIFile[] acfFiles = aZipEtsProjectFile.getChildren( fileProjectFile );

				// Store only the attributes of the children
				Vector vecFiles = new Vector( 10, 10 );
				// Only direct, non-directory children are recorded. This listing replaces any
				// earlier one for the pair, so files holds whichever of the folder or the
				// decrypted zip was scanned last.
				for( int i = 0; i < acfFiles.length; i++ )
				{
					BIFile cf = acfFiles[i];
					if( cf.isDirectory() == false )
					{
						KnxFile knxFile = new KnxFile();
						knxFile.fileName = cf.getFileName();
						knxFile.size = cf.getSize();

						vecFiles.add( knxFile );
					}
				}
				vecFiles.trimToSize();
				kffp.files = (KnxFile[])vecFiles.toArray(new KnxFile[0]);

				acfFiles = null;
				kffp = null;
				vecFiles = null;
			}
			else
			if( fileProjectFile.isDirectory() != true )
			{
				// We found a file, check if a pair with the same base name is already in the vector
				boolean bPairIsHere = false;

				// Files are grouped by name without extension, e.g. 'P-0123.zip' and
				// 'P-0123.signature' both join pair 'P-0123'.
				String baseName = FileUtil.getBase( fileProjectFile.getFileName() );

				int iPairIndex = 0;
				while( iPairIndex < pairs.size() )
				{
					KnxFileFolderPair val = (KnxFileFolderPair)pairs.get( iPairIndex );
					if( val.baseName.equals( baseName ) )
					{
						bPairIsHere = true;

						// Extensions are compared exactly, so only lowercase 'zip' and 'signature'
						// set these flags.
						if( fileProjectFile.getExtension().equals( "zip" ) )
						{
							val.foundZipFile = true;

							// Record the files contained in the encrypted zip
							if( m_sPassword != null )
							{
								// Without a password the zip's contents are not listed, and files
								// stays null for that pair unless a folder with the same base name
								// lists it.
								File f = null;
								FileInputStream fs = null;
								EncryptedZipInputStream zis = null;
								ZipInputStream ziz = null;
								try
								{
									// The zip is copied to a temp file, decrypted with the
									// password and read as a plain zip; only entry headers are
									// read here, not entry data.
									f = ExtractFile( fileProjectFile );
									fs = new FileInputStream( f );
									zis = new EncryptedZipInputStream( fs, m_sPassword );
									ziz = new ZipInputStream( zis );

									ZipEntry ze;

									// Save all of the files found in this zip
									Vector vecFiles = new Vector( 10, 10 );

									ze = null;
									// A null from getNextEntry ends the loop after the last entry.
									while( ziz.available() != 0 )
									{
										ze = ziz.getNextEntry();
										if( ze == null )
										{
											break;
										}
										if( ze.isDirectory() == false )
										{
											KnxFile knxFile = new KnxFile();
											knxFile.fileName = ze.getName();
											// ZipEntry.getSize returns -1 when the entry header
											// carries no size, which then lowers the byte totals
											// used for progress scaling.
											knxFile.size = ze.getSize();

											vecFiles.add( knxFile );
										}
									}
									if( vecFiles != null )
									{
										vecFiles.trimToSize();
										val.files = (KnxFile[])vecFiles.toArray(new KnxFile[0]);
									}
									ze = null;
									vecFiles = null;


									// Cleanup resources
							  	 	ziz.close();
									ziz = null;
							  	 	zis.close();
									zis = null;
									fs.close();
									fs = null;
								}
								catch( Exception e )
								{
									throw e;
								}
								finally
								{
									if( ziz != null )
									{
										ziz.close();
										ziz = null;
									}
									if( zis != null )
									{
										zis.close();
										zis = null;
									}
									if( fs != null )
									{
										fs.close();
										fs = null;
									}
									// The temp copy is deleted whether or not the listing
									// succeeded.
									if( f != null )
									{
										f.delete();
									}
									f = null;
								}
							}
						}

						if( fileProjectFile.getExtension().equals( "signature" ) )
						{
							val.foundSignatureFile = true;
						}
						val = null;

						break;
					}
					iPairIndex = iPairIndex + 1;
				}

				// Now add it if it isn't in already
				if( bPairIsHere == false )
				{
					// First entry seen for this base name starts a new pair.
					KnxFileFolderPair kffp = new KnxFileFolderPair();
					kffp.baseName = baseName;

					if( fileProjectFile.getExtension().equals( "zip" ) )
					{
						kffp.foundZipFile = true;

						// Record the files contained in the encrypted zip
						if( m_sPassword != null )
						{
							File f = null;
							FileInputStream fs = null;
							EncryptedZipInputStream zis = null;
							ZipInputStream ziz = null;
							try
							{
								f = ExtractFile( fileProjectFile );
								fs = new FileInputStream( f );
								zis = new EncryptedZipInputStream( fs, m_sPassword );
								ziz = new ZipInputStream( zis );

								ZipEntry ze;

								// Save all files in this zip
								Vector vecFiles = new Vector( 10, 10 );
								ze = null;
								while( ziz.available() != 0 )
								{
									ze = ziz.getNextEntry();
									if( ze == null )
									{
										break;
									}
									if( ze.isDirectory() == false )
									{
										KnxFile knxFile = new KnxFile();
										knxFile.fileName = ze.getName();
										knxFile.size = ze.getSize();

										vecFiles.add( knxFile );
									}
								}
								if( vecFiles != null )
								{
									vecFiles.trimToSize();
									kffp.files = (KnxFile[])vecFiles.toArray(new KnxFile[0]);
								}
								ze = null;
								vecFiles = null;

								// Cleanup resources
						  	 	ziz.close();
								ziz = null;
						  	 	zis.close();
								zis = null;
								fs.close();
								fs = null;
							}
							catch( Exception e )
							{
								throw e;
							}
							finally
							{
								if( ziz != null )
								{
									ziz.close();
									ziz = null;
								}
								if( zis != null )
								{
									zis.close();
									zis = null;
								}
								if( fs != null )
								{
									fs.close();
									fs = null;
								}
								if( f != null )
								{
									f.delete();
								}
								f = null;
							}
						}
					}

					if( fileProjectFile.getExtension().equals( "signature" ) )
					{
						kffp.foundSignatureFile = true;
					}

					if( pairs.contains( kffp ) == false)
					{
						pairs.add( kffp );
					}
					kffp = null;
				}
			}
			fileProjectFile = null;
		}
		pairs.trimToSize();

		aRootFiles = null;


		// Done thinking about required files in root folder ...........................
		if( ( !m_bFoundKnxMaster ) || ( pairs.size() <= 0 ) )
		{
			// Without knx_master.xml, or with no other root entry at all, the archive is rejected
			// outright.
			return false;
		}

		// Counts pairs that are neither a usable manufacturer nor a usable project; any count
		// above zero rejects the archive. A stray root file such as 'notes.txt' (base 'notes', no
		// signature) is enough to fail.
		int iNumberOfMissingRequiredFiles = 0;
		for( int i = 0; i < pairs.size(); i++ )
		{
			KnxFileFolderPair kffp = (KnxFileFolderPair)pairs.get( i );

			if( (kffp.baseName == null) || (kffp.baseName.equals("")) )
			{
				iNumberOfMissingRequiredFiles = iNumberOfMissingRequiredFiles + 1;
			}
			else
			{
				// A usable pair needs a six-character base name and a signature file, e.g.
				// 'M-0083' with 'M-0083.signature'; the signature is only checked for presence.
				if( (kffp.baseName.length() == 6) && ( kffp.foundSignatureFile ) )
				{
					// Manufacturer data is only read from a folder
					if( (kffp.baseName.startsWith( "M-" ) ) && ( kffp.foundFolder ) )
					{
						kffp.isManufacturer = true;
						fileFolderPairs.add( kffp );
					}

					// Project data is read from a folder or from an encrypted zip
					if( (kffp.baseName.startsWith( "P-" ) ) && ( (kffp.foundFolder) || (kffp.foundZipFile) ) )
					{
						kffp.isProject = true;
						fileFolderPairs.add( kffp );

						if( kffp.foundZipFile == true )
						{
							// An encrypted project zip makes a password necessary;
							// isPasswordNeeded reports this even when validation fails later for
							// another reason.
							m_bPasswordNeeded = true;
						}
					}

					if( (kffp.isManufacturer == false)  &&  (kffp.isProject == false) )
					{
						// Neither a manufacturer nor a project, so it isn't added to fileFolderPairs
						iNumberOfMissingRequiredFiles = iNumberOfMissingRequiredFiles + 1;
					}
				}
				else
				{
					iNumberOfMissingRequiredFiles = iNumberOfMissingRequiredFiles + 1;
				}
			}

			kffp = null;
		}
		// fileFolderPairs keeps the accepted pairs even when the checks below return false.
		fileFolderPairs.trimToSize();


		// Done Checking Root Files of '.knxproj' file ......................................

		if( iNumberOfMissingRequiredFiles > 0 )
		{
			return false;
		}

		if( (m_bPasswordNeeded == true) && (m_sPassword == null) )
		{
			return false;
		}

		// bDoingOK is never cleared, so reaching here means every check passed.
		return bDoingOK;
	}

	/*
	Imports the ETS project file, or reuses the cached import, and interprets the imported elements.
	*/
	private final void importEtsProjectFile() throws Exception
	{
		// Clears the import cache, then repeats the ord checks of validateEtsProjectFile; those
		// checks throw out to run, while exceptions during processing are caught below, fail the
		// job and set importFailed.
		try
		{
			importedEtsProjectFile.doClearImportCache();


			// Check for an etsProjectFile
			if( (importedEtsProjectFile.getEtsProjectFileOrd() != null)  &&
				(importedEtsProjectFile.getEtsProjectFileOrd() != BOrd.NULL) &&
				( ! importedEtsProjectFile.getEtsProjectFileOrd().toString().trim().equals("") ))
			{
				BOrd ordEtsProjectFile = importedEtsProjectFile.getEtsProjectFileOrd();

				// Check if it's a value
				if( ordEtsProjectFile.isValue() == false )
				{
					// The objects ord property MUST be a value

					String msg = "The BOrd (of an ETS project file) is not a value.";

					logError( msg );

					throw new Exception( msg );
				}

				// this is required since our BZipFile works with knxproj files
				String fileOrdStr = ordEtsProjectFile.asValue().toString();
				if( !fileOrdStr.endsWith(".knxproj") )
				{
					String err = "The ETS project filename specified (\'" + fileOrdStr + "\') MUST end with \'.knxproj\'.";
					logError( err );

					throw new Exception( "The ETS project filename specified (\'" + fileOrdStr +
						"\') does not end with \'.knxproj\'." );
				}



				try
				{
					logMessage( "The etsProjectFileOrd filename DOES end with \'.knxproj\'." );

					boolean bProcessingOk = false;

					// A previous import that verified as FileOk and completed skips zip processing
					// entirely; processing still counts as ok, so the elements are interpreted
					// again.
					if( ( importedEtsProjectFile.getLastVerificationResult() == BEtsProjectFileVerificationResultEnum.FileOk )  &&  ( importedEtsProjectFile.getImportState().equals( BEtsProjectFileImportStateEnum.importComplete ) ) )
					{
						// Use cached BEtsProjectFile
						bProcessingOk = true;

						if( log.isTraceOn() )
						{
							log.trace( TYPE.getTypeName() + "::importEtsProjectFile - Using Cached Import" );
							log.trace( "\timportedEtsProjectFile.getLastVerificationResult().getTag() = " + importedEtsProjectFile.getLastVerificationResult().getTag() );
						}
					}
					else
					{
						if( log.isTraceOn() )
						{
							log.trace( TYPE.getTypeName() + "::importEtsProjectFile - NOT Using Cached Import" );
							log.trace( "\timportedEtsProjectFile.getLastVerificationResult().getTag() = " + importedEtsProjectFile.getLastVerificationResult().getTag() );
						}

						// importStarted marks a fresh import; run later turns it into
						// importComplete or importCanceled.
						importedEtsProjectFile.setImportState( BEtsProjectFileImportStateEnum.importStarted );

						if( fileOrdStr.endsWith(".knxproj") )
						{
							// The ord is resolved again here; a failure lands in the catch below
							// as a problem report.
							BIFileStore storPrjFile = ((BIFile) ordEtsProjectFile.get()).getStore();

							BZipFile zipEtsProjectFile = null;

							try
							{
								zipEtsProjectFile = new BZipFile( storPrjFile );

								bProcessingOk = processEtsProjectFileContent( zipEtsProjectFile );

								// The modification time is recorded and the file verified only
								// when processing succeeded and the state is still importStarted.
								if( bProcessingOk  &&  ( importedEtsProjectFile.getImportState().equals( BEtsProjectFileImportStateEnum.importStarted ) ) )
								{
									importedEtsProjectFile.setLastImportedFileModificationTime( zipEtsProjectFile.getLastModified() );

									importedEtsProjectFile.verifyEtsProjectFile();
								}
							}
							catch( Exception e )
							{
								e.printStackTrace();

								String error = "ERROR: - An Exception occurred in function 'importEtsProjectFile()' in 'BEtsProjectFileImportJob.java'.\n\r" + e.getMessage();
								// The message is both kept as a problem report and rethrown, and
								// the outer catch turns it into failed(e) and importFailed.
								getImportProblemReports().add( error );

								throw new Exception( error, e );
							}
							finally
							{
								if( zipEtsProjectFile != null )
								{
									if( zipEtsProjectFile.isOpen() )
									{
										zipEtsProjectFile.close();
									}
								}
								zipEtsProjectFile = null;
								storPrjFile = null;
							}
						}
					}

					// Element interpretation gets a fixed 15 percent after the file share, so an
					// offset of 70 becomes 85 once it returns.
					if( bProcessingOk == true )
					{
						// Interprets the imported BEtsImportableComponent(s)
						progressScale = (ETS_PROJECT_INTERPRET_PORTION);
						importedEtsProjectFile.getEtsProjectFile().interpretEtsElementsAsImportedDevicesAndPoints( this );
						progressOffset += progressScale * 100;
					}

					if( getJobState().isRunning() )
					{
						// Reads the field directly: null means no report was ever requested, so
						// there is nothing to fail on.
						if( importProblemReports != null )
						{
							if( !importProblemReports.isEmpty() )
							{
								logError( importProblemReports.getImportProblemReportString() );

								// Fail the job
								failed(null);
							}
						}
					}
				}
				catch( Exception e )
				{
					// The exception is not rethrown, so run continues and still saves the cache
					// with the state importFailed.
					failed( e );
					importedEtsProjectFile.setImportState( BEtsProjectFileImportStateEnum.importFailed );
				}
				ordEtsProjectFile = null;
			}
			else
			{
				String msg = "No ETS project file specified to import.";

				logError( msg );

				throw new Exception( msg );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();

			throw new Exception( e );
		}
	}


	/**
	 * Expects m_knxFile_Master and fileFolderPairs from the root scan, with a files listing on
	 * every pair. Returns true only if at least one pair exists and the master, every project and
	 * every manufacturer import succeeded; a job that stops running returns false at the next
	 * check.
	 */
	private final boolean processEtsProjectFileContent( BZipFile aZipEtsProjectFile ) throws Exception
	{
		boolean bIsOK = false;

		if( aZipEtsProjectFile != null )
		{
			logMessage( "The ETS project file supplied IS an 'instance of' BZipFile." );

			if( aZipEtsProjectFile != null )
			{
				// Open the BZipFile
				aZipEtsProjectFile.open();

				BZipSpace zipSpace = aZipEtsProjectFile.getZipSpace();

				// Total bytes are the master size plus every recorded file of every pair.
				long kffpCategoryTotal = m_knxFile_Master.size;

				int iFileIndex = 0;
				int iPairIndex;
				KnxFileFolderPair kffp;
				for( iPairIndex = 0; iPairIndex < fileFolderPairs.size(); iPairIndex++ )
				{
					kffp = (KnxFileFolderPair)fileFolderPairs.get( iPairIndex );

					for( iFileIndex = 0; iFileIndex < kffp.files.length; iFileIndex++ )
					{
							KnxFile subFile = kffp.files[iFileIndex];

							kffpCategoryTotal += subFile.size;
					}
				}

				/*
				  Each file gets a share of the import portion of the progress
				  proportional to its size.
				*/
				float fETS_PROJECT_FILE_CATEGORY_PROPORTION = (ETS_PROJECT_IMPORT_PORTION);
				// Each share is 0.7 times the file's byte fraction. Example: master 100, project
				// files 600 and manufacturer files 300 bytes give a total of 1000, so the master
				// gets 0.07 (7 percent) and a 300-byte file 0.21.
				m_knxFile_Master.scale = (fETS_PROJECT_FILE_CATEGORY_PROPORTION * (float)((float)m_knxFile_Master.size / (float)kffpCategoryTotal));
				for( iPairIndex = 0; iPairIndex < fileFolderPairs.size(); iPairIndex++ )
				{
					kffp = (KnxFileFolderPair)fileFolderPairs.get( iPairIndex );

					for( iFileIndex = 0; iFileIndex < kffp.files.length; iFileIndex++ )
					{
							KnxFile subFile = kffp.files[iFileIndex];

							subFile.scale = (fETS_PROJECT_FILE_CATEGORY_PROPORTION * (float)((float)subFile.size / (float)kffpCategoryTotal));
					}
				}

				if( getJobState().isRunning() == false )
				{
					return false;
				}

				// knx_master.xml ................................................................
				if( m_bFoundKnxMaster )
				{
					try
					{
						// The master must load first: its namespace becomes the target namespace
						// that getFileNameInZip uses for every folder below.
						if( processEtsProjectFileMaster( zipSpace ) == false )
						{
							return false;
						}
					}
					catch( Throwable e )
					{
						// Throwable is wrapped, so Errors raised while parsing also reach the
						// caller as an Exception with context.
						throw new Exception( "There was a problem loading/parsing the 'knx_master.xml' file." , e );
					}
				}

				if( getJobState().isRunning() == false )
				{
					return false;
				}

				// Every processed folder must succeed
				boolean bAllFilesProcessedOK = true;

				// Project folders first, then manufacturer folders
				if( m_bFoundKnxMaster == true )
				{
					if( fileFolderPairs.size() > 0 )
					{
						for( iPairIndex = 0; iPairIndex < fileFolderPairs.size(); iPairIndex++ )
						{
							kffp = (KnxFileFolderPair)fileFolderPairs.get( iPairIndex );

							if( kffp.isProject == true )
							{
								try
								{
									// &= lets later pairs still be processed after one fails, but
									// the overall result becomes false.
									bAllFilesProcessedOK &= processEtsProjectFileSubFolder( zipSpace, kffp );
								}
								catch( Throwable e )
								{
									int g = 0;

									throw new Exception( "There was a problem parsing the \'"+kffp.baseName+"\' folder.\n\r"+e.getMessage(), e );
								}
							}

							// Job state is checked after each pair, so a cancel stops between
							// folders.
							if( getJobState().isRunning() == false )
							{
								return false;
							}
						}

						// Manufacturer pairs are imported only after all project pairs.
						for( iPairIndex = 0; iPairIndex < fileFolderPairs.size(); iPairIndex++ )
						{
							kffp = (KnxFileFolderPair)fileFolderPairs.get( iPairIndex );

							if( kffp.isManufacturer == true )
							{
								try
								{
									bAllFilesProcessedOK &= processEtsProjectFileSubFolder( zipSpace, kffp );
								}
								catch( Throwable e )
								{
									int g = 0;

									throw new Exception( "There was a problem parsing the \'"+kffp.baseName+"\' folder.\n\r"+e.getMessage(), e );
								}
							}

							if( getJobState().isRunning() == false )
							{
								return false;
							}
						}

						// Set only inside this branch, so an empty fileFolderPairs leaves the
						// result false.
						bIsOK = bAllFilesProcessedOK;
					}
				}

				if( getJobState().isRunning() == false )
				{
					return false;
				}
			}
		} // if( zipEtsProjectFile != null )
		else
		{
			logMessage( "The ETS project file supplied is NOT an 'instance of' BZipFile." );
		}

		return bIsOK;
	}


	/**
	 * Imports knx_master.xml into a new BEtsMasterData, derives the ETS namespace from its XML
	 * namespace and adds the data as a child only when parsing succeeded and the namespace is
	 * supported. progressOffset is reset to 0 here, so the master file starts the progress count.
	 */
	private final boolean processEtsProjectFileMaster( BZipSpace aZipEtsProjectFile ) throws Throwable
	{
		boolean bOK = false;

		//
		// Load KNX_MASTER XML File ..........................................................
		// ---------------------------------------------------------------------------------
		BIFile srcFileImport = null;
		BIFile inputStream = null;

		// The file is found by name in the archive root, where the root scan has already seen it.
		srcFileImport = aZipEtsProjectFile.findFile( new FilePath( "knx_master.xml" ) );

		inputStream = srcFileImport;

		BEtsMasterData dataMaster = new BEtsMasterData();
		BEtsProjectFile etsProjFile = importedEtsProjectFile.getEtsProjectFile();

		XmlImporter xmlImporter = new XmlImporter();

		progressOffset = 0.0F;
		progressScale = m_knxFile_Master.scale;
		bOK = xmlImporter.loadFromInputStream( this, inputStream.getInputStream(), inputStream.getSize(), dataMaster, new BEtsMasterDataImportSpec() );
		progressOffset += progressScale * 100;

		if( bOK == true )
		{
				String namespace = dataMaster.getXmlNameSpace();
				logMessage( "knx_master.xml XML-Namespace = " + namespace );


				// Get the ETS namespace from the XML data
				int iOrdinal = ((BEtsNameSpaceEnum)(BEtsNameSpaceEnum.DEFAULT)).getOrdinal( namespace );
				// The project file and, through a cast of its parent to BImportedEtsProjectFile,
				// the imported file both get this namespace, even when the ordinal is 0.
				etsProjFile.setTargetNamespace( BEtsNameSpaceEnum.make( iOrdinal ) );
				((BImportedEtsProjectFile)(etsProjFile.getParent())).setEtsNamespace( BEtsNameSpaceEnum.make( iOrdinal ) );

				// Ordinal 0 means the namespace is not supported
				if( iOrdinal == 0 )
				{
					String msg = "Unknown/Unsupported XML-Namespace - " + namespace;

					// An unsupported namespace is reported and returns false, so no folder is
					// imported afterwards.
					getImportProblemReports().add( msg );

					msg = null;

					bOK = false;
				}

				if( bOK == true )
				{
					XmlImporter.addChild( etsProjFile, dataMaster, new BEtsMasterDataImportSpec() );
				}
		}


		srcFileImport = null;
		inputStream = null;

		// Clean-up
		xmlImporter = null;
		dataMaster = null;

		return bOK;
	}


	// Copies the given file into a new temporary local file
	private static final File ExtractFile( BIFile aZipFile) throws IOException
	{
		// Returns a temp file (prefix 'ets', default '.tmp' suffix) holding a copy of the given
		// file; the caller deletes it. Copy errors are printed, not thrown, and the file is
		// returned as far as it was written.
		File tmp = null;
		InputStream in = null;
		OutputStream out = null;

		try
		{
			tmp = File.createTempFile("ets", null);
			if( log.isTraceOn() )
			{
				System.out.println( "tempFile = \'" + tmp.getAbsolutePath() );
			}

			in = aZipFile.getInputStream();

			// The copy is written through the Baja file system, mapped onto the local temp path.
			FilePath path = BFileSystem.INSTANCE.localFileToPath(tmp);
			BIFile file = BFileSystem.INSTANCE.findFile(path);

			out = file.getOutputStream();


			// Write the file to the disk
			long fileSize = aZipFile.getSize();
			int iByteCount = 1024;
			byte[] data = new byte[1024];

			long offset = 0;
			// Copies until getSize bytes have been read, at most 1024 per read; a 2500-byte file
			// takes reads adding up to exactly 2500.
			while( offset < fileSize )
			{
				// Read from input stream
				iByteCount = in.read( data );

				// Write to output stream
				out.write( data, 0, iByteCount );

				offset = offset + iByteCount;
			}
			in.close();
			in = null;
			out.close();
			out = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if( in != null )
			{
				in.close();
				in = null;
			}
			if( out != null )
			{
				out.close();
				out = null;
			}
		}

		return tmp;
	}


	/**
	 * Chooses the source by pair kind. Manufacturer folders and plain project folders go through
	 * the zip-space overload, while a project pair with a zip is decrypted from a temp copy with
	 * m_sPassword and read through the stream overload, even if a folder of the same name exists.
	 * A pair of neither kind returns false.
	 */
	private final boolean processEtsProjectFileSubFolder( BZipSpace aZipSpace, KnxFileFolderPair kffp ) throws Throwable
	{
		boolean bDoingOK = false;

		if( kffp.isManufacturer )
		{
			/* Get the structure (a BEtsImportableComponent) to be populated */
			BEtsManufacturerData dataManufacturer = new BEtsManufacturerData();

			bDoingOK = processEtsProjectFileSubFolder( aZipSpace, new FilePath(kffp.baseName), kffp, dataManufacturer );
		}

			if( kffp.isProject )
			{
				if( kffp.foundZipFile )
				{
					// The project data is in an encrypted zip file
					BIFile srcFileImport = null;
					File fTmp = null;
					FileInputStream fs = null;
					EncryptedZipInputStream eis = null;
					ZipInputStream zis = null;
					// The zip is found by base name plus '.zip', e.g. 'P-0123.zip'.
					srcFileImport = aZipSpace.findFile( new FilePath(kffp.baseName + ".zip") );
					try
					{
						fTmp = ExtractFile( srcFileImport );
						fs = new FileInputStream( fTmp );
						eis = new EncryptedZipInputStream( fs, m_sPassword );
						zis = new ZipInputStream( eis );

						// Get the structure (a BEtsImportableComponent) to be populated
						BEtsProject etsProject = new BEtsProject();
						bDoingOK = processEtsProjectFileSubFolder( zis, kffp, etsProject );
						etsProject = null;

						// Cleanup resources
				  		zis.close();
				  		zis = null;
						eis.close();
						eis = null;
						fs.close();
						fs = null;
					}
					catch( Exception e )
					{
						throw e;
					}
					finally
					{
						if( zis != null )
						{
							zis.close();
							zis = null;
						}
						if( eis != null )
						{
							eis.close();
							eis = null;
						}
						if( fs != null )
						{
							fs.close();
							fs = null;
						}
						// The decrypted temp copy is removed whatever the outcome.
						if( fTmp != null )
						{
							fTmp.delete();
							fTmp = null;
						}
					}
					srcFileImport = null;
				}
				else
				{
					BEtsProject etsProject = new BEtsProject();
					bDoingOK = processEtsProjectFileSubFolder( aZipSpace, new FilePath(kffp.baseName), kffp, etsProject );
					etsProject = null;
				}
			}

		return bDoingOK;
	}


	/*
	Imports the given component and its sub-files from the entries of a zip stream.
	*/
	private final boolean processEtsProjectFileSubFolder( ZipInputStream ziz, KnxFileFolderPair kffp, BEtsImportableSubFileComponent aEtsProjectFile ) throws Throwable
	{
		// Reads the stream once. The entry named by getFileNameInZip is loaded into the component
		// and added to the project file; every other entry is matched against getSubFiles and
		// loaded as a child. The main entry's result overwrites whatever children set before it
		// and later children are and-ed in, so a stream without the main entry returns false.
		boolean bDoingOK = false;

		String sName = kffp.baseName;

		logMessage( "Procesing folder - " + sName );

		if( log.isTraceOn() )
		{
			log.trace( "sName = '" + sName + '\'' );
		}

		// the interface
		BEtsImportableSubFileComponent etsFile = aEtsProjectFile;

		// The name depends on the target namespace set while importing knx_master.xml; an empty
		// name throws.
		String sNameInZip = etsFile.getFileNameInZip( importedEtsProjectFile.getEtsProjectFile().getTargetNamespace() );
		if( !sNameInZip.equals("") )
		{
				ZipEntry ze;

				ze = null;
				while( (ze = ziz.getNextEntry()) != null )
				{
					if( ze.getName().equals( sNameInZip ) )
					{
						logMessage( "Processing file - " + sNameInZip );

						// Find the scale for this subFile
						for( int iIndex = 0; iIndex < kffp.files.length; iIndex++ )
						{
							KnxFile subFile = kffp.files[iIndex];

							if( subFile.fileName.equals( sNameInZip ) )
							{
								progressScale = subFile.scale;
								break;
							}
						}

						// ziz is positioned at this entry, so the importer reads only this entry's
						// data.
						bDoingOK = new XmlImporter().loadFromInputStream( this, ziz, ze.getSize(), etsFile );
						// If no recorded file matched, the offset advances by the scale left over
						// from the previous file.
						progressOffset += progressScale * 100;
						if( bDoingOK == true )
						{
							XmlImporter.addChild( importedEtsProjectFile.getEtsProjectFile(), etsFile, etsFile );
						}
					}
					else
					{
						// getSubFiles is asked again for each non-main entry, so entries that come
						// before the main file see the component before it is loaded.
						BEtsSubFileEntry [] aSubFiles = etsFile.getSubFiles( importedEtsProjectFile.getEtsProjectFile() );

						if( aSubFiles != null )
						{
							if( log.isTraceOn() )
							{
								log.trace( "aSubFiles != null" );
								log.trace( "aSubFiles.length = " + aSubFiles.length );
							}

							for( int i = 0; i < aSubFiles.length; i++ )
							{
								if( log.isTraceOn() )
								{
									log.trace( "i = " + i );
								}

								String sSubFile = aSubFiles[i].fileNameInZip;
								// Any sub-file entry without a name aborts the whole import with a
								// Throwable.
								if( sSubFile.equals("") )
								{
									String str = "No 'File name In Zip' provided by '" + etsFile.getTypeDisplayName( null ) + "'.";

									Throwable e = new Throwable( str );

									throw e;
								}

								if( ze.getName().equals( sSubFile ) )
								{
									logMessage( "Processing file - " + sSubFile );

									// See if the subFile already exists in the component
									String childId = aSubFiles[i].childId;
									// The child id is escaped into a slot name; an existing child
									// with that name is refilled rather than replaced.
									childId = SlotPath.escape(childId);
									BEtsImportableComponent etsFileChild = (BEtsImportableComponent)etsFile.get( childId );
									if( etsFileChild == null )
									{
										// Get the structure (a BEtsImportableComponent) to be populated
										etsFileChild = (BEtsImportableComponent)BTypeSpec.make( aSubFiles[i].etsType ).getInstance();
									}

									XmlImporter xmlImporter = new XmlImporter();


									// Find the scale for this subFile
									for( int iIndex = 0; iIndex < kffp.files.length; iIndex++ )
									{
										KnxFile subFile = kffp.files[iIndex];

										if( subFile.fileName.equals( sSubFile ) )
										{
											progressScale = subFile.scale;
											break;
										}
									}
									boolean bChildOK = xmlImporter.loadFromInputStream( this, ziz, ze.getSize(), etsFileChild );
									progressOffset += progressScale * 100;

									if( bChildOK == true )
									{
										XmlImporter.addChild( etsFile, etsFileChild, etsFileChild );
									}
									bDoingOK &= bChildOK;

									etsFileChild = null;
									xmlImporter = null;
									// Only the first sub-file entry matching this zip entry's name
									// is loaded.
									break;
								}

								sSubFile = null;
							}
						}
						else
						{
							if( BEtsProjectFileImportJob.log.isTraceOn() )
							{
								BEtsProjectFileImportJob.log.trace( "aSubFiles == null" );
							}
						}

						aSubFiles = null;
					}
					ze = null;
				}
		}
		else
		{
			String str = "No 'File name In Zip' provided by '" + etsFile.getTypeDisplayName( null ) + "'.";

			Throwable e = new Throwable( str );

			throw e;
		}
		etsFile = null;

		// Clean-up
		sName = null;

		return bDoingOK;
	}

	/*
	Imports the given component and its sub-files from a folder of the zip space.
	*/
	private final boolean processEtsProjectFileSubFolder( BZipSpace aZipSpace, FilePath fp, KnxFileFolderPair kffp, BEtsImportableSubFileComponent aEtsProjectFile ) throws Throwable
	{
		// Loads the main file from folder fp into the component, adds it to the project file, then
		// loads each sub-file named by getSubFiles from the same folder as a child. The result is
		// true only if the main file and every child loaded; children are still loaded after a
		// failed main file. A path that is not a directory logs a message and returns false.
		boolean bIsOK = false;


		logMessage( "Procesing folder - " + fp );
		// fp must name an existing entry in the zip space, since f is used directly.
		BIFile f = aZipSpace.findFile( fp );

		if( f.isDirectory() == true )
		{
			String sName = kffp.baseName;

			if( log.isTraceOn() )
			{
				log.trace( "sName = '" + sName + '\'' );
			}


			// the interface
			BEtsImportableSubFileComponent etsFile = aEtsProjectFile;



				String sFilePathInZip = etsFile.getFileNameInZip( importedEtsProjectFile.getEtsProjectFile().getTargetNamespace() );
				if( sFilePathInZip.equals("") )
				{
					String str = "No 'File name In Zip' provided by '" + etsFile.getTypeDisplayName( null ) + "'.";

					Throwable e = new Throwable( str );

					throw e;
				}

				// The file name is appended to the folder path, e.g. folder 'M-0083' plus the name
				// from getFileNameInZip.
				FilePath fileSystemObject = fp.merge( sFilePathInZip );
				BIFile srcFileKnxMaster = null;
				try
				{
					// A lookup error and a null result both become a Throwable naming the file and
					// the folder.
					srcFileKnxMaster = aZipSpace.findFile( fileSystemObject );
				}
				catch( Exception e )
				{
					e.printStackTrace();

					String msg = "The required file '" + fileSystemObject.getName() + "' was not found in folder '" + f.getFileName() + "'.";
					throw new Throwable( msg );
				}

				if( srcFileKnxMaster == null )
				{
					String msg = "The required file '" + fileSystemObject.getName() + "' was not found in folder '" + f.getFileName() + "'.";
					throw new Throwable( msg );
				}

				logMessage( "Processing file - " + srcFileKnxMaster.getFileName() );

				// Find the scale for this subFile
				for( int iIndex = 0; iIndex < kffp.files.length; iIndex++ )
				{
					KnxFile subFile = kffp.files[iIndex];

					if( subFile.fileName.equals( sFilePathInZip ) )
					{
						progressScale = subFile.scale;
						break;
					}
				}
				XmlImporter xmlImporter = new XmlImporter();

				bIsOK = xmlImporter.loadFromInputStream( this, srcFileKnxMaster.getInputStream(), srcFileKnxMaster.getSize(), etsFile );
				progressOffset += progressScale * 100;

				if( bIsOK == true )
				{
					XmlImporter.addChild( importedEtsProjectFile.getEtsProjectFile(), etsFile, etsFile );
				}

				srcFileKnxMaster = null;

				int iSubFileIndex = 0;

				BEtsSubFileEntry [] aSubFiles = etsFile.getSubFiles( importedEtsProjectFile.getEtsProjectFile() );
				if( aSubFiles != null )
				{
					if( log.isTraceOn() )
					{
						log.trace( "aSubFiles != null" );
						log.trace( "aSubFiles.length = " + aSubFiles.length );
					}

					// Process each sub-file of the component
					for( int i = 0; i < aSubFiles.length; i++ )
					{
						if( log.isTraceOn() )
						{
							log.trace( "i = " + i );
							log.trace( "iSubFileIndex = " + iSubFileIndex );
						}

						BEtsSubFileEntry subFile = aSubFiles[i];

							logMessage( "Processing file - " + subFile.fileNameInZip );
						// Each sub-file is looked up in the same folder, and one xmlImporter
						// instance serves the main file and all children.
						BIFile srcFileKnxMaster_Child = aZipSpace.findFile( fp.merge( subFile.fileNameInZip ) );

						String childId = subFile.childId;
						childId = SlotPath.escape(childId);
						BEtsImportableComponent etsFileChild = (BEtsImportableComponent)etsFile.get( childId );
						if( etsFileChild == null )
						{
							// Get the structure (a BEtsImportableComponent) to be populated
							etsFileChild = (BEtsImportableComponent)BTypeSpec.make( subFile.etsType ).getInstance();
						}

						// Find the scale for this subFile
						for( int iIndex = 0; iIndex < kffp.files.length; iIndex++ )
						{
							KnxFile subFileKFFP = kffp.files[iIndex];

							if( subFileKFFP.fileName.equals( subFile.fileNameInZip ) )
							{
								progressScale = subFileKFFP.scale;
								break;
							}
						}
						boolean bChildOK = xmlImporter.loadFromInputStream( this, srcFileKnxMaster_Child.getInputStream(), srcFileKnxMaster_Child.getSize(), etsFileChild );

						progressOffset += progressScale * 100;

						if( bChildOK == true )
						{
							XmlImporter.addChild( etsFile, etsFileChild, etsFileChild );
						}
						// A failed child is not added but makes the folder's result false.
						bIsOK &= bChildOK;

						srcFileKnxMaster_Child = null;
						etsFileChild = null;

						iSubFileIndex++;
					}
				}
				else
				{
					if( BEtsProjectFileImportJob.log.isTraceOn() )
					{
						BEtsProjectFileImportJob.log.trace( "aSubFiles == null" );
					}
				}

				aSubFiles = null;
				// Clean-up
				sName = null;
				f = null;
			}
			else
			{
				logMessage( "processEtsProjectFileSubFolder(...) found that 'kffp.baseName' ( = '" + kffp.baseName + "') does not refer to a directory in the zipSpace." );

				// Clean-up
				f = null;
			}
			return bIsOK;
		}

	/**
	 * Receives the overall percent already scaled by updateProgress.
	 */
	private final void updateJobPercent( int aPercentage )
	{
		// Only update the percentage while the job is alive
		if( this.isAlive() == true )
		{
			this.progress( aPercentage );
		}
	}


	/// Helper Methods
	/**
	 * Returns <b>true</b> if and only if the job is no longer alive.
	 */
	public final boolean isCancelled() { return !isAlive(); }


	/**
	 * Created on first request; run and importEtsProjectFile both add to and read this one
	 * instance.
	 */
	public final ImportProblemReports getImportProblemReports()
	{
		if( importProblemReports == null )
		{
			importProblemReports = new ImportProblemReports();
		}
		return importProblemReports;
	}

    public final void updateProgress( int aProgress )
    {
    	// Converts a step-local percent into overall progress as offset plus progress times scale,
    	// truncated to int. Example: offset 70, scale 0.15 and step progress 50 give 77. A zero
    	// scale, as before any step has set it, suppresses updates.
    	if( progressScale != 0.0F )
    	{
    		updateJobPercent( (int)(progressOffset + ((float)aProgress) * progressScale) );
    	}
    }

	public final String preProcessEnumImport( XmlPropertyImportSpec aImportProperty, String aPropertyValue )
   	{
   		// Only ComObjectSize attribute values change: a value with spaces gets underscores and a
   		// leading underscore, e.g. '1 Bit' becomes '_1_Bit', and 'LegacyVarData' becomes
   		// 'legacyVarData'; every other value passes through.
   		if( aImportProperty.getAttributeType().equals( BEtsAttributeTypeEnum.knx_ComObjectSize_t ) )
   		{
   			// To match BComObjectSize
   			if( aPropertyValue.indexOf(" ") != -1 )
   			{
   				return "_" + aPropertyValue.replace(' ', '_');
   			}
   			else
   			if( aPropertyValue.equals("LegacyVarData") )
   			{
   				return "legacyVarData";
   			}
   		}

   		return aPropertyValue;
   	}


	public final BImportedEtsProjectFile getImportedEtsProjectFile()
	{
		return importedEtsProjectFile;
	}


	/*
	@return		Returns <b>true</b> if one or more of the zip files in the ETS project file
				is encrypted and the user must supply a password.
				Returns <b>false</b> if no password is required to decrypt one or more of the
				zip files in the ETS project file.
	*/
	public final boolean isPasswordNeeded()
	{
		// Meaningful only after validateEtsProjectFile has scanned the archive root.
		return m_bPasswordNeeded;
	}


	/**
	 * @param		sPassword
	 *				The password which will be used in an attempt to decrypt the files
	 *				in the ETS project file.
	 */
	public final void setPassword( char [] sPassword )
	{
		// Keeps the caller's array itself, not a copy. It must be set before
		// validateEtsProjectFile for encrypted zips to be listed; null means no password.
		m_sPassword = sPassword;
	}


	public final void logMessage( String aMessage )
	{
		if( log.isTraceOn() )
		{
			log.trace( aMessage );
		}
		// Always writes to the job log; the static log receives the message only when trace is on.
		log().message( aMessage );
	}


	private final void logError( String aErrorMessage )
	{
		// Errors go both to the module log and to the job log as a failure entry.
		log.error( aErrorMessage );
		log().failed( aErrorMessage );
	}


	/**
	 * m_knxFile_Master stays null until the root scan finds knx_master.xml.
	 */
	private final void initFields()
	{
		importedEtsProjectFile = null;
		importProblemReports = null;
		progressOffset = 0;
		progressScale = 0;
		m_bFoundKnxMaster = false;
		m_bPasswordNeeded = false;
		m_sPassword = null;
		fileFolderPairs = new Vector( 10, 10 );
	}

    public BEtsProjectFileImportJob()
    {
		initFields();
    }

	// Private classes ............................................................................

	private class KnxFile
	{
		/**
		 * Name and byte size of one archive file; scale is its share of overall progress, replaced
		 * from the default 1.0 by processEtsProjectFileContent.
		 */
		String fileName;
		long size;
		float scale;

		private final void initDefaults()
		{
			scale = 1.0F;
		}


		private KnxFile() { initDefaults(); }
	}

	private class KnxFileFolderPair
	{
		String baseName;			// the folder/file name without a path to go before it or any extension to go after it
		/**
		 * Set only by the root scan's second pass; at most one is true, since a base name cannot
		 * start with both 'M-' and 'P-'.
		 */
		boolean isProject;
		boolean isManufacturer;
		/**
		 * Which forms of the base name appeared in the archive root: folder, '.zip' file or
		 * '.signature' file.
		 */
		boolean foundFolder;
		boolean foundZipFile;
		boolean foundSignatureFile;
		/**
		 * Null until a folder listing or a decrypted zip listing fills it.
		 */
		KnxFile [] files;

		private final void initDefaults()
		{
			baseName = null;
			isProject = false;
			isManufacturer = false;
			foundFolder = false;
			foundZipFile = false;
			foundSignatureFile = false;
			files = null;
		}

		private KnxFileFolderPair() { initDefaults(); }
	}


    // Class fields
    //
	public static final Type TYPE = Sys.loadType( BEtsProjectFileImportJob.class );
	/**
	 * Module-wide trace and error log, separate from the per-job log().
	 */
	private static final Log log = Log.getLog( TYPE.getModule().getModuleName() + ".etsImportJob" );

	private BImportedEtsProjectFile importedEtsProjectFile;
	private boolean discoverDevices;							// Pass 'true' to have us (the importer) interpret devices. Pass 'false' to have us (the importer) interpret points.
	private ImportProblemReports importProblemReports;

	/**
	 * progressOffset is the overall percent already done, from 0 to 100; progressScale is the
	 * fraction of overall progress that the current step covers.
	 */
	private float progressOffset;
	private float progressScale;

	/**
	 * Root-scan results shared with processing; see validateEtsProjectFileRootFolder.
	 */
	private boolean						  m_bFoundKnxMaster;
	private KnxFile						  m_knxFile_Master;
	private boolean						  m_bPasswordNeeded;
	/**
	 * Null until setPassword is called.
	 */
	private char [] 					  m_sPassword;

	/**
	 * Accepted pairs from the last root scan, processed in this order within each kind.
	 */
	private Vector fileFolderPairs;

}
