/*
 * Brings three sets of KNX data definitions into line behind a progress dialog: the workbench
 * service's copy, the newest committed set, and the station copy held by a network. The worker's
 * doRun optionally asks the client to load a value, then runs checkKnxDataDefs. That method loops
 * over three stages and, at each stage, either replaces a corrupt or stale copy automatically,
 * according to the import setting, or asks the user first. Once the dialog has been opened, a
 * network whose station defs pass the integrity test gets its check time cached under its nav ord
 * string. Later doCheckDataDefs calls for that network then skip the dialog and only load the
 * value.
 */
package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.knxDataDefs.BKnxDataDefs;
import com.tridium.knxnetIp.knxDataDefs.BKnxStationDataDefs;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.wb.BKnxWbDataDefs;
import com.tridium.knxnetIp.wb.BKnxWbService;

import java.text.MessageFormat;
import java.util.HashMap;

import javax.baja.gx.BImage;
import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/*
 *  BCheckDataDefsDialog
 *  
 */
public final class BCheckDataDefsDialog
	extends BProgressDialog
{
	////////////////////////////////////////////////////////////////
	//	Factory Methods
	////////////////////////////////////////////////////////////////

	public static final void doCheckDataDefs(ICheckDataDefsDialogClient manager,
		BObject obj, Context cx)
	{
		// A cached time means this network already passed once while this class is loaded, so only
		// the value load runs. With no network, or no cached entry, the full check runs with obj
		// and the worker does the load.
		if ((manager.getNetwork() != null) && (getCachedCheckTime(manager.getNetwork().getNavOrd().toString()) != null))
		{
			manager.doLoadValueAsync(obj, cx);
		}
		else
		{
			checkDataDefs(manager, obj, cx);
		}
	}

	/**
	 * Check-only entry point: a null obj makes the worker skip the value load. This overload never
	 * consults the cache.
	 */
	public static final void doCheckDataDefs(ICheckDataDefsDialogClient manager,
		Context cx)
	{
		checkDataDefs(manager, null, cx);
	}

	private static final void checkDataDefs(ICheckDataDefsDialogClient manager,
		BObject obj, Context cx)
	{
		// The worker keeps the client, obj and context until the dialog runs it.
		CheckDataDefsWorker checkDataDefsWorker = new CheckDataDefsWorker(manager, obj, cx);

		BIcon ICON = BIcon.make("module://icons/x32/clock.png");
		open((BWidget)manager,
			 lex.get(CHECK_DATA_DEFS_DIALOG_TITLE_LEX_KEY, CHECK_DATA_DEFS_DIALOG_TITLE_DEFAULT),
			 checkDataDefsWorker, BImage.make(ICON));
		// The cache is written only when a network exists and its station defs pass
		// isDataIntegrityGood(false) at this point. A failed or declined repair therefore causes
		// the check to run again next time.
		if ((manager.getNetwork() != null) 
			&& manager.getNetwork().getKnxDataDefs().isDataIntegrityGood(false))
		{
			putCachedCheckTime(manager.getNetwork().getNavOrd().toString(), BAbsTime.make());
		}
	}
	
	/**
	 * Returns null when the nav ord has never been cached; the cast is needed because the map is
	 * raw.
	 */
	private static final BAbsTime getCachedCheckTime(String navOrd)
	{
		return (BAbsTime)cachedCheckTimes.get(navOrd);
	}
	
	/**
	 * A later put for the same nav ord replaces the earlier time.
	 */
	private static final void putCachedCheckTime(String navOrd, BAbsTime absTime)
	{
		cachedCheckTimes.put(navOrd, absTime);
	}

	/////////////////////////////////////////////////////////////////
	// Type
	/////////////////////////////////////////////////////////////////

	//region /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	//@formatter:off

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BCheckDataDefsDialog.class);

	//@formatter:on
	//endregion /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	private static final class CheckDataDefsWorker
		extends BProgressDialog.Worker
	{
		/**
		 * Holds the arguments from checkDataDefs for use in doRun; obj may be null.
		 */
		CheckDataDefsWorker(ICheckDataDefsDialogClient manager, BObject obj, Context cx)
		{
			this.manager = manager;
			this.obj = obj;
			this.cx = cx;
		}
		
		/**
		 * Shows the message and an indeterminate bar, since the loop has no known length. The
		 * value load is requested before the definitions check starts.
		 */
		public void doRun() throws Exception 
		{
			getDialog().getMessageLabel().setText(
				lex.get(CHECK_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY, CHECK_DATA_DEFS_DIALOG_MESSAGE_DEFAULT));
			getDialog().getProgressBar().setIndeterminate(true);
			if (obj!=null)
			{
				manager.doLoadValueAsync(obj, cx);
			}
			checkKnxDataDefs(this, manager.getNetwork());
		}
		/**
		 * Cancelling does nothing, so the loop in checkKnxDataDefs runs until it sets done or
		 * throws.
		 */
		public void doCancel() throws Exception {}
		
		private final ICheckDataDefsDialogClient manager;
		private final BObject obj;
		private final Context cx;
	}
	
	/**
	 * Every continue restarts the loop and re-reads the workbench defs. A copied-in set is
	 * therefore verified again through all three stages, and the loop ends only when a stage sets
	 * done.
	 */
	private final static void checkKnxDataDefs(final CheckDataDefsWorker worker, final BKnxNetwork knxNetwork)
	{
		try
		{
			boolean done = false;
			BProgressDialog dialog = worker.getDialog();
	
			// When no committed set is found the version becomes -1, which is below any
			// non-negative workbench version, so the newer-version stage does not prompt. A
			// non-numeric version makes parseInt throw, which ends the check in the catch block.
			BKnxStationDataDefs newestCommittedKnxDataDefs = BKnxDataDefsImportDialog
				.findLatestDefs(worker.getDialog());
			int newestDefsVersion = ((newestCommittedKnxDataDefs != null)
				? Integer.parseInt(newestCommittedKnxDataDefs.getVersion()) : -1);
			while (!done)
			{
				// Fetched fresh on each pass so that a replacement made on the previous pass is
				// the one tested.
				BKnxWbDataDefs wbKnxDataDefs = BKnxWbService.getService().getKnxDataDefs();
				// Stage one handles corrupt workbench defs. If a committed set exists it is copied
				// in, either automatically or after a Yes; a No ends the loop. If none exists, an
				// error is shown and the loop ends.
				if (!done && !wbKnxDataDefs.isDataIntegrityGood(true))
				{
					if (newestCommittedKnxDataDefs != null)
					{
						if (BKnxWbService.getImportSettings().getAutomaticallyUseNewerDataDefs())
						{
							// Installs a copy of the committed defs and re-runs the integrity
							// check on them before the loop tests them again.
							wbKnxDataDefs.setKnxDefs((BKnxDataDefs)newestCommittedKnxDataDefs.getKnxDefs().newCopy(true));
							wbKnxDataDefs.doCheckDataIntegrity();
							System.gc();
							continue;						
						}
						if (BDialog.open(dialog,
							lex.get(BAD_WORKBENCH_DATA_DEFS_DIALOG_TITLE_LEX_KEY,
								BAD_WORKBENCH_DATA_DEFS_DIALOG_TITLE_DEFAULT),
							lex.get(BAD_WORKBENCH_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY,
								BAD_WORKBENCH_DATA_DEFS_DIALOG_MESSAGE_DEFAULT),
							BDialog.YES_NO, BDialog.QUESTION_ICON) == BDialog.YES)
						{
							wbKnxDataDefs.setKnxDefs((BKnxDataDefs)newestCommittedKnxDataDefs.getKnxDefs().newCopy(true));
							wbKnxDataDefs.doCheckDataIntegrity();
							System.gc();
							continue;
						}
						else
						{
							done = true;
						}
					}
					else
					{
						// No replacement is available, so the user can only acknowledge; the loop
						// stops here and the station stage is skipped.
						BDialog.error(dialog,
							lex.get(BAD_WORKBENCH_DATA_DEFS_DIALOG_TITLE_LEX_KEY,
								BAD_WORKBENCH_DATA_DEFS_DIALOG_TITLE_DEFAULT),
							lex.get(BAD_WORKBENCH_DATA_DEFS_NO_DEFAULTS_DIALOG_MESSAGE_LEX_KEY,
								BAD_WORKBENCH_DATA_DEFS_NO_DEFAULTS_DIALOG_MESSAGE_DEFAULT));
						done = true;
					}
				}
			
				// Stage two handles stale workbench defs. For example, committed "12" and
				// workbench "10" gives 12 > 10, so the set is replaced or offered. If the offer is
				// declined, the loop goes on to the station stage with version 10.
				if (!done && (newestDefsVersion > Integer.parseInt(wbKnxDataDefs.getVersion())))
				{
					if (newestCommittedKnxDataDefs != null)
					{
						if (BKnxWbService.getImportSettings().getAutomaticallyUseNewerDataDefs())
						{
							wbKnxDataDefs.setKnxDefs((BKnxDataDefs)newestCommittedKnxDataDefs.getKnxDefs().newCopy(true));
							wbKnxDataDefs.doCheckDataIntegrity();
							System.gc();
							continue;						
						}
						if (BDialog.open(dialog,
							lex.get(NEWER_DATA_DEFS_DIALOG_TITLE_LEX_KEY,
								NEWER_DATA_DEFS_DIALOG_TITLE_DEFAULT),
							MessageFormat.format(
							lex.get(NEWER_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY,
								NEWER_DATA_DEFS_DIALOG_MESSAGE_DEFAULT),
								new Object[] {newestCommittedKnxDataDefs.getVersion(),
									wbKnxDataDefs.getVersion()}),
							BDialog.YES_NO, BDialog.QUESTION_ICON) == BDialog.YES)
						{
							wbKnxDataDefs.setKnxDefs((BKnxDataDefs)newestCommittedKnxDataDefs.getKnxDefs().newCopy(true));
							wbKnxDataDefs.doCheckDataIntegrity();
							System.gc();
							continue;
						}
						// else we continue with an out of date defs file
					}
					else
					{
						// Both versions are written to the log, with no dialog, and the loop
						// carries on to the station stage.
						getLog().error(MessageFormat.format(
							lex.get(SEVERE_NON_EXISTANT_NEWER_DATA_DEFS_LEX_KEY,
								SEVERE_NON_EXISTANT_NEWER_DATA_DEFS__DEFAULT),
								new Object[] {Integer.valueOf(newestDefsVersion),
									wbKnxDataDefs.getVersion()}));
								
					}
				}
				
				// Stage three compares the network's station copy against the workbench copy,
				// which by now has passed or been accepted by the earlier stages.
				if (!done)
				{
					worker.updateProgress("Checking 'Station Data Defs' ...");

					if (knxNetwork != null)
					{
						BKnxStationDataDefs networkKnxDataDefs = knxNetwork.getKnxDataDefs();
						// Loads the station copy's slots before its integrity and version are
						// read.
						networkKnxDataDefs.loadSlots();
						// Corrupt station defs are overwritten with a copy of the workbench defs,
						// automatically or after a Yes; the loop then repeats all stages. A No
						// ends the loop with the station copy unchanged.
						if (!networkKnxDataDefs.isDataIntegrityGood(true))
						{
							if (BKnxWbService.getImportSettings().getAutomaticallyUseNewerDataDefs())
							{
								networkKnxDataDefs.setKnxDefs((BKnxDataDefs)wbKnxDataDefs.getKnxDefs().newCopy(true));
								continue;
							}
							if (BDialog.open(dialog,
								lex.get(BAD_STATION_DATA_DEFS_DIALOG_TITLE_LEX_KEY,
									BAD_STATION_DATA_DEFS_DIALOG_TITLE_DEFAULT),
								lex.get(BAD_STATION_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY,
									BAD_STATION_DATA_DEFS_DIALOG_MESSAGE_DEFAULT),
								BDialog.YES_NO, BDialog.QUESTION_ICON) == BDialog.YES)
							{
								networkKnxDataDefs.setKnxDefs((BKnxDataDefs)wbKnxDataDefs.getKnxDefs().newCopy(true));
								continue;
							}
							else
							{
								done = true;
							}
						}
						else
						{
							// Any version string mismatch counts, not just an older one. For
							// example, workbench "10" and station "12" still prompts to copy 10
							// onto the station. Equal versions end the loop.
							networkKnxDataDefs.getKnxDefs().loadSlots();
							if (!wbKnxDataDefs.getKnxDefs().getVersion()
								.equals(networkKnxDataDefs.getKnxDefs().getVersion()))
							{
								if (BKnxWbService.getImportSettings().getAutomaticallyUseNewerDataDefs())
								{
									networkKnxDataDefs.setKnxDefs((BKnxDataDefs)wbKnxDataDefs.getKnxDefs().newCopy(true));
									continue;
								}
								if (BDialog.open(dialog,
									lex.get(DIFFERENT_VERSION_DATA_DEFS_DIALOG_TITLE_LEX_KEY,
										DIFFERENT_VERSION_DATA_DEFS_DIALOG_TITLE_DEFAULT),
									MessageFormat.format(
									lex.get(DIFFERENT_VERSION_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY,
										DIFFERENT_VERSION_DATA_DEFS_DIALOG_MESSAGE_DEFAULT),
									new Object[] {wbKnxDataDefs.getKnxDefs().getVersion(), 
										networkKnxDataDefs.getKnxDefs().getVersion()}),
									BDialog.YES_NO, BDialog.QUESTION_ICON) == BDialog.YES)
								{
									networkKnxDataDefs.setKnxDefs((BKnxDataDefs)wbKnxDataDefs.getKnxDefs().newCopy(true));
									continue;
								}
								else
								{
									done = true;
								}
							}
							else
							{
								done=true;
							}
						}
					}
					else
					{
						done=true; // no network, no defs to check
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Any failure, including a parseInt error, goes to CatchAll instead of propagating out
			// of doRun.
			CatchAll.throwable(t);
		}
	}

	////////////////////////////////////////////////////////////////
	private static final Log getLog()
	{
		return logCheckDataDefsDialog;
	}
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////

	private static final Log logCheckDataDefsDialog = 
		Log.getLog(TYPE.getModule().getModuleName() + ".checkDataDefsDialog");

	/**
	 * Maps a network's nav ord string to the BAbsTime of its last successful check. It is static,
	 * so it is shared by every dialog, and nothing shown here removes entries.
	 */
	private static final HashMap cachedCheckTimes = new HashMap();
	
	/**
	 * Each lex.get below falls back to the paired default when the module lexicon has no entry for
	 * the key.
	 */
	private static final Lexicon lex = Lexicon.make(TYPE.getModule().getModuleName());

	private static final String CHECK_DATA_DEFS_DIALOG_BASE_LEX_KEY
		= "checkDataDefsDialog.";
	private static final String CHECK_DATA_DEFS_DIALOG_TITLE_LEX_KEY
		= CHECK_DATA_DEFS_DIALOG_BASE_LEX_KEY + "title";
	private static final String CHECK_DATA_DEFS_DIALOG_TITLE_DEFAULT
		= "Checking 'KNX Data Definitions'";
	private static final String CHECK_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY
		= CHECK_DATA_DEFS_DIALOG_BASE_LEX_KEY + "message";
	private static final String CHECK_DATA_DEFS_DIALOG_MESSAGE_DEFAULT
		= "Checking 'KNX Data Definitions' ...";

	private static final String BAD_WORKBENCH_DATA_DEFS_DIALOG_BASE_LEX_KEY
		= "workbenchDataDefsDialog.";
	private static final String BAD_WORKBENCH_DATA_DEFS_DIALOG_TITLE_LEX_KEY
		= BAD_WORKBENCH_DATA_DEFS_DIALOG_BASE_LEX_KEY + "title";
	private static final String BAD_WORKBENCH_DATA_DEFS_DIALOG_TITLE_DEFAULT
		= "Import Temporarily Disabled";
	private static final String BAD_WORKBENCH_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY
		= BAD_WORKBENCH_DATA_DEFS_DIALOG_BASE_LEX_KEY + "message";
	/**
	 * This text is passed to lex.get only, not MessageFormat, so its single quotes appear
	 * literally.
	 */
	private static final String BAD_WORKBENCH_DATA_DEFS_DIALOG_MESSAGE_DEFAULT
		= "The Workbench Service's 'KNX Data Defs' are missing/corrupted.  " +
			"Importing ETS project files is temporarily unavailable.\n\r" +
			"Do you want to load the 'Data Defs' now?";
	private static final String BAD_WORKBENCH_DATA_DEFS_NO_DEFAULTS_DIALOG_MESSAGE_LEX_KEY
		= BAD_WORKBENCH_DATA_DEFS_DIALOG_BASE_LEX_KEY + "noDefsMessage";
	private static final String BAD_WORKBENCH_DATA_DEFS_NO_DEFAULTS_DIALOG_MESSAGE_DEFAULT
		= "The Workbench Service's 'KNX Data Defs' are missing/corrupted " +
			"and no valid 'KNX Data Defs' are available to import.\n\r" +
			"Importing ETS project files is temporarily unavailable.";

	private static final String NEWER_DATA_DEFS_DIALOG_BASE_LEX_KEY
		= "newerDataDefsFileDialog.";
	private static final String NEWER_DATA_DEFS_DIALOG_TITLE_LEX_KEY
		= NEWER_DATA_DEFS_DIALOG_BASE_LEX_KEY + "title";
	private static final String NEWER_DATA_DEFS_DIALOG_TITLE_DEFAULT
		= "Newer 'KNX Data Defs' File Available";
	private static final String NEWER_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY
		= NEWER_DATA_DEFS_DIALOG_BASE_LEX_KEY + "message";
	/**
	 * Run through MessageFormat, so doubled quotes print as one quote. {0} is the committed
	 * version and {1} the workbench version.
	 */
	private static final String NEWER_DATA_DEFS_DIALOG_MESSAGE_DEFAULT
		= "A newer ''KNX Data Defs'' file version (''{0}'') is available.  " +
			"Currently using version ''{1}''.\n\r" +
			"Do you want to load this 'Data Defs' file now?";
	private static final String SEVERE_NON_EXISTANT_NEWER_DATA_DEFS_LEX_KEY
		= "severeNonExistantNewerDataDefs.message";
	/**
	 * {0} is the integer newestDefsVersion and {1} the workbench version string.
	 */
	private static final String SEVERE_NON_EXISTANT_NEWER_DATA_DEFS__DEFAULT
		= "A newer ''KNX Data Defs'' file version (''{0}'') is indicated but " +
			"doesn't actually exist.  " +
		"Currently using version ''{1}''.";

	private static final String BAD_STATION_DATA_DEFS_DIALOG_BASE_LEX_KEY
		= "stationDataDefsDialog.";
	private static final String BAD_STATION_DATA_DEFS_DIALOG_TITLE_LEX_KEY
		= BAD_STATION_DATA_DEFS_DIALOG_BASE_LEX_KEY + "title";
	private static final String BAD_STATION_DATA_DEFS_DIALOG_TITLE_DEFAULT
		= "Import Temporarily Disabled";
	private static final String BAD_STATION_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY
		= BAD_STATION_DATA_DEFS_DIALOG_BASE_LEX_KEY + "message";
	private static final String BAD_STATION_DATA_DEFS_DIALOG_MESSAGE_DEFAULT
		= "The Station's 'KNX Data Defs' are missing/corrupted.  " +
			"Importing ETS project files is temporarily unavailable.\n\r" +
			"Do you want to load the 'Data Defs' now?";
	private static final String DIFFERENT_VERSION_DATA_DEFS_DIALOG_BASE_LEX_KEY
		= "differentVersionDataDefsDialog.";
	private static final String DIFFERENT_VERSION_DATA_DEFS_DIALOG_TITLE_LEX_KEY
		= DIFFERENT_VERSION_DATA_DEFS_DIALOG_BASE_LEX_KEY + "title";
	private static final String DIFFERENT_VERSION_DATA_DEFS_DIALOG_TITLE_DEFAULT
		= "Different 'KNX Data Definitions' Versions";
	private static final String DIFFERENT_VERSION_DATA_DEFS_DIALOG_MESSAGE_LEX_KEY
		= DIFFERENT_VERSION_DATA_DEFS_DIALOG_BASE_LEX_KEY + "message";
	/**
	 * {0} is the workbench version and {1} the station version, matching the order of the
	 * arguments passed at the different-version prompt.
	 */
	private static final String DIFFERENT_VERSION_DATA_DEFS_DIALOG_MESSAGE_DEFAULT
		= "The versions of the ''KNX Data Defs'' in the workbench tool (''{0}'')" +
		" and this station (''{1}'') are different.\n\n" +
		"Do you want to copy the workbench tool " +
		"version to this station?";
}
