/*
 * A Workbench service keeps EDE configurations as child components, saves them to a '>'-separated
 * file between runs, and caches one BEdeReader per EDE file ord. On start it reads the config
 * file, builds a config per record, warms the reader cache and adds each config as a child slot.
 * On stop it writes every child config back and empties the cache. The cleanup and forceClear
 * actions close and drop readers that have been idle longer than storeTime, or all readers. It
 * also submits device, point and history discovery jobs to the Workbench job service; point and
 * history jobs first check the device's object instance against the config.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnetEde.BEdeConfig;
import com.tridium.bacnetEde.BEdeReader;
import com.tridium.bacnetEde.jobs.BDeviceDiscoveryJob;
import com.tridium.bacnetEde.jobs.BHistoryImportDiscoveryJob;
import com.tridium.bacnetEde.jobs.BPointDiscoveryJob;
import com.tridium.bacnetEde.util.CSVReader;
import com.tridium.workbench.util.BWbJobService;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.config.BBacnetConfigDeviceExt;
import javax.baja.bacnet.config.BBacnetDeviceObject;
import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.license.Feature;
import javax.baja.license.LicenseManager;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.tool.BWbService;

/**
 * Manages the employment of ASHRAE Annex BB EDE 
 * Files in a BACnet system. Controls reading, 
 * caching, importing and point discovery. 
 */
public class BWbEdeService extends BWbService {
    /**
     * How long a cached reader may go unused before doCleanup closes it; the default is 30
     * minutes.
     */
    public static final Property storeTime = newProperty(4, BRelTime.makeMinutes(30), null);
    /**
     * Invoking this action runs doCleanup, which drops expired readers; forceClear likewise runs
     * doForceClear, which drops every reader.
     */
    public static final Action cleanup = newAction(0, null);
    public static final Action forceClear = newAction(0, null);
    
    ////////////////////////////////////////////////////////////////
    //  Attributes
    ////////////////////////////////////////////////////////////////
    
    public BRelTime getStoreTime() {
        return (BRelTime)get(storeTime);
    }
    public void setStoreTime(BRelTime v) {
        set(storeTime, v, null);
    }

    ////////////////////////////////////////////////////////////////
    //  Actions
    ////////////////////////////////////////////////////////////////
    
    public void cleanup() {
        // The call goes through the action mechanism rather than straight to doCleanup.
        invoke(cleanup, null, null);
    }
    public void forceClear() {
        invoke(forceClear, null, null);
    }

////////////////////////////////////////////////////////////////
// BWbServices
////////////////////////////////////////////////////////////////

    public void serviceStarted() throws Exception {
        // Rebuilds the config children and their cached readers from the file written by
        // serviceStopped.
        deserializeEdeConfigFile();
    }
    
    private final void deserializeEdeConfigFile() {
        BOrd fileOrd = BOrd.make("file:" + CONFIG_FILE_PATH);
        if (fileOrd == null) 
            return;
        
        try {
            // If the file cannot be resolved, as on a first run with no saved file, the
            // UnresolvedException catch logs a warning and nothing is loaded. Any other failure
            // outside a record stops loading, but configs already added stay.
            BIFile file = (BIFile)fileOrd.get();
            // Fields are split on '>', the same character serializeEdeConfigs writes between
            // fields.
            CSVReader reader = new CSVReader(file, CONFIG_FILE_DELIM);
            String[] readline = null;
            // Reading stops at end of file or at the first line that yields no fields, so records
            // after a blank line are never loaded. Each record needs six fields in the order
            // written by serializeEdeConfigs; a short line or a non-numeric instance throws and
            // that record is skipped.
            while ((readline = reader.readLine()) != null && readline.length > 0) {
              try {
                BEdeConfig config = new BEdeConfig();
                String configName       = readline[0];
                BOrd edePath            = BOrd.make(readline[1]);
                BOrd stateTextsPath     = BOrd.make(readline[2]);
                BOrd unitsPath          = BOrd.make(readline[3]);
                String delimiter        = readline[4];
                int deviceObjInstance   = Integer.parseInt(readline[5]);
                
                config.setConfigName(configName);
                config.setEdePath(edePath);
                config.setStateTextsPath(stateTextsPath);
                config.setUnitsPath(unitsPath);                
                config.setDelimiter(delimiter);
                config.setDeviceObjInstance(deviceObjInstance);
                
                // Creates and caches a reader for this EDE path before the config becomes a child;
                // if a reader is already cached under that path, it is reused. If this or any
                // later step throws, only this record is skipped.
                getReader(config);
                // The stored name is unescaped, so it is escaped here to form a legal slot name.
                String name = SlotPath.escape(configName);
                add(name, config);
              } catch (Exception e) {
                log.error("Skipped EDE Configuration record: " + e.getMessage());
              }
            }
        } catch (UnresolvedException ue) {
            log.warning("Unable to load Ede Configurations file: " + ue.getMessage());
        } catch (Exception e) {
            log.error("Failed to parse EDE Configuration file: " + e.getMessage());
        }
    }

