/*
 * Workbench service that holds two persisted properties: the KNX data definitions and a cache of
 * imported ETS project files. Each is kept as a zipped value document under the !knx directory.
 * Starting the service loads both. doSaveService writes the data definitions, then the import
 * settings, then the cache. Before a non-empty file is overwritten, it is moved into !knx/backups
 * under a timestamped name. Loading and saving share one static lock, so the steps of different
 * instances cannot interleave. getService starts the service through the workbench manager when
 * needed and then resolves it by ord.
 */
package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.util.CatchAll;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.io.ValueDocDecoder;
import javax.baja.io.ValueDocEncoder;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.units.UnitDatabase;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.tool.BWbService;
import javax.baja.workbench.tool.WbServiceManager;

public class BKnxWbService
  extends BWbService
{

  //region Property "knxDataDefs"

  /**
   * Slot for the <code>knxDataDefs </code> property.
   * @see com.tridium.knxnetIp.wb.BKnxWbService#getKnxDataDefs
   * @see com.tridium.knxnetIp.wb.BKnxWbService#setKnxDataDefs
   */
  public static final Property knxDataDefs = newProperty(0, new BKnxWbDataDefs(), null);

  /**
   * 
   * Get the <code>knxDataDefs </code> property.
   * @see com.tridium.knxnetIp.wb.BKnxWbService#knxDataDefs
   */
  public BKnxWbDataDefs getKnxDataDefs() { return (BKnxWbDataDefs)get(knxDataDefs); }

  /**
   * 
   * Set the <code>knxDataDefs </code> property.
   * @see com.tridium.knxnetIp.wb.BKnxWbService#knxDataDefs
   */
  public void setKnxDataDefs(BKnxWbDataDefs v) { set(knxDataDefs, v, null); }

  //endregion Property "knxDataDefs"

  //region Property "importedFiles"

  /**
   * Slot for the <code>importedFiles </code> property.
   * @see com.tridium.knxnetIp.wb.BKnxWbService#getImportedFiles
   * @see com.tridium.knxnetIp.wb.BKnxWbService#setImportedFiles
   */
  public static final Property importedFiles = newProperty(8, new BImportedEtsProjectFiles(), null);

  /**
   * 
   * Get the <code>importedFiles </code> property.
   * @see com.tridium.knxnetIp.wb.BKnxWbService#importedFiles
   */
  public BImportedEtsProjectFiles getImportedFiles() { return (BImportedEtsProjectFiles)get(importedFiles); }

  /**
   * 
   * Set the <code>importedFiles </code> property.
   * @see com.tridium.knxnetIp.wb.BKnxWbService#importedFiles
   */
  public void setImportedFiles(BImportedEtsProjectFiles v) { set(importedFiles, v, null); }

  //endregion Property "importedFiles"

  //region Action "loadService"

  /**
   * Slot for the <code>loadService</code> action.
   * @see #loadService()
   */
  public static final Action loadService = newAction(0,  null);

  /**
   * Invoke the <code>loadService</code> action
   * @see #loadService
   */
  public void loadService() { invoke(loadService, null, null); }

  //endregion Action "loadService"

  //region Action "saveService"

  /**
   * Slot for the <code>saveService</code> action.
   * @see #saveService()
   */
  public static final Action saveService = newAction(0,  null);

  /**
   * Invoke the <code>saveService</code> action
   * @see #saveService
   */
  public void saveService() { invoke(saveService, null, null); }

  //endregion Action "saveService"

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxWbService.class);

  //endregion Type

  //region Component methods

  /**
   * This workbench service provides only its own type.
   *
   * @return an array containing this service's type.
   */
  public final Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /**
   * Loads the persisted data definitions and import cache.
   */
  public final void serviceStarted()
  {
    if (log.isTraceOn())
    {
      log.trace("KNX service is starting");
    }
    // The returned database is discarded. The call is made before doLoadService so that it runs
    // before either document is decoded.
    UnitDatabase.getDefault();
    this.doLoadService();

    if (log.isTraceOn())
    {
      log.trace("KNX service has started");
    }
  }

  /**
   * Stopping only traces; nothing is saved here, so changes persist only through explicit save
   * calls.
   */
  public final void serviceStopped()
  {
    if (log.isTraceOn())
    {
      log.trace("KNX service is stopping");
    }
    if (log.isTraceOn())
    {
      log.trace("KNX service has stopped");
    }
  }

  @Override
  public final CommandArtifact invoke(BWbShell shell)
    throws Exception
  {
    // make sure the service is started before it is invoked
    getService();
    // getService() is called first so the manager has started this service before the shell
    // invokes it.
    return super.invoke(shell);
  }

  public static final BKnxWbService getService()
  {
    try 
    {
      WbServiceManager serviceMgr = BWbService.getManager();
      if(serviceMgr != null)
      {
      // The service is started only when the manager reports it is not running. If there is no
      // manager, or the start throws, the failure is printed and the ord lookup below still runs.
      if(!serviceMgr.isRunning(BKnxWbService.TYPE.getTypeInfo()))
        serviceMgr.start(BKnxWbService.TYPE.getTypeInfo());      
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Here this finds that the service is running and just returns it
    return (BKnxWbService)BOrd.make("tool:knxnetIp:KnxWbService|slot:/").get();
  }

  public static BKnxWbServiceOptions getImportSettings()
  {
    return BKnxWbServiceOptions.make();
  }

  //endregion Component methods

  //region Events
  @Override
  public final void changed(Property property, Context context)
  {
    // While the service is running, property changes are ignored. Otherwise, replacing knxDataDefs
    // runs its integrity check, which in BKnxWbDataDefs ends by calling doSaveDataDefs on this
    // service.
    if (this.isRunning())
    {
      return;
    }
    if (property.equals(knxDataDefs))
    {
      this.getKnxDataDefs().doCheckDataIntegrity();
    }
  }
  //endregion Events

  //region Helper functions
  /////////////////////////////////////////////////////////////////
  // Helper functions
  /////////////////////////////////////////////////////////////////
  public final void doLoadService()
  {
    // Data definitions load before the import cache. Each load catches its own errors, so a failed
    // first load does not stop the second.
    this.doLoadDataDefs();
    this.doLoadImportCache();
  }

  public final void doSaveService()
  {
    // Each save handles its own failures, so one that fails does not prevent the later ones.
    // doSaveSettings is static and writes the import options rather than a property of this
    // component.
    this.doSaveDataDefs();
    this.doSaveSettings();
    this.doSaveImportCache();
  }

  public final void doLoadDataDefs()
  {
    this.loadProp(DATA_DEFS_FILE_PATH, knxDataDefs);
  }

  public final void doLoadImportCache()
  {
    this.loadProp(CACHE_FILE_PATH, importedFiles);
  }

  public final void doSaveDataDefs()
  {
    this.saveProp(DATA_DEFS_FILE_PATH, knxDataDefs);
  }

  public static final void doSaveSettings()
  {
    BKnxWbServiceOptions so = getImportSettings();
    so.save();
  }

  public final void doSaveImportCache()
  {
    this.saveProp(CACHE_FILE_PATH, importedFiles);
  }

  private final void loadProp(FilePath filePath, Property prop)
  {
    // The lock is static, so loads and saves on every instance are serialized against each other.
    synchronized (propertiesLock)
    {
      try
      {
        // file
        BIFile file = BFileSystem.INSTANCE.makeFile(filePath);

        // decode
        if (file.getSize() == 0) // no file
        {
          if (log.isTraceOn())
          {
            StringBuffer msg = new StringBuffer("New installation - no service information to load from : \"");
            msg.append(file.getOrdInHost()).append('"');
            log.trace(msg.toString());
          }
          // An absent or empty file is treated as a new installation. The property keeps its
          // default value, and no error is raised.
          return;
        }

        if (log.isTraceOn())
        {
          StringBuffer msg = new StringBuffer("Loading service information from : \"");
          msg.append(file.getOrdInHost()).append('"');
          log.trace(msg.toString());
        }

        ValueDocDecoder dec = new ValueDocDecoder(file.getInputStream());
        BValue value = dec.decodeDocument(true);
        dec.close();

        // set
        this.set(prop, value.newCopy(true), Context.decoding);
        if (log.isTraceOn())
        {
          StringBuffer msg = new StringBuffer("Loaded service information from : \"");
          msg.append(file.getOrdInHost()).append('"');
          log.trace(msg.toString());
        }
      }
      catch(Throwable e)
      {
        // When the log accepts level 3, the failure is logged with the property's display name.
        // Otherwise, CatchAll.throwable receives it.
        if (log.isLoggable(3))
        {
          StringBuffer sb = new StringBuffer();
          sb.append("Failed loading '").append(get(prop).asComplex().getDisplayName(null)).append("' service information.");
          log.error(sb.toString(), e);
        }
        else
        {
          CatchAll.throwable(e);
        }
        // ThreadDeath is rethrown in either branch so a thread stop is not swallowed by the catch
        // of Throwable.
        if(e instanceof ThreadDeath)
        {
          throw (ThreadDeath)e;
        }
      }
    }
  }

  private final void saveProp(FilePath filePath, Property prop)
  {
    synchronized (propertiesLock)
    {
      // The value is read before the try so that the failure message below can name it.
      BValue value = get(prop);

      try 
      {
        // if file exists and is not empty then rename the file prior to saving it
        BFileSystem fs = BFileSystem.INSTANCE;
        BIFile file = fs.findFile(filePath);
        // Only an existing, non-empty file is backed up. An empty file is overwritten without a
        // backup.
        if (file != null && file.getSize() != 0)
        {
          // The backups directory is created before the move so the move has a target folder.
          fs.makeDir(new FilePath("!knx/backups"));
          FilePath backupFilePath = BKnxWbService.getBackupFilePath(file);
          // Moving the old file frees the original path, which makeFile then recreates for the new
          // content.
          fs.move(filePath, backupFilePath);
        }

        // encode document
        file = fs.makeFile(filePath);
        if (log.isTraceOn())
        {
          StringBuffer msg = new StringBuffer("Saving service '");
          msg.append(value.asComplex().getDisplayName(null)).append("' information to : \"");
          msg.append(file.getOrdInHost()).append('"');
          log.trace(msg.toString());
        }

        ValueDocEncoder enc = new ValueDocEncoder(file.getOutputStream());
        // The document is written without comments and zipped. It is flushed before closing so
        // buffered output reaches the file.
        enc.setEncodeComments(false);
        enc.setZipped(true);
        enc.encodeDocument(value);
        enc.flush();
        enc.close();
        if (log.isTraceOn())
        {
          StringBuffer msg = new StringBuffer("Saved service '");
          msg.append(value.asComplex().getDisplayName(null)).append("' information to : \"");
          msg.append(file.getOrdInHost()).append('"');
          log.trace(msg.toString());
        }
      }
      catch(Throwable e)
      {
        // Logging and handling of failures mirror loadProp, including rethrowing ThreadDeath.
        if (log.isLoggable(3))
        {
          StringBuffer sb = new StringBuffer("Failed saving service '");
          sb.append(value.asComplex().getDisplayName(null)).append("' information");
          log.error(sb.toString(), e);
        }
        else
        {
          CatchAll.throwable(e);
        }
        if(e instanceof ThreadDeath)
        {
          throw (ThreadDeath)e;
        }
      }
    }
  }

  /**
   * Builds the backup path from the file name without its ".bog" suffix. For "datadefs.bog" the
   * result is "!knx/backups/datadefs_backup " + the time text from appendTime + "-" + the
   * milliseconds padded to three digits (7 becomes "007") + ".bog". The name must contain ".bog",
   * which both file paths here do.
   */
  private static final FilePath getBackupFilePath(BIFile file)
  {
    String shortFileName = file.getFileName();

    // This is only the initial capacity; the buffer grows if the name turns out longer.
    StringBuffer backupPathBuf = new StringBuffer(shortFileName.length() + 44 + 4);
    backupPathBuf.append("!knx/backups/");
    backupPathBuf.append(shortFileName.substring(0, shortFileName.lastIndexOf(".bog")));
    backupPathBuf.append("_backup ");
    // append the current time and milliseconds to the backup file name
    BAbsTime absTime = BAbsTime.make();

    BImportEtsProjectFilePane.appendTime(backupPathBuf, absTime);
    backupPathBuf.append('-');
    backupPathBuf.append(TextUtil.padZeros(String.valueOf(absTime.getMillisecond()), 3));

    backupPathBuf.append(".bog");

    String backupPathStr = backupPathBuf.toString();
    // Every ':' in the built path, such as any in the time text, becomes '-'.
    backupPathStr = backupPathStr.replace(':', '-');

    return new FilePath(backupPathStr);
  }

  public BIcon getIcon() { return icon; }
  //endregion Helper functions

  //region Constants
  private final static Object propertiesLock = new Object();
  /**
   * Both documents live in the !knx directory, and their ".bog" suffix is what getBackupFilePath
   * strips.
   */
  private final static FilePath DATA_DEFS_FILE_PATH = new FilePath("!knx/datadefs.bog");
  private final static FilePath CACHE_FILE_PATH = new FilePath("!knx/cache.bog");

  private static final BIcon icon = BIcon.std("database.png");

  /**
   * The log name is the module name followed by ".workbenchService".
   */
  public final static Log log = Log.getLog(BKnxWbService.TYPE.getModule().getModuleName() + ".workbenchService");

  //endregion Constants
}
