/*
 * Imports KNX data definitions from a knx_extra.xml file into a station's data defs, with the work
 * running under a progress dialog. open wraps the target defs in a worker and shows the dialog.
 * The worker's doRun calls findLatestDefs, which loads both the module-bundled file and a
 * file-system copy and keeps the newer one that passes its integrity check. doRun then compares
 * that candidate with the target's current version: an equal version is never imported, an older
 * one needs the user's confirmation, and otherwise a deep copy replaces the target's defs. The
 * worker also implements IXmlImporterHelper with a lazily created problem-report holder.
 */
package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.knxDataDefs.BKnxDataDefs;
import com.tridium.knxnetIp.knxDataDefs.BKnxStationDataDefs;
import com.tridium.knxnetIp.xml.IXmlImporterHelper;
import com.tridium.knxnetIp.xml.ImportProblemReports;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import java.text.MessageFormat;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.gx.BImage;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * BKnxDataDefsImportDialog imports the knx extra parts.
 */
public final class BKnxDataDefsImportDialog 
  extends BProgressDialog
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//
  // Type
  //

  public final Type getType() { return TYPE; }
  /**
   * Must stay above lex, because static fields initialize in textual order and lex reads this
   * TYPE's module name.
   */
  public static final Type TYPE = Sys.loadType(BKnxDataDefsImportDialog.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /** Module name as Lexicon instance. */
  private static final Lexicon lex = Lexicon.make(TYPE.getModule().getModuleName());
  
  /** Dialog's lex-key base name. */
  private static final String IMPORT_DATA_DEFS_DIALOG_BASE_LEX_KEY         = "importDataDefsDialog.";
  
  /** Dialog's title lex-key. */
  private static final String IMPORT_DATA_DEFS_DIALOG_TITLE_LEX_KEY        = IMPORT_DATA_DEFS_DIALOG_BASE_LEX_KEY + "title";
  
  /** Dialog's default title. */
  private static final String IMPORT_DATA_DEFS_DIALOG_TITLE_DEFAULT        = "Importing 'KNX Data Defs'";
  
  /** Default "knx_extra.xml" file location String. */
  public  static final String DEFAULT_DATA_DEFS_FILE_ORD                   = "local:|module://knxnetIp/knx/knx_extra.xml";

  /**
   * Second source checked by findLatestDefs; it is chosen over the module file only when its
   * version is strictly higher.
   */
  public  static final FilePath DATA_DEFS_FILE_PATH                        = new FilePath("!knx/knx_extra.xml");

  /** The Log object for this class. */
  private static final Log LOGGER = Log.getLog("knxnetIp.BKnxDataDefsImportDialog");

////////////////////////////////////////////////////////////////
// BKnxDataDefsImportDialog Helpers
////////////////////////////////////////////////////////////////

  /**
   * Open progress dialog and execute a KnxDataDefsImportWorker.
   */
  public static final void open(BWidget mask, final BKnxStationDataDefs knxDataDefs)
  {
    // create worker
    KNXDataDefsImportWorker worker = new KNXDataDefsImportWorker(knxDataDefs);
    
    // open dialog
    BIcon importIcon = BIcon.make("module://icons/x32/clock.png");
    // The title comes from the lexicon, falling back to the English default when the key is
    // absent; the icon is converted to an image for the dialog header.
    open(mask, lex.get(IMPORT_DATA_DEFS_DIALOG_TITLE_LEX_KEY, IMPORT_DATA_DEFS_DIALOG_TITLE_DEFAULT), worker, 
           BImage.make(importIcon));
  }

  /**
   * Returns the best available defs from the two knx_extra.xml sources, or null when neither
   * passes the integrity check.
   */
  public static final BKnxStationDataDefs findLatestDefs(BWidget mask)
  {
    // Resolves the module-bundled copy; the resolved object is cast to BIFile.
    BIFile file1 = (BIFile)BOrd.make(DEFAULT_DATA_DEFS_FILE_ORD).get();
    // Each source loads into its own fresh defs object, so a failed or partial load never touches
    // the station's defs.
    BKnxStationDataDefs dataDefs1 = new BKnxStationDataDefs();
    ImportProblemReports  reports = BKnxExtraImportDialog.doLoadKnxExtraFile(mask, file1, dataDefs1.getKnxDefs());
    // Load problems are only logged, and only when trace is on; whether the result is usable is
    // decided by the integrity check below.
    if (reports != null && !reports.isEmpty())
      if (LOGGER.isTraceOn())
        LOGGER.trace("Problem importing 'KNX Data Defs' from - "
          + DEFAULT_DATA_DEFS_FILE_ORD + '\n' + reports.getImportProblemReportString());
    // -1 marks a source with no usable version, so any valid version compares higher.
    int version1 = -1;
    boolean goodData = dataDefs1.isDataIntegrityGood(true);
    if (goodData)
      version1 = Integer.parseInt(dataDefs1.getVersion());
    
    // findFile may return null, and then no load is attempted.
    BIFile file2 = BFileSystem.INSTANCE.findFile(DATA_DEFS_FILE_PATH);
    BKnxStationDataDefs dataDefs2 = new BKnxStationDataDefs();
    reports = (file2 == null) ? null : BKnxExtraImportDialog.doLoadKnxExtraFile(mask, file2, dataDefs2.getKnxDefs());
    if (reports != null && !reports.isEmpty())
      if (LOGGER.isTraceOn())
        LOGGER.trace("Problem importing 'KNX Data Defs' from - "
          + DATA_DEFS_FILE_PATH + '\n' + reports.getImportProblemReportString());
    int version2 = -1;
    boolean goodData2 = dataDefs2.isDataIntegrityGood(true);
    // The file2 null check keeps the version from being read out of the empty defs object created
    // above.
    if (file2 != null && goodData2)
      version2 = Integer.parseInt(dataDefs2.getVersion());
    
    // Example: module version 5 and file version 7, both good, returns the file's defs; with both
    // at 5 the tie goes to the module copy.
    if (goodData2 && (version2 > version1))
      return dataDefs2;
    
    if (goodData)
      return dataDefs1;
    
    // doRun reports this case as no file found.
    return null;
  }

////////////////////////////////////////////////////////////////
// KnxDataDefsImportWorker
////////////////////////////////////////////////////////////////
  
  /**
   * KnxDataDefsImportWorker.
   */
  private static class KNXDataDefsImportWorker
    extends BProgressDialog.Worker  
    implements IXmlImporterHelper
  {
    //////////////////////////////////////////////////////////////
    // Lexicon Keys
    //////////////////////////////////////////////////////////////
    
    private static final String IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_BASE_LEX_KEY = "importDataDefsOlderVersionDialog.";
    private static final String IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_TITLE_LEX_KEY = IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_BASE_LEX_KEY + "title";
    private static final String IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_TITLE_DEFAULT = "Import Older Version";
    private static final String IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_MESSAGE_LEX_KEY = IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_BASE_LEX_KEY + "message";
    /**
     * MessageFormat pattern: doubled single quotes print as literal quotes, {0} is the candidate's
     * version and {1} the currently loaded version.
     */
    private static final String IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_MESSAGE_DEFAULT = "The version of the ''KNX Data Defs'' you are importing (''{0}'') is older than the currently loaded version (''{1}'').\nAre you sure you want to continue?";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_BASE_LEX_KEY = "importDataDefsProblemDialog.";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_TITLE_LEX_KEY = IMPORT_DATA_DEFS_PROBLEM_DIALOG_BASE_LEX_KEY + "title";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_TITLE_DEFAULT = "Problems during 'Load Data Defs'";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_NO_FILE_LEX_KEY = IMPORT_DATA_DEFS_PROBLEM_DIALOG_BASE_LEX_KEY + "missing";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_NO_FILE_DEFAULT = "No 'knx_extra.xml' file was found to load the 'KNX Data Defs' from.";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_DIFFERENT_SIGNATURES_MESSAGE_LEX_KEY = IMPORT_DATA_DEFS_PROBLEM_DIALOG_BASE_LEX_KEY + "differentSignatures";
    private static final String IMPORT_DATA_DEFS_PROBLEM_DIALOG_DIFFERENT_SIGNATURES_MESSAGE_DEFAULT = "The version of the 'KNX Data Defs' you are importing is the same version as the currently loaded version but it has a different signature.";
    private static final String IMPORT_DATA_DEFS_FINISHED_DIALOG_BASE_LEX_KEY = "importDataDefsFinishedDialog.";
    private static final String IMPORT_DATA_DEFS_FINISHED_DIALOG_TITLE_LEX_KEY = IMPORT_DATA_DEFS_FINISHED_DIALOG_BASE_LEX_KEY + "title";
    private static final String IMPORT_DATA_DEFS_FINISHED_DIALOG_TITLE_DEFAULT = "Import Finished";
    private static final String IMPORT_DATA_DEFS_FINISHED_DIALOG_MESSAGE_LEX_KEY = IMPORT_DATA_DEFS_FINISHED_DIALOG_BASE_LEX_KEY + "message";
    private static final String IMPORT_DATA_DEFS_FINISHED_DIALOG_MESSAGE_DEFAULT = "The 'KNX Data Defs' have been imported successfully.";
    
    //////////////////////////////////////////////////////////////
    // Methods
    //////////////////////////////////////////////////////////////
    
    public void doRun()
      throws Exception
    {
      // The progress dialog is the mask for the load and for every message box below.
      BKnxStationDataDefs dataDefs = BKnxDataDefsImportDialog.findLatestDefs(getDialog());
      if (dataDefs != null)
      {
        int version = Integer.parseInt(dataDefs.getVersion());
        boolean proceed = true;
        // The version comparison runs only when the target already holds good data; otherwise the
        // candidate is imported without any prompt.
        if (knxDataDefs.isDataIntegrityGood(true)) {
          try {
            // If either version string is not numeric, the NumberFormatException is swallowed
            // below and proceed stays true, so the import goes ahead.
            int kddVersion = Integer.parseInt(knxDataDefs.getVersion());
            if (version == kddVersion) {

              // --- Check for Different Signatures --- //
              String selectedSignature = dataDefs.getKnxDefs().getSignature();
              // Signatures are compared only when both versions are equal.
              String theSignature = knxDataDefs.getKnxDefs().getSignature();
              // The error dialog appears only when the signatures differ.
              if (!selectedSignature.equals(theSignature))
                BDialog.error(getDialog(), 
                  lex.get(IMPORT_DATA_DEFS_PROBLEM_DIALOG_TITLE_LEX_KEY, IMPORT_DATA_DEFS_PROBLEM_DIALOG_TITLE_DEFAULT), 
                  lex.get(IMPORT_DATA_DEFS_PROBLEM_DIALOG_DIFFERENT_SIGNATURES_MESSAGE_LEX_KEY, IMPORT_DATA_DEFS_PROBLEM_DIALOG_DIFFERENT_SIGNATURES_MESSAGE_DEFAULT));
              // This assignment sits outside the signature check, so an equal version is never
              // imported, whether or not the signatures match.
              proceed = false;
            }
            else if (version < kddVersion) {

              // --- Older Version Found --- //
              String message = MessageFormat.format(lex.get(IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_MESSAGE_LEX_KEY, IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_MESSAGE_DEFAULT), dataDefs.getVersion(), knxDataDefs.getVersion());
              int answer = BDialog.confirm(getDialog(), 
                lex.get(IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_TITLE_LEX_KEY, IMPORT_DATA_DEFS_OLDER_VERSION_DIALOG_TITLE_DEFAULT), 
                message);
              // Any answer other than YES, such as closing the dialog, cancels the import.
              proceed = (answer == BDialog.YES);
            }
          } catch(NumberFormatException nfe) { }
        }
        
        if (proceed) {
          // A deep copy is stored so the target does not share slots with the temporary defs built
          // by findLatestDefs.
          knxDataDefs.setKnxDefs((BKnxDataDefs)dataDefs.getKnxDefs().newCopy(true));
          BDialog.info(getDialog(), 
            lex.get(IMPORT_DATA_DEFS_FINISHED_DIALOG_TITLE_LEX_KEY, IMPORT_DATA_DEFS_FINISHED_DIALOG_TITLE_DEFAULT), 
            lex.get(IMPORT_DATA_DEFS_FINISHED_DIALOG_MESSAGE_LEX_KEY, IMPORT_DATA_DEFS_FINISHED_DIALOG_MESSAGE_DEFAULT));
        }
      }
      else
        BDialog.error(getDialog(), 
          lex.get(IMPORT_DATA_DEFS_PROBLEM_DIALOG_TITLE_LEX_KEY, IMPORT_DATA_DEFS_PROBLEM_DIALOG_TITLE_DEFAULT), 
          lex.get(IMPORT_DATA_DEFS_PROBLEM_DIALOG_NO_FILE_LEX_KEY, IMPORT_DATA_DEFS_PROBLEM_DIALOG_NO_FILE_DEFAULT));
    }
    
    // nothing to cancel
    public void doCancel()
      throws Exception
    {
    }
    
    /**
     * Since doCancel does nothing, cancellation is reported from the worker's own liveness.
     */
    public boolean isCancelled()
    {
      // Reports cancelled as soon as the worker is no longer alive, including after a normal
      // finish.
      return !isAlive();
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // IXmlImporterHelper
    ///////////////////////////////////////////////////////////////////////////////
    
    public ImportProblemReports getImportProblemReports()
    {
      // Created on first request, so a worker that is never asked for reports never allocates one.
      if (importProblemReports == null)
        importProblemReports = new ImportProblemReports();
      return importProblemReports;
    }
    
    /**
     * Hook for rewriting an enum tag before it is imported.
     */
    public String preProcessEnumImport(XmlPropertyImportSpec importSpec, String oldTagValue)
    {
      // Returns the tag value unchanged, so no enum values are rewritten.
      return oldTagValue;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Reset
    ///////////////////////////////////////////////////////////////////////////////
    
    private final void reset()
    {
      // Clears both fields; the constructor relies on this to start with no problem reports.
      knxDataDefs         = null;
      importProblemReports = null;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////////

    public KNXDataDefsImportWorker(BKnxStationDataDefs knxDataDefs)
    {
      // reset runs first so that the assignment below is the only state the worker starts with.
      reset();
      this.knxDataDefs = knxDataDefs;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////////

    private BKnxStationDataDefs knxDataDefs;
    
    /**
     * Null until getImportProblemReports is first called.
     */
    private ImportProblemReports importProblemReports;
  }
}