    public void serviceStopped() throws Exception {
        // Configs are written out before the cache is emptied; the file is rebuilt from the
        // current children on each stop.
        serializeEdeConfigs();
        store.clear();
    }

    private final void serializeEdeConfigs() {
        try {
            FilePath path = new FilePath(CONFIG_FILE_PATH);
            // findFile gives null when the file is absent, and the next step then creates it.
            BIFile file = BFileSystem.INSTANCE.findFile(path);
            
            // creating the file
            if (file == null)
                file = BFileSystem.INSTANCE.makeFile(path);
    
            // Each config becomes one newline-terminated line of six fields in the order
            // deserializeEdeConfigFile reads them. For example, a config named AHU with device
            // instance 12 writes "AHU>" followed by its three ords, its delimiter and then "12".
            StringBuffer buf = new StringBuffer();
            // Only BEdeConfig children are saved; other child slots are ignored.
            BEdeConfig[] configs = (BEdeConfig[])getChildren(BEdeConfig.class);
            for (int i=0; i<configs.length; i++) {
                BEdeConfig config       = configs[i];
                String configName       = config.getConfigName();
                BOrd edePath            = config.getEdePath();
                BOrd stateTextsPath     = config.getStateTextsPath();
                BOrd unitsPath          = config.getUnitsPath();
                String delimiter        = config.getDelimiter();
                int deviceObjInstance   = config.getDeviceObjInstance();
    
                buf.append(configName).append(CONFIG_FILE_DELIM);
                buf.append(edePath).append(CONFIG_FILE_DELIM);
                buf.append(stateTextsPath).append(CONFIG_FILE_DELIM);
                buf.append(unitsPath).append(CONFIG_FILE_DELIM);
                buf.append(delimiter).append(CONFIG_FILE_DELIM);
                buf.append(deviceObjInstance).append("\n");
            }
            // The whole buffer is written in one call; with no configs an empty buffer is written.
            // getBytes uses the platform default charset.
            file.write(buf.toString().getBytes());
        } catch (Exception e) {
            log.error("Failed to serialize EDE Configurations to file: " + e.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////////
    //  Service
    ////////////////////////////////////////////////////////////////
    
    public BEdeReader getReader(BEdeConfig config) {
        // Readers are keyed by EDE file ord, so configs that share an EDE path share one reader
        // even if their other settings differ.
        BOrd edePath = config.getEdePath();
        BEdeReader reader = (BEdeReader)store.get(edePath);
        if (reader == null) {
            reader = new BEdeReader(config);
            store.put(edePath, reader);
        }
        return reader;
    }
    
    /** Removes BEdeReaders that exceed the storeTime value */
    public void doCleanup() {
        // get the current expiration time
        BRelTime expirationTime = getStoreTime();
        
        // find all the readers that need to be removed
        List toRemove = new LinkedList();
        // Expired keys are collected first and removed in a second loop, because removing from the
        // Hashtable while iterating its key set would make the iterator throw
        // ConcurrentModificationException.
        Set keySet = store.keySet();
        BAbsTime now = BAbsTime.now();
        for (Iterator it = keySet.iterator(); it.hasNext();) {
            BOrd keyPath = (BOrd)it.next();
            BEdeReader reader = (BEdeReader)store.get(keyPath);
            BAbsTime timeLastUsed = reader.getTimeLastUsed();
            // Gives the time from last use to now. For example, last used 45 minutes ago with a
            // storeTime of 30 minutes: 45 is more than 30, so the reader is closed and removed. A
            // reader idle exactly 30 minutes is kept because the test is strict.
            BRelTime lapsedTime = timeLastUsed.delta(now);
            if (lapsedTime.getMillis() > expirationTime.getMillis()) {
                reader.close();
                toRemove.add(keyPath);
            }
        }
        
        // remove them from the store
        for (Iterator it = toRemove.iterator(); it.hasNext();) {
            BOrd keyPath = (BOrd)it.next();
            store.remove(keyPath);
        }
    }
    
    /** Removes all BEdeReaders from the store */
    public void doForceClear() {
        // Every cached reader is closed before the map is emptied, so no reader is dropped while
        // still open.
        final Collection values = store.values();
        
        // close all the files first
        for (Iterator it = values.iterator(); it.hasNext();) {
            BEdeReader reader = (BEdeReader)it.next();
            reader.close();
        }
        store.clear();
    }

    ////////////////////////////////////////////////////////////////
    //  Jobs
    ////////////////////////////////////////////////////////////////
    
    public BOrd submitDeviceDiscovery(BEdeConfig config, BBacnetNetwork network, Context cx) {
        // Device discovery needs no instance check. The job service returns the ord of the
        // submitted job, which is passed back to the caller.
        BWbJobService service = getJobService();
        BDeviceDiscoveryJob job = new BDeviceDiscoveryJob(network, config);
        BOrd jobOrd = service.submit(job, cx);
        return jobOrd;
    }

    public BOrd submitPointDiscovery(BEdeConfig config, BBacnetDevice device, Context cx) {
        BWbJobService service = getJobService();
        // Each lease loads the component's current state before it is read, so the object id below
        // reflects the device, its config extension and its device object.
        device.lease();
        BBacnetConfigDeviceExt deviceConfig = device.getConfig();
        deviceConfig.lease();
        BBacnetDeviceObject deviceObject = deviceConfig.getDeviceObject();
        deviceObject.lease();
        int instance = deviceObject.getObjectId().getInstanceNumber();
        // Point discovery runs only for the device the EDE config describes. For example, a device
        // with instance 1001 and a config instance of 1002 throws, and no job is submitted.
        if (instance != config.getDeviceObjInstance()) 
            throw new BajaRuntimeException("No device found with instance ID: " + config.getDeviceObjInstance());
        BPointDiscoveryJob job = new BPointDiscoveryJob(config, device);
        BOrd jobOrd = service.submit(job, cx);
        return jobOrd;
    }
    
    public BOrd submitHistoryImportDiscovery(BEdeConfig config, BBacnetDevice device, Context cx) {
        BWbJobService jobService = getJobService();
        device.lease();
        BBacnetConfigDeviceExt deviceConfig = device.getConfig();
        deviceConfig.lease();
        BBacnetDeviceObject deviceObject = deviceConfig.getDeviceObject();
        deviceObject.lease();
        int instance = deviceObject.getObjectId().getInstanceNumber();
        
        if (instance != config.getDeviceObjInstance()) 
            throw new BajaRuntimeException("No device found with instance ID: " + config.getDeviceObjInstance());
        // The history job receives only the config and the checked instance number, not the
        // device.
        BHistoryImportDiscoveryJob job = new BHistoryImportDiscoveryJob(config, instance);
        BOrd jobOrd = jobService.submit(job, cx);
        return jobOrd;
    }

    ////////////////////////////////////////////////////////////////
    //  Statics
    ////////////////////////////////////////////////////////////////
    
    public static BWbEdeService getService() {
        // Resolves the single service instance mounted under the bacnetEDE tool ord.
        return (BWbEdeService)BOrd.make("tool:bacnetEDE:WbEdeService|slot:/").get();
    }
    
    private final static BWbJobService getJobService() {
        return (BWbJobService)BOrd.make("tool:workbench:WbJobService|slot:/").get();    
    }
    
    public static Feature checkLicense() {
        final LicenseManager licenseManager = Sys.getLicenseManager();
        return licenseManager.checkFeature(LICENSE_VENDOR, LICENSE_FEATURE);
    }
    
    ////////////////////////////////////////////////////////////////
    //  Events
    ////////////////////////////////////////////////////////////////
    
    /**
     * If an EDE config changes, refresh its cached reader
     */
    public void changed(Property prop, Context cx) {
        // Only changes to BEdeConfig children refresh the cache; any other property change returns
        // at once.
        BValue bValue = get(prop);
        if (!bValue.getType().is(BEdeConfig.TYPE))
            return;
        
        BEdeConfig config = (BEdeConfig)bValue;
        BOrd edePath = config.getEdePath();
        BEdeReader reader = (BEdeReader)store.get(edePath);
        // A refresh happens only when a reader is already cached under the config's current path
        // and that path is set. The replacement is built from the changed config and put under the
        // same key, overwriting the cached entry.
        if (reader != null && edePath != null && edePath != BOrd.NULL) {
            // remove the old reader from the store
            store.remove(reader);
            
            // add a new reader, with the new ord.
            reader = new BEdeReader(config);
            store.put(edePath, reader);
        }
    }
        
    ////////////////////////////////////////////////////////////////
    // Object
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
        public BIcon getIcon() { return icon; } 
    
    ////////////////////////////////////////////////////////////////
    // Fields
    ////////////////////////////////////////////////////////////////

    private static final BIcon icon = BIcon.make("module://bacnetEDE/res/EDE.png");
    /**
     * The same path serves as the file ord when loading and as the FilePath when saving.
     */
    private static final String CONFIG_FILE_PATH = "!Ede/configs.csv";
    /**
     * Separates the six fields of each saved config record.
     */
    private static final char CONFIG_FILE_DELIM = '>';
    private static final Log log = Log.getLog("EdeService");
    private static final String LICENSE_VENDOR = "Tridium";
    private static final String LICENSE_FEATURE = "bacnetEde";
    /**
     * Maps each EDE file BOrd to its BEdeReader; it is filled by getReader and changed, and
     * emptied by the cleanup actions and serviceStopped.
     */
    private Hashtable store;
    
    ////////////////////////////////////////////////////////////////
    // Initializers
    ////////////////////////////////////////////////////////////////

    private final void initFields() {
        // Called from the constructor, so the cache exists before serviceStarted fills it.
        store = new Hashtable();
    }
    
    ////////////////////////////////////////////////////////////////
    //  Constructors
    ////////////////////////////////////////////////////////////////

    public BWbEdeService() {
        initFields();
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWbEdeService.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
