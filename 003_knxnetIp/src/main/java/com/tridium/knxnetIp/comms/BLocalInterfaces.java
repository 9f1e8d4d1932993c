/*
 * Network extension that holds the KNX local interfaces of a KNX network and works across the
 * installation components under each of them. It gives each interface a nonzero interface id, both
 * when the interface is added and when checkInterfaceIds runs, using lastUsedInterfaceId as a
 * running high-water mark. Status, config-adapter and ping requests are passed on to each
 * BLocalInterface child. Lookups first load slots and then scan the children. Hidden actions build
 * BDynamicEnum option lists of installations, read the platform TCP/IP host settings and submit a
 * device discovery job, and they return null or throw while the component is not running.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.job.BDiscoverDevicesJob;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.util.Dump;
import com.tridium.platform.tcpip.BTcpIpHostSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import javax.baja.driver.BNetworkExt;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class is network extension which is container for network interfaces.
 */
public final class BLocalInterfaces
  extends BNetworkExt
{
/*-
class BLocalInterfaces
{
  properties
  {
   localInterface : BLocalInterface default {[ new BLocalInterface() ]}
  }
  actions
  {
    fetchKnxInstallations : BAction
        -- Fetch the KNX installations of the local interfaces.
        flags { hidden }
        default { BInteger.DEFAULT }
        returns { BDynamicEnum }

    fetchKnxInstallationsEnum : BAction
                -- Fetch the KNX installations of the local interfaces as a BEnum.
                flags { hidden }
                default { BDynamicEnum.DEFAULT }
                returns { BDynamicEnum }

    fetchTcpIpHostSettings : BAction
        -- Fetch the TCP/IP host settings from the platform.
        flags { hidden }
        returns { BTcpIpHostSettings }

    submitDeviceDiscoveryJob  : BAction
        -- Search for KNX devices on the given installations.
        flags { hidden }
        default { new BDiscoveryKnxInstallations() }
        returns { BOrd }

    dumpNetworkInterfaces  : BAction

    dumpTcpIpPlatformService  : BAction

    dumpEthernetPlatformService  : BAction
  }
}
-*/

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

	public static final Property localInterface = newProperty(0, new BLocalInterface(), null);

	public final BLocalInterface getLocalInterface() { return (BLocalInterface) get(localInterface); }

	public final void setLocalInterface(BLocalInterface v) { set(localInterface, v, null); }

	/**
	 * Flag value 4 matches the hidden flag that the slot block declares for the four fetch and
	 * submit actions; the three dump actions use 0 and stay visible.
	 */
	public static final Action fetchKnxInstallations = newAction(4, BInteger.DEFAULT, null);

	public final BDynamicEnum fetchKnxInstallations(BInteger selectedId) { return (BDynamicEnum) invoke(fetchKnxInstallations, selectedId, null); }

	public static final Action fetchKnxInstallationsEnum = newAction(4, BDynamicEnum.DEFAULT, null);

	public final BDynamicEnum fetchKnxInstallationsEnum(BDynamicEnum knxInstallationEnum) { return (BDynamicEnum) invoke(fetchKnxInstallationsEnum, knxInstallationEnum, null); }

	public static final Action fetchTcpIpHostSettings = newAction(4, null);

	public final BTcpIpHostSettings fetchTcpIpHostSettings() { return (BTcpIpHostSettings) invoke(fetchTcpIpHostSettings, null, null); }

	public static final Action submitDeviceDiscoveryJob = newAction(4, new BDiscoveryKnxInstallations(), null);

	public final BOrd submitDeviceDiscoveryJob(BDiscoveryKnxInstallations discoverySettings) { return (BOrd) invoke(submitDeviceDiscoveryJob, discoverySettings, null); }

	public static final Action dumpNetworkInterfaces = newAction(0, null);

	public final void dumpNetworkInterfaces() { invoke(dumpNetworkInterfaces, null, null); }

	public static final Action dumpTcpIpPlatformService = newAction(0, null);

	public final void dumpTcpIpPlatformService() { invoke(dumpTcpIpPlatformService, null, null); }

	public static final Action dumpEthernetPlatformService = newAction(0, null);

	public final void dumpEthernetPlatformService() { invoke(dumpEthernetPlatformService, null, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	public final Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BLocalInterfaces.class);


////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

	private static final Log log = Log.getLog(TYPE.getModule().getModuleName() + ".comms.interfaces");

	/**
	 * High-water mark for interface ids; getNextAvailableInterfaceId only ever raises it, so an id
	 * freed by removing an interface is not handed out again while this instance lives.
	 */
	private int lastUsedInterfaceId;


////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

	public final void updateStatus()
	{
		// Each interface is updated inside its own try block, so a failure in one still lets the
		// rest be updated.
		BLocalInterface[] knxInterfaces = getInterfaces();
		for (int i = 0; i < knxInterfaces.length; i++)
		{
			try
			{
				knxInterfaces[i].updateStatus();
			}
			catch (Throwable t)
			{
				// Every throwable is passed to CatchAll, but ThreadDeath is rethrown so that a
				// stopping thread still terminates.
				CatchAll.throwable(t);
				if (t instanceof ThreadDeath)
					throw (ThreadDeath) t;
			}
		}
	}

	/**
	 * BLocalInterfaces is only valid under a KNX Network.
	 */
	public final boolean isParentLegal(BComponent parent)
	{
		return parent instanceof BKnxNetwork;
	}

	/**
	 * Only BLocalInterface children are accepted here, although added() reacts to any
	 * BAbstractLocalInterface property.
	 */
	public final boolean isChildLegal(BComponent c)
	{
		return c instanceof BLocalInterface;
	}

	/**
	 * The superclass handles the addition first, and then the new interface is given an id if it
	 * still has 0.
	 */
	@Override
	public final void added(Property property, Context c) {
		super.added(property, c);
		// The comparison accepts BAbstractLocalInterface and its subclasses, such as
		// BLocalInterface.
		if (property.getType().is(BAbstractLocalInterface.TYPE)) {
			// Make sure a newly added local interface has an interface id.
			BAbstractLocalInterface ta = (BAbstractLocalInterface) get(property);
			checkInterfaceId(ta);
		}
	}

	public final void started() throws Exception {
		super.started();

		// The host settings are fetched and printed to standard output only when trace logging is
		// on.
		if (log.isTraceOn())
		{
			BTcpIpHostSettings hostSettings = doFetchTcpIpHostSettings();
			System.out.println("BTcpIpHostSettings hostSettings = " + Dump.dump(hostSettings));
		}
	}

	public final void descendantsStarted() throws Exception
	{
		super.descendantsStarted();
		// Config adapters are checked once all child components have started, so every interface
		// can report its adapter status.
		checkConfigAdapters();
	}


	/**
	 * Using the interface Id, find the LocalInterface.
	 */
	public final BLocalInterface getLocalInterfaceById(int localInterfaceId)
	{
		// Linear scan in child order; when two interfaces share an id, the first one wins.
		BLocalInterface[] knxInterfaces = getInterfaces();
		for (int i = 0; i < knxInterfaces.length; i++)
		{
			if (knxInterfaces[i].getLocalInterfaceId() == localInterfaceId)
				return knxInterfaces[i];
		}

		// Null means no interface has this id, so callers must check for it.
		return null;
	}


	/**
	 * Two passes over the same children: the first counts installations to size the array, and the
	 * second fills it in interface order. For example, interfaces holding 2 and 3 installations
	 * give an array of 5, with the first interface's two at indices 0 and 1.
	 */
	public final BKnxInstallation[] getKnxInstallations()
	{
		int installationCount = 0;
		BLocalInterface[] interfaces = getInterfaces();

		for (int i = 0; i < interfaces.length; i++)
		{
			BAbstractLocalInterface localInterface = ((BAbstractLocalInterface)interfaces[i]);
			localInterface.loadSlots();
			installationCount += ((BKnxInstallation[])localInterface.getChildren(BKnxInstallation.class)).length;
		}

		BKnxInstallation[] installations = new BKnxInstallation[installationCount];

		int installationIdx = 0;
		for (int i = 0; i < interfaces.length; i++)
		{
			BAbstractLocalInterface interface_ = ((BAbstractLocalInterface)interfaces[i]);

			BKnxInstallation[] interfaceInstallations = (BKnxInstallation[])interface_.getChildren(BKnxInstallation.class);
			for (int x = 0; x < interfaceInstallations.length; x++)
			{
				// Slots are loaded on each installation before it is returned, so callers can read
				// its properties directly.
				interfaceInstallations[x].loadSlots();
				installations[installationIdx++] = interfaceInstallations[x];
			}
		}

		return installations;
	}

	/**
	 * Id 0 is the 'nothing selected' ordinal used by the enums below, so it returns null without
	 * scanning.
	 */
	private final BKnxInstallation getKnxInstallationById(int id)
	{
		if (id != 0)
		{
			BLocalInterface[] interfaces = getInterfaces();
			for (int i = 0; i < interfaces.length; i++)
			{
				BAbstractLocalInterface localInterface = ((BAbstractLocalInterface)interfaces[i]);
				localInterface.loadSlots();

				BKnxInstallation[] interfaceInstallations = (BKnxInstallation[])localInterface.getChildren(BKnxInstallation.class);
				for (int x = 0; x < interfaceInstallations.length; x++)
				{
					interfaceInstallations[x].loadSlots();

					if (interfaceInstallations[x].getKnxInstallationId() == id)
					{
						return interfaceInstallations[x];
					}
				}
			}
		}
		return null;
	}

	private final BLocalInterface[] getInterfaces()
	{
		// loadSlots runs before getChildren so that children of a component whose slots are not
		// yet loaded are included.
		loadSlots();
		return (BLocalInterface[])this.getChildren(BLocalInterface.class);
	}


	/**
	 * Call the specified interface's update function to monitor for adapter status changes.
	 */
	public final void checkConfigAdapters()
	{
		// Same isolation pattern as updateStatus: each interface's config update is guarded on its
		// own.
		BLocalInterface[] knxInterfaces = getInterfaces();
		for (int i = 0; i < knxInterfaces.length; i++)
		{
			BAbstractLocalInterface knxInterface = knxInterfaces[i];
			try
			{
				knxInterface.updateConfigStatus();
			}
			catch (Throwable t)
			{
				CatchAll.throwable(t);
				if (t instanceof ThreadDeath)
					throw (ThreadDeath) t;
			}
		}
	}


	/**
	 * Has the 'adapter' already been used on an interface?
	 */
	public final boolean isAdapterAlreadyInUse(BAbstractLocalInterface toCheck)
	{
		// The default 'no adapter' value is never in use, but a real adapter should
		// be unique.
		boolean isInUse = false;

		String newId = toCheck.getAdapterId().getAdapterId();
		// An adapter id equal to the BTcpIpAdapter default ('No Adapter selected') is never
		// reported as in use, so any number of interfaces may hold it.
		if(!newId.equals(BTcpIpAdapter.adapterId.getDefaultValue().toString()))
		{
			BLocalInterface[] knxInterfaces = getInterfaces();
			for (int i = 0; i < knxInterfaces.length; i++)
			{
				BAbstractLocalInterface old = knxInterfaces[i];
				String oldId = old.getAdapterId().getAdapterId();
				if (oldId.equals(newId))
				{
					// Finding toCheck itself means the match is its own adapter, which does not
					// count as in use.
					if (old.equals(toCheck))
						isInUse = false;
					else
						isInUse = true;
					break;
				}
			}
		}
		return isInUse;
	}


	/**
	 * Cause each interface to attempt a ping.
	 */
	public final void pingInterfaces()
	{
		BLocalInterface[] knxInterfaces = getInterfaces();
		for (int i = 0; i < knxInterfaces.length; i++)
		{
			knxInterfaces[i].pingInterface();
		}
	}

    /**
     * Validate interface IDs when the network first starts.
     */
    public final void checkInterfaceIds()
    {
      // Each interface first gets an id if it has 0, and is then compared with every interface
      // before it.
      BLocalInterface[] interfaces = getInterfaces();
      for (int i = 0; i < interfaces.length; i++)
      {
        checkInterfaceId(interfaces[i]);

        //  Check for duplicates.
        if (i > 0)
        {
          for (int j = 0; j < i; j++)
          {
            if (interfaces[i].getLocalInterfaceId() == interfaces[j].getLocalInterfaceId())
            {
              // A duplicate is renumbered to a fresh id. For example, with ids 2, 2 and a
              // high-water mark of 2, the second interface becomes 3.
              interfaces[i].setLocalInterfaceId(getNextAvailableInterfaceId());
            }
          }
        }
      }
    }

    /**
     * Check if an interface ID has been assigned to the interface when it is
     * first added or when the network first starts.
     */
    private final void checkInterfaceId(BAbstractLocalInterface intf)
    {
      // Only an interface with id 0 is assigned; any nonzero id is kept as it is.
      if (intf.getLocalInterfaceId() == 0)
      {
        intf.setLocalInterfaceId(getNextAvailableInterfaceId());
      }
    }

    /**
     * Get the next available local interface id.
     */
    private final int getNextAvailableInterfaceId()
    {
      // The mark is raised to the largest id currently present before incrementing. For example,
      // with ids 1 and 4 and a mark of 2, the mark becomes 4 and the method returns 5.
      BLocalInterface[] installations = getInterfaces();
      for (int i = 0; i < installations.length; i++)
      {
        if (lastUsedInterfaceId < installations[i].getLocalInterfaceId())
        {
          lastUsedInterfaceId = installations[i].getLocalInterfaceId();
        }
      }
      return ++lastUsedInterfaceId;
    }
    
	/**
	 * Builds an enum with 'All' at ordinal 0, followed by one entry per installation whose ordinal
	 * is its installation id. For example, with installations 3 and 7 and selectedId 7, the ranges
	 * are {0,3,7} and the ordinal is 7. An unknown selectedId such as 9 falls back to ordinal 0,
	 * 'All'.
	 */
	public final BDynamicEnum doFetchKnxInstallations(BInteger selectedId, Context cx)
	{
		if (isRunning())
		{
			BLocalInterface[] interfaces = getInterfaces();

			int installationCount = 0;

			for (int i = 0; i < interfaces.length; i++)
			{
				BAbstractLocalInterface localInterface = ((BAbstractLocalInterface)interfaces[i]);
				localInterface.loadSlots();
				installationCount += ((BKnxInstallation[])localInterface.getChildren(BKnxInstallation.class)).length;
			}

			// The array size is the installation count plus one, leaving room for the 'All' entry
			// at index 0.
			String[] tags = new String[installationCount + 1];
			int[] ranges = new int[installationCount + 1];
			int idx = 0;

			// Add 'All' as an option.
			ranges[idx] = 0;
			tags[idx++] = "All";

			int existingSelectedId = 0;

			for (int i = 0; i < interfaces.length; i++)
			{
				BAbstractLocalInterface interface_ = ((BAbstractLocalInterface)interfaces[i]);

				BKnxInstallation[] interfaceKnxInstallations = (BKnxInstallation[])interface_.getChildren(BKnxInstallation.class);
				for (int x = 0; x < interfaceKnxInstallations.length; x++)
				{
					BKnxInstallation knxInstallation = interfaceKnxInstallations[x];

					ranges[idx] = knxInstallation.getKnxInstallationId();
					// Each tag reads 'installation (interface (adapter id))' and is slot-path
					// escaped so it is a legal enum tag.
					tags[idx++] = SlotPath.escape(knxInstallation.getDisplayName(cx) + " (" + interface_.getDisplayName(cx) + " (" + interface_.getAdapterId().getAdapterId() + "))");

					if (selectedId.getInt() == knxInstallation.getKnxInstallationId())
					{
						existingSelectedId = knxInstallation.getKnxInstallationId();
					}
				}
			}
			BEnumRange myOptions = BEnumRange.make(ranges, tags);
			BDynamicEnum dynamicEnum = BDynamicEnum.make(existingSelectedId, myOptions);
			return dynamicEnum;
		}
		else
			return null;
	}

	/**
	 * The first entry is always 'No KNX Installation selected' at ordinal 0. A nonzero selection
	 * that no longer exists is kept as an extra entry so the stored choice is not lost. For
	 * example, ordinal 5 tagged X with installations 3 and 7 gives ranges {0,5,3,7}, tag 'X
	 * [notFound text]' and ordinal 5.
	 */
	public final BDynamicEnum doFetchKnxInstallationsEnum(BDynamicEnum knxInstallationEnum, Context cx)
	{
		if (this.isRunning())
		{
			BKnxInstallation knxInstallation = getKnxInstallationById(knxInstallationEnum.getOrdinal());
			int additionalItems = 0;

			// An ordinal of 0 never adds the extra entry, because getKnxInstallationById returns
			// null for 0 and that case is already covered by the first item.
			if (    (knxInstallation == null)                &&
					(knxInstallationEnum.getOrdinal() != 0)    )
			{
				additionalItems = 1;
			}

			BKnxInstallation[] installations = getKnxInstallations();
			int size = additionalItems + installations.length;
			int index = 0;
			int[] ranges = new int[size + 1];
			String[] tags = new String[size + 1];
			int existingSelectedId = 0;

			// Force the first item to be 'No KNX Installation selected'.
			ranges[index] = 0;
			tags[index++] = SlotPath.escape("No 'KNX Installation' selected");

			if (additionalItems == 1)
			{
				ranges[index] = knxInstallationEnum.getOrdinal();
				// The previous tag is reused with the lexicon's notFound text appended, which
				// marks the missing installation.
				tags[index++] = SlotPath.escape(knxInstallationEnum.getTag() + " [" + this.getLexicon().get("notFound") + "]");
				existingSelectedId = knxInstallationEnum.getOrdinal();
			}

			for (int i = 0; i < installations.length; i++)
			{
				BKnxInstallation net = installations[i];
				net.loadSlots();

				ranges[index] = net.getKnxInstallationId();
				tags[index++] = SlotPath.escape(net.getDisplayName(cx) + " ("
						+ net.getLocalInterface().getDisplayName(cx) +  " ("
						+ net.getLocalInterface().getAdapterId().getAdapterId() + "))");

				// The selection stays 0 unless the incoming ordinal matches an existing
				// installation or the kept not-found entry.
				if (knxInstallationEnum.getOrdinal() == net.getKnxInstallationId())
				{
					existingSelectedId = net.getKnxInstallationId();
				}
			}

			BEnumRange myOptions = BEnumRange.make(ranges, tags);
			BDynamicEnum dynamicEnum = BDynamicEnum.make(existingSelectedId, myOptions);
			return dynamicEnum;
		}
		return null;
	}

	public final BTcpIpHostSettings doFetchTcpIpHostSettings()
	{
		// Returns null while the station is not running. When running, the service is leased and
		// polled before its settings are read.
		if (isRunning())
		{
			BTcpIpPlatformService tcpService = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
			tcpService.lease(0, 10);
			tcpService.poll();
			return tcpService.getSettings();
		}
		else
			return null;
	}

	public final BOrd doSubmitDeviceDiscoveryJob(BDiscoveryKnxInstallations discoverySettings, Context cx)
	{
		if (!this.isRunning())
		{
			String text = "Cannot discover devices - The station is not running.";
			throw new NotRunningException(text);
		}

		// Each requested id is resolved through BKnxInstallation's static lookup. The installation
		// to search is the one whose id equals knxInstallationToSearch, and it stays null if no
		// requested id matches.
		BInteger[] installationsToUse = discoverySettings.getKnxInstallationIds();
		int installationIdToSearch = discoverySettings.getKnxInstallationToSearch();
		BKnxInstallation[] installations = new BKnxInstallation[installationsToUse.length];
		BKnxInstallation installationToSearch = null;

		for (int i = 0; i < installationsToUse.length; i++)
		{
			installations[i] = BKnxInstallation.getKnxInstallationById(installationsToUse[i].getInt());

			// If the search id appears more than once in the list, the last matching position is
			// the one used.
			if (installationsToUse[i].getInt() == installationIdToSearch)
				installationToSearch = installations[i];
		}

		// The job receives every resolved installation and returns the ord produced by submitting
		// it with the caller's context.
		BDiscoverDevicesJob discoveryJob = new BDiscoverDevicesJob(installations, installationToSearch);
		return discoveryJob.submit(cx);
	}


	//////////////////////////////////////////////
	// Methods to Dump Useful Information
	//////////////////////////////////////////////

	public final void doDumpNetworkInterfaces()
	{
		DumpComms.dumpNetworkInterfaces();
	}

	public final void doDumpTcpIpPlatformService()
	{
		// The same lease and poll steps as doFetchTcpIpHostSettings run before the dump, but this
		// method does not check whether the component is running.
		BTcpIpPlatformService tcpService = (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
		tcpService.lease(0, 10);
		tcpService.poll();

		DumpComms.dump(tcpService);
	}

	public final void doDumpEthernetPlatformService()
	{
		// Dumps whatever BLocalInterface.getBacnetPlatformService returns.
		DumpComms.dump(BLocalInterface.getBacnetPlatformService());
	}

///////////////////////////////////////////////////////////////////////
// class initialization
///////////////////////////////////////////////////////////////////////

	private final void init ()
	{
		// The mark starts at 0, so the first assigned interface id is at least 1 and never
		// collides with the 'unassigned' value 0.
		lastUsedInterfaceId = 0;
	}

	public BLocalInterfaces()
	{
		init();
	}

}
