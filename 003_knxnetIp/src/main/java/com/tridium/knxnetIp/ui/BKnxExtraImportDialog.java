/*
 * Shows a progress dialog while an XML file is loaded into an existing BKnxDataDefs, and returns
 * the problems collected on the way. doLoadKnxExtraFile builds a KnxExtraImportWorker, hands it to
 * the dialog, and reads the worker's problem reports once open returns. The worker also acts as
 * the XmlImporter's helper. The importer can ask it whether the job is cancelled, fetch the shared
 * problem-report object, and pass enum text through it. The worker's fields are the only state
 * shared between the dialog's cancel request and the running import.
 */
package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.knxDataDefs.BKnxDataDefs;
import com.tridium.knxnetIp.knxDataDefs.importSpecs.BKnxDataImportSpecs;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.xml.IXmlImporterHelper;
import com.tridium.knxnetIp.xml.ImportProblemReports;
import com.tridium.knxnetIp.xml.XmlImporter;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.file.BIFile;
import javax.baja.gx.BImage;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BProgressDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * BKnxExtraImportDialog displays progress while importing 'knx_extra.xml'.
 *
 */

public final class BKnxExtraImportDialog
  extends BProgressDialog
{

///////////////////////////////////////////////////////////////////////////////////////
// Public Methods
///////////////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxExtraImportDialog.class);


/**
 * Opens a progress dialog and imports the given file into the data defs.
 * 
 * @param wParent parent widget of the dialog box
 * @param knxDataDefsFileBio file to import from
 * @param knxDataDefs instance containing default or previously imported data defs
 * @return ImportProblemReports instance containing any problems occurring during import
 */
  public static final ImportProblemReports doLoadKnxExtraFile(BWidget wParent,
    BIFile knxDataDefsFileBio, BKnxDataDefs knxDataDefs)
  {
    BIcon icon = BIcon.make("module://icons/x32/clock.png");
    KnxExtraImportWorker worker = new KnxExtraImportWorker(knxDataDefsFileBio, knxDataDefs);
    // The title is looked up in the module lexicon under "importKnxExtraDialog.title" and falls
    // back to the English default when that key is missing.
    open(wParent, lex.get(IMPORT_KNX_EXTRA_DIALOG_TITLE_LEX_KEY, IMPORT_KNX_EXTRA_DIALOG_TITLE_DEFAULT), worker, BImage.make(icon));
    // The reports object is created lazily by getImportProblemReports, so this is null if nothing
    // asked for it during the run.
    return worker.importProblemReports;
  }


///////////////////////////////////////////////////////////////////////////////////////
// ONLY Implementation Below This Line
///////////////////////////////////////////////////////////////////////////////////////

  private static final Lexicon lex = Lexicon.make(BKnxExtraImportDialog.TYPE.getModule().getModuleName());
  private static final String IMPORT_KNX_EXTRA_DIALOG_BASE_LEX_KEY =
    "importKnxExtraDialog.";
  private static final String IMPORT_KNX_EXTRA_DIALOG_TITLE_LEX_KEY =
    IMPORT_KNX_EXTRA_DIALOG_BASE_LEX_KEY + "title";
  private static final String IMPORT_KNX_EXTRA_DIALOG_TITLE_DEFAULT =
    "Importing 'knx_extra.xml'";

  private static class KnxExtraImportWorker
    extends BProgressDialog.Worker
    implements IXmlImporterHelper
  {
    private BIFile defsFile;
    private BKnxDataDefs knxDataDefs;
    private boolean canceled;
    private ImportProblemReports importProblemReports;

    public void doRun() throws Exception
    {
      if (defsFile != null)
      {
        // The progress starts at 0 and shows the file's path.
        updateProgress(0, "Importing 'knx_extra.xml' from '" + defsFile.toString(null) + '\'');
        try
        {
          XmlImporter xmlImporter = new XmlImporter();
          // The worker is passed as the importer's helper, and the file size travels with the
          // stream.
          xmlImporter.loadFromInputStream(this, defsFile.getInputStream(), defsFile.getSize(),
            knxDataDefs, new BKnxDataImportSpecs());
          // Cancellation is checked only after the loader returns, and it is recorded as a problem
          // entry, not raised as an error.
          if (canceled)
          {
            importProblemReports.add("Import of 'knx_extra.xml' from '" + defsFile.toString(null) +
              "' was canceled.");
          }
        }
        catch(Throwable t)
        {
          // Every Throwable from the import, including ones thrown by the importer, is passed to
          // CatchAll.throwable.
          CatchAll.throwable(t);
        }
      }
      else
      {
        // A missing file fails the run at once, before any progress is shown.
        throw new NullPointerException("No 'KNX Data Defs' file provided to import from.");
      }
    }

    public void doCancel() throws Exception
    {
      // Only sets the flag; the import itself stops only where the importer polls isCancelled.
      canceled = true;
    }

    public boolean isCancelled()
    {
      // The worker also counts as cancelled once isAlive is false, so the importer stops after the
      // worker has ended.
      return !isAlive() || canceled;
    }

    /**
     * The report object is created on first request and then shared by all later callers.
     */
    public ImportProblemReports getImportProblemReports() { return (importProblemReports != null ? importProblemReports : (importProblemReports = new ImportProblemReports())); }

    public String preProcessEnumImport(XmlPropertyImportSpec propSpec, String strVal)
    {
      // Enum strings go to the importer unchanged.
      return strVal;
    }

    private void initFields()
    {
      knxDataDefs = null;
      canceled = false;
      importProblemReports = null;
    }

    public KnxExtraImportWorker(BIFile knxDataDefsFileBio, BKnxDataDefs knxDataDefs)
    {
      // initFields resets the other fields, then the file and target defs are set from the
      // arguments.
      initFields();
      this.defsFile = knxDataDefsFileBio;
      this.knxDataDefs = knxDataDefs;
    }
  }
}
