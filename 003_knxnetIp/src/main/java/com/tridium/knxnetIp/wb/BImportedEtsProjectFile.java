package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.addresses.BKnxAddressStyleEnum;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.enums.BEtsNameSpaceEnum;
import com.tridium.knxnetIp.ets.enums.BEtsProjectFileImportStateEnum;
import com.tridium.knxnetIp.ets.enums.BEtsProjectFileVerificationResultEnum;
import com.tridium.knxnetIp.ets.job.BEtsProjectFileImportJob;
import com.tridium.knxnetIp.job.BDiscoveredDevice;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.ui.BDiscoveredPoint;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BImportedEtsProjectFile
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "etsProjectFileOrd"
  
  /**
   * Slot for the <code>etsProjectFileOrd</code> property.
   * The ord that identifies the original Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getEtsProjectFileOrd
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setEtsProjectFileOrd
   */
  public static final Property etsProjectFileOrd = newProperty(Flags.READONLY | Flags.DEFAULT_ON_CLONE, BOrd.DEFAULT, BFacets.make(BFacets.make("fieldEditor", "workbench:StringFE"), BFacets.make("fieldWidth", BInteger.make(100))));
  
  /**
   * Get the <code>etsProjectFileOrd</code> property.
   * The ord that identifies the original Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#etsProjectFileOrd
   */
  public BOrd getEtsProjectFileOrd() { return (BOrd)get(etsProjectFileOrd); }
  
  /**
   * Set the <code>etsProjectFileOrd</code> property.
   * The ord that identifies the original Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#etsProjectFileOrd
   */
  public void setEtsProjectFileOrd(BOrd v) { set(etsProjectFileOrd,v,null); }
  
  //endregion 
  
  //region Property "checkForSourceFileChanges"
  
  /**
   * Slot for the <code>checkForSourceFileChanges</code> property.
   * Whether the source file should be checked for changes. A change of this property saves the import cache.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getCheckForSourceFileChanges
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setCheckForSourceFileChanges
   */
  public static final Property checkForSourceFileChanges = newProperty(Flags.HIDDEN, true, null);
  
  /**
   * Get the <code>checkForSourceFileChanges</code> property.
   * Whether the source file should be checked for changes. A change of this property saves the import cache.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#checkForSourceFileChanges
   */
  public boolean getCheckForSourceFileChanges() { return getBoolean(checkForSourceFileChanges); }
  
  /**
   * Set the <code>checkForSourceFileChanges</code> property.
   * Whether the source file should be checked for changes. A change of this property saves the import cache.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#checkForSourceFileChanges
   */
  public void setCheckForSourceFileChanges(boolean v) { setBoolean(checkForSourceFileChanges,v,null); }
  
  //endregion 
  
  //region Property "lastVerifiedTime"
  
  /**
   * Slot for the <code>lastVerifiedTime</code> property.
   * Time stamp that shows the last time when the file was verified for chages.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getLastVerifiedTime
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setLastVerifiedTime
   */
  public static final Property lastVerifiedTime = newProperty(Flags.READONLY | Flags.DEFAULT_ON_CLONE, BAbsTime.make(0L), null);
  
  /**
   * Get the <code>lastVerifiedTime</code> property.
   * Time stamp that shows the last time when the file was verified for chages.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#lastVerifiedTime
   */
  public BAbsTime getLastVerifiedTime() { return (BAbsTime)get(lastVerifiedTime); }
  
  /**
   * Set the <code>lastVerifiedTime</code> property.
   * Time stamp that shows the last time when the file was verified for chages.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#lastVerifiedTime
   */
  public void setLastVerifiedTime(BAbsTime v) { set(lastVerifiedTime,v,null); }
  
  //endregion 
  
  //region Property "lastVerificationResult"
  
  /**
   * Slot for the <code>lastVerificationResult</code> property.
   * The result of the last verification that occurred on this file.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getLastVerificationResult
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setLastVerificationResult
   */
  public static final Property lastVerificationResult = newProperty(Flags.READONLY | Flags.SUMMARY | Flags.DEFAULT_ON_CLONE, BEtsProjectFileVerificationResultEnum.DEFAULT, null);
  
  /**
   * Get the <code>lastVerificationResult</code> property.
   * The result of the last verification that occurred on this file.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#lastVerificationResult
   */
  public BEtsProjectFileVerificationResultEnum getLastVerificationResult() { return (BEtsProjectFileVerificationResultEnum)get(lastVerificationResult); }
  
  /**
   * Set the <code>lastVerificationResult</code> property.
   * The result of the last verification that occurred on this file.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#lastVerificationResult
   */
  public void setLastVerificationResult(BEtsProjectFileVerificationResultEnum v) { set(lastVerificationResult,v,null); }
  
  //endregion 
  
  //region Property "importState"
  
  /**
   * Slot for the <code>importState</code> property.
   * The current state of the import process for the file.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getImportState
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setImportState
   */
  public static final Property importState = newProperty(Flags.READONLY | Flags.SUMMARY | Flags.DEFAULT_ON_CLONE, BEtsProjectFileImportStateEnum.DEFAULT, null);
  
  /**
   * Get the <code>importState</code> property.
   * The current state of the import process for the file.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#importState
   */
  public BEtsProjectFileImportStateEnum getImportState() { return (BEtsProjectFileImportStateEnum)get(importState); }
  
  /**
   * Set the <code>importState</code> property.
   * The current state of the import process for the file.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#importState
   */
  public void setImportState(BEtsProjectFileImportStateEnum v) { set(importState,v,null); }
  
  //endregion 
  
  //region Property "lastImportedFileModificationTime"
  
  /**
   * Slot for the <code>lastImportedFileModificationTime</code> property.
   * The modification time of the original file when it was last imported. Verification compares the file's current modification time against it.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getLastImportedFileModificationTime
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setLastImportedFileModificationTime
   */
  public static final Property lastImportedFileModificationTime = newProperty(Flags.READONLY | Flags.SUMMARY | Flags.DEFAULT_ON_CLONE, BAbsTime.make(0L), null);
  
  /**
   * Get the <code>lastImportedFileModificationTime</code> property.
   * The modification time of the original file when it was last imported. Verification compares the file's current modification time against it.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#lastImportedFileModificationTime
   */
  public BAbsTime getLastImportedFileModificationTime() { return (BAbsTime)get(lastImportedFileModificationTime); }
  
  /**
   * Set the <code>lastImportedFileModificationTime</code> property.
   * The modification time of the original file when it was last imported. Verification compares the file's current modification time against it.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#lastImportedFileModificationTime
   */
  public void setLastImportedFileModificationTime(BAbsTime v) { set(lastImportedFileModificationTime,v,null); }
  
  //endregion 
  
  //region Property "etsProjectFile"
  
  /**
   * Slot for the <code>etsProjectFile</code> property.
   * The imported Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getEtsProjectFile
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setEtsProjectFile
   */
  public static final Property etsProjectFile = newProperty(Flags.READONLY | Flags.TRANSIENT, new BEtsProjectFile(), null);
  
  /**
   * Get the <code>etsProjectFile</code> property.
   * The imported Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#etsProjectFile
   */
  public BEtsProjectFile getEtsProjectFile() { return (BEtsProjectFile)get(etsProjectFile); }
  
  /**
   * Set the <code>etsProjectFile</code> property.
   * The imported Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#etsProjectFile
   */
  public void setEtsProjectFile(BEtsProjectFile v) { set(etsProjectFile,v,null); }
  
  //endregion 
  
  //region Property "etsNamespace"
  
  /**
   * Slot for the <code>etsNamespace</code> property.
   * The namespace of the original Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getEtsNamespace
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setEtsNamespace
   */
  public static final Property etsNamespace = newProperty(Flags.READONLY, BEtsNameSpaceEnum.DEFAULT, null);
  
  /**
   * Get the <code>etsNamespace</code> property.
   * The namespace of the original Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#etsNamespace
   */
  public BEtsNameSpaceEnum getEtsNamespace() { return (BEtsNameSpaceEnum)get(etsNamespace); }
  
  /**
   * Set the <code>etsNamespace</code> property.
   * The namespace of the original Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#etsNamespace
   */
  public void setEtsNamespace(BEtsNameSpaceEnum v) { set(etsNamespace,v,null); }
  
  //endregion 
  
  //region Property "groupAddressStyle"
  
  /**
   * Slot for the <code>groupAddressStyle</code> property.
   * The address style of the project that has been imported.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getGroupAddressStyle
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setGroupAddressStyle
   */
  public static final Property groupAddressStyle = newProperty(Flags.READONLY, BKnxAddressStyleEnum.DEFAULT, null);
  
  /**
   * Get the <code>groupAddressStyle</code> property.
   * The address style of the project that has been imported.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#groupAddressStyle
   */
  public BKnxAddressStyleEnum getGroupAddressStyle() { return (BKnxAddressStyleEnum)get(groupAddressStyle); }
  
  /**
   * Set the <code>groupAddressStyle</code> property.
   * The address style of the project that has been imported.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#groupAddressStyle
   */
  public void setGroupAddressStyle(BKnxAddressStyleEnum v) { set(groupAddressStyle,v,null); }
  
  //endregion 
  
  //region Property "maxGroupDepth"
  
  /**
   * Slot for the <code>maxGroupDepth</code> property.
   * The maximum depth of the group ranges.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getMaxGroupDepth
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setMaxGroupDepth
   */
  public static final Property maxGroupDepth = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the <code>maxGroupDepth</code> property.
   * The maximum depth of the group ranges.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#maxGroupDepth
   */
  public int getMaxGroupDepth() { return getInt(maxGroupDepth); }
  
  /**
   * Set the <code>maxGroupDepth</code> property.
   * The maximum depth of the group ranges.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#maxGroupDepth
   */
  public void setMaxGroupDepth(int v) { setInt(maxGroupDepth,v,null); }
  
  //endregion 
  
  //region Property "groupAddressCount"
  
  /**
   * Slot for the <code>groupAddressCount</code> property.
   * The total number of group address that will be imported. This is used to compute the import point progress
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getGroupAddressCount
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setGroupAddressCount
   */
  public static final Property groupAddressCount = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the <code>groupAddressCount</code> property.
   * The total number of group address that will be imported. This is used to compute the import point progress
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#groupAddressCount
   */
  public int getGroupAddressCount() { return getInt(groupAddressCount); }
  
  /**
   * Set the <code>groupAddressCount</code> property.
   * The total number of group address that will be imported. This is used to compute the import point progress
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#groupAddressCount
   */
  public void setGroupAddressCount(int v) { setInt(groupAddressCount,v,null); }
  
  //endregion 
  
  //region Property "importedDevices"
  
  /**
   * Slot for the <code>importedDevices</code> property.
   * The group of individual knx devices that have been imported from the Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getImportedDevices
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setImportedDevices
   */
  public static final Property importedDevices = newProperty(Flags.READONLY, new BImportedDevices(), null);
  
  /**
   * Get the <code>importedDevices</code> property.
   * The group of individual knx devices that have been imported from the Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#importedDevices
   */
  public BImportedDevices getImportedDevices() { return (BImportedDevices)get(importedDevices); }
  
  /**
   * Set the <code>importedDevices</code> property.
   * The group of individual knx devices that have been imported from the Ets Project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#importedDevices
   */
  public void setImportedDevices(BImportedDevices v) { set(importedDevices,v,null); }
  
  //endregion 
  
  //region Property "importedPoints"
  
  /**
   * Slot for the <code>importedPoints</code> property.
   * The group of imported points that have been imported from the Ets project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#getImportedPoints
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#setImportedPoints
   */
  public static final Property importedPoints = newProperty(Flags.READONLY, new BImportedPointGroup(), null);
  
  /**
   * Get the <code>importedPoints</code> property.
   * The group of imported points that have been imported from the Ets project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#importedPoints
   */
  public BImportedPointGroup getImportedPoints() { return (BImportedPointGroup)get(importedPoints); }
  
  /**
   * Set the <code>importedPoints</code> property.
   * The group of imported points that have been imported from the Ets project File.
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#importedPoints
   */
  public void setImportedPoints(BImportedPointGroup v) { set(importedPoints,v,null); }
  
  //endregion 
  
  //region Action "clearImportCache"
  
  /**
   * Slot for the <code>clearImportCache</code> action.
   * 
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#clearImportCache()
   */
  public static final Action clearImportCache = newAction(0, null);
  
  /**
   * Invoke the <code>clearImportCache</code> action.
   * 
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#clearImportCache
   */
  public void clearImportCache() { invoke(clearImportCache, null, null); }
  
  //endregion 
  
  //region Action "verifyFile"
  
  /**
   * Slot for the <code>verifyFile</code> action.
   * 
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#verifyFile()
   */
  public static final Action verifyFile = newAction(0, null);
  
  /**
   * Invoke the <code>verifyFile</code> action.
   * 
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#verifyFile
   */
  public void verifyFile() { invoke(verifyFile, null, null); }
  
  //endregion 
  
  //region Action "saveToCache"
  
  /**
   * Slot for the <code>saveToCache</code> action.
   * 
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#saveToCache()
   */
  public static final Action saveToCache = newAction(0, null);
  
  /**
   * Invoke the <code>saveToCache</code> action.
   * 
   * @see com.tridium.knxnetIp.wb.BImportedEtsProjectFile#saveToCache
   */
  public void saveToCache() { invoke(saveToCache, null, null); }
  
  //endregion 
  
  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportedEtsProjectFile.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	@Override
	public boolean isParentLegal(BComponent c)
	{
		// The component may only be placed under a BImportedEtsProjectFiles. doSaveToCache relies
		// on that parent chain to reach the service.
		return c instanceof BImportedEtsProjectFiles;
	}

	/**
	 * Called when a property value changes.
	 *
	 * @param prop The property that has changed
	 * @param context The context passed in with the change.
	 */
	public void changed(Property prop, Context context)
	{
		// Changes made while the component is not running do not trigger a save
		if (!isRunning()) return;

		boolean bCausesSave = false;
		if (prop.equals(checkForSourceFileChanges))
			bCausesSave = true;

		if (bCausesSave)
		{
			// Changes applied while decoding are loading the cache, not editing it. Saving them
			// again would rewrite the cache during its own load.
			if (context == null || !context.equals(Context.decoding))
			{
				doSaveToCache();
			}
		}
	}


	/**
	 * Return the display string for this component.
	 *
	 * @return the display string for this component.
	 */
	public String toString(Context cx)
	{
		String sImportFileName = this.getImportFileName();
		// An empty file name falls back to the default display text plus the full ord.
		if (!sImportFileName.equals("")) return sImportFileName;
		return super.toString(cx) + " - " + this.getEtsProjectFileOrd().toString();
	}


	public BImportedEtsProjectFile()
	{
		this.init();
	}


	/**
	 * Clear the Import Cache.
	 */
	public void doClearImportCache()
	{
		// The cache is cleared by replacing each child with a new, empty instance instead of
		// emptying it in place. Counts and style are then reset to their defaults, and the cleared
		// state is saved.
		setImportState(BEtsProjectFileImportStateEnum.notImported);
		BEtsProjectFile etsProjectFile = new BEtsProjectFile();
		setEtsProjectFile(etsProjectFile);

		setGroupAddressStyle(BKnxAddressStyleEnum.DEFAULT);
		setGroupAddressCount(0);
		setMaxGroupDepth(0);

		// Clear the imported devices
		BImportedDevices importedDevices = new BImportedDevices();
		setImportedDevices(importedDevices);
		// Clear the group ranges
		BImportedPointGroup importedPoints = new BImportedPointGroup();
		setImportedPoints(importedPoints);

		// This persists the emptied state. Without it, the cache on disk would still hold the old
		// import.
		this.doSaveToCache();
	}

	public void doVerifyFile()
	{
			verifyEtsProjectFile();
	}


	/**
	 * Save the import cache through the owning workbench service.
	 */
	public void doSaveToCache()
	{
		// Call saveToCache if attached
		if (this.isMounted())
		{
			// The service is the parent of the imported files container
			BKnxWbService wbService = (BKnxWbService)this.getParent().getParent();
			if (wbService != null)
			{
				wbService.doSaveImportCache();
			}
		}
	}


	/**
	 * Check whether the linked file exists and whether it has changed since its last import.
	 */
	final public void verifyEtsProjectFile()
	{
		try
		{
			BEtsProjectFileVerificationResultEnum result = BEtsProjectFileVerificationResultEnum.FileNotFound;
	
			// Try to get the file specified
			BOrd fileOrd = this.getEtsProjectFileOrd();
			
			// Try to resolve the ord to an file and check to see if the file has been modified/exists
			BObject resolvedOrd = null;
			try
			{
				// if resolution throws an exception then the file was not found
				resolvedOrd = fileOrd.get();
			}
			catch (Exception e)
			{
			}
			// Only a BIFile counts. A failed resolution or any other object leaves the result as
			// FileNotFound.
			if (resolvedOrd instanceof BIFile)
			{
				// The ord is resolved a second time here, and an exception thrown now falls to the
				// outer catch as VerificationFailed.
				BIFile fileToImport = (BIFile)fileOrd.get();
				if (fileToImport != null)
				{
					BAbsTime currentModificationTime = fileToImport.getLastModified();
					// Only a strictly later modification time counts as changed. With the default
					// import time of 0, any existing file reports FileHasChanged until it is
					// imported.
					if (currentModificationTime.isAfter(this.getLastImportedFileModificationTime()))
					{
						result = BEtsProjectFileVerificationResultEnum.FileHasChanged;
					}
					else
					{
						result = BEtsProjectFileVerificationResultEnum.FileOk;
					}
				}
			}
	
			// Update the status of the verified file
			this.setLastVerificationResult(result);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.setLastVerificationResult(BEtsProjectFileVerificationResultEnum.VerificationFailed);
		}
		// Set the verification time to now
		this.setLastVerifiedTime(BAbsTime.now());
	}

	/**
	 * iterate through all of the imported devices and report them to the import job as learned devices.
	 * @param importJob is the job that receives the devices
	 */
	public void interpretImportedDevicesAsDiscoveryDevices(BEtsProjectFileImportJob importJob)
	{
		// Assemble the devices and copy the imported devices as discovered 'devices'
		BImportedDevices importedDevices = this.getImportedDevices();
		BImportedDevice[] aImportedDevices = importedDevices.getImportedDevices();
		for (int di = 0; di < aImportedDevices.length; di++)
		{
			// make the 'discoveries' an interpreted version of the original 'importedDevices'
			BDiscoveredDevice discoveredDevice = new BDiscoveredDevice();
			discoveredDevice.setIpAddress(aImportedDevices[di].getIpAddress());
			discoveredDevice.setFriendlyName(aImportedDevices[di].getDeviceName());
			// Every device records the encoded ord of this file as its source.
			discoveredDevice.setEtsProjectFile(this.getEtsProjectFileOrd().encodeToString());
			discoveredDevice.setDeviceInstanceId(aImportedDevices[di].getKnxId());

			// A copy is set so the discovered device does not share the imported device's address
			// object.
			discoveredDevice.setIndividualDeviceAddress((BIndividualDeviceAddress)aImportedDevices[di].getIndividualDeviceAddress().newCopy(true));
			discoveredDevice.getControlHPAI().setIpAddress(aImportedDevices[di].getIpAddress());
			// set the port to an integer value
			int iPort = -1;
			try
			{
				// A port that is not numeric is left as -1 in the control HPAI rather than
				// stopping the device loop.
				iPort = Integer.parseInt(aImportedDevices[di].getPort());
			}
			catch (NumberFormatException nfe)
			{
			}
			
			discoveredDevice.getControlHPAI().setPort(iPort);
			discoveredDevice.setMaskVersion(aImportedDevices[di].getMaskVersion());

			importJob.logMessage("Processed Device - '" + discoveredDevice.getFriendlyName() + '\'');
			importJob.fireDeviceLearned(discoveredDevice);
		}
		// This counts all imported devices, including any that were skipped.
		importJob.logMessage("Found " + aImportedDevices.length + " Device(s)");
	}

	/**
	 * This counts the points processed across the whole recursive walk and drives the progress
	 * percentage. It is not persisted.
	 */
	private int m_iCurrentAddress;
	
	/**
	 * Interpret the imported points of this file as discovery points, recursively add the imported points into the discovered points of the import job.
	 * @param importJob  the job that holds the discovered points
	 * @throws Exception if unable to complete action
	 */
	public void interpretImportedPointsAsDiscoveryPoints(BEtsProjectFileImportJob importJob) throws Exception
	{
		// Recurse through the group ranges of the file adding the found discovery points to the job's discovered points
		m_iCurrentAddress = 0;
		this.interpretImportedPointGroupsAsDiscoveryPoints(0, this.getGroupAddressStyle(), this.getImportedPoints(), importJob.getDiscoveredPoints(), importJob);
		// This reports the stored group address count, not the number of points actually added
		// before a cancel or failure.
		importJob.logMessage("Found " + this.getGroupAddressCount() + " Group Address(es)");

	}


	/**
	 * Interpret the sub groups of a group as discovery points, recursively adding their groups and points.
	 * @param iDepth is how deep we are in the group ranges
	 * @param discoveryGroupRanges is the imported group whose sub groups are interpreted
	 * @param discoveredPoints is the container that receives the interpreted sub groups
	 * @throws Exception if unable to complete action
	 */
	private final void interpretImportedPointGroupsAsDiscoveryPoints(int iDepth,
																	 BKnxAddressStyleEnum knxAddressStyle,
																	 BImportedPointGroup discoveryGroupRanges,
																	 BVector discoveredPoints,
																	 BEtsProjectFileImportJob importJob) throws Exception
	{
		try
		{
			BImportedPointGroup[] aImportedPointGroups = discoveryGroupRanges.getImportedPointGroups();
			if (aImportedPointGroups == null) return;

			for (int gri = 0; gri < aImportedPointGroups.length; gri++)
			{
				// Each group checks the job state, so cancelling the job stops the recursion at
				// the next group. Points added so far stay in the job.
				if (!importJob.getJobState().isRunning()) return;

				// Counter for exception tracing
				String sKnxGroupRangeId = "";
				try
				{
					// Interpret the thisGroupRange as a discoveryPoint and add it to this group
					BImportedPointGroup currGroup = aImportedPointGroups[gri];
					sKnxGroupRangeId = currGroup.getKnxId();
	
					BDiscoveredPoint subPoint = BDiscoveredPoint.make(sKnxGroupRangeId, iDepth, currGroup.getGroupName());

					String sSliceName = SlotPath.escape(subPoint.getGroupName());
					BValue existingPoint = discoveredPoints.get(sSliceName);
					// Only one retry suffix is applied to duplicate group names. A second group
					// with the same name and the same KNX id still collides, and the per-group
					// catch reports it.
					if (existingPoint != null)
					{
						// Make the name of a duplicate group unique
						sSliceName += SlotPath.escape(" {Id = '" + currGroup.getKnxId() + "'}");
					}
					discoveredPoints.add(sSliceName, subPoint);
	
					importJob.logMessage("Processed Group - '" + SlotPath.unescape(sSliceName) + '\'');
	
					// Recurse to the sub levels of the group
					this.interpretImportedPointGroupsAsDiscoveryPoints(iDepth+1, knxAddressStyle, currGroup, subPoint, importJob);

					// Finally recurse the points of the subgroup.
					this.interpretImportedPointsAsDiscoveryPoints(iDepth+1, knxAddressStyle, currGroup, subPoint, importJob);
				}
				catch (Exception e)
				{
					String sMessage = "There was a problem in 'interpretImportedPointGroupsAsDiscoveryPoints', looping through the 'ImportedPointGroups' of an 'BImportedPointGroup' with KnxID = '" + sKnxGroupRangeId + "', ";
					sMessage += " where iDepth = '" + iDepth + "' & discoveryGroupRanges = '" + discoveryGroupRanges.toString() + "'.";
					// When adding the report returns true, the remaining sibling groups at this
					// level are skipped. Otherwise the next group is still tried.
					if (importJob.getImportProblemReports().add(sMessage + "\n\r" + e.toString())) return;
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// Anything not caught per group, including Errors, is wrapped with the depth and group
			// context and rethrown. The whole import of points then stops at the caller.
			throw new Exception("There was a problem in 'interpretImportedPointGroupsAsDiscoveryPoints' where iDepth = '" + iDepth + "' & discoveryGroupRanges = '" + discoveryGroupRanges.toString() + "'.", t);
		}
	}

	private static final String interpretImportedPointDataPointType(BImportedPoint importedPoint)
	{
		String sImportedPointDataPointType = importedPoint.getDataValueTypeId();
		String[] aDataPointType = TextUtil.split(sImportedPointDataPointType, ' ');
		// Only the first space-separated token of the stored type id is used. A known type maps to
		// its default datapoint type. An unknown token is used unchanged. An empty id falls back
		// to the default for the com object size.
		if (aDataPointType.length > 0 && !aDataPointType[0].equals(""))
		{
			String sResultDataType = BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDefaultDatapointTypeForType(aDataPointType[0]);
			if (!sResultDataType.equals("")) return sResultDataType;
			sResultDataType = aDataPointType[0];
			return sResultDataType;
		}
		return BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDefaultDatapointTypeForSize(importedPoint.getComObjectSize());
	}

	private final void interpretImportedPointsAsDiscoveryPoints(int iDepth,
																BKnxAddressStyleEnum knxAddressStyle,
																BImportedPointGroup thisGroup,
																BDiscoveredPoint discoveredPoints, BEtsProjectFileImportJob importJob) throws Exception
	{
		// Add the points of this group to the discoveredPoints
		BImportedPoint[] aPoints = (BImportedPoint[])thisGroup.getChildren(BImportedPoint.class);
		
		String sLastExceptionStepIndicator = "";
		for (int ri = 0; ri < aPoints.length; ri++)
		{
			// A cancelled job stops adding points at once. The progress already reported is not
			// reset.
			if (!importJob.getJobState().isRunning()) return;
			// Reset for every point so the step trail in a report describes only the failing
			// point.
			sLastExceptionStepIndicator = "";
			try
			{
				sLastExceptionStepIndicator += "/n/ri = '" + ri + '\'';
	
				BImportedPoint point = aPoints[ri];
				
				// Copy as DiscoveryPoint
				String sKnxId = point.getKnxId();
				sLastExceptionStepIndicator += "/n/raddressKnxId = '" + sKnxId + '\'';
				BDiscoveredPoint discoveredPoint = BDiscoveredPoint.make(sKnxId, iDepth, knxAddressStyle, point.getPointName(), point.getGroupAddresses());
				discoveredPoint.setComObjectSize(point.getComObjectSize());
				// Use an interpreted dptxxx number *or* the KNX_ID, if neither are available then use the default datapoint type for the size
				discoveredPoint.setDataValueTypeId(interpretImportedPointDataPointType(point));
				
				discoveredPoint.setPriority(point.getPriority());
				
				boolean sendNotReceive = point.getSendNotReceive();
						
				discoveredPoint.setSendNotReceive(sendNotReceive);
				discoveredPoint.setReadFlag(point.getReadFlag());
				discoveredPoint.setWriteFlag(point.getWriteFlag());
				discoveredPoint.setCommunicationFlag(point.getCommunicationFlag());
				discoveredPoint.setTransmitFlag(point.getTransmitFlag());
				discoveredPoint.setUpdateFlag(point.getUpdateFlag());
				discoveredPoint.setReadOnInitFlag(point.getReadOnInitFlag());
				
				// Look up the definition of the point's data value type
				BDataValueTypeDef compositeDataType = BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDataValueTypeDef(discoveredPoint.getDataValueTypeId());
				if (compositeDataType != null)
				{
					// Keep the definition's own KNX_ID before the point is changed, because the
					// field suffixes below are cut relative to its length.
					String sBaseDataValueType = compositeDataType.getKNX_ID();
					
					// Use the definition's KNX_ID as the data value type id
					discoveredPoint.setDataValueTypeId(compositeDataType.getKNX_ID());
					
					if (compositeDataType.isCompositeDataValueType())
					{
						// If the type has an NPTA_ID, add a base composite point next to the fields container
						if (!compositeDataType.getNPTA_ID().equals(""))
						{
							BDiscoveredPoint baseCompositePoint = new BDiscoveredPoint();
							// The base point copies every value set on the discovered point so
							// far, including the resolved data value type id. It is a separate
							// object, so the later rename to "... Fields" does not affect it.
							baseCompositePoint.copyFrom(discoveredPoint);
							baseCompositePoint.setUseComposite(true);
							String sSliceName = SlotPath.escape(baseCompositePoint.getGroupName());
							BValue existingPoint = discoveredPoints.get(sSliceName);
							if (existingPoint != null)
							{
								// Make the name of a duplicate point unique
								sSliceName += SlotPath.escape(" (" + point.getGroupAddresses().getPrimaryGroupAddress().getAddress() + ')');
							}

							// Check again because the address suffix may itself collide. In that
							// case the KNX id suffix is appended after the address suffix, not in
							// place of it.
							existingPoint = discoveredPoints.get(sSliceName);
							if (existingPoint != null)
							{
								// Make the name of a duplicate point unique
								sSliceName += SlotPath.escape(" {Id = '" + point.getKnxId() + "'}");
							}
							discoveredPoints.add(sSliceName, baseCompositePoint);

						}
						// Begin a container to hold all of the Subnodes for the datavaluetype
						discoveredPoint.setGroupName(discoveredPoint.getGroupName() + " Fields");
	
						// This is a composite datavaluetype, so add the 'datapoint' fields
						BDataValueTypeDef[] aFieldDataPointDefs = compositeDataType.getDataValueTypeFieldDefs();
						// A composite type without field definitions still gets the "Fields" name
						// but has no children.
						if (aFieldDataPointDefs != null)
						{
							for (int fi = 0; fi < aFieldDataPointDefs.length; fi++)
							{
								BDataValueTypeDef fieldDataValueTypeDef = aFieldDataPointDefs[fi];
								fieldDataValueTypeDef.loadSlots();
	
								// The field id is the point id, "_F" and the part of the field's KNX_ID after the base type's KNX_ID
								String sFieldSuffix = fieldDataValueTypeDef.getKNX_ID().substring(sBaseDataValueType.length());
								BDiscoveredPoint fieldPoint = BDiscoveredPoint.make(sKnxId + "_F" + sFieldSuffix, iDepth+1, knxAddressStyle, fieldDataValueTypeDef.getDPT_Name(), point.getGroupAddresses());
								fieldPoint.setComObjectSize(fieldDataValueTypeDef.getComObjectSize());
								fieldPoint.setDataValueTypeId(fieldDataValueTypeDef.getKNX_ID());
								fieldPoint.setPriority(discoveredPoint.getPriority());
								// The fields inherit priority and flags from the parent point.
								// Each field has its own size and type taken from its field
								// definition.
								fieldPoint.setSendNotReceive(sendNotReceive);
								fieldPoint.setReadFlag(discoveredPoint.getReadFlag());
								fieldPoint.setWriteFlag(discoveredPoint.getWriteFlag());
								fieldPoint.setCommunicationFlag(discoveredPoint.getCommunicationFlag());
								fieldPoint.setTransmitFlag(discoveredPoint.getTransmitFlag());
								fieldPoint.setUpdateFlag(discoveredPoint.getUpdateFlag());
								fieldPoint.setReadOnInitFlag(discoveredPoint.getReadOnInitFlag());
								discoveredPoint.add(SlotPath.escape(fieldPoint.getGroupName()), fieldPoint);
							}
						}
					}
				}
	
				// Points are named by group name, the first time without a suffix. Repeats get the
				// primary group address appended, then the KNX id.
				String sSliceName = SlotPath.escape(discoveredPoint.getGroupName());
				BValue existingPoint = discoveredPoints.get(sSliceName);
				if (existingPoint != null)
				{
					// Make the name of a duplicate point unique
					sSliceName += SlotPath.escape(" (" + point.getGroupAddresses().getPrimaryGroupAddress().getAddress() + ')');
				}
				// This second check runs on the name that may already carry the address suffix. A
				// point can therefore end up as "name (address) {Id = '...'}". If that name still
				// collides, add will fail and the catch below reports it.
				existingPoint = discoveredPoints.get(sSliceName);
				if (existingPoint != null)
				{
					// Make the name of a duplicate point unique
					sSliceName += SlotPath.escape(" {Id = '" + point.getKnxId() + "'}");
				}
				discoveredPoints.add(sSliceName, discoveredPoint);

				importJob.logMessage("Processed Address - '" + SlotPath.unescape(sSliceName) + '\'');
				
				m_iCurrentAddress++;
				updateProgress(importJob);

			}
			catch (Exception e)
			{
				String sMessage = "There was a problem in 'interpretImportedPointsAsDiscoveryPoints', looping through the 'aGroupAddresses' of a 'BEtsGroupRange' with KnxID = '" + thisGroup.getKnxId() + "', ";
				sMessage += " where iDepth = '" + iDepth + "' & knxGroupRange = '" + thisGroup.toString() + "'.";
				sMessage += " exExtra = " + sLastExceptionStepIndicator;
	
				// A problem report is recorded for every failed point. When add returns true, the
				// remaining points of this group are abandoned. Otherwise the loop goes on with
				// the next point.
				if (importJob.getImportProblemReports().add(sMessage + "\n\r" + e.toString())) return;
			}
		}
	}

	/**
	 * @return the import file name
	 */
	public String getImportFileName()
	{
		String sImportFileName = "";
		BOrd fileToImportOrd = this.getEtsProjectFileOrd();
		if (fileToImportOrd != null)
		{
			final OrdQuery[] ords = fileToImportOrd.parse();
			// Queries are scanned from the last to the first, so the innermost file query supplies
			// the name. The name is the text after the final '/'. A body ending in '/' yields an
			// empty name.
			for (int ii = (ords.length - 1); ii >= 0; ii--)
			{
				OrdQuery query = ords[ii];
				if (query.getScheme().equals("file"))
				{
					String[] aParts = TextUtil.split(query.getBody(), '/');
					sImportFileName = aParts[aParts.length - 1];
					break;
				}
			}
		}
		return sImportFileName;
	}

	
	private final void updateProgress(BEtsProjectFileImportJob importJob)
	{
		// Progress is the share of addresses processed so far, in whole percent, using integer
		// division. For example, 37 of 150 addresses gives 3700 / 150 = 24. The group address
		// count must be non-zero here, because integer division by zero throws
		// ArithmeticException. The multiply happens before the divide so small ratios do not
		// truncate to 0.
		if (importJob != null) importJob.updateProgress(m_iCurrentAddress * 100 / getGroupAddressCount());
	}

	
	/**
	 * Private Constructor Helper Method
	 */
	private final void init()
	{
		m_iCurrentAddress = 0;
	}
	
}
